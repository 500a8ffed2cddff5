// Stand-in for Mozilla Android Components support-ktx, written from the app's calls.
package mozilla.components.support.ktx.android.util

import android.util.DisplayMetrics
import android.util.TypedValue

/** This many dp in pixels for [displayMetrics]. */
fun Int.dpToPx(displayMetrics: DisplayMetrics): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), displayMetrics).toInt()
