package com.talvono.browser.oversea.utils

import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.selverel.browser.lite.R
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The undo snackbar: tapping undo runs onUndo and the delayed operation never runs; untouched, it runs. */
@RunWith(RobolectricTestRunner::class)
class UndoTest {

    @Test
    fun undoTappedSkipsTheOperationOtherwiseItRunsAfterTheDelay() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        val frame = FrameLayout(activity).also { activity.setContentView(it) }
        val scope = CoroutineScope(Dispatchers.Main)
        var undone = 0
        var done = 0

        val snackbar = scope.allowUndo(frame, "Tab closed", "Undo", { undone++ }, { done++ })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Undo", (snackbar.binding.button as Button).text.toString())
        snackbar.binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(1, undone)
        assertEquals(0, done)

        scope.allowUndo(frame, "Tab closed", "Undo", { undone++ }, { done++ })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(1, done)
    }
}
