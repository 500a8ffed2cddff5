// Stand-in for Mozilla Android Components feature-findinpage, written from the app's calls.
package mozilla.components.feature.findinpage.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import mozilla.components.browser.state.state.content.FindResultState

/** A find-in-page bar: a query field, "n/m" results, previous, next and close buttons. */
class FindInPageBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), FindInPageView {
    override var listener: FindInPageView.Listener? = null

    val queryEditText: EditText = EditText(context).apply {
        // The library's id, in the app's resources here.
        id = resources.getIdentifier("find_in_page_query_text", "id", context.packageName)
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        hint = context.getString(android.R.string.search_go)
    }
    val resultsCountTextView: TextView = TextView(context)
    private val previousButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.arrow_up_float)
        contentDescription = "Previous"
    }
    private val nextButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.arrow_down_float)
        contentDescription = "Next"
    }
    private val closeButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        contentDescription = "Close"
    }

    override var private: Boolean = false
        set(value) {
            field = value
            queryEditText.imeOptions = if (value) {
                queryEditText.imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
            } else {
                queryEditText.imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING.inv()
            }
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(queryEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(resultsCountTextView)
        addView(previousButton)
        addView(nextButton)
        addView(closeButton)
        queryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString().orEmpty()
                if (query.isEmpty()) {
                    resultsCountTextView.text = ""
                    listener?.onClearMatches()
                } else {
                    listener?.onFindAll(query)
                }
            }
        })
        queryEditText.setOnEditorActionListener { _, actionId, event ->
            val enter = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (enter && queryEditText.text.isNotEmpty()) listener?.onNextResult()
            enter
        }
        previousButton.setOnClickListener { if (queryEditText.text.isNotEmpty()) listener?.onPreviousResult() }
        nextButton.setOnClickListener { if (queryEditText.text.isNotEmpty()) listener?.onNextResult() }
        closeButton.setOnClickListener { listener?.onClose() }
    }

    override fun displayResult(result: FindResultState) {
        resultsCountTextView.text = if (result.numberOfMatches > 0) {
            "${result.activeMatchOrdinal + 1}/${result.numberOfMatches}"
        } else {
            "0/0"
        }
    }

    override fun focus() {
        queryEditText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(queryEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun clear() {
        queryEditText.text = null
        resultsCountTextView.text = ""
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(queryEditText.windowToken, 0)
    }

    override fun asView(): View = this
}
