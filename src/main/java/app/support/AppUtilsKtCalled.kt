package app.support

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

import analytics.Log2
import app.analytics.Analytics2
import com.umeng.analytics.MobclickAgent

/**
 * The analytics member of the app-wide AppUtilsKt that the built files reach through
 * AppAnalyticsHolder.analytics. The first commit's app/support/AppUtilsKt.java stays out of the
 * build: it merges Place codecs, Kotlin-reflect, share and okhttp helpers the build does not have.
 */
class AppUtilsKt : Analytics2 {

    override fun init(context: Context) {
    }

    override fun logEventName(eventName: String) {
        val context = Log2.context
        MobclickAgent.onEvent(context, eventName)
    }

    companion object {
        /** The colour that the theme attribute [resourceId] names, for [context]'s theme. */
        @JvmStatic
        fun getThemeColor(context: Context, resourceId: Int): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(resourceId, value, true)
            return ContextCompat.getColor(context, value.resourceId)
        }
    }
}
