/*
 * Inflates a bottom bar with back and forward views and passes their taps to one listener given
 * through setListener. The listener is read at tap time, so taps that come before setListener do
 * nothing. If a view id is missing, construction ends with a NullPointerException that names the
 * id.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.selverel.browser.lite.R
import databinding.ViewExternalAppBrowserBottomBarBinding
import androidx.viewbinding.ViewBindings

class ExternalAppBrowserBottomBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val binding: ViewExternalAppBrowserBottomBarBinding

    private var listener: ExternalAppBrowserBottomBarListener? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_external_app_browser_bottom_bar, this, false)
        addView(root)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val goBackIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.go_back_icon)
            ?: throw missingView(R.id.go_back_icon)
        val goForwardIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.go_forward_icon)
            ?: throw missingView(R.id.go_forward_icon)
        // Root is cast to LinearLayout, so the layout's top view must be one.
        binding = ViewExternalAppBrowserBottomBarBinding(root as LinearLayout, goBackIcon, goForwardIcon, 3)

        binding.apply {
            goBackIcon.setOnClickListener { listener?.onBackClick(it) }
            goForwardIcon.setOnClickListener { listener?.onForwardClick(it) }
        }
    }

    fun setListener(listener: ExternalAppBrowserBottomBarListener) {
        this.listener = listener
    }

    /**
     * Unlike BottomBarListener, this interface has no default methods, so implementers must
     * provide both.
     */
    interface ExternalAppBrowserBottomBarListener {
        fun onBackClick(view: View)
        fun onForwardClick(view: View)
    }
}
