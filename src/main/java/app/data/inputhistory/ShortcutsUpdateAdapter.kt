/*
 * Turns a ShortcutsEntity into an UPDATE that rewrites all six columns of the home_shortcuts row
 * with the same id.
 */
package app.data.inputhistory

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvono.browser.oversea.data.bean.ShortcutsEntity

internal class ShortcutsUpdateAdapter(
  database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<ShortcutsEntity>(database) {
  /**
   * OR ABORT makes a constraint violation fail this statement with an exception instead of
   * resolving it quietly.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `home_shortcuts` SET `id` = ?,`url` = ?,`title` = ?,`imageUrl` = ?,`isUserAdded` = ?,`position` = ? WHERE `id` = ?"

  /**
   * Parameters 1 to 6 are the new column values in order, and parameter 7 is the id again for the
   * WHERE clause. The id column is therefore set to the value it already has, and the row is found
   * by the entity's own id.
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
    val _tmp: Int = if (entity.isUserAdded) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmpPosition: Int? = entity.position
    if (_tmpPosition == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpPosition.toLong())
    }
    // A null id binds NULL into the WHERE clause, and since id = NULL is never true in SQL, such
    // an entity updates no row.
    if (_tmpId == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpId)
    }
  }
}
