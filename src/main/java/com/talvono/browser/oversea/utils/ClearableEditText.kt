/*
 * Edit text that draws a clear icon at its end while it has text and no error, and empties itself
 * when a finger lifts over that icon's side. Both onTextChanged and onTouchEvent use the same
 * text-and-no-error condition.
 */
package com.talvono.browser.oversea.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.support.AppUtilsKt.Companion.getThemeColor
import com.selverel.browser.lite.R

/**
 * An [AppCompatEditText] that shows a clear button at the end of the text field.
 */
class ClearableEditText(context: Context, attrs: AttributeSet?) :
        AppCompatEditText(context, attrs, R.attr.editTextStyle) {

    fun updateClearButton(text: CharSequence?) {
        // Null text, empty text or a set error leave the end drawable null, which removes the
        // icon.
        val drawable = if (text?.isNotEmpty() == true && error == null) AppCompatResources.getDrawable(context, R.drawable.mozac_ic_clear) else null
        // SRC_IN tinting keeps only the icon's shape and paints it in the theme's textPrimary
        // color.
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getThemeColor(context, R.attr.textPrimary), BlendModeCompat.SRC_IN)
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        updateClearButton(text)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (length() > 0 && error == null) {
            if (event.action == MotionEvent.ACTION_UP) {
                // In left-to-right layout the icon sits at the right edge. An ACTION_UP at or past
                // the right compound padding boundary clears the text and consumes the event
                // without passing it on.
                if (layoutDirection == View.LAYOUT_DIRECTION_LTR && event.rawX >= right - compoundPaddingRight) {
                    setText("")
                    return true
                }
                // This is the mirror case for right-to-left layout, where the icon sits at the
                // left edge.
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL && event.rawX <= left + compoundPaddingLeft) {
                    setText("")
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

}
