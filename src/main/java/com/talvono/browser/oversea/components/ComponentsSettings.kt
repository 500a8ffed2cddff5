package com.talvono.browser.oversea.components

import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.ext.settings

/**
 * Whether new pages ask for the desktop site: the core's view of the stored browser mode.
 */
var Core.desktopMode: Boolean
    get() = BaseAppInstance.applicationContext.settings().desktopMode
    set(value) {
        BaseAppInstance.applicationContext.settings().desktopMode = value
    }

/**
 * Whether pages load without their images: the stored text-only mode, applied to the open tabs
 * (the menu reloads the page).
 */
var Core.textOnly: Boolean
    get() = BaseAppInstance.applicationContext.appPreferences.shouldTextOnly
    set(value) {
        BaseAppInstance.applicationContext.appPreferences.shouldTextOnly = value
        store.state.tabs.forEach { it.engineState.engineSession?.settings?.loadsImagesAutomatically = !value }
    }
