package com.talvono.browser.oversea.components

import android.content.Context
import mozilla.components.browser.icons.BrowserIcons
import app.icon.LetterIconGenerator
import com.talvono.browser.oversea.base.BaseAppInstance
import java.util.WeakHashMap

/**
 * Members of the app's components that the browser screen asks for, each made once a [Core]
 * (the lead's Core may take them over as its own members).
 */
private val iconsByCore = WeakHashMap<Core, BrowserIcons>()

/** The site icons. */
fun Core.icons(context: Context): BrowserIcons = synchronized(iconsByCore) {
    iconsByCore.getOrPut(this) { BrowserIcons(context.applicationContext, generator = LetterIconGenerator()) }
}

private val intentProcessorsByComponents = WeakHashMap<Components, IntentProcessors>()

/** The processors of intents from other apps. */
val Components.intentProcessors: IntentProcessors
    get() = synchronized(intentProcessorsByComponents) {
        intentProcessorsByComponents.getOrPut(this) {
            IntentProcessors(BaseAppInstance.applicationContext, core.store, useCases.sessionUseCases, useCases.tabsUseCases)
        }
    }
