// Stand-in for the Alibaba Cloud feedback SDK (com.aliyun.ams:alicloud-android-feedback, FeedbackAPI),
// which the registry does not serve. Written from the app's calls: instead of the SDK's feedback page
// it opens FeedbackActivity, a plain page that says what it stands for.
package com.alibaba.sdk.android.feedback.impl

import android.app.Application
import android.content.Intent
import java.util.concurrent.Callable

object FeedbackAPI {

    private var application: Application? = null

    @JvmStatic
    var backIcon = 0
        private set

    @JvmStatic
    var translucent = true
        private set

    @JvmStatic
    fun init(application: Application, appKey: String?, appSecret: String?) {
        this.application = application
    }

    /** The app's interrupt for each permission type the feedback page asks for. */
    @JvmStatic
    val permissionInterrupts: MutableMap<String, IPermissionRequestInterrupt> = HashMap()

    @JvmStatic
    fun setPermissionInterrupt(type: String, interrupt: IPermissionRequestInterrupt) {
        permissionInterrupts[type] = interrupt
    }

    @JvmStatic
    fun setBackIcon(resId: Int) {
        backIcon = resId
    }

    @JvmStatic
    fun setTranslucent(translucent: Boolean) {
        this.translucent = translucent
    }

    /**
     * Opens the feedback page and then calls success; before init there is no context to open it
     * from, so only fail is called.
     */
    @JvmStatic
    fun openFeedbackActivity(success: Callable<*>?, fail: Callable<*>?) {
        val app = application
        if (app == null) {
            fail?.call()
            return
        }
        app.startActivity(Intent(app, FeedbackActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        success?.call()
    }
}
