package com.talvono.browser.oversea.components

/**
 * What an intent from another app turned out to be: a custom tab of that app, a page in a new
 * tab, an app deep link, or none of these.
 */
enum class IntentProcessorType {
    EXTERNAL_APP, NEW_TAB, EXTERNAL_DEEPLINK, OTHER
}
