package o5

import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import org.robolectric.RuntimeEnvironment
import app.tabs2.TabsTrayFragmentArgs
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.tabstray.Page
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tab counter's action opens the tabs tray with the page it names. */
@RunWith(RobolectricTestRunner::class)
class LoadPageNavActionTest {
    private class Screens(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
    }

    @Test
    fun opensTheTrayOnThePageGiven() {
        val nav = NavHostController(RuntimeEnvironment.getApplication())
        nav.navigatorProvider.addNavigator("fragment", Screens("fragment"))
        nav.navigatorProvider.addNavigator("dialog", Screens("dialog"))
        nav.setGraph(R.navigation.nav_graph)
        nav.navigate(R.id.homeFragment)
        nav.navigate(LoadPageNavAction(false, Page.PrivateTabs))
        assertEquals(R.id.tabsTrayFragment, nav.currentDestination?.id)
        val args = TabsTrayFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals(TabsTrayFragmentArgs(false, Page.PrivateTabs), args)
    }
}
