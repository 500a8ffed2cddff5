/*
 * Feeds a list of wallpaper thumbnails to a RecyclerView, where each item is a ChooseBean wrapping
 * a WallpaperEntity. onCreateViewHolder binds item_wallpaper by hand into a SnackbarBinding and
 * wraps it in a WallpaperViewHolder. bind loads the image with Coil and sets the selection state,
 * the lock tag and the margins. bindPayloads updates only the selection or the lock parts. The
 * view holder is an inner class so it can read addLeadingMargin and the adapter's items.
 */
package app.settings.prefs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.adapter.BaseListAdapter
import app.adapter.BaseViewHolder
import app.ui.binding.SnackbarBinding
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import coil.request.ImageRequest
import com.talvono.browser.oversea.settings.ChooseBean
import com.talvono.browser.oversea.settings.WallpaperEntity
import com.google.android.material.imageview.ShapeableImageView
import com.selverel.browser.lite.R
import density.dp

/**
 * Controls only the left margin of the first item: 20.dp when true, 0 when false.
 */
class WallpaperAdapter(
    private val addLeadingMargin: Boolean = true
) : BaseListAdapter<ChooseBean<WallpaperEntity>, BaseViewHolder<ChooseBean<WallpaperEntity>>>(null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every item uses the same layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = R.id.lock_tag
        // The first missing view ends the chain, and the exception names it through missingId.
        val lockTag = ViewBindings.findChildViewById<ImageView>(view, R.id.lock_tag)
        if (lockTag != null) {
            missingId = R.id.selected_tag
            val selectedTag = ViewBindings.findChildViewById<ImageView>(view, R.id.selected_tag)
            if (selectedTag != null) {
                missingId = R.id.wallpaper
                val wallpaper = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.wallpaper)
                if (wallpaper != null) {
                    return WallpaperViewHolder(
                        SnackbarBinding(view as ConstraintLayout, lockTag, selectedTag, wallpaper, 3)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class WallpaperViewHolder(
        private val binding : SnackbarBinding
    ) : BaseViewHolder<ChooseBean<WallpaperEntity>>(binding.layout) {
        override fun bind(item: ChooseBean<WallpaperEntity>) {
            // Default wallpapers load from resId and all others from thumbnailUrl. Coil's enqueue
            // loads the image into binding.text asynchronously, so the image can appear after bind
            // returns.
            val data = item.data.isDefault
            binding.text.context.imageLoader.enqueue(
                ImageRequest.Builder(binding.text.context)
                    .data(if (data) item.data.resId else item.data.thumbnailUrl)
                    .target(binding.text as ImageView)
                    .build()
            )
            (binding.text as ShapeableImageView).strokeWidth = (if (item.isChoose) 2.dp else 0.dp).toFloat()
            // binding.button is visible only for the chosen item, matching the 2.dp stroke set
            // just above; other items get no stroke and a GONE button.
            binding.button.visibility = when(item.isChoose) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            // The lock tag (binding.root, the field) is hidden for free wallpapers and shown otherwise.
            binding.root.visibility = when(item.data.isFree) {
                true -> View.GONE
                else -> View.VISIBLE
            }
            (binding.layout.layoutParams as ViewGroup.MarginLayoutParams).also {
                // The first item gets only a leading margin, the last gets 10.dp left and 20.dp
                // right, and all others get 10.dp left. With one item, position 0 takes the first
                // branch, so it gets no 20.dp right margin. For example, with addLeadingMargin
                // true, three items get left margins of 20, 10 and 10, and only the third gets a
                // right margin.
                if (bindingAdapterPosition == 0) {
                    it.setMargins(if (addLeadingMargin) 20.dp else 0, 0, 0, 0)
                } else if (bindingAdapterPosition == items.lastIndex) {
                    it.setMargins(10.dp, 0, 20.dp, 0)
                } else {
                    it.setMargins(10.dp, 0, 0, 0)
                }
            }
        }

        /**
         * Partial rebind that leaves the image and margins untouched. "update_selected" redraws
         * only the stroke and binding.button, and "update_lock" only the lock tag. Other strings
         * and non-string payloads are ignored.
         */
        override fun bindPayloads(
            item: ChooseBean<WallpaperEntity>,
            payloads: List<Any>
        ) {
            // Each payload is applied in order, so a list holding both strings updates both the
            // selection and the lock tag.
            payloads.onEach {
                if (it is String) {
                    when(it) {
                        "update_selected" -> {
                            (binding.text as ShapeableImageView).strokeWidth = (if (item.isChoose) 2.dp else 0.dp).toFloat()
                            binding.button.visibility = when(item.isChoose) {
                                true -> View.VISIBLE
                                else -> View.GONE
                            }
                        }
                        "update_lock" -> {
                            binding.root.visibility = when(item.data.isFree) {
                                true -> View.GONE
                                else -> View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
