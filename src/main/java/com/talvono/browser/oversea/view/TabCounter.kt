/*
 * Bottom-bar tab button showing the open tab count over a normal or private-mode icon.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selverel.browser.lite.R
import com.selverel.browser.lite.databinding.ViewTabCounterBinding
import java.text.NumberFormat

class TabCounter(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: ViewTabCounterBinding = ViewTabCounterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts at 0, so a first setCount(0) returns early and the layout's own text stays.
     */
    private var count: Int = 0

    fun setBrowsingMode(privateMode: Boolean) {
        val image = if (privateMode) { R.drawable.ic_private_mode_bottom_bar } else { R.drawable.ic_tab_counter_bottom_bar }
        binding.counterBox.setImageResource(image)
    }

    fun setCount(count: Int) {
        // Skips redrawing when the count has not changed.
        if (this.count == count) { return }
        // Counts above 99 show an ellipsis. Lower counts are formatted for the default locale.
        val text = if (count > 99) {
            "···"
        } else {
            NumberFormat.getInstance().format(count.toLong())
        }
        binding.counterText.text = text
        this.count = count
    }
}
