// Stand-in for Mozilla Android Components browser-thumbnails, written from the app's calls.
package mozilla.components.browser.thumbnails

import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.thumbnails.storage.ThumbnailStorage
import mozilla.components.concept.base.images.ImageLoadRequest
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.MiddlewareContext

/**
 * Keeps tab thumbnails in [thumbnailStorage] instead of the store: saves them as they come and
 * deletes those of removed tabs.
 */
class ThumbnailsMiddleware(private val thumbnailStorage: ThumbnailStorage) : Middleware<BrowserState, BrowserAction> {
    override fun invoke(
        context: MiddlewareContext<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction,
    ) {
        when (action) {
            is ContentAction.UpdateThumbnailAction -> {
                thumbnailStorage.saveThumbnail(ImageLoadRequest(action.sessionId, action.thumbnail.width), action.thumbnail)
                // The bitmap is not kept in the store.
                return
            }
            is TabListAction.RemoveTabAction -> thumbnailStorage.deleteThumbnail(action.tabId)
            is TabListAction.RemoveTabsAction -> action.tabIds.forEach { thumbnailStorage.deleteThumbnail(it) }
            is TabListAction.RemoveAllTabsAction, is TabListAction.RemoveAllNormalTabsAction, is TabListAction.RemoveAllPrivateTabsAction -> {
                val before = context.state.tabs.map { it.id }.toSet()
                next(action)
                val after = context.state.tabs.map { it.id }.toSet()
                (before - after).forEach { thumbnailStorage.deleteThumbnail(it) }
                return
            }
            else -> Unit
        }
        next(action)
    }
}
