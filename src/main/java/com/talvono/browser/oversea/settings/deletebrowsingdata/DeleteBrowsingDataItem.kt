package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import app.settings.deletebrowsing.DeleteBrowsingDataCheckListener
import com.selverel.browser.lite.R

/**
 * One kind of browsing data on the delete screen: a title and a checkbox; a tap on the row flips
 * the checkbox.
 */
class DeleteBrowsingDataItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    class Binding(val title: TextView, val checkBox: CheckBox)

    @JvmField
    val binding: Binding

    /** Told of every change of the checkbox. */
    @JvmField
    var onCheckListener: ((Boolean) -> Unit)? = null

    var isChecked: Boolean
        get() = binding.checkBox.isChecked
        set(value) {
            binding.checkBox.isChecked = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.delete_browsing_data_item, this, true)
        binding = Binding(findViewById(R.id.title), findViewById(R.id.checkbox))
        context.withStyledAttributes(attrs) { binding.title.text = it }
        binding.checkBox.isChecked = DEFAULT_VALUE == 1
        setOnClickListener { binding.checkBox.isChecked = !binding.checkBox.isChecked }
        binding.checkBox.setOnCheckedChangeListener(DeleteBrowsingDataCheckListener(this))
    }

    private fun Context.withStyledAttributes(attrs: AttributeSet?, block: (CharSequence?) -> Unit) {
        val array = obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        block(array.getText(0))
        array.recycle()
    }

    companion object {
        /** Items start checked. */
        const val DEFAULT_VALUE = 1

        const val initMarker = 0
    }
}
