package app.util2

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import mozilla.components.support.ktx.kotlin.isUrl as isUrlText

/**
 * Text helpers of the search suggestions.
 */
object TextHighlighter {
    /** [text] with each occurrence of [query] (ignoring case) in [color]. */
    @JvmStatic
    fun highlight(color: Int, text: String, query: String): CharSequence {
        val spannable = SpannableString(text)
        if (query.isEmpty()) return spannable
        var start = text.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
        return spannable
    }

    /** Whether [text] is a web address rather than search words. */
    @JvmStatic
    fun isUrl(text: String): Boolean = text.isUrlText()
}
