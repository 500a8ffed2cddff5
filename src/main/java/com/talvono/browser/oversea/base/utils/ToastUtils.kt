/*
 * Shows short or long toasts by reusing one lazily created Toast built on the application context,
 * resetting its text and duration before each show. Below API 26, showToast first uses reflection
 * to replace the toast's private handler with a SafeHandler, so a BadTokenException raised while
 * handling the toast's messages is swallowed.
 */
package com.talvono.browser.oversea.base.utils

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import com.talvono.browser.oversea.base.BaseAppInstance

object ToastUtils {

    /**
     * Every show call reconfigures this same instance rather than creating a new toast, and the
     * application context keeps it from holding an activity.
     */
    val toastLazy: Lazy<Toast> = lazy { Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT) }

    fun getToast(): Toast {
        return toastLazy.value
    }

    fun showToast(toast: Toast) {
        if (Build.VERSION.SDK_INT < 26) {
            hookToastHandler(toast)
        }
        toast.show()
    }

    // Wraps the toast's internal handler so an invalid window token cannot crash the app
    @SuppressLint("SoonBlockedPrivateApi")
    fun hookToastHandler(toast: Toast) {
        // A missing field or denied access is printed and ignored, which leaves the original
        // handler in place so the toast still shows.
        try {
            val tnField = Toast::class.java.getDeclaredField("mTN")
            tnField.isAccessible = true
            val tn = tnField[toast]
            val handlerField = tn.javaClass.getDeclaredField("mHandler")
            handlerField.isAccessible = true
            val handler = handlerField[tn] as Handler
            // Skipping an already wrapped handler stops repeated calls on the shared toast from
            // nesting wrappers.
            if (handler !is SafeHandler) {
                handlerField[tn] = SafeHandler(handler)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    fun showShortResource(@StringRes id: Int) {
        val toast = getToast()
        toast.setText(id)
        toast.duration = Toast.LENGTH_SHORT
        this.showToast(toast)
    }

    fun showLongResource(@StringRes id: Int) {
        val toast = getToast()
        toast.setText(id)
        toast.duration = Toast.LENGTH_LONG
        this.showToast(toast)
    }

    fun showLongMessage(text: String) {
        val toast = getToast()
        toast.setText(text)
        toast.duration = Toast.LENGTH_LONG
        if (Build.VERSION.SDK_INT < 26) {
            hookToastHandler(toast)
        }
        this.showToast(toast)
    }

    /**
     * Delegates each message to the original handler and catches only BadTokenException, so any
     * other exception still propagates.
     */
    class SafeHandler(val target: Handler) : Handler() {
        override fun handleMessage(msg: Message) {
            try {
                target.handleMessage(msg)
            } catch (e: WindowManager.BadTokenException) {
                // The toast's window token is no longer valid; drop the message
            }
        }
    }
}
