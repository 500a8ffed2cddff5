package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.core.BaseDialog
import com.selverel.browser.lite.R

/**
 * A banner at the top of the screen that says why a permission is asked for while the system
 * permission prompt is up; the caller dismisses it when the result comes back.
 */
class PermissionHintDialog(context: Context) : BaseDialog(context, R.style.PermissionHintDialogStyle) {

    init {
        setContentView(R.layout.dialog_permission_hint)
        setCancelable(false)
        window?.setGravity(Gravity.TOP)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun show(context: Context, title: String, message: String): PermissionHintDialog =
            PermissionHintDialog(context).apply {
                findViewById<TextView>(R.id.title)?.text = title
                findViewById<TextView>(R.id.content)?.text = message
                show()
            }
    }
}
