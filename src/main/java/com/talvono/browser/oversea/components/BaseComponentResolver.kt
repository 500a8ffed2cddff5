package com.talvono.browser.oversea.components

/**
 * Hands the app's components to code that has no context.
 */
class BaseComponentResolver(private val components: Components) {
    fun resolve(): Components = components
}
