/*
 * Inflates the bottom navigation bar layout into this frame, looks up its five child views to
 * build a ViewBottomBarBinding, and sends taps on the back, forward, home and tab counter views to
 * one BottomBarListener. The listener is read at the moment of each tap, so taps that come before
 * setListener do nothing. The menu button gets no click handler here and is handed out through
 * getMenuButton instead. What the forward view does depends on the enabled flag at tap time.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.talvono.browser.oversea.view.menu.MenuButton
import com.selverel.browser.lite.R
import databinding.ViewBottomBarBinding
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class BottomBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val binding: ViewBottomBarBinding

    private var listener: BottomBarListener? = null

    /**
     * Starts false, so until a caller sets it the forward view calls onGameClick.
     */
    internal var enabled = false

    init {
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view, which the binding then casts to LinearLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this, false)
        addView(root)
        // If the layout lacks any id looked up below, construction ends with a
        // NullPointerException that names the id's resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val goBackIcon = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.go_back_icon)
            ?: throw missingView(R.id.go_back_icon)
        val goForwardIcon = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.go_forward_icon)
            ?: throw missingView(R.id.go_forward_icon)
        val homeIcon = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.home_icon)
            ?: throw missingView(R.id.home_icon)
        val menuButton = ViewBindingUtils.findChildViewById<MenuButton>(root, R.id.menu_button)
            ?: throw missingView(R.id.menu_button)
        val tabCounter = ViewBindingUtils.findChildViewById<TabCounter>(root, R.id.tab_counter)
            ?: throw missingView(R.id.tab_counter)
        binding = ViewBottomBarBinding(
            root as LinearLayout,
            goBackIcon,
            goForwardIcon,
            homeIcon,
            menuButton,
            tabCounter,
        )

        binding.apply {
            goBackIcon.setOnClickListener { listener?.onBackClick(it) }
            // The forward slot goes forward while there is forward history (enabled); otherwise
            // it is the game slot, whose listener decides between the game and search.
            goForwardIcon.setOnClickListener { if (enabled) listener?.onForwardClick(it) else listener?.onGameClick(it) }
            homeIcon.setOnClickListener { listener?.onHomeClick(it) }
            tabCounter.setOnClickListener { listener?.onTabCounterClick(it) }
        }
    }

    fun getMenuButton(): MenuButton = binding.menuButton

    fun setListener(listener: BottomBarListener) {
        this.listener = listener
    }

    interface BottomBarListener {
        fun onBackClick(view: View)
        fun onForwardClick(view: View)
        fun onHomeClick(view: View)
        fun onMenuClick(view: View) {}
        fun onTabCounterClick(view: View)
        fun onGameClick(view: View) {}
    }
}
