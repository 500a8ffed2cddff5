/*
 * Reads per-placement ad click counts from a SharedPreferences file whose name carries the current
 * day, so each calendar day starts with a fresh set of counts. It also exposes a fixed table that
 * maps each listed placement to 2.
 */
package com.talvono.browser.oversea.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.talvono.browser.oversea.base.BaseAppInstance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AdConfigUtils {

    /**
     * Opened lazily on first use, so the day in the file name stays fixed for the rest of the
     * process. Text that fails to parse as a number falls back to the suffix 0.
     */
    private val adConfigPreferences: SharedPreferences by lazy {
        val timestamp = System.currentTimeMillis()
        val date = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(timestamp))
        BaseAppInstance.applicationContext.getSharedPreferences("browser_ad_config_" + (date.toLongOrNull() ?: 0L), Context.MODE_PRIVATE)
    }

    private const val CLICK_COUNT_KEY_PRE = "pref_key_ad_click_count_"

    private fun getAdClickCountKey(placementId: String) = "$CLICK_COUNT_KEY_PRE$placementId"

    /**
     * Returns 0 for a placement with no stored count, including every placement on the first read
     * of a new day's file.
     */
    fun getAdClickCount(placementId: String) = adConfigPreferences.getInt(getAdClickCountKey(placementId), 0)



    /**
     * Lookups for a placement not listed here return null.
     */
    val adPlacementLimits = mapOf(
        "browserNewsflow" to 2,
        "browserNewsflowSmall" to 2,
        "browserDownloadPage" to 2,
        "browserShortcutBottom" to 2,
        "browserClearHistoryInterstitialAd" to 2,
        "browserWallpaperRewardedAd" to 2
    )

}
