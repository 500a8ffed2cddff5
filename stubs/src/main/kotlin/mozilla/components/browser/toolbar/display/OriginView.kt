// Stand-in for Mozilla Android Components browser-toolbar, written from the app's calls.
package mozilla.components.browser.toolbar.display

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import mozilla.components.concept.toolbar.Toolbar

/** The page's title above its url; a tap starts editing the [toolbar]. */
class OriginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    var toolbar: Toolbar? = null

    private val titleView = TextView(context).apply { isSingleLine = true }
    private val urlView = TextView(context).apply { isSingleLine = true }

    var title: String
        get() = titleView.text.toString()
        set(value) { titleView.text = value }

    var url: CharSequence
        get() = urlView.text
        set(value) { urlView.text = value }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(urlView)
        setOnClickListener { toolbar?.editMode() }
    }
}
