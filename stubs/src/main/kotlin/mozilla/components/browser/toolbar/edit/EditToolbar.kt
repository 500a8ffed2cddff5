// Stand-in for Mozilla Android Components browser-toolbar, written from the app's calls.
package mozilla.components.browser.toolbar.edit

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import mozilla.components.concept.toolbar.Toolbar

/** The toolbar while typing: an icon, the url field and a clear button. */
class EditToolbar internal constructor(context: Context) : FrameLayout(context) {
    /** The colours of the field. */
    data class Colors(
        @ColorInt val text: Int,
        @ColorInt val hint: Int,
        @ColorInt val clear: Int,
        @ColorInt val suggestionBackground: Int,
    )

    val backgroundView = ImageView(context)
    val iconView = ImageView(context)
    val urlView: EditText = EditText(context).apply {
        // The library's id, in the app's resources here.
        id = resources.getIdentifier("mozac_browser_toolbar_edit_url_view", "id", context.packageName)
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_GO
        background = null
    }
    val clearView = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        contentDescription = "Clear"
        background = null
        visibility = View.GONE
        setOnClickListener { urlView.setText("") }
    }
    private val editActions = LinearLayout(context)

    internal var onCommit: (String) -> Unit = {}
    internal var editListener: Toolbar.OnEditListener? = null

    var colors: Colors = Colors(urlView.currentTextColor, urlView.currentHintTextColor, urlView.currentTextColor, 0)
        set(value) {
            field = value
            urlView.setTextColor(value.text)
            urlView.setHintTextColor(value.hint)
            clearView.setColorFilter(value.clear)
        }

    /** The text typed. */
    val text: String get() = urlView.text.toString()

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(iconView)
            addView(urlView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(clearView)
            addView(editActions)
        }
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        urlView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString().orEmpty()
                clearView.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
                editListener?.onTextChanged(value)
            }
        })
        urlView.setOnEditorActionListener { _, actionId, event ->
            val enter = actionId == EditorInfo.IME_ACTION_GO ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (enter) onCommit(text)
            enter
        }
    }

    /** Shows [icon] at the start of the field. */
    fun setIcon(icon: Drawable, contentDescription: String) {
        iconView.setImageDrawable(icon)
        iconView.contentDescription = contentDescription
    }

    fun addEditActionEnd(action: Toolbar.Action) {
        editActions.addView(action.createView(editActions))
    }

    /** Puts [text] in the field, the cursor at the end or all selected. */
    fun updateUrl(text: String, shouldHighlight: Boolean = false) {
        urlView.setText(text)
        if (shouldHighlight) urlView.selectAll() else urlView.setSelection(text.length)
    }

    /** Gives the field the focus (and the keyboard). */
    fun focus() {
        urlView.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.showSoftInput(urlView, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }
}
