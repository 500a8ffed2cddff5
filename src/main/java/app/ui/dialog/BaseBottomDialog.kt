package app.ui.dialog

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet dialog that opens fully expanded.
 */
open class BaseBottomDialog(activity: Activity?, themeResId: Int) : BottomSheetDialog(activity!!, themeResId) {
    init {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
