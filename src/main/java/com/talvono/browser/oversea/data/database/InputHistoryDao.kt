package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.talvono.browser.oversea.data.bean.InputHistoryEntity

@Dao
abstract class InputHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: InputHistoryEntity)

    /**
     * Removes every entry with the same content as [entity].
     */
    @Transaction
    open suspend fun delete(entity: InputHistoryEntity) {
        deleteByContent(entity.content)
    }

    @Update
    abstract suspend fun update(entity: InputHistoryEntity)

    @Query("SELECT * FROM input_history WHERE isUrl = :isUrl ORDER BY ts DESC LIMIT :limit")
    abstract suspend fun getRecent(limit: Int, isUrl: Boolean): List<InputHistoryEntity>

    @Query("SELECT * FROM input_history WHERE title IS NULL AND isUrl = 1")
    abstract suspend fun getUntitledUrls(): List<InputHistoryEntity>

    @Query("SELECT * FROM input_history WHERE content = :content")
    abstract suspend fun getByContent(content: String?): InputHistoryEntity?

    @Query("DELETE FROM input_history")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM input_history WHERE content=:content")
    abstract suspend fun deleteByContent(content: String?)
}
