/*
 * Callback for a failed save: cancels the toast ToastUtils last recorded, then shows a short
 * failure message and records that toast, so repeated failures replace each other instead of
 * piling up.
 */
package com.talvono.browser.oversea.screenshot

import android.widget.Toast
import app.utils2.ToastUtils
import com.talvono.browser.oversea.base.BaseAppInstance
import com.selverel.browser.lite.R

internal object ShowSaveFailToast : () -> Unit {

    override fun invoke() {
        ToastUtils.current?.cancel()

        val toast = Toast.makeText(
            BaseAppInstance.applicationContext,
            "",
            Toast.LENGTH_SHORT
        )
        ToastUtils.current = toast
        toast.apply {
            setText(R.string.screenshot_save_fail)
            duration = Toast.LENGTH_SHORT
        }.show()
    }

}
