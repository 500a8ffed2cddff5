package com.talvono.browser.oversea.library

import app.adapter.LongClickHandler
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bookmarks.BookmarkInteractor
import app.ui.select.SelectionInteractor
import app.ui.select.SelectionSet
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.icons
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.bookmarks.BookmarkSelection
import mozilla.components.browser.icons.IconRequest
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
                    interactor.openNode(item, (context as? HomeActivity)?.browsingModeManager?.mode ?: BrowsingMode.Normal)
                item in mode.selectedItems -> interactor.deselectNode(item)
                else -> interactor.selectNode(item)
            }
        }
        setOnLongClickListener {
            if (mode.selectedItems.isEmpty()) interactor.selectNode(item)
            mode.selectedItems.isEmpty()
        }
    }

    /** Marks the row as selected or not (the history and recently closed lists). */
    fun changeSelected(isSelected: Boolean) = setChecked(isSelected)

    /** Shows the icon of the site at [url]. */
    fun loadFavicon(url: String) {
        context.components.core.icons(context).loadIntoView(iconView, IconRequest(url))
    }

    /**
     * For the history and recently closed lists: a tap while nothing is selected opens [item]
     * (clearSelection), otherwise it takes it from or adds it to the selection; a long press while
     * nothing is selected starts the selection.
     */
    fun <T> setSelectionInteractor(item: T, holder: SelectionSet<T>, interactor: SelectionInteractor<in T>) {
        setOnClickListener {
            val selectedItems = holder.selectedItems
            when {
                selectedItems.isEmpty() -> interactor.clearSelection(item)
                item in selectedItems -> interactor.deselect(item)
                else -> interactor.select(item)
            }
        }
        setOnLongClickListener(LongClickHandler(holder, interactor, item))
    }
}
