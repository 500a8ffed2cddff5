// Stand-in for Mozilla Android Components concept-toolbar, written from the app's calls.
package mozilla.components.concept.toolbar

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

/** A browser toolbar: shows the url and actions, and lets the user type a new url or search. */
interface Toolbar {
    /** The url shown. */
    var url: CharSequence

    /** Whether the toolbar is in private mode (the keyboard learns nothing). */
    var private: Boolean

    /** The page title. */
    var title: String

    /** Whether the page is secure. */
    var siteSecure: SiteSecurity

    fun setSearchTerms(searchTerms: String)
    fun displayProgress(progress: Int)
    fun onBackPressed(): Boolean
    fun onStop() = Unit

    /** Called with the text the user commits; returns true to leave edit mode. */
    fun setOnUrlCommitListener(listener: (String) -> Boolean)
    fun setOnEditListener(listener: OnEditListener)

    fun addBrowserAction(action: Action)
    fun addPageAction(action: Action)
    fun addNavigationAction(action: Action)
    fun addEditActionEnd(action: Action)
    fun invalidateActions()

    fun displayMode()
    fun editMode(cursorPlacement: CursorPlacement = CursorPlacement.ALL)
    fun dismissMenu()

    /** Where the cursor goes when editing starts. */
    enum class CursorPlacement { ALL, END }

    /** How secure the page is. */
    enum class SiteSecurity { INSECURE, SECURE }

    /** Told about editing. */
    interface OnEditListener {
        fun onCancelEditing(): Boolean = true
        fun onTextChanged(text: String) = Unit
        fun onStartEditing() = Unit
        fun onStopEditing() = Unit
    }

    /** A button (or other view) on the toolbar. */
    interface Action {
        val visible: () -> Boolean get() = { true }
        fun createView(parent: ViewGroup): View
        fun bind(view: View)
    }

    /** A plain image button. */
    open class ActionButton(
        val imageDrawable: Drawable? = null,
        val contentDescription: String,
        override val visible: () -> Boolean = { true },
        private val listener: () -> Unit,
    ) : Action {
        override fun createView(parent: ViewGroup): View = ImageButton(parent.context).apply {
            setImageDrawable(imageDrawable)
            contentDescription = this@ActionButton.contentDescription
            background = null
            setOnClickListener { listener() }
        }

        override fun bind(view: View) = Unit
    }
}
