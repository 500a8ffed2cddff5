package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ShortcutsDao {

    @Query("SELECT * FROM home_shortcuts ORDER BY position")
    abstract fun getAllShortcutsFlow(): Flow<List<ShortcutsEntity>>

    @Query("SELECT * FROM home_shortcuts ORDER BY position")
    abstract suspend fun getAllShortcuts(): List<ShortcutsEntity>

    @Query("SELECT * FROM home_shortcuts WHERE url = :url")
    abstract suspend fun getShortcutByUrl(url: String): ShortcutsEntity?

    @Query("SELECT * FROM home_shortcuts ORDER BY position DESC LIMIT 1")
    abstract suspend fun getLatestShortcut(): ShortcutsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertShortcut(shortcut: ShortcutsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertShortcuts(shortcuts: List<ShortcutsEntity>)

    @Transaction
    open suspend fun deleteShortcut(shortcut: ShortcutsEntity) {
        shortcut.url?.let { deleteByUrl(it) }
    }

    @Transaction
    open suspend fun updateShortcut(shortcut: ShortcutsEntity) {
        updateShortcuts(listOf(shortcut))
    }

    @Update
    abstract suspend fun updateShortcuts(shortcuts: List<ShortcutsEntity>)

    @Query("DELETE FROM home_shortcuts WHERE url = :url")
    abstract suspend fun deleteByUrl(url: String)
}
