/*
 * Implements the input history DAO over Room's input_history table, mapping each
 * InputHistoryEntity to the columns id, isUrl, content, title and ts. Each public suspend method
 * forwards to a private on* method, and most of those build a Callable and hand it to
 * CoroutinesRoom.execute, with writes flagged to run in a transaction and reads not. Inserts and
 * updates go through the nested entity adapters, and bulk and content-keyed deletes go through the
 * shared statements. Reads use pooled RoomSQLiteQuery objects that are released once the cursor
 * has been read. Delete alone goes to the base class inside withTransaction.
 */
package app.data.inputhistory

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement

import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.database.InputHistoryDao

import java.util.concurrent.Callable

class InputHistoryDaoImpl(val database: RoomDatabase) : InputHistoryDao() {

    /**
     * Built once with the DAO, so every call reuses the same adapters and the compiled statements
     * they hold rather than creating new ones.
     */
    val insertAdapter = InputHistoryInsertAdapter(database, 1)
    val updateAdapter = InputHistoryUpdateAdapter(database, 0)
    /**
     * A shared statement hands out one compiled statement at a time, so each acquire must be
     * paired with a release; the delete methods do this in finally.
     */
    val deleteAllStatement = DeleteAllStatement(database)
    val deleteByContentStatement = DeleteByContentStatement(database)

    override suspend fun insert(entity: InputHistoryEntity) {
        return onInsert(entity)
    }

    override suspend fun delete(entity: InputHistoryEntity) {
        return onDelete(entity)
    }

    override suspend fun update(entity: InputHistoryEntity) {
        return onUpdate(entity)
    }

    override suspend fun getRecent(limit: Int, isUrl: Boolean): List<InputHistoryEntity> {
        return onGetRecent(limit, isUrl)
    }

    override suspend fun getUntitledUrls(): List<InputHistoryEntity> {
        return onGetUntitledUrls()
    }

    override suspend fun getByContent(content: String?): InputHistoryEntity? {
        return onGetByContent(content)
    }

    override suspend fun deleteAll() {
        return onDeleteAll()
    }

    override suspend fun deleteByContent(content: String?) {
        return onDeleteByContent(content)
    }

