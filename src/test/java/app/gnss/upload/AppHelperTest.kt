package app.gnss.upload

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppHelperTest {

    @Test
    fun feedbackEntryOpensTheFeedbackPage() {
        val app = RuntimeEnvironment.getApplication()
        FeedbackAPI.init(app, "key", "secret")
        AppHelper().launch()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
