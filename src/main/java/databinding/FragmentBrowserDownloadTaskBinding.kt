package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.talvono.browser.oversea.view.TextProgressBar

/** The views of layout fragment_browser_download_task, as the download task screen looks them up. */
class FragmentBrowserDownloadTaskBinding(
    private val rootView: ConstraintLayout,
    val adViewContainer: FrameLayout,
    val fileSize: TextView,
    val filename: TextView,
    val icon: ShapeableImageView,
    val progress: TextProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
