package com.talvono.browser.oversea.search.suggestion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.selverel.browser.lite.R

/**
 * Offers the text on the clipboard: a tap hands it to [onSelected] (paste and go), the close icon
 * drops the offer. Hidden while there is no text.
 */
class ClipboardSuggestionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var clipboardText: String = ""
        private set

    var onSelected: ((String) -> Unit)? = null

    private val text: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_clipboard_suggestion, this, true)
        text = findViewById(R.id.clipboard_text)
        setOnClickListener {
            val selected = clipboardText
            updateClipboardText("")
            onSelected?.invoke(selected)
        }
        findViewById<ImageView>(R.id.clipboard_close).setOnClickListener { updateClipboardText("") }
        updateClipboardText("")
    }

    fun setText(clipboardText: String) = updateClipboardText(clipboardText)

    fun setOnClickListener(listener: (String) -> Unit) {
        onSelected = listener
    }

    fun updateClipboardText(clipboardText: String) {
        this.clipboardText = clipboardText
        text.text = clipboardText
        isVisible = clipboardText.isNotBlank()
    }
}
