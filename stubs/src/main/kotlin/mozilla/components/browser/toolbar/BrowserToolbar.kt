// Stand-in for Mozilla Android Components browser-toolbar, written from the app's calls.
package mozilla.components.browser.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import mozilla.components.browser.toolbar.display.DisplayToolbar
import mozilla.components.browser.toolbar.edit.EditToolbar
import mozilla.components.concept.toolbar.Toolbar

/**
 * The browser's toolbar: [display] while browsing, [edit] while typing a url or search.
 */
class BrowserToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Toolbar {
    val display = DisplayToolbar(context)
    val edit = EditToolbar(context)

    private var urlCommitListener: ((String) -> Boolean)? = null
    private var editListener: Toolbar.OnEditListener? = null
    private var searchTerms: String = ""
    private var editing = false

    override var url: CharSequence = ""
        set(value) {
            field = value
            display.url = value
        }

    override var private: Boolean = false
        set(value) {
            field = value
            val flag = EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
            edit.urlView.imeOptions = if (value) edit.urlView.imeOptions or flag else edit.urlView.imeOptions and flag.inv()
        }

    override var title: String = ""
        set(value) {
            field = value
            display.title = value
        }

    override var siteSecure: Toolbar.SiteSecurity = Toolbar.SiteSecurity.INSECURE
        set(value) {
            field = value
            display.setSiteSecurity(value)
        }

    init {
        addView(display, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(edit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        edit.visibility = View.GONE
        display.startEditing = { editMode() }
        edit.onCommit = { text ->
            if (urlCommitListener?.invoke(text) != false) displayMode()
        }
    }

    override fun setSearchTerms(searchTerms: String) {
        this.searchTerms = searchTerms
    }

    override fun displayProgress(progress: Int) = display.updateProgress(progress)

    /** Leaves edit mode (when the listener agrees); true when it did. */
    override fun onBackPressed(): Boolean {
        if (!editing) return false
        if (editListener?.onCancelEditing() != false) displayMode()
        return true
    }

    override fun setOnUrlCommitListener(listener: (String) -> Boolean) {
        urlCommitListener = listener
    }

    override fun setOnEditListener(listener: Toolbar.OnEditListener) {
        editListener = listener
        edit.editListener = listener
    }

    override fun addBrowserAction(action: Toolbar.Action) = display.addBrowserAction(action)
    override fun addPageAction(action: Toolbar.Action) = display.addPageAction(action)
    override fun addNavigationAction(action: Toolbar.Action) = display.addNavigationAction(action)
    override fun addEditActionEnd(action: Toolbar.Action) = edit.addEditActionEnd(action)
    override fun invalidateActions() = display.invalidateActions()

    override fun displayMode() {
        edit.visibility = View.GONE
        display.visibility = View.VISIBLE
        if (editing) {
            editing = false
            editListener?.onStopEditing()
        }
    }

    /** Starts editing: the url (or the search terms) in the field, selected or with the cursor at its end. */
    override fun editMode(cursorPlacement: Toolbar.CursorPlacement) {
        edit.updateUrl(searchTerms.ifEmpty { url.toString() }, cursorPlacement == Toolbar.CursorPlacement.ALL)
        display.visibility = View.GONE
        edit.visibility = View.VISIBLE
        if (!editing) {
            editing = true
            editListener?.onStartEditing()
        }
        edit.focus()
    }

    override fun dismissMenu() = display.menuButton.dismissMenu()

    /**
     * A button with two looks: [primaryImage] while [isInPrimaryState], else [secondaryImage]
     * (disabled then when [disableInSecondaryState]).
     */
    open class TwoStateButton(
        val primaryImage: Drawable,
        val primaryContentDescription: String,
        val secondaryImage: Drawable,
        val secondaryContentDescription: String,
        val isInPrimaryState: () -> Boolean = { true },
        @ColorRes val primaryImageTintResource: Int = 0,
        @ColorRes val secondaryImageTintResource: Int = primaryImageTintResource,
        val disableInSecondaryState: Boolean = false,
        val longClickListener: (() -> Unit)? = null,
        val listener: () -> Unit,
    ) : Toolbar.Action {
        override fun createView(parent: ViewGroup): View = ImageButton(parent.context).apply {
            background = null
            setOnClickListener { listener() }
            longClickListener?.let { onLong -> setOnLongClickListener { onLong(); true } }
            bind(this)
        }

        override fun bind(view: View) {
            val button = view as ImageButton
            val primary = isInPrimaryState()
            button.setImageDrawable(if (primary) primaryImage else secondaryImage)
            button.contentDescription = if (primary) primaryContentDescription else secondaryContentDescription
            val tint = if (primary) primaryImageTintResource else secondaryImageTintResource
            if (tint != 0) button.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, tint))
            button.isEnabled = primary || !disableInSecondaryState
        }
    }
}
