// Stand-in for Mozilla Android Components support-ktx, written from the app's calls.
package mozilla.components.support.ktx.android.content.res

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The resource id the theme attribute [attribute] points to. */
fun Resources.Theme.resolveAttribute(@AttrRes attribute: Int): Int {
    val value = TypedValue()
    resolveAttribute(attribute, value, true)
    return value.resourceId
}
