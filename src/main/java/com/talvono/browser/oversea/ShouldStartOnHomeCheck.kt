/*
 * Decides whether the home activity should open on the home screen by checking the home timeout
 * setting first, then the start-on-home setting, and returning false when neither is enabled.
 */
package com.talvono.browser.oversea

import android.content.Intent
import com.talvono.browser.oversea.ext.settings

private const val FOUR_HOURS_IN_MS = 14400000L

internal class ShouldStartOnHomeCheck(
    private val activity: HomeActivity,
    private val intent: Intent?
) : () -> Boolean {
    override fun invoke(): Boolean {
        val settings = activity.settings()
        return if (settings.homeTimeoutEnabled) {
            val elapsedTime = System.currentTimeMillis() - settings.lastHomeTimestamp
            // With the timeout enabled, a MAIN intent five hours after the last home timestamp
            // gives true, while one after three hours gives false.
            elapsedTime >= FOUR_HOURS_IN_MS && intent?.action == Intent.ACTION_MAIN
        } else if (settings.startOnHomeEnabled) {
            intent?.action == Intent.ACTION_MAIN
        } else {
            settings.startOnHomeFlag
            false
        }
    }
}
