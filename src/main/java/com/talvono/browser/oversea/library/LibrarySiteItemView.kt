package com.talvono.browser.oversea.library

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bookmarks.BookmarkInteractor
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.brasazo.BrasaZo
import com.talvono.browser.oversea.library.bookmarks.BookmarkSelection
import mozilla.components.concept.storage.BookmarkNode

/**
 * A row of the library lists: the site's icon (or a check mark when selected), its title and url,
 * and an overflow button for the row's menu.
 */
class LibrarySiteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.library_site_item, this, true)
    }

    val iconView: ImageView = findViewById(R.id.favicon)
    val checkmarkView: ImageView = findViewById(R.id.checkmark)
    val titleView: TextView = findViewById(R.id.title)
    val urlView: TextView = findViewById(R.id.url)
    val overflowView: ImageButton = findViewById(R.id.overflow_menu)

    /** Marks the row as selected: the check mark replaces the icon. */
    fun setChecked(checked: Boolean) {
        isActivated = checked
        checkmarkView.visibility = if (checked) View.VISIBLE else View.GONE
        iconView.visibility = if (checked) View.INVISIBLE else View.VISIBLE
    }

    /**
     * A tap opens [item] while nothing is selected and toggles its selection otherwise; a long
     * press starts the selection with it.
     */
    fun bind(item: BookmarkNode, mode: BookmarkSelection.Mode, interactor: BookmarkInteractor) {
        setOnClickListener {
            when {
                mode.selectedItems.isEmpty() ->
                    interactor.openNode(item, (context as? HomeActivity)?.brasaZoManager?.mode ?: BrasaZo.Normal)
                item in mode.selectedItems -> interactor.deselectNode(item)
                else -> interactor.selectNode(item)
            }
        }
        setOnLongClickListener {
            if (mode.selectedItems.isEmpty()) interactor.selectNode(item)
            mode.selectedItems.isEmpty()
        }
    }
}
