package com.talvono.browser.oversea.search.browserawesomebar

import mozilla.components.concept.engine.Engine

internal class EngineForSpeculativeConnectsInitializer(private val browserAwesomeBar: BrowserAwesomeBar): () -> Engine? {

    // Only the first browsing mode hands out an engine for speculative connects
    override fun invoke(): Engine? = when (browserAwesomeBar.activity.browsingModeManager.mode.ordinal) {
        0 -> browserAwesomeBar.components.core.engine
        // The second mode gets null, so no engine is offered; any further mode ordinal throws.
        1 -> null
        else -> throw NoWhenBranchMatchedException()
    }
}
