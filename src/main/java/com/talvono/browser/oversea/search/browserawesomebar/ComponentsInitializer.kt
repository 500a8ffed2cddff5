/*
 * Looks up the Components of the BrowserAwesomeBar's activity afresh each time the function is
 * invoked.
 */
package com.talvono.browser.oversea.search.browserawesomebar

import com.talvono.browser.oversea.components.Components
import com.talvono.browser.oversea.ext.components

internal class ComponentsInitializer(private val browserAwesomeBar: BrowserAwesomeBar): () -> Components {

    override fun invoke(): Components = browserAwesomeBar.activity.components
}
