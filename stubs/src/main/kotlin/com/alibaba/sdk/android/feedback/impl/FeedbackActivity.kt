// Stand-in for the feedback page of the Alibaba Cloud feedback SDK: a plain page that says feedback
// goes here. The app's manifest declares it.
package com.alibaba.sdk.android.feedback.impl

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

class FeedbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Feedback"
        setContentView(TextView(this).apply {
            text = "Feedback"
            gravity = Gravity.CENTER
        })
    }
}
