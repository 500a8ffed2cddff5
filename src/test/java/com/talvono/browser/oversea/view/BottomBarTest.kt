package com.talvono.browser.oversea.view

import android.view.View
import com.selverel.browser.lite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BottomBarTest {

    /** Without forward history the forward slot is the game slot (home's game or search button). */
    @Test
    fun forwardSlotWithoutHistoryReportsGameClick() {
        val bar = BottomBar(RuntimeEnvironment.getApplication(), null)
        val clicks = mutableListOf<String>()
        bar.setListener(object : BottomBar.BottomBarListener {
            override fun onBackClick(view: View) { clicks += "back" }
            override fun onForwardClick(view: View) { clicks += "forward" }
            override fun onHomeClick(view: View) { clicks += "home" }
            override fun onTabCounterClick(view: View) { clicks += "tabs" }
            override fun onGameClick(view: View) { clicks += "game" }
        })

        bar.findViewById<View>(R.id.go_forward_icon).performClick()
        bar.findViewById<View>(R.id.tab_counter).performClick()

        assertEquals(listOf("game", "tabs"), clicks)
    }
}
