package com.talvono.browser.oversea.components

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * Tells why the process started: for an activity, or for something else (a service, a receiver).
 */
class AppStartReasonProvider {
    enum class StartReason { TO_BE_DETERMINED, ACTIVITY, NON_ACTIVITY }

    var reason = StartReason.TO_BE_DETERMINED
        private set

    fun registerInAppOnCreate(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (reason == StartReason.TO_BE_DETERMINED) reason = StartReason.ACTIVITY
                application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        // An activity launch creates the activity in the same main-looper pass as the process.
        Handler(Looper.getMainLooper()).post {
            if (reason == StartReason.TO_BE_DETERMINED) reason = StartReason.NON_ACTIVITY
        }
    }
}
