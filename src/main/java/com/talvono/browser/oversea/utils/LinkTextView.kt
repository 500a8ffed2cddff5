/*
 * Text view whose accessibility node is described as a link and offers no long-click action.
 */
package com.talvono.browser.oversea.utils

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatTextView
import com.selverel.browser.lite.R

/**
 * A text view that accessibility services announce as a link and that cannot be long clicked.
 */
class LinkTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)

        // The roleDescription extra carries the link announcement string as the node's role; with
        // a null info or extras nothing is put.
        val extras: Bundle? = info?.extras
        extras?.putCharSequence(
            "AccessibilityNodeInfo.roleDescription",
            context.resources.getString(R.string.link_text_view_type_announcement)
        )
        // Both the flag and the action are cleared, so the node neither reports nor exposes a long
        // click.
        info?.isLongClickable = false
        info?.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK)
    }
}
