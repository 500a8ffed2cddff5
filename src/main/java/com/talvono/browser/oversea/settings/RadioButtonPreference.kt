package com.talvono.browser.oversea.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import app.settings.prefs.PreferenceUtils
import com.selverel.browser.lite.R

/**
 * A row of a single choice: the rows of this kind on one screen are one group, so picking one
 * turns the others off.
 */
class RadioButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CheckBoxPreference(context, attrs) {

    init {
        widgetLayoutResource = R.layout.preference_widget_radiobutton
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        PreferenceUtils.setRadioIndicator(holder.findViewById(android.R.id.checkbox) as RadioButton)
    }

    override fun onClick() {
        val group = parent!!
        (0 until group.preferenceCount).map(group::getPreference).filterIsInstance<RadioButtonPreference>()
            .forEach { it.isChecked = it === this }
    }
}
