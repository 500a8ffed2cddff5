// Stand-in for the Umeng common SDK (com.umeng.umsdk:common, UMConfigure), which the registry does
// not serve. Written from the app's calls: it only remembers the configuration it was given.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {

    /** The app key of the last preInit or init; null before either ran. */
    @JvmStatic
    var appKey: String? = null
        private set

    @JvmStatic
    var channel: String? = null
        private set

    /** True once init ran; events before that are still recorded by the stand-in. */
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun preInit(context: Context?, appKey: String?, channel: String?) {
        this.appKey = appKey
        this.channel = channel
    }

    @JvmStatic
    fun init(context: Context?, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        this.appKey = appKey
        this.channel = channel
        initialized = true
    }
}
