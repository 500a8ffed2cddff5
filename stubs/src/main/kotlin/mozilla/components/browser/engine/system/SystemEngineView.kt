// Stand-in for Mozilla Android Components browser-engine-system, written from the app's calls.
package mozilla.components.browser.engine.system

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView

/** Shows a [SystemEngineSession]'s WebView (and its full-screen content, such as video). */
class SystemEngineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), EngineView {
    internal var session: SystemEngineSession? = null
    private var fullScreenView: View? = null

    override fun render(session: EngineSession) {
        val systemSession = session as SystemEngineSession
        if (this.session === systemSession && systemSession.webView.parent === this) return
        release()
        this.session = systemSession
        systemSession.engineView = this
        val webView = systemSession.webView
        (webView.parent as? ViewGroup)?.removeView(webView)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun release() {
        val current = session ?: return
        removeFullScreenView()
        removeView(current.webView)
        if (current.engineView === this) current.engineView = null
        session = null
    }

    override fun canScrollVerticallyUp(): Boolean = session?.webView?.canScrollVertically(-1) ?: false

    override fun canScrollVerticallyDown(): Boolean = session?.webView?.canScrollVertically(1) ?: false

    override fun captureThumbnail(onFinish: (Bitmap?) -> Unit) {
        val webView = session?.webView
        if (webView == null || webView.width <= 0 || webView.height <= 0) {
            onFinish(null)
            return
        }
        val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.RGB_565)
        webView.draw(Canvas(bitmap))
        onFinish(bitmap)
    }

    /** WebView lays out its page over its whole height; it has no clipping to set. */
    override fun setVerticalClipping(clippingHeight: Int) = Unit

    /** WebView has no toolbar that scrolls with the page; the app moves the view instead. */
    override fun setDynamicToolbarMaxHeight(height: Int) = Unit

    override fun onResume() {
        session?.webView?.onResume()
    }

    override fun onPause() {
        session?.webView?.onPause()
    }

    override fun onDestroy() = release()

    internal fun addFullScreenView(view: View) {
        removeFullScreenView()
        fullScreenView = view
        session?.webView?.visibility = View.INVISIBLE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    internal fun removeFullScreenView() {
        fullScreenView?.let { removeView(it) }
        fullScreenView = null
        session?.webView?.visibility = View.VISIBLE
    }
}
