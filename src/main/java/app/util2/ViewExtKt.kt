/*
 * Adds View helpers that dismiss the soft keyboard and enlarge a view's touch area.
 */
package app.util2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import mozilla.components.support.ktx.android.util.dpToPx

fun View.hideKeyboard() {
    clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.expandTouchArea(sizeDp: Int) {
    val displayMetrics = resources.displayMetrics
    val touchAreaSize = sizeDp.dpToPx(displayMetrics)
    // Throws when the parent is null or not a View; the work is posted so it runs after layout.
    val parentView = parent as View
    parentView.post(ExpandTouchAreaRunnable(this, parentView, touchAreaSize))
}
