/*
 * Shows a dismissible tip at the bottom of the screen with a text, an optional sub text, an action
 * button and a close icon. showTips fills the views from two string resources, makes the view
 * visible and starts a countdown timer when timeoutSeconds is nonzero. Tapping the button or the
 * close icon runs its callback, cancels the timer and hides the view, and detaching from the
 * window also cancels the timer. The timer is created lazily, from timeoutSeconds, on first use.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selverel.browser.lite.R
import app.ui.binding.ViewCommonBottomTipsBinding
import timer.TipsCountDownTimer
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class CommonBottomTipsView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private val binding: ViewCommonBottomTipsBinding

    /**
     * The duration is read from timeoutSeconds only once, on first access, so later changes to
     * timeoutSeconds do not change this timer. showTips sets 10 before starting it, which gives 10
     * * 1000L = 10000 ms.
     */
    private val timer by lazy {
        TipsCountDownTimer(this, timeoutSeconds * 1000L)
    }

    var timeoutSeconds: Int = 0

    var onActionClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_common_bottom_tips, this, false)
        addView(root)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val button = ViewBindingUtils.findChildViewById<TextView>(root, R.id.button)
            ?: throw missingView(R.id.button)
        val closeIcon = ViewBindingUtils.findChildViewById<ImageView>(root, R.id.close_icon)
            ?: throw missingView(R.id.close_icon)
        val contentLayout = ViewBindingUtils.findChildViewById<ConstraintLayout>(root, R.id.content_layout)
            ?: throw missingView(R.id.content_layout)
        val mainText = ViewBindingUtils.findChildViewById<TextView>(root, R.id.main_text)
            ?: throw missingView(R.id.main_text)
        val subText = ViewBindingUtils.findChildViewById<TextView>(root, R.id.sub_text)
            ?: throw missingView(R.id.sub_text)
        val text = ViewBindingUtils.findChildViewById<TextView>(root, R.id.text)
            ?: throw missingView(R.id.text)
        binding = ViewCommonBottomTipsBinding(root as ConstraintLayout, button, closeIcon, contentLayout, mainText, subText, text)

        // The callback runs before the view hides. Checking timeoutSeconds keeps a zero timeout
        // from creating the lazy timer just to cancel it.
        binding.button.setOnClickListener {
            onActionClick?.invoke()
            if (timeoutSeconds != 0) {
                timer.cancel()
            }
            visibility = View.GONE
        }
        binding.closeIcon.setOnClickListener {
            onCloseClick?.invoke()
            if (timeoutSeconds != 0) {
                timer.cancel()
            }
            visibility = View.GONE
        }
    }

    /**
     * Replaces any earlier callbacks: callback becomes the button action, and the close callback
     * is cleared.
     */
    fun showTips(subText: String, callback: (() -> Unit)?) {
        onActionClick = callback
        onCloseClick = null
        timeoutSeconds = 10
        val lastTime = context.getString(R.string.last_unclosed_page)
        val lastTimeBottom = context.getString(R.string.last_unclosed_page_browsing)
        // A blank main string hides the whole tip and returns before the timer starts.
        if (lastTime.isBlank()) {
            this.visibility = View.GONE
            return
        }
        binding.apply {
            // Blank subText shows the single text view; otherwise mainText and subText show
            // together.
            if (subText.isBlank()) {
                this.mainText.visibility = View.GONE
                this.subText.visibility = View.GONE
                this.text.visibility = View.VISIBLE
                this.text.text = lastTime
            } else {
                this.mainText.visibility = View.VISIBLE
                this.mainText.text = lastTime
                this.subText.visibility = View.VISIBLE
                this.subText.text = subText
                this.text.visibility = View.GONE
            }

            // The button is hidden when its string is blank, although its text is still set.
            this.button.visibility = if (lastTimeBottom.isBlank()) View.GONE else View.VISIBLE
            this.button.text = lastTimeBottom
            this.closeIcon.visibility = View.VISIBLE
            if (timeoutSeconds != 0) {
                timer.start()
            }
            this@CommonBottomTipsView.visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timeoutSeconds != 0) {
            timer.cancel()
        }
    }
}
