package searchbar

import com.talvono.browser.oversea.library.bookmarks.toolbar.BookmarksToolbarSetup
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.concept.toolbar.Toolbar

/**
 * Hands the bookmark search field's text to the search controller, and leaving the field to its
 * dismissal; keeps the setup's editing flag.
 */
class ToolbarEditListener(
    private val setup: BookmarksToolbarSetup,
    private val toolbar: BrowserToolbar,
) : Toolbar.OnEditListener {
    override fun onTextChanged(text: String) {
        setup.controller.onQueryChanged(text)
    }

    override fun onCancelEditing(): Boolean {
        setup.controller.onDismiss()
        return false
    }

    override fun onStartEditing() {
        setup.editing = true
    }

    override fun onStopEditing() {
        setup.editing = false
    }
}
