package com.talvono.browser.oversea.data.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One entry the user typed into the search bar: [content] is the raw input, [isUrl] tells whether
 * it was taken as a URL, [title] is filled in later from the loaded page, [ts] is when it was
 * entered.
 */
@Entity(tableName = "input_history")
data class InputHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val isUrl: Boolean,
    val content: String?,
    val title: String? = null,
    val ts: Long
)
