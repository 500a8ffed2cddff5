package app.settings.prefs

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.settings.WallpaperEntity
import density.dp

/**
 * The wallpaper carousel of the settings screen: each page is 70% of the screen width with 12dp
 * on each side, and the first and last get 15% of the width on their outer side, so every page
 * can stand in the middle.
 */
class WallpaperPagerAdapter : RecyclerView.Adapter<WallpaperPagerAdapter.PageHolder>() {

    val items: MutableList<WallpaperEntity> = mutableListOf()

    fun setItems(list: List<WallpaperEntity>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** The screen width changed: the pages are measured again. */
    fun refreshDisplay() {
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper_page, parent, false) as ImageView)

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        val width = Resources.getSystem().displayMetrics.widthPixels
        (holder.image.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.width = (width * 0.7f).toInt()
            leftMargin = if (position == 0) (width * 0.15f).toInt() else 12.dp
            rightMargin = if (position == items.lastIndex) (width * 0.15f).toInt() else 12.dp
        }
        if (item.isDefault) holder.image.load(item.resId) else holder.image.load(item.imageUrl)
    }

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