    /**
     * The explicit begin, setTransactionSuccessful and end calls mean the insert commits only when
     * insertAdapter.insert returns normally; if it throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the write back.
     */
    private suspend fun onInsert(entity: InputHistoryEntity) {
        val callable = Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(entity)
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
            }
        }
        // The true flag asks Room to run the callable as a transaction on its transaction executor
        // rather than on the caller's thread.
        CoroutinesRoom.execute(database, true, callable)
    }

    private suspend fun onDelete(entity: InputHistoryEntity) {
        // Unlike the other writes, this defers to the base class's delete and wraps it in
        // withTransaction, so whatever that call does commits or rolls back as a unit.
        database.withTransaction { super.delete(entity) }
    }

    private suspend fun onUpdate(entity: InputHistoryEntity) {
        val callable = Callable {
            database.beginTransaction()
            try {
                // The updated-row count that handle returns is dropped, so an entity whose id
                // matches no row updates nothing and raises no error.
                updateAdapter.handle(entity)
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
            }
        }
        CoroutinesRoom.execute(database, true, callable)
    }

    private suspend fun onGetRecent(limit: Int, isUrl: Boolean): List<InputHistoryEntity> {
        // Placeholders are bound by position: 1 is the isUrl flag stored as 1 or 0, and 2 is the
        // row cap. For example, limit 5 with isUrl true returns at most five URL rows, newest ts
        // first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM input_history WHERE isUrl = ? ORDER BY ts DESC LIMIT ?", 2)
        query.bindLong(1, if (isUrl) 1L else 0L)
        query.bindLong(2, limit.toLong())
        val signal = CancellationSignal()
        val callable = Callable<List<InputHistoryEntity>> {
            val cursor: Cursor = query(database, query, false)
            try {
                // Column indexes are looked up once by name before the loop; a missing column
                // throws here instead of producing misread fields.
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val isUrlIndex = getColumnIndexOrThrow(cursor, "isUrl")
                val contentIndex = getColumnIndexOrThrow(cursor, "content")
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val tsIndex = getColumnIndexOrThrow(cursor, "ts")
                // Presized to the row count so the list is not regrown while rows are read; an
                // empty result gives an empty list, not null.
                val list = ArrayList<InputHistoryEntity>(cursor.count)

                while (cursor.moveToNext()) {
                    // id, content and title may be NULL in the table and map to Kotlin nulls;
                    // isUrl reads true for any nonzero value, and ts is read without a null check.
                    val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                    val rowIsUrl = cursor.getInt(isUrlIndex) != 0
                    val content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                    val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    val ts = cursor.getLong(tsIndex)
                    list.add(InputHistoryEntity(id, rowIsUrl, content, title, ts))
                }

                list
            } finally {
                // Runs even if mapping throws: the cursor is closed first, then the query is
                // released back to Room's pool for reuse.
                cursor.close()
                query.release()
            }
        }
        // false means the read runs without a transaction.
        return CoroutinesRoom.execute(database, false, signal, callable)
    }

    private suspend fun onGetUntitledUrls(): List<InputHistoryEntity> {
        // There are no bound arguments, so the argument count is zero. With no ORDER BY, rows come
        // back in whatever order SQLite scans them.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM input_history WHERE title IS NULL AND isUrl = 1", 0)
        val signal = CancellationSignal()
        val callable = Callable<List<InputHistoryEntity>> {
            val cursor: Cursor = query(database, query, false)
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val isUrlIndex = getColumnIndexOrThrow(cursor, "isUrl")
                val contentIndex = getColumnIndexOrThrow(cursor, "content")
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val tsIndex = getColumnIndexOrThrow(cursor, "ts")
                val list = ArrayList<InputHistoryEntity>(cursor.count)

                while (cursor.moveToNext()) {
                    val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                    val isUrl = cursor.getInt(isUrlIndex) != 0
                    val content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                    val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    val ts = cursor.getLong(tsIndex)
                    list.add(InputHistoryEntity(id, isUrl, content, title, ts))
                }

                list
            } finally {
                cursor.close()
                query.release()
            }
        }
        return CoroutinesRoom.execute(database, false, signal, callable)
    }

    private suspend fun onGetByContent(content: String?): InputHistoryEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM input_history WHERE content = ?", 1)
        // SQL treats a comparison with NULL as unknown, so a null content binds NULL, `content =
        // NULL` matches no row, and the result is null.
        if (content == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, content)
        }

        val signal = CancellationSignal()
        val callable = Callable<InputHistoryEntity?> {
            val cursor: Cursor = query(database, query, false)
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val isUrlIndex = getColumnIndexOrThrow(cursor, "isUrl")
                val contentIndex = getColumnIndexOrThrow(cursor, "content")
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val tsIndex = getColumnIndexOrThrow(cursor, "ts")
                // Only the first matching row is mapped; if several rows share the content, the
                // query has no ORDER BY, so which row comes first is not specified.
                if (cursor.moveToFirst()) {
                    val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                    val isUrl = cursor.getInt(isUrlIndex) != 0
                    val contentValue = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                    val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    val ts = cursor.getLong(tsIndex)
                    InputHistoryEntity(id, isUrl, contentValue, title, ts)
                } else {
                    null
                }
            } finally {
                cursor.close()
                query.release()
            }
        }
        return CoroutinesRoom.execute(database, false, signal, callable)
    }

    private suspend fun onDeleteAll() {
        val callable = Callable {
            // The statement is acquired before the transaction starts and released in finally
            // after endTransaction, so it goes back to the pool even when the delete throws.
            val statement = deleteAllStatement.acquire()
            database.beginTransaction()
            try {
                // Removes every row in the table; the affected-row count it returns is not used.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
                deleteAllStatement.release(statement)
            }
        }
        CoroutinesRoom.execute(database, true, callable)
    }

    private suspend fun onDeleteByContent(content: String?) {
        val callable = Callable {
            // The content is bound before the transaction starts. A null content binds NULL, which
            // matches no row, so nothing is deleted.
            val statement = deleteByContentStatement.acquire()
            if (content == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, content)
            }

            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
                deleteByContentStatement.release(statement)
            }
        }
        CoroutinesRoom.execute(database, true, callable)
    }

    class InputHistoryInsertAdapter(database: RoomDatabase, strategy: Int) : EntityInsertionAdapter<InputHistoryEntity>(database) {
        public override fun createQuery(): String {
            // With OR REPLACE, a row that conflicts on a primary key or unique constraint is
            // deleted before the new row is written, so insert also overwrites existing rows. Bind
            // positions follow the column list: id, isUrl, content, title, ts.
            return "INSERT OR REPLACE INTO `input_history` (`id`,`isUrl`,`content`,`title`,`ts`) VALUES (?,?,?,?,?)"
        }

        public override fun bind(statement: SupportSQLiteStatement, item: InputHistoryEntity) {
            val entity = item
            if (entity.id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, entity.id!!)
            }

            // Booleans are stored as 1 or 0, and the read paths turn them back with getInt != 0.
            val isUrlValue: Long
            if (entity.isUrl) {
                isUrlValue = 1L
            } else {
                isUrlValue = 0L
            }

            statement.bindLong(2, isUrlValue)
            if (entity.content == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.content!!)
            }

            if (entity.title == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.title!!)
            }

            statement.bindLong(5, entity.ts)
        }
    }

    class InputHistoryUpdateAdapter(database: RoomDatabase, strategy: Int) : EntityDeletionOrUpdateAdapter<InputHistoryEntity>(database) {
        public override fun createQuery(): String {
            // Positions 1 to 5 set every column, including id to its own value, and position 6
            // selects the row. OR ABORT backs out only this statement when a constraint conflict
            // occurs.
            return "UPDATE OR ABORT `input_history` SET `id` = ?,`isUrl` = ?,`content` = ?,`title` = ?,`ts` = ? WHERE `id` = ?"
        }

        public override fun bind(statement: SupportSQLiteStatement, item: InputHistoryEntity) {
            val entity = item
            if (entity.id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, entity.id!!)
            }

            val isUrlValue: Long
            if (entity.isUrl) {
                isUrlValue = 1L
            } else {
                isUrlValue = 0L
            }

            statement.bindLong(2, isUrlValue)
            if (entity.content == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.content!!)
            }

            if (entity.title == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.title!!)
            }

            statement.bindLong(5, entity.ts)
            // The WHERE id comes from the same id as column 1; a null id binds NULL, which equals
            // no row, so nothing is updated.
            if (entity.id == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, entity.id!!)
            }
        }
    }

    class DeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
        public override fun createQuery(): String {
            // Has no placeholders, so nothing is bound before executeUpdateDelete.
            return "DELETE FROM input_history"
        }
    }

    class DeleteByContentStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
        public override fun createQuery(): String {
            // Its single placeholder is bound by onDeleteByContent before the statement runs.
            return "DELETE FROM input_history WHERE content=?"
        }
    }
}
