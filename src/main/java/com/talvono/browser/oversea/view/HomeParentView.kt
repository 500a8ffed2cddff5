/*
 * Makes the home page's header (weather card, search box, shortcuts) slide away as the content
 * below is scrolled, acting as the nested-scroll parent of that content. The child's vertical
 * drags are taken in onNestedPreScroll and turned into this view's scrollY, between 0 and mMaxY.
 * On each step updateTransition moves the search box and fades the weather and shortcuts to match.
 * When the drag ends, the header either snaps back to 0 or animates to mMaxY through the Scroller
 * and computeScroll. Reaching mMaxY sets atTop, which stops new nested scrolls until resetScroll
 * or restoreScrollState clears it.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.talvono.browser.oversea.ext.browserSettings
import com.selverel.browser.lite.R
import kotlin.math.max
import kotlin.math.min

class HomeParentView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    NestedScrollingParent3 {

    interface OnNestedScrollListener {

    }

    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and onRestoreInstanceState, which must stay in
         * step.
         */
        private const val STATE_INSTANCE = "instanceState"
        private const val STATE_SCROLL_Y = "scrollY"
    }

    /* 搜索框 */
    private lateinit var searchLayout: ViewGroup

    /* 天气 */
    private lateinit var weatherView: ViewGroup

    /* 快捷方式 */
    private lateinit var shortcutsLayout: ViewGroup

    /* 其他 */
    private lateinit var frameLayout: FrameLayout


    /**
     * Called with the new atTop value on every setTop call, even when the value has not changed.
     */
    private var scrollPositionCallback: ((Boolean) -> Unit)? = null


    /* home首页是否是置顶 */
    private var atTop = false

    /**
     * Only tracks the accepted nested-scroll axes for getNestedScrollAxes.
     */
    private val nestedScrollState = NestedScrollingParentHelper(this)

    /* 布局位置滑动动画 */
    private val scroller: Scroller = Scroller(context, AccelerateInterpolator())

    override fun onFinishInflate() {
        super.onFinishInflate()
        weatherView = findViewById(R.id.weather_view)
        searchLayout = findViewById(R.id.search_view)
        shortcutsLayout = findViewById(R.id.shortcut)
        frameLayout = findViewById(R.id.fragment_container)
    }

    /**
     * Sets the container's height to the inner height minus the search box's height, so that when
     * the header is scrolled away the container fills the rest. The new height is set after this
     * pass has measured it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layoutParams: ViewGroup.LayoutParams = frameLayout.layoutParams
        layoutParams.height =
            measuredHeight - searchLayout.height - paddingTop - paddingBottom
    }

    /**
     * Rejects every nested scroll once the header is pinned (atTop) or when the setting is off, so
     * the child then scrolls alone.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
                && (!atTop) && context.browserSettings().isNestedScrollEnabled()
    }

    override fun onStopNestedScroll(child: View, type: Int) {
        super.onStopNestedScroll(child)
        nestedScrollState.onStopNestedScroll(child, type)
        // Example: with mMaxY 300 the threshold is 100; a release at scrollY 90 snaps back to 0,
        // and a release at 100 animates up to 300.
        val thresholdY = mThresholdY
        if (scrollY in 0 until thresholdY) {
            resetScroll()
        } else {
            settleScroll()
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes)
        nestedScrollState.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Both newer overloads pass through to the inherited five-argument overload; this class
        // consumes nothing after the child has scrolled.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    /**
     * The only writer of atTop; resetScroll clears it, and updateTransition sets it on reaching
     * mMaxY.
     */
    fun setTop(value: Boolean) {
        atTop = value
        scrollPositionCallback?.invoke(atTop)
    }


    /** Whether the page is pinned at the top (scrolled up by mMaxY). */
    val isTop: Boolean
        get() = atTop

    /**
     * Puts the page back in the given state after a restore: pinned at the top scrolled by
     * mMaxY, or fully open at 0.
     */
    fun restoreScrollState(isTop: Boolean) {
        // Stops any running fling or settle first, so computeScroll does not move the view away
        // from mMaxY afterwards.
        if (isTop) {
            scroller.forceFinished(true)
            scrollTo(0, mMaxY)
            updateTransition(mMaxY)
        } else {
            resetScroll()
        }
    }

    /** After a size change (rotation) mMaxY changes, so the current state is laid out again. */
    fun relayout() {
        // Posted so it runs after the new layout, when the child heights that mMaxY is built from
        // are up to date.
        post { restoreScrollState(atTop) }
    }

    fun setInitial(initial: Boolean) {

    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (scrollY == 0 && dy < 0) {
            // 已在顶部时吞掉向下拉的滑动
            consumed[1] = dy
            return
        } else if (scrollY < 0 && dy < 0) {
            onNestedPreScroll(target, dx, dy, consumed)
        } else if (scrollY <= mMaxY && !atTop) {
            if (scrollY == mMaxY) {
                setTop(true)
            }
            updateTransition(scrollY)

            var dy = dy
            dy = if (dy > 0) {
                // A positive dy is capped by the room left to mMaxY and by mMaxY minus the search
                // box's y. Example: mMaxY 300, scrollY 250, dy 80 gives 50.
                min(min(dy, mMaxY - scrollY), mMaxY - searchLayout.y.toInt())
            } else {
                // A negative dy never takes scrollY below 0. Example: scrollY 40, dy -70 gives
                // -40.
                max(dy, -scrollY)
            }

            scrollBy(0, dy)
            // Reports exactly the distance moved, so the child scrolls only the rest.
            consumed[1] = dy
        }
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Flings only for a positive velocityY and a positive mMaxY. It returns false either way,
        // so the child still gets its own fling.
        if (velocityY < 0 || 0 >= mMaxY) {
            return false
        }
        // Flings from the current scrollY, kept within 0 to mMaxY; computeScroll then applies each
        // step.
        scroller.fling(
            0, scrollY,
            0, velocityY.toInt(),
            0, 0,
            0, mMaxY
        )
        invalidate()
        return false
    }

    override fun getNestedScrollAxes(): Int {
        return nestedScrollState.nestedScrollAxes
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(STATE_INSTANCE, super.onSaveInstanceState())
            // Saves only scrollY; atTop is not saved and is set again only if the restored value
            // equals mMaxY.
            putInt(STATE_SCROLL_Y, scrollY)
        }
    }

    public override fun onRestoreInstanceState(state: Parcelable) {
        val b = state as? Bundle
        val scrollY = b?.getInt(STATE_SCROLL_Y) ?: 0
        // A state that is not a Bundle goes to the superclass unchanged, and no scroll is
        // restored.
        val superState: Parcelable? = if (b != null) b.getParcelable<Parcelable>(STATE_INSTANCE) else state
        b?.let {
            // Posted so the children have been measured; before that mMaxY can be 0 and
            // updateTransition does nothing.
            post {
                scrollTo(0, scrollY)
                updateTransition(scrollY)
            }
        }
        super.onRestoreInstanceState(superState)
    }

    /**
     * [dispatchTouchEvent] 的自定义回调
     */
    fun setOnTouchEventListener(listener: (MotionEvent) -> Unit) {
        touchEventListener = listener
    }

    fun setOnNestedScrollListener(onNestedScrollListener: OnNestedScrollListener) {

    }

    fun setScrollPositionCallback(scrollPosition: (Boolean) -> Unit) {
        this.scrollPositionCallback = scrollPosition
    }

    /**
     * Sees every touch before the children do and cannot consume it.
     */
    private var touchEventListener: ((MotionEvent) -> Unit)? = null

    private val mThresholdY: Int
        get() = mMaxY / 3

    private val mMaxY: Int
        get() {
            // Adds the search box's top margin when its layout params carry margins, so the box
            // can rise to the very top.
            val toolBarHeightPx = if (searchLayout.layoutParams is ViewGroup.MarginLayoutParams) {
                (searchLayout.layoutParams as ViewGroup.MarginLayoutParams).let {
                    weatherView.height + shortcutsLayout.height + it.topMargin
                }
            } else {
                weatherView.height + shortcutsLayout.height
            }
            return toolBarHeightPx
        }

    private fun updateTransition(scrollY: Int) {
        // Avoids dividing by zero before the header has been laid out.
        if (mMaxY == 0) {
            return
        }
        if (scrollY == mMaxY) {
            setTop(true)
        }
        // Example: mMaxY 300, shortcuts 120 px high, scrollY 150 gives translationY 60 and alpha
        // 0.5 for both faded views.
        searchLayout.translationY = (shortcutsLayout.height * scrollY.toFloat() / mMaxY.toFloat())
        shortcutsLayout.alpha = 1f - (scrollY.toFloat() / mMaxY)
        weatherView.alpha = 1f - (scrollY.toFloat() / mMaxY)
    }

    /**
     * Called during drawing. Each frame reads the Scroller's position and asks for another frame
     * until the animation ends.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val y = scroller.currY
            updateTransition(y)
            scrollTo(0, y)
            invalidate()
        }
    }

    private fun resetScroll() {
        scroller.forceFinished(true)
        // Jumps to 0 with no animation, and clears atTop so nested scrolls are accepted again.
        scrollTo(0, 0)
        setTop(false)
        updateTransition(0)
    }

    private fun settleScroll() {
        // Animates from the current scrollY to mMaxY over 100 ms; the last step sets atTop through
        // updateTransition.
        scroller.startScroll(
            0, scrollY,
            0, mMaxY - scrollY,
            100
        )
        invalidate()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchEventListener?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
