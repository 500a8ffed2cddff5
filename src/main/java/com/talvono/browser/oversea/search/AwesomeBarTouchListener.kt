package com.talvono.browser.oversea.search

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import mozilla.components.support.ktx.android.view.hideKeyboard

/**
 * Closes the keyboard when the user touches the suggestions, so the list can be scrolled; the touch
 * itself goes on to the list.
 */
class AwesomeBarTouchListener(private val fragment: Fragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            fragment.view?.hideKeyboard()
        }
        return false
    }
}
