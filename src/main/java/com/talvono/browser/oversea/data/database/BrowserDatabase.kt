package com.talvono.browser.oversea.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.bean.ShortcutsEntity

/**
 * The app's own tables: search-bar input history and home shortcuts. One instance a process, so
 * every storage sees the others' writes.
 */
@Database(entities = [InputHistoryEntity::class, ShortcutsEntity::class], version = 1, exportSchema = false)
abstract class BrowserDatabase : RoomDatabase() {
    abstract fun inputHistoryDao(): InputHistoryDao

    abstract fun shortcutsDao(): ShortcutsDao

    companion object {
        @Volatile
        private var instance: BrowserDatabase? = null

        fun get(context: Context): BrowserDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, BrowserDatabase::class.java, "browser_database")
                .build().also { instance = it }
        }
    }
}
