package com.talvono.browser.oversea.components

import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.settings

/**
 * Whether new pages ask for the desktop site: the core's view of the stored browser mode.
 */
var Core.desktopMode: Boolean
    get() = BaseAppInstance.applicationContext.settings().desktopMode
    set(value) {
        BaseAppInstance.applicationContext.settings().desktopMode = value
    }
