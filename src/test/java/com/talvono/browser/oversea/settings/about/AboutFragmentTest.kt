package com.talvono.browser.oversea.settings.about

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talvono.browser.oversea.HomeActivity
import androidx.recyclerview.widget.RecyclerView
import app.support.getVersionName
import com.selverel.browser.lite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talvono.browser.oversea.settings.SettingsTestApplication

/** About shows the version and its entries; the licences screen lists the libraries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApplication::class)
class AboutFragmentTest {
    private val activity = Robolectric.buildActivity(HomeActivity::class.java)
        .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()

    private fun show(fragment: Fragment) = fragment.also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aboutShowsTheVersionAndItsEntries() {
        val view = show(AboutFragment()).requireView()
        assertEquals(
            activity.getString(R.string.about_version_name, getVersionName(activity)),
            view.findViewById<TextView>(R.id.app_version).text.toString(),
        )
        assertEquals(7, view.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun licencesListTheLibrariesByName() {
        val list = show(AboutLibrariesFragment()).requireView().findViewById<ListView>(R.id.about_libraries_listview)
        assertEquals(24, list.adapter.count)
        assertEquals("AndroidX Activity", list.adapter.getItem(0).toString())
    }
}
