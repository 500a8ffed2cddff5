/*
 * Highlights one page dot among the first pageCount children, each a container whose first child
 * is the dot image.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.selverel.browser.lite.R
import app.utils.dpToPx

class GuideViewPagerIndicator(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0) {
    var pageCount: Int = 0

    fun selectPage(index: Int) {
        // pageCount must not exceed the child count. The selected dot is drawn 14 dp wide and the
        // rest 4 dp, and an index outside 0 until pageCount leaves every dot unselected.
        for (i in 0 until pageCount) {
            val indicator = getChildAt(i) as ViewGroup
            val image = indicator.getChildAt(0) as ImageView

            // select
            val layoutParams = if (i == index) {
                image.setImageResource(R.drawable.ind_selected)
                image.layoutParams.apply { width = 14.dpToPx() }
            } else {
                image.setImageResource(R.drawable.ind_normal)
                image.layoutParams.apply { width = 4.dpToPx() }
            }
            image.layoutParams = layoutParams
        }
    }
}
