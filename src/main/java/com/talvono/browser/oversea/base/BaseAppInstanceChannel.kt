package com.talvono.browser.oversea.base

import app.update4.ReleaseChannelHolder

/** The app instance (an object, so itself). */
fun BaseAppInstance.getInstance(): BaseAppInstance = this

/** The release channel this build belongs to. */
fun BaseAppInstance.checkChannel(): ReleaseChannel = ReleaseChannelHolder.releaseChannel
