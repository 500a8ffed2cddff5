package com.talvono.browser.oversea.search.suggestion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.data.bean.InputHistoryEntity

/**
 * The words searched before, newest first: a tap searches one again, its icon deletes it, the
 * clear button empties the list. Hidden when empty or in private mode.
 */
class SearchKeywordHistoryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var clickListener: ((InputHistoryEntity) -> Unit)? = null
    var deleteListener: ((InputHistoryEntity) -> Unit)? = null
    var clearListener: (() -> Unit)? = null

    private val items = mutableListOf<InputHistoryEntity>()
    private var hidden = false
    private val list: LinearLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_search_keyword_history, this, true)
        list = findViewById(R.id.keyword_list)
        findViewById<TextView>(R.id.keyword_clear).setOnClickListener { clearListener?.invoke() }
        refresh()
    }

    fun setItems(items: List<InputHistoryEntity>) {
        this.items.clear()
        this.items.addAll(items)
        refresh()
    }

    fun updateVisibility(hidden: Boolean) {
        this.hidden = hidden
        isVisible = !hidden && items.isNotEmpty()
    }

    fun refresh() {
        list.removeAllViews()
        for (item in items) {
            val row = LayoutInflater.from(context).inflate(R.layout.item_search_keyword_history, list, false)
            row.findViewById<TextView>(R.id.text).text = item.content
            row.setOnClickListener { clickListener?.invoke(item) }
            row.findViewById<ImageView>(R.id.action_icon).setOnClickListener {
                items.remove(item)
                deleteListener?.invoke(item)
                refresh()
            }
            list.addView(row)
        }
        updateVisibility(hidden)
    }
}
