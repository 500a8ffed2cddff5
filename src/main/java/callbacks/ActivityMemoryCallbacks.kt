package callbacks

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Logs how much memory the system has left each time an activity is created.
 */
class ActivityMemoryCallbacks(private val activityManager: ActivityManager?) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val info = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(info) ?: return
        Log.d("ActivityMemory", "${activity.javaClass.simpleName}: ${info.availMem / 1048576} MB free, low=${info.lowMemory}")
    }
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
