package com.talvono.browser.oversea.components.storage

import android.content.Context
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.data.database.InputHistoryDao

/**
 * What the user typed into the search bar, kept in [BrowserDatabase].
 */
class InputHistoryStorage(context: Context) {
    private val database by lazy { BrowserDatabase.get(context) }

    fun dao(): InputHistoryDao = database.inputHistoryDao()
}
