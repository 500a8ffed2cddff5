// Stand-in for Mozilla Android Components browser-icons, written from the app's calls.
package mozilla.components.browser.icons.generator

import android.content.Context
import mozilla.components.browser.icons.Icon
import mozilla.components.browser.icons.IconRequest

/** Makes an icon when none can be loaded. */
interface IconGenerator {
    fun generate(context: Context, request: IconRequest): Icon
}
