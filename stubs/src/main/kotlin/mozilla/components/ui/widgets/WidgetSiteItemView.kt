// Stand-in for Mozilla Android Components ui-widgets, written from the app's calls.
package mozilla.components.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A list row for a site: icon, title, url caption and an optional secondary button. */
class WidgetSiteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val iconView = ImageView(context)
    val labelView = TextView(context).apply { isSingleLine = true }
    val captionView = TextView(context).apply { isSingleLine = true }
    val secondaryButton = ImageButton(context).apply {
        background = null
        visibility = View.GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconView)
        addView(
            LinearLayout(context).apply {
                orientation = VERTICAL
                addView(labelView)
                addView(captionView)
            },
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f),
        )
        addView(secondaryButton)
    }

    /** Shows [label] and, when given, [caption] under it. */
    fun setText(label: CharSequence, caption: CharSequence?) {
        labelView.text = label
        captionView.text = caption
        captionView.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows a secondary button with [icon] that calls [onClickListener]. */
    fun setSecondaryButton(icon: android.graphics.drawable.Drawable?, contentDescription: CharSequence, onClickListener: (View) -> Unit) {
        secondaryButton.setImageDrawable(icon)
        secondaryButton.contentDescription = contentDescription
        secondaryButton.setOnClickListener(onClickListener)
        secondaryButton.visibility = View.VISIBLE
    }

    fun removeSecondaryButton() {
        secondaryButton.visibility = View.GONE
    }
}
