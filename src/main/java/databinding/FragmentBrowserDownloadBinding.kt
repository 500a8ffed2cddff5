package databinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.base.view.HintView

/** The views of layout fragment_browser_download, as the downloads list looks them up. */
class FragmentBrowserDownloadBinding(
    private val rootView: ConstraintLayout,
    val delete: TextView,
    val downloadsEmptyView: HintView,
    val editModeGroup: Group,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView,
    val selectAll: TextView,
    val storageGroup: Group,
    val storageInfo: TextView,
    val storageProgressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
