package com.talvono.browser.oversea.view

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.selverel.browser.lite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabCounterTest {

    @Test
    fun countsAbove99ShowDots() {
        val counter = TabCounter(RuntimeEnvironment.getApplication(), null)
        val text = counter.findViewById<TextView>(R.id.counter_text)

        counter.setCount(7)
        assertEquals("7", text.text.toString())
        counter.setCount(100)
        assertEquals("···", text.text.toString())
    }
}
