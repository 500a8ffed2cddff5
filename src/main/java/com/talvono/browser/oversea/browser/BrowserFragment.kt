package com.talvono.browser.oversea.browser

import android.content.Context
import android.widget.FrameLayout
import com.talvono.browser.oversea.ext.components
import mozilla.components.feature.contextmenu.ContextMenuCandidate

/**
 * The browser screen of the main app (R.id.browserFragment): a page in the selected tab, with
 * the usual context menu (links, images, email, phone) whose messages show as snackbars.
 */
class BrowserFragment : BaseBrowserFragment() {

    override fun getContextMenuCandidates(
        context: Context,
        dynamicSnackbarContainer: FrameLayout,
    ): ArrayList<ContextMenuCandidate> = ArrayList(
        ContextMenuCandidate.defaultCandidates(
            context,
            context.components.useCases.tabsUseCases,
            context.components.useCases.contextMenuUseCases,
            dynamicSnackbarContainer,
            BrowserSnackbarDelegate(dynamicSnackbarContainer),
        ),
    )
}
