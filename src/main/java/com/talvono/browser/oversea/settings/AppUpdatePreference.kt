package com.talvono.browser.oversea.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.selverel.browser.lite.R

/**
 * The "check for updates" row, with a badge shown while a new version is out.
 */
class AppUpdatePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs) {

    /** Whether the badge shows; kept so a row bound later shows it too. */
    var showUpdate = false

    /** The badge, once the row is bound. */
    var updateView: View? = null

    init {
        widgetLayoutResource = R.layout.preference_app_update_badge
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        updateView = holder.findViewById(R.id.update_badge)
        updateView?.isVisible = showUpdate
    }
}
