package globals

import android.annotation.SuppressLint
import android.content.Context
import app.gnss.upload.AppHelper

/**
 * Process-wide values set by the application at start.
 */
@SuppressLint("StaticFieldLeak")
object AppGlobals {
    lateinit var applicationContext: Context
    lateinit var appHelper: AppHelper
}
