package com.talvono.browser.oversea.components

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A log of the app's and its activities' start and stop events since the process started.
 */
class StartupActivityLog {
    val log = mutableListOf<String>()

    inner class StartupLogAppLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            log.add("app-started")
        }

        override fun onStop(owner: LifecycleOwner) {
            log.add("app-stopped")
        }
    }

    inner class StartupActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            log.add("${activity.javaClass.simpleName}-created")
        }
        override fun onActivityStarted(activity: Activity) {
            log.add("${activity.javaClass.simpleName}-started")
        }
        override fun onActivityStopped(activity: Activity) {
            log.add("${activity.javaClass.simpleName}-stopped")
        }
        override fun onActivityResumed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
