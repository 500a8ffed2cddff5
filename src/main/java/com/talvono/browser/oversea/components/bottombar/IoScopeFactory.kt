/*
 * Creates a new coroutine scope on the IO dispatcher every time it is invoked.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object IoScopeFactory : () -> CoroutineScope {

    override fun invoke() = CoroutineScope(Dispatchers.IO)
}
