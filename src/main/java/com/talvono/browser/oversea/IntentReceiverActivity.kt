package com.talvono.browser.oversea

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.IntentProcessorType
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserActivity
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.components.IntentProcessorComparator
import com.talvono.browser.oversea.components.intentProcessors
import com.talvono.browser.oversea.ext.browsingMode

/**
 * Entry point for incoming intents.
 *
 * Android starts this activity for incoming intents; it forwards them to [HomeActivity] or
 * [ExternalAppBrowserActivity] and then finishes immediately.
 */
class IntentReceiverActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets super.onCreate read from disk on the main thread without violating the active
        // policy.
        components.strictMode.resetAfter(StrictMode.allowThreadDiskReads()) {
            super.onCreate(savedInstanceState)
        }

        /*
         * We have the following goals here:
         * - Process the intent
         * - Forward it to the correct downstream Activity
         */
        val intent =
            intent?.let(::Intent) ?: Intent()

        // Unparcel the intent to potentially trigger a ClassNotFound exception that may be masking a
        // malicious intent.
        try {
            // Reading any extra forces the bundle to unparcel, so unreadable extras fail here, not
            // in the target activity.
            intent.getBooleanExtra("TriggerUnparcel", false)
        } catch (error: BadParcelableException) {
            // All extras are dropped rather than forwarding a bundle that cannot be read.
            intent.replaceExtras(null as Bundle?)
        } catch (error: RuntimeException) {
            // Only a ClassNotFoundException cause counts as bad extras. Any other runtime error
            // still propagates.
            if (error.cause is ClassNotFoundException) {
                intent.replaceExtras(null as Bundle?)
            } else {
                throw error
            }
        }

        // We don't want these flags set to protect against a potential malicious intent.
        intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
        intent.flags = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK.inv()
        intent.flags = intent.flags and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.inv()

        // Determine if this is a private intent.
        val isPrivate = this@IntentReceiverActivity.settings().browsingMode == BrowsingMode.Private
        // Records the browsing mode at receipt, since the processor list below depends on it.
        intent.putExtra("private_browsing_mode", isPrivate)

        // The referrer may be null. Its host may also be null, and then the package extra is null.
        referrer?.let {
            intent.putExtra("activity_referrer_package", it.host)
            // ApplicationInfo.category exists from API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.host?.let { host ->
                    try {
                        val packageManager = this@IntentReceiverActivity.packageManager
                        // API 33 replaces the int-flags overload with ApplicationInfoFlags.
                        val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            packageManager.getApplicationInfo(
                                host,
                                PackageManager.ApplicationInfoFlags.of(0)
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            packageManager.getApplicationInfo(host, 0)
                        }
                        intent.putExtra("activity_referrer_category", applicationInfo.category)
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Unknown referrer package: no category is added.
                    }
                }
            }
        }

        // Figure out what to do with this intent.
        val modeDependentProcessors = if (isPrivate) {
            listOf(
                components.intentProcessors.privateExternalAppIntentProcessor,
                components.intentProcessors.privateTabIntentProcessor,
                components.intentProcessors.privateNewTabIntentProcessor
            )
        } else {
            listOf(
                components.intentProcessors.externalAppIntentProcessor,
                components.intentProcessors.tabIntentProcessor,
                components.intentProcessors.newTabIntentProcessor
            )
        }
        // The deep-link processor is tried in both modes. Only the comparator decides the order,
        // and later processors never see the intent once one returns true.
        val processor = (modeDependentProcessors + listOf(components.intentProcessors.externalDeepLinkIntentProcessor))
            .sortedWith(IntentProcessorComparator())
            .firstOrNull { it.process(intent) }

        val intentProcessors = components.intentProcessors
        // No matching processor leaves processor null, which maps to OTHER.
        var intentType = when (processor) {
            intentProcessors.externalAppIntentProcessor,
            intentProcessors.privateExternalAppIntentProcessor -> IntentProcessorType.EXTERNAL_APP

            intentProcessors.tabIntentProcessor,
            intentProcessors.privateTabIntentProcessor,
            intentProcessors.newTabIntentProcessor,
            intentProcessors.privateNewTabIntentProcessor -> IntentProcessorType.NEW_TAB

            intentProcessors.externalDeepLinkIntentProcessor -> IntentProcessorType.EXTERNAL_DEEPLINK

            else -> IntentProcessorType.OTHER
        }

        // Update the target class based on the type.
        val selectedActivityClass: Class<*> = when (intentType) {
            // Only external-app intents leave HomeActivity. OTHER also goes to HomeActivity.
            IntentProcessorType.EXTERNAL_APP -> ExternalAppBrowserActivity::class.java
            else -> HomeActivity::class.java
        }

        // This replaces any component the incoming intent named with one of this app's activities.
        intent.setClassName(applicationContext, selectedActivityClass.name)

        // Hint to the target activity whether it should open to the browser screen.
        if (!intent.hasExtra("open_to_browser")) {
            // An open_to_browser extra supplied by the caller is kept unchanged.
            val openToBrowser = when (intentType) {
                // Always start external app intents in a browser screen.
                IntentProcessorType.EXTERNAL_APP -> true

                // Don't open the browser screen for new tab intents launched from history.
                IntentProcessorType.NEW_TAB -> (
                    intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                    ) == 0

                // We don't expect open-to-browser intents in all other cases.
                else -> false
            }

            intent.putExtra("open_to_browser", openToBrowser)
        }

        // Process and forward the intent
        components.strictMode.resetAfter(StrictMode.allowThreadDiskReads()) {
            // The same relaxed policy covers the disk reads made by startActivity.
            startActivity(intent)
        }

        // Finishing right away keeps this activity out of the back stack.
        finish()
    }
}
