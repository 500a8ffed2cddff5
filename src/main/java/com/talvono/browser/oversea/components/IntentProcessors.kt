package com.talvono.browser.oversea.components

import android.content.Context
import app.shortcut.OfficialWebsiteIntentHandler
import app.shortcut.ShortcutIntentHandler
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.customtabs.CustomTabIntentProcessor
import mozilla.components.feature.customtabs.CustomTabsUseCases
import mozilla.components.feature.intent.processing.IntentProcessor
import mozilla.components.feature.intent.processing.TabIntentProcessor
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.feature.tabs.TabsUseCases

/**
 * The processors that turn intents from other apps into tabs: links, shares and searches
 * (tab), the new-tab shortcuts (new tab), custom tabs (external app) and the website shortcut
 * (deep link), each in a normal and a private form where the mode matters.
 */
class IntentProcessors(
    private val context: Context,
    store: BrowserStore,
    sessionUseCases: SessionUseCases,
    private val tabsUseCases: TabsUseCases,
) {
    private val searchUseCases = SearchUseCases(store, tabsUseCases, sessionUseCases)
    private val customTabsUseCases = CustomTabsUseCases(store)

    val tabIntentProcessor: IntentProcessor by lazy {
        TabIntentProcessor(tabsUseCases, searchUseCases.newTabSearch, isPrivate = false)
    }
    val privateTabIntentProcessor: IntentProcessor by lazy {
        TabIntentProcessor(tabsUseCases, searchUseCases.newPrivateTabSearch, isPrivate = true)
    }
    val newTabIntentProcessor: IntentProcessor by lazy { ShortcutIntentHandler() }
    val privateNewTabIntentProcessor: IntentProcessor by lazy { ShortcutIntentHandler() }
    val externalAppIntentProcessor: IntentProcessor by lazy {
        CustomTabIntentProcessor(customTabsUseCases.add, isPrivate = false)
    }
    val privateExternalAppIntentProcessor: IntentProcessor by lazy {
        CustomTabIntentProcessor(customTabsUseCases.add, isPrivate = true)
    }
    val externalDeepLinkIntentProcessor: IntentProcessor by lazy {
        OfficialWebsiteIntentHandler(context, tabsUseCases, false)
    }
}

/**
 * The order processors are asked in: a custom tab intent is also a VIEW intent with a url, so the
 * custom tab processors come before the others; the others keep their order.
 */
class IntentProcessorComparator : Comparator<IntentProcessor> {
    override fun compare(first: IntentProcessor, second: IntentProcessor): Int = rank(first) - rank(second)

    private fun rank(processor: IntentProcessor) = if (processor is CustomTabIntentProcessor) 0 else 1
}
