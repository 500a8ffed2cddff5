/*
 * Turns a ShortcutsEntity into the six parameters of an insert-or-replace statement for
 * home_shortcuts, bound in the same order as its column list.
 */
package app.data.inputhistory

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvono.browser.oversea.data.bean.ShortcutsEntity

internal class ShortcutsInsertionAdapter(
  database: RoomDatabase
) : EntityInsertionAdapter<ShortcutsEntity>(database) {
  /**
   * OR REPLACE makes an insert that clashes with an existing key or unique value overwrite that
   * row instead of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `home_shortcuts` (`id`,`url`,`title`,`imageUrl`,`isUserAdded`,`position`) VALUES (?,?,?,?,?,?)"

  /**
   * Indexes 1 to 6 follow the column list in createQuery. Nullable fields are bound as SQL NULL
   * instead of being skipped, so a null title is stored as NULL.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: ShortcutsEntity) {
    val _tmpId: String? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpId)
    }
    val _tmpUrl: String? = entity.url
    if (_tmpUrl == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpUrl)
    }
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpTitle)
    }
    val _tmpImageUrl: String? = entity.imageUrl
    if (_tmpImageUrl == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpImageUrl)
    }
    // Booleans are stored as 1 or 0, which the DAO reads back with a nonzero test.
    val _tmp: Int = if (entity.isUserAdded) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmpPosition: Int? = entity.position
    if (_tmpPosition == null) {
      statement.bindNull(6)
    } else {
      // Position is widened to Long because statement parameters bind integers only as long.
      statement.bindLong(6, _tmpPosition.toLong())
    }
  }
}
