package com.talvono.browser.oversea.base

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selverel.browser.lite.R

/**
 * The bottom prompts' base: a bottom sheet that opens fully expanded on a transparent sheet, so
 * the layout draws its own card.
 */
open class BaseDialogFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.BottomPromptDialogStyle

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    /**
     * Dismisses without failing when the state is already saved; does nothing once detached.
     */
    fun dismissSafely() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
