package com.talvono.browser.oversea.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeekBarPreference
import app.settings.prefs.SeekBarKeyListener

/**
 * A seek bar whose value is a percentage, shown as the summary; arrow keys on the row move it.
 */
class TextPercentageSeekBarPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SeekBarPreference(context, attrs) {

    /** Whether arrow keys on the row move the seek bar. */
    @JvmField
    var adjustable = true

    /** The bar, once the row is bound. */
    @JvmField
    var seekBar: SeekBar? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        seekBar = holder.findViewById(androidx.preference.R.id.seekbar) as SeekBar?
        holder.itemView.setOnKeyListener(SeekBarKeyListener(this))
    }
}
