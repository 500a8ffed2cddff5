package com.talvono.browser.oversea.library.bookmarks

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import o5.BookmarksDirections
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.concept.storage.BookmarkRoot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The bookmark screens in the app's activity, on the bookmarks in the places database. */
@RunWith(RobolectricTestRunner::class)
class BookmarkFragmentTest {
    private lateinit var activity: HomeActivity
    private val storage get() = activity.components.core.bookmarksStorage
    private lateinit var guid: String

    @Before
    fun start() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The places database stays open from test to test.
        runBlocking { storage.getTree(BookmarkRoot.Mobile.id, false)!!.children!!.forEach { storage.deleteNode(it.guid) } }
        guid = runBlocking { storage.addItem(BookmarkRoot.Mobile.id, "https://example.org/", "Example", null) }
        activity.navHost.navController.navigate(BookmarksDirections())
        settle()
    }

    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    private val screen: View get() = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun row(title: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.bookmark_list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == title }
    }

    @Test
    fun storedBookmarkShowsAndATapLoadsIt() {
        assertEquals("https://example.org/", row("Example").findViewById<TextView>(R.id.url).text.toString())
        row("Example").performClick()
        settle()
        assertEquals("https://example.org/", activity.components.core.store.state.selectedTab?.content?.url)
    }

    @Test
    fun editRefusesAnInvalidUrlAndSavesAValidOne() {
        (activity.navHost.childFragmentManager.primaryNavigationFragment as BookmarkFragment).bookmarkView.interactor
            .editNode(runBlocking { storage.getBookmark(guid)!! })
        settle()
        screen.findViewById<EditText>(R.id.bookmarkNameEdit).setText("Renamed")
        screen.findViewById<EditText>(R.id.bookmarkUrlEdit).setText("not a url")
        screen.findViewById<View>(R.id.save_bookmark_button).performClick()
        settle()
        assertEquals(activity.getString(R.string.bookmark_invalid_url_error), screen.findViewById<TextInputLayout>(R.id.inputLayoutBookmarkUrl).error)
        assertEquals("Example", runBlocking { storage.getBookmark(guid)!!.title })

        screen.findViewById<EditText>(R.id.bookmarkUrlEdit).setText("example.com")
        screen.findViewById<View>(R.id.save_bookmark_button).performClick()
        settle()
        val saved = runBlocking { storage.getBookmark(guid)!! }
        assertEquals("Renamed" to "https://example.com", saved.title to saved.url)
        row("Renamed")
    }

    @Test
    fun aNewFolderNeedsANameAndABookmarkMovesIntoIt() {
        screen.findViewById<View>(R.id.add_bookmark_folder).performClick()
        settle()
        screen.findViewById<View>(R.id.save_bookmark_button).performClick()
        settle()
        assertEquals(activity.getString(R.string.bookmark_empty_title_error), screen.findViewById<EditText>(R.id.bookmarkNameEdit).error)
        screen.findViewById<EditText>(R.id.bookmarkNameEdit).setText("Work")
        screen.findViewById<View>(R.id.save_bookmark_button).performClick()
        settle()

        (activity.navHost.childFragmentManager.primaryNavigationFragment as BookmarkFragment).bookmarkView.interactor
            .editNode(runBlocking { storage.getBookmark(guid)!! })
        settle()
        screen.findViewById<View>(R.id.bookmarkParentFolderSelector).performClick()
        settle()
        val folders = screen.findViewById<RecyclerView>(R.id.select_bookmark_folder_list)
        (0 until folders.childCount).map { folders.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == "Work" }.performClick()
        settle()
        assertEquals("Work", screen.findViewById<TextView>(R.id.bookmarkParentFolderSelector).text.toString())
        screen.findViewById<View>(R.id.save_bookmark_button).performClick()
        settle()
        val work = runBlocking { storage.getTree(BookmarkRoot.Mobile.id, false)!!.children!!.single { it.title == "Work" } }
        assertEquals(work.guid, runBlocking { storage.getBookmark(guid)!!.parentGuid })
        row("Work")
    }

    @Test
    fun searchFindsBookmarksByTitleAndATapLoadsIt() {
        screen.findViewById<View>(R.id.bookmark_search).performClick()
        settle()
        val dialog = activity.navHost.childFragmentManager.fragments.filterIsInstance<BookmarkSearchDialogFragment>().single()
        dialog.requireView().findViewById<BrowserToolbar>(R.id.toolbar).edit.urlView.setText("exam")
        settle()
        val results = dialog.requireView().findViewById<RecyclerView>(R.id.awesome_bar)
        assertEquals(1, results.childCount)
        results.getChildAt(0).performClick()
        settle()
        assertEquals("https://example.org/", activity.components.core.store.state.selectedTab?.content?.url)
    }

    @Test
    fun deleteHidesTheBookmarkAndRemovesItOnceUndoIsGone() {
        val fragment = activity.navHost.childFragmentManager.primaryNavigationFragment as BookmarkFragment
        fragment.bookmarkView.interactor.deleteNode(runBlocking { storage.getBookmark(guid)!! })
        settle()
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.bookmark_list).childCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        settle()
        assertNull(runBlocking { storage.getBookmark(guid) })
    }
}
