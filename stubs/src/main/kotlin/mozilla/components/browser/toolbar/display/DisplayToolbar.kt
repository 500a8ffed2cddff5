// Stand-in for Mozilla Android Components browser-toolbar, written from the app's calls.
package mozilla.components.browser.toolbar.display

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import mozilla.components.browser.menu.BrowserMenuBuilder
import mozilla.components.browser.menu.view.MenuButton
import mozilla.components.concept.menu.MenuController
import mozilla.components.concept.toolbar.Toolbar

/** The toolbar while browsing: security icon, url, actions, menu button and a progress bar. */
class DisplayToolbar internal constructor(context: Context) : FrameLayout(context) {
    /** Called when the url is tapped; returning true starts editing. */
    var onUrlClicked: () -> Boolean = { true }

    /** Called when the url is long-pressed; returns whether it was handled. */
    var onUrlLongClicked: (() -> Boolean)? = null

    internal var startEditing: () -> Unit = {}

    val securityIndicatorView = ImageView(context)
    val urlView = TextView(context).apply {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL
    }
    val progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = View.GONE
    }
    // Shown only while a menu is set.
    val menuButton = MenuButton(context).apply { visibility = View.GONE }
    private val pageActions = LinearLayout(context)
    private val browserActions = LinearLayout(context)
    private val navigationActions = LinearLayout(context)
    private val actions = mutableListOf<Pair<Toolbar.Action, View>>()

    /** The url shown. */
    var url: CharSequence
        get() = urlView.text
        set(value) { urlView.text = value }

    /** The title shown instead of the url when set. */
    var title: String = ""

    var menuBuilder: BrowserMenuBuilder?
        get() = menuButton.menuBuilder
        set(value) { menuButton.menuBuilder = value; showMenuButton() }

    var menuController: MenuController?
        get() = menuButton.menuController
        set(value) { menuButton.menuController = value; showMenuButton() }

    private fun showMenuButton() {
        menuButton.visibility = if (menuBuilder != null || menuController != null) View.VISIBLE else View.GONE
    }

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(navigationActions)
            addView(securityIndicatorView)
            addView(urlView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(pageActions)
            addView(browserActions)
            addView(menuButton)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        urlView.setOnClickListener { if (onUrlClicked()) startEditing() }
        urlView.setOnLongClickListener { onUrlLongClicked?.invoke() ?: false }
    }

    fun addBrowserAction(action: Toolbar.Action) = add(browserActions, action)
    fun addPageAction(action: Toolbar.Action) = add(pageActions, action)
    fun addNavigationAction(action: Toolbar.Action) = add(navigationActions, action)

    private fun add(container: LinearLayout, action: Toolbar.Action) {
        val view = action.createView(container)
        view.visibility = if (action.visible()) View.VISIBLE else View.GONE
        container.addView(view)
        actions.add(action to view)
    }

    /** Shows or hides and re-binds the actions. */
    fun invalidateActions() {
        actions.forEach { (action, view) ->
            view.visibility = if (action.visible()) View.VISIBLE else View.GONE
            action.bind(view)
        }
        menuButton.invalidateMenu()
    }

    /** Shows [progress] (0-100); the bar hides when done. */
    fun updateProgress(progress: Int) {
        progressView.progress = progress
        progressView.visibility = if (progress in 1..99) View.VISIBLE else View.GONE
    }

    internal fun setSiteSecurity(secure: Toolbar.SiteSecurity) {
        securityIndicatorView.setImageResource(
            if (secure == Toolbar.SiteSecurity.SECURE) android.R.drawable.ic_lock_lock else android.R.drawable.ic_dialog_info,
        )
    }
}
