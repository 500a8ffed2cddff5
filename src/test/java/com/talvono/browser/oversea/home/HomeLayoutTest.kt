package com.talvono.browser.oversea.home

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.HomeBinding
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.BrowserSearchView
import com.talvono.browser.oversea.view.CommonBottomTipsView
import com.talvono.browser.oversea.view.HomeParentView
import com.talvono.browser.oversea.view.HomeWeatherView
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeLayoutTest {

    /** fragment_home holds every view HomeFragment looks up, with the classes it casts to. */
    @Test
    fun fragmentHomeBuildsHomeBinding() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            R.style.NormalTheme
        )
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_home, null, false)
        fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        find<FragmentContainerView>(R.id.fragment_container)
        find<ConstraintLayout>(R.id.header_layout)
        find<View>(R.id.status_bar)
        val binding = HomeBinding(
            view as ConstraintLayout,
            find<BottomBar>(R.id.bottom_bar),
            find<CommonBottomTipsView>(R.id.bottom_tips_view),
            find<ImageView>(R.id.home_settings_icon),
            find<View>(R.id.mask),
            find<HomeParentView>(R.id.parent_view),
            find<ImageView>(R.id.refresh_icon),
            find<FrameLayout>(R.id.refresh_layout),
            find<BrowserSearchView>(R.id.search_view),
            find<ShortcutView>(R.id.shortcut),
            find<ImageView>(R.id.wallpaper),
            find<HomeWeatherView>(R.id.weather_view),
        )
        // HomeFragment's setup reads these through the views' own bindings.
        binding.searchView.layoutParams as ConstraintLayout.LayoutParams
        assertNotNull(binding.bottomBar.binding.gameButton)
        assertNotNull(binding.searchView.binding.searchBar)
        binding.weatherView.showLoading()
    }
}
