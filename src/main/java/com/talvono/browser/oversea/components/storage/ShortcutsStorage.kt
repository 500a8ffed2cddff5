package com.talvono.browser.oversea.components.storage

import android.content.Context
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.data.database.ShortcutsDao
import java.util.UUID

/**
 * The home-screen shortcuts, kept in [BrowserDatabase].
 */
class ShortcutsStorage(context: Context) {
    private val database by lazy { BrowserDatabase.get(context) }

    fun dao(): ShortcutsDao = database.shortcutsDao()

    /**
     * Adds a shortcut after the last one.
     */
    suspend fun insert(url: String, title: String, isDefaultShortcut: Boolean, iconPath: String? = null) {
        val position = dao().getLatestShortcut()?.position?.plus(1) ?: 0
        dao().insertShortcut(
            ShortcutsEntity(UUID.randomUUID().toString(), url, title, iconPath, isDefaultShortcut, position)
        )
    }

    suspend fun findByUrl(url: String): ShortcutsEntity? = dao().getShortcutByUrl(url)
}
