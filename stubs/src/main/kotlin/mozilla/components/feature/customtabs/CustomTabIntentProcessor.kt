// Stand-in for Mozilla Android Components feature-customtabs, written from the app's calls.
package mozilla.components.feature.customtabs

import android.content.Intent
import android.graphics.Color
import mozilla.components.browser.state.state.CustomTabConfig
import mozilla.components.feature.intent.ext.putSessionId
import mozilla.components.feature.intent.processing.IntentProcessor
import mozilla.components.support.utils.SafeIntent

/** Opens another app's custom tab intent (a VIEW intent with a custom tabs session) as a custom tab. */
class CustomTabIntentProcessor(
    private val addCustomTabUseCase: CustomTabsUseCases.AddCustomTabUseCase,
    private val isPrivate: Boolean = false,
) : IntentProcessor {
    override fun process(intent: Intent): Boolean {
        val safeIntent = SafeIntent(intent)
        if (safeIntent.action != Intent.ACTION_VIEW || !isCustomTabIntent(safeIntent)) return false
        val url = safeIntent.dataString?.takeIf { it.isNotEmpty() } ?: return false
        val color = safeIntent.getIntExtra(EXTRA_TOOLBAR_COLOR, Color.TRANSPARENT).takeIf { safeIntent.hasExtra(EXTRA_TOOLBAR_COLOR) }
        val config = CustomTabConfig(
            toolbarColor = color,
            enableUrlbarHiding = safeIntent.getBooleanExtra(EXTRA_ENABLE_URLBAR_HIDING, false),
            showShareMenuItem = safeIntent.getBooleanExtra(EXTRA_DEFAULT_SHARE_MENU_ITEM, false),
            titleVisible = safeIntent.getIntExtra(EXTRA_TITLE_VISIBILITY_STATE, 0) == 1,
        )
        val id = addCustomTabUseCase(url, config, isPrivate)
        intent.putSessionId(id)
        return true
    }

    companion object {
        const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"
        const val EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR"
        const val EXTRA_ENABLE_URLBAR_HIDING = "android.support.customtabs.extra.ENABLE_URLBAR_HIDING"
        const val EXTRA_DEFAULT_SHARE_MENU_ITEM = "android.support.customtabs.extra.SHARE_MENU_ITEM"
        const val EXTRA_TITLE_VISIBILITY_STATE = "android.support.customtabs.extra.TITLE_VISIBILITY"

        /** Whether [intent] asks for a custom tab. */
        fun isCustomTabIntent(intent: SafeIntent): Boolean = intent.hasExtra(EXTRA_SESSION)
    }
}
