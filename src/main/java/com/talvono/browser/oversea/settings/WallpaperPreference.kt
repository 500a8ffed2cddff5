/*
 * Shows the wallpapers in a horizontal list, marks the one in use, and reports taps to
 * onWallpaperSelected as a list position. Each bind reloads the list from WallpaperHelper and
 * wraps every entity in a ChooseBean whose flag says whether its id matches the current wallpaper.
 * The adapter is built once and reused on every rebind.
 */
package com.talvono.browser.oversea.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import app.settings.prefs.WallpaperAdapter
import app.prefs2.WallpaperHelper

class WallpaperPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Preference(context, attrs, defStyle) {

    /**
     * Built on first bind and kept afterwards. The click lambda reads onWallpaperSelected when a
     * tap happens, so a listener set after construction still gets calls.
     */
    private val adapter by lazy {
        WallpaperAdapter(false).apply {
            onItemClickListener = { _, position, _ ->
                onWallpaperSelected?.invoke(position)
            }
        }
    }

    var onWallpaperSelected: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val recyclerView: RecyclerView = holder.findViewById(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        val currentWallpaper = WallpaperHelper.currentWallpaper(context)
        val wallpaperEntities = WallpaperHelper.getWallpapers(context)
        val beans = wallpaperEntities.map {
            // Matching is by id. When there is no current wallpaper, the comparison is never true,
            // so no bean is marked here.
            ChooseBean(
                it,
                currentWallpaper?.id == it.id
            )
        }
        // Fall back to the first wallpaper when none is marked as chosen
        if (!beans.any { it.isChoose }) {
            // On an empty list, firstOrNull gives null and nothing is marked.
            beans.firstOrNull()?.isChoose = true
        }
        adapter.setItems(beans)
    }
}
