package com.talvono.browser.oversea.data.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A shortcut on the home screen. [position] orders the grid.
 */
@Entity(tableName = "home_shortcuts")
data class ShortcutsEntity(
    @PrimaryKey
    val id: String?,
    val url: String?,
    val title: String?,
    val imageUrl: String?,
    val isUserAdded: Boolean,
    val position: Int?
)
