package app.gnss.upload

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import feedback.FeedbackFailureCallback
import feedback.FeedbackSuccessCallback
import launcher.Launcher

/**
 * The feedback launcher of the app-wide AppHelper, the member the built files call. The first
 * commit's app/gnss/upload/AppHelper.java stays out of the build: it merges WorkManager database,
 * pooling-container, state-reducer and Base64 helpers the build does not have.
 */
class AppHelper : Launcher {

    override fun launch() {
        FeedbackAPI.openFeedbackActivity(FeedbackSuccessCallback(), FeedbackFailureCallback())
    }
}
