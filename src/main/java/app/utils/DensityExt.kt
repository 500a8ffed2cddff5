package app.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts dp to pixels at the screen's density.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
