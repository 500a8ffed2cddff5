/*
 * Routes submitted text: anything TextHighlighter.isUrl accepts loads directly as a URL with no
 * load flags, and all other text goes to search.
 */
package com.talvono.browser.oversea.search.suggestion

import mozilla.components.concept.engine.EngineSession
import com.talvono.browser.oversea.search.BrowserSearchInteractor
import app.util2.TextHighlighter

class SearchSubmitHandler(
    private val urlLoader: BrowserSearchInteractor
) : (String) -> Unit {

    override fun invoke(text: String) {
        if (TextHighlighter.isUrl(text)) {
            urlLoader.loadUrl(text, EngineSession.LoadUrlFlags.none())
        } else {
            urlLoader.search(text)
        }
    }

}
