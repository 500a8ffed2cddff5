/*
 * Reads and writes rows of the home_shortcuts table through Room, turning each cursor row into a
 * ShortcutsEntity and each entity back into bound statement parameters. Queries build a
 * RoomSQLiteQuery, run a Callable through CoroutinesRoom and map columns by name; the flow variant
 * runs its query again whenever home_shortcuts changes. Writes go through three helpers built once
 * in init against the same database: an insert-or-replace adapter, an update-by-id adapter and a
 * shared delete-by-url statement. Every write runs inside a transaction, so a write that throws
 * leaves the table as it was.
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
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import com.talvono.browser.oversea.data.database.ShortcutsDao
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("unchecked_cast")
internal class ShortcutsDaoImpl(
  private val __db: RoomDatabase
) : ShortcutsDao() {
  /**
   * Binds an entity to an INSERT OR REPLACE statement, and is used by both the single insert and
   * the list insert.
   */
  private val __insertionAdapterOfShortcutsEntity: EntityInsertionAdapter<ShortcutsEntity>

  /**
   * Binds an entity to an update keyed by its own id, and is used only by updateShortcuts.
   */
  private val __updateAdapterOfShortcutsEntity: EntityDeletionOrUpdateAdapter<ShortcutsEntity>

  /**
   * Compiled DELETE by url, acquired and released on each call so the same statement can be
   * reused.
   */
  private val __preparedStmtOfDeleteByUrl: SharedSQLiteStatement

  /**
   * Each helper is created once per DAO instance and compiles its statement against the same
   * database that the queries read.
   */
  init {
    this.__insertionAdapterOfShortcutsEntity = ShortcutsInsertionAdapter(__db)
    this.__updateAdapterOfShortcutsEntity = ShortcutsUpdateAdapter(__db)
    this.__preparedStmtOfDeleteByUrl = ShortcutsDeleteStatement(__db)
  }

  /**
   * Emits the full list ordered by position, then emits again each time Room reports
   * home_shortcuts as changed, because that is the table passed to createFlow. Rows with a null
   * position come first, since SQLite sorts NULL below any number.
   */
  override fun getAllShortcutsFlow(): Flow<List<ShortcutsEntity>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM home_shortcuts ORDER BY position",
        0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("home_shortcuts"), object : Callable<List<ShortcutsEntity>> {
      override fun call(): List<ShortcutsEntity> {
        // Each run opens a fresh cursor on the same statement, which has no arguments to rebind.
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Column positions are looked up by name once per run, so a column missing from the
          // result throws here before any row is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          // Capacity is preset to the row count, so the list does not grow while it fills.
          val _result: MutableList<ShortcutsEntity> = ArrayList<ShortcutsEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ShortcutsEntity
            // Nullable text columns are read only after an isNull check, so a NULL cell becomes a
            // null field instead of a string.
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            // isUserAdded is stored as an integer, and any nonzero value maps to true, so 1 gives
            // true and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            _tmpIsUserAdded = _tmp != 0
            // position stays null when the cell is NULL instead of becoming zero.
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            _item = ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a read throws.
          _cursor.close()
        }
      }

      // The query is reused for every emission, so it is only released once the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot read of the same ordered list, mapped the same way as the flow, except that the
   * statement is released as soon as this single run finishes.
   */
  override suspend fun getAllShortcuts(): List<ShortcutsEntity> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM home_shortcuts ORDER BY position",
        0)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ShortcutsEntity>> {
      override fun call(): List<ShortcutsEntity> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          val _result: MutableList<ShortcutsEntity> = ArrayList<ShortcutsEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ShortcutsEntity
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            _tmpIsUserAdded = _tmp != 0
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            _item = ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the statement goes back to Room's pool, and both steps
          // happen even if mapping throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up a shortcut by exact url. The query has no ORDER BY, so if several rows share the url,
   * only whichever row SQLite returns first is mapped.
   */
  override suspend fun getShortcutByUrl(url: String): ShortcutsEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM home_shortcuts WHERE url = ?",
        1)
    // SQLite placeholders count from 1, so the url fills the single ? in the WHERE clause.
    var _argIndex: Int = 1
    if (url == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, url)
    }
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<ShortcutsEntity?> {
      override fun call(): ShortcutsEntity? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          val _result: ShortcutsEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            _tmpIsUserAdded = _tmp != 0
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            _result = ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the row with the highest position. In descending order SQLite puts NULLs last, so for
   * positions 0, 3 and null the row with 3 wins. A row with a null position is returned only when
   * no row has a number, and an empty table gives null.
   */
  override suspend fun getLatestShortcut(): ShortcutsEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM home_shortcuts ORDER BY position DESC LIMIT 1",
        0)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<ShortcutsEntity?> {
      override fun call(): ShortcutsEntity? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          val _result: ShortcutsEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            _tmpIsUserAdded = _tmp != 0
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            _result = ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The true flag runs the Callable on Room's transaction executor. The explicit transaction
   * around the insert means that a failed bind or a constraint error commits nothing.
   */
  override suspend fun insertShortcut(shortcut: ShortcutsEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      override fun call() {
        __db.beginTransaction()
        try {
          // INSERT OR REPLACE means that a row clashing on a key or unique constraint is deleted
          // and replaced instead of causing an error.
          __insertionAdapterOfShortcutsEntity.insert(shortcut)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * All entities are inserted under one transaction. If any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the whole list back. An empty
   * list commits an empty transaction.
   */
  override suspend fun insertShortcuts(shortcuts: List<ShortcutsEntity>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfShortcutsEntity.insert(shortcuts)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Runs the inherited ShortcutsDao implementation inside Room's suspending transaction, so
   * everything it does commits together or is rolled back if it throws.
   */
  override suspend fun deleteShortcut(shortcut: ShortcutsEntity) {
    __db.withTransaction({
      super@ShortcutsDaoImpl.deleteShortcut(shortcut)
    })
  }

  /**
   * Same wrapping as deleteShortcut, around the inherited updateShortcut.
   */
  override suspend fun updateShortcut(shortcut: ShortcutsEntity) {
    __db.withTransaction({
      super@ShortcutsDaoImpl.updateShortcut(shortcut)
    })
  }

  /**
   * Each entity updates the row whose id matches its own. An entity with no matching id changes
   * nothing and raises no error, and the affected-row count from handleMultiple is discarded.
   */
  override suspend fun updateShortcuts(shortcuts: List<ShortcutsEntity>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      override fun call() {
        __db.beginTransaction()
        try {
          // Under UPDATE OR ABORT a constraint clash throws, which skips setTransactionSuccessful
          // and rolls back the rows already updated in this batch.
          __updateAdapterOfShortcutsEntity.handleMultiple(shortcuts)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Deletes every row whose url equals the argument, and a match count of zero is not an error.
   */
  override suspend fun deleteByUrl(url: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      override fun call() {
        // The shared statement has to be released after use, and the finally block below does this
        // even when the delete throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUrl.acquire()
        var _argIndex: Int = 1
        if (url == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, url)
        }
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
          __preparedStmtOfDeleteByUrl.release(_stmt)
        }
      }
    })
  }
}
