package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/**
 * Navigation from the browser's menu to the screenshot screen with the two captures' paths, either
 * of which may be null.
 */
data class ScreenshotArgs(val normalCapturePath: String?, val longCapturePath: String?) : NavDirections {
    override val actionId: Int = R.id.action_global_screenshotFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("normal_capture_path", normalCapturePath)
            putString("long_capture_path", longCapturePath)
        }
}
