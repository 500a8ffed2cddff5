/*
 * Keeps a single current toast, and each new toast cancels the one before it. On Android versions
 * before O, showing a toast first swaps its internal handler by reflection for one that swallows
 * bad window token errors raised while it handles messages.
 */
package app.utils2

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes

import com.talvono.browser.oversea.base.BaseAppInstance

object ToastUtils {

	@JvmField
	var current: Toast? = null

	fun createToast(): Toast {
		// Cancels the previous toast so only the newest one stays on screen.
		current?.cancel()
		val newToast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
		current = newToast
		return newToast
	}

	fun showToast(toast: Toast){
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			guardHandler(toast)
		}
		toast.show()
	}

	/*
	** 修复toast报错：Toast Crash:Unable to add Window -- token android.view.ViewRootImpl$W@7663c42 is not valid;
	*/
	@SuppressLint("SoonBlockedPrivateApi")
	fun guardHandler(toast: Toast) {
		try {
			// Missing fields or denied access are only printed, and the toast is still shown with
			// its own handler.
			val mTNField = Toast::class.java.getDeclaredField("mTN")
			mTNField.isAccessible = true
			val mTN = mTNField.get(toast)
			val mHandlerField = mTN.javaClass.getDeclaredField("mHandler")
			mHandlerField.isAccessible = true
			val mHandler = mHandlerField.get(mTN) as Handler
			mHandlerField.set(mTN, SafeHandler(mHandler))
		} catch (e: NoSuchFieldException) {
			e.printStackTrace()
		} catch (e: IllegalAccessException) {
			e.printStackTrace()
		}
	}

	class SafeHandler(@JvmField val delegate: Handler) : Handler() {
		override fun handleMessage(msg: Message) {
			try {
				// Only BadTokenException is dropped here, and any other exception still
				// propagates.
				delegate.handleMessage(msg)
			} catch (e: WindowManager.BadTokenException) {
				/**ignore */
			}
		}

	}

	fun showShortText(@StringRes strResId: Int) {
		val toast = createToast()
		toast.setText(strResId)
		toast.duration = Toast.LENGTH_SHORT
		showToast(toast)
	}
}
