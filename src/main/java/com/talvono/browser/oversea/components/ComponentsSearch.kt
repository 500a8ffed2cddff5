package com.talvono.browser.oversea.components

import androidx.fragment.app.Fragment
import app.prefs2.ClipboardTextReader
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.icons.BrowserIcons
import app.icon.LetterIconGenerator
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import mozilla.components.concept.fetch.Client
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.lib.fetch.httpurlconnection.HttpURLConnectionClient

// The components the search dialog calls that Components, Core and UseCases do not have yet.

/** The visited pages. */
val Core.historyStorage: PlacesHistoryStorage
    get() = placesStorage

private val fetchClient by lazy { HttpURLConnectionClient() }

/** The HTTP client for search suggestions. */
val Core.client: Client
    get() = fetchClient

private val sharedSearchUseCases by lazy {
    val components = BaseAppInstance.applicationContext.components
    SearchUseCases(components.core.store, components.useCases.tabsUseCases, components.useCases.sessionUseCases)
}

private val sharedIcons by lazy { BrowserIcons(BaseAppInstance.applicationContext, fetchClient, LetterIconGenerator()) }

/** The sites' icons. */
val Core.icons: BrowserIcons
    get() = sharedIcons

/** Searching and choosing the search engine. */
val UseCases.searchUseCases: SearchUseCases
    get() = sharedSearchUseCases

/** Reads the clipboard's text. */
val Components.clipboardHandler: ClipboardTextReader
    get() = ClipboardTextReader(BaseAppInstance.applicationContext)

/** The application's components, from a fragment that is attached. */
val Fragment.requireComponents: Components
    get() = requireContext().components
