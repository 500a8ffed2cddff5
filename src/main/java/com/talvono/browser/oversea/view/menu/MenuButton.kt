/*
 * Acts as a toolbar menu button that either shows an attached menu controller or builds a
 * BrowserMenuDialog from a BrowserMenuBuilder's items. A click closes the dialog if one is open.
 * Otherwise it logs an analytics event, opens a menu, copies the stored click listener onto the
 * new dialog and notifies observers. The dismiss listener clears the dialog reference and notifies
 * observers, so the next click builds a fresh dialog. The home flag, click listener and builder
 * are read at click time, so changing them affects only the next dialog.
 */
package com.talvono.browser.oversea.view.menu

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ContainerSwitchBinding
import mozilla.components.browser.menu.BrowserMenuBuilder
import com.selverel.browser.lite.R
import mozilla.components.concept.menu.candidate.MenuEffect
import mozilla.components.concept.menu.candidate.MenuCandidate as MenuItemData
import mozilla.components.concept.menu.MenuController
import mozilla.components.concept.menu.ext.effects
import mozilla.components.concept.menu.ext.max
import mozilla.components.browser.menu.view.MenuButton.Observer as MenuObserver
import mozilla.components.support.base.observer.Observable
import mozilla.components.support.base.observer.ObserverRegistry
import app.analytics.logEvent
import services.AppAnalyticsHolder
import mozilla.components.browser.menu.BrowserMenuHighlight as HighlightSource
import mozilla.components.browser.menu.BrowserMenuBuilder as MenuBuilder
import mozilla.components.support.ktx.android.view.hideKeyboard

/**
 * Menu button that opens the browser menu dialog, or the attached [MenuController] when one is set.
 */
class MenuButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
    Observable<MenuObserver> by ObserverRegistry(), View.OnClickListener {

    /**
     * Replacing the builder closes any open dialog. Only a null value clears the reference here;
     * otherwise onDialogDismissed clears it.
     */
    var menuBuilder: MenuBuilder? = null
        set(value) {
            field = value
            dialog?.dismiss()
            if (value == null) {
                dialog = null
            }
        }

    var onShow: () -> Unit = { }
    var onDismiss: () -> Unit = { }

    private var isHome = false
    private var menuClickListener: BrowserMenuDialog.MenuClickListener? = null
    private var dialog: BrowserMenuDialog? = null
    val binding: ContainerSwitchBinding

    init {
        // The view is inflated with this as its parent but not attached, so it gets FrameLayout
        // params, and is then added by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_menu_button, this, false)
        addView(view)
        val icon: ImageView = ViewBindings.findChildViewById(view, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
        val redDot: View = ViewBindings.findChildViewById(view, R.id.red_dot)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.red_dot))
        binding = ContainerSwitchBinding(view as ConstraintLayout, icon, redDot, 2)
        setOnClickListener(this)
        register(MenuButtonObserver(this))
    }

    /**
     * The menuController setter registers this observer, so it has to be initialized first.
     * Property initializers run in declaration order, and this one is declared before
     * menuController.
     */
    val menuControllerObserver = object : MenuController.Observer {
        override fun onMenuListSubmit(list: List<MenuItemData>) {
            // Collapses the submitted candidates into the single strongest effect with max and
            // passes it to setEffect.
            val buttonItems = list.effects()
            val effect = buttonItems.max()
            setEffect(effect)
        }

        override fun onDismiss() {
            // Controller dismissals reach this button's observers the same way dialog dismissals
            // do.
            notifyObservers { onDismiss() }
        }
    }

    var menuController: MenuController? = null
        set(value) {
            // The old controller is closed and unregistered before the swap, so it stops reporting
            // to this button.
            field?.dismiss()
            field?.unregister(menuControllerObserver)
            field = value

            value?.register(menuControllerObserver, this)
        }


    override fun onClick(v: View) {
        // The keyboard is hidden on every click, whether it opens or closes the menu.
        hideKeyboard()
        // A non-null dialog means one is open, so the click closes it.
        if (dialog != null) {
            dialog?.dismiss()
        } else {
            AppAnalyticsHolder.analytics.logEvent("click_bottombar_menu") {
                param("page", if (isHome) "home" else "browser")
            }
            when {
                // A controller takes priority over the builder. In this branch no dialog is
                // created, and the null-safe calls below do nothing.
                menuController != null -> {
                    menuController?.show(this)
                }
                menuBuilder != null && context is Activity -> {
                    (menuBuilder as? BrowserMenuBuilder)?.run {
                        val activity = context as Activity
                        dialog = BrowserMenuDialog(activity, isHome, items)
                    }
                }
            }
            // The listener is copied at show time, so a later setOnMenuClickListener does not
            // reach the dialog already shown.
            dialog?.menuClickListener = menuClickListener
            dialog?.setOnDismissListener { onDialogDismissed(this) }
            dialog?.show()
            // Observers get onShow on every click that does not close an open dialog, whichever
            // branch ran.
            notifyObservers { onShow() }
        }
    }

    /**
     * Called on menu dismiss. Clears the dialog reference and notifies observers that the menu was dismissed.
     */
    private fun onDialogDismissed(menuButton: MenuButton) {
        menuButton.dialog = null
        menuButton.notifyObservers { onDismiss() }
    }

    fun setHighlight(highlight: HighlightSource?) {
        // Apply new highlight
        val newEffect = highlight?.asEffect(context)

        setEffect(newEffect)
    }

    /** Closes the menu dialog if it is open. */
    fun dismissMenu() {
        dialog?.dismiss()
    }

    fun setHome(home: Boolean) {
        // Changes only the next dialog and the page value in the next analytics event, not an open
        // dialog.
        isHome = home
    }

    fun setOnMenuClickListener(listener: BrowserMenuDialog.MenuClickListener) {
        menuClickListener = listener
    }

    fun setEffect(effect: MenuEffect?) {
    }

    fun setColorFilter(color: Int) {

    }
}
