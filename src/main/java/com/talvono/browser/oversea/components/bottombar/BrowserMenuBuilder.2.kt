package com.talvono.browser.oversea.components.bottombar

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.browser.ui.BrowserUtils
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.home.HomeMenu
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog
import com.talvono.browser.oversea.view.menu.MenuButton
import com.selverel.browser.lite.R
import directions.EditBookmarkArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import navigation.nav
import selector.findTab
import selector.getSelectedTab
import app.ui.views.BrowserSnackbar
import app.utils2.ToastUtils
import java.lang.ref.WeakReference

class BrowserMenuBuilder(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: HomeActivity,
    private val navController: NavController,
    private val tag: String,
    private val menuButtonRef: WeakReference<MenuButton>,
    menuClickListener: BrowserMenuDialog.MenuClickListener,
    private val dismissCallback: () -> Unit
) {

    private val ioScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    private var homeViewModel: HomeMenu? = null

    private suspend fun BrowserMenuBuilder.addBookmarks(url: String, title: String): Unit = with(this) {
        try {
            // A blank URL does nothing and shows no toast.
            if (url.isNotBlank()) {
                var guid: String? = null

                withContext(Dispatchers.IO) {
                    // The snackbar's edit action reads this guid later, when tapped, so it gets
                    // the value this call returned.
                    guid = context.components.core.bookmarksStorage.m(url, title, null)
                }

                withContext(Dispatchers.Main) {
                    context.settings().shouldShowBookmarksRedDot = true
                    activity.refreshBookmarksRedDot()

                    // If the menu button is gone, the bookmark is still saved and the red dot
                    // still set; only the snackbar is skipped.
                    menuButtonRef.get()?.let {
                        val snackbar = BrowserSnackbar.make(it, 0)

                        // The snackbar is anchored to the button's parent view, not to the button.
                        val parent = it.parent as View

                        snackbar.setAnchorView(parent)
                        snackbar.setMessage(context.getString(R.string.bookmark_saved_snackbar))
                        snackbar.showAction(context.getString(R.string.edit_bookmark_snackbar_action)) {
                            navController.nav(
                                R.id.browserFragment,
                                EditBookmarkArgs(guid!!),
                                null
                            )
                        }
                        snackbar.show()
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including one from the storage call, shows the invalid-URL toast on the
            // main thread.
            withContext(Dispatchers.Main) {
                // Cancels the previous toast so repeated failures replace it rather than queue up.
                ToastUtils.current?.cancel()

                ToastUtils.current = Toast.makeText(
                    BaseAppInstance.getApplicationContext(),
                    null,
                    Toast.LENGTH_SHORT
                ).apply {
                    setText(R.string.bookmark_invalid_url_error)
                    duration = Toast.LENGTH_SHORT
                    show()
                }
            }
        }
    }

    /**
     * Returns without doing anything when no tab is selected or it has no URL. Otherwise it opens
     * the editor for an existing bookmark, or adds a new one.
     */
    fun addOrEditBookmarks() {
        val store = BrowserUtils.getBrowserStore(context)
        val state = store.state
        val selectedTab = state.getSelectedTab() ?: return

        // Uses the page info URL when it is enabled, otherwise the tab's own URL.
        fun getCurrentUrl(): String? {
            return when (val selectedTabId = selectedTab.id) {
                null -> null
                else -> {
                    val pageInfo = state.findTab(selectedTabId)?.pageInfo
                    if (pageInfo != null && pageInfo.enabled) pageInfo.url else selectedTab.content.url
                }
            }
        }

        val url = getCurrentUrl() ?: return

        fun BrowserMenuBuilder.open(url: String){
            // This runs only while the owner is at least CREATED: it pauses below that and is
            // cancelled on destroy.
            lifecycleOwner.lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.IO) {
                    val bookmarks = context.components.core.bookmarksStorage.getBookmarksWithUrl(url)
                    // Only an exact URL match counts as already bookmarked; otherwise a new
                    // bookmark is added.
                    val bookmark = bookmarks.find { it.url == url }

                    if (bookmark != null) {
                        withContext(Dispatchers.Main) {
                            navController.nav(
                                R.id.browserFragment,
                                EditBookmarkArgs(bookmark.guid),
                                null
                            )
                        }
                    } else {
                        // The title always comes from the tab's content, even when the URL came
                        // from the page info.
                        addBookmarks(url, selectedTab.content.title)
                    }

                }
            }
        }
        open(url)
    }

}
