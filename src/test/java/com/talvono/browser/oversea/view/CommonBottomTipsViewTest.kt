package com.talvono.browser.oversea.view

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.selverel.browser.lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonBottomTipsViewTest {

    @Test
    fun lastPageTipShowsUrlAndButtonRunsActionAndHides() {
        val tips = CommonBottomTipsView(RuntimeEnvironment.getApplication(), null)
        var opened = false

        tips.showTips("https://example.org/page") { opened = true }

        assertEquals(View.VISIBLE, tips.visibility)
        assertEquals("https://example.org/page", tips.findViewById<TextView>(R.id.sub_text).text.toString())
        tips.findViewById<View>(R.id.button).performClick()
        assertTrue(opened)
        assertEquals(View.GONE, tips.visibility)
    }
}
