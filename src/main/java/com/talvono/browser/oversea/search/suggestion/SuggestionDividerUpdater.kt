/*
 * Shows the shortcut list's bottom divider only when the list has items and the suggestion bar is
 * not hidden; otherwise it is GONE.
 */
package com.talvono.browser.oversea.search.suggestion

import android.view.View

class SuggestionDividerUpdater(
    private val suggestionBar: SuggestionBar
) : (List<Any>) -> Unit {

    /**
     * 更新快捷列表底部分割线
     */
    override fun invoke(list: List<Any>) {
        suggestionBar.shortcutDivider.visibility =
            if (list.isNotEmpty() && !suggestionBar.hidden) View.VISIBLE else View.GONE
    }

}
