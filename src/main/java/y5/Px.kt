package y5

import app.utils.dpToPx

/** This many dp in pixels at the screen's density. */
val Int.px: Int
    get() = dpToPx()
