/*
 * Supplies the reusable DELETE that removes every home_shortcuts row whose url equals its one
 * bound parameter.
 */
package app.data.inputhistory

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class ShortcutsDeleteStatement(
  database: RoomDatabase
) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = "DELETE FROM home_shortcuts WHERE url = ?"
}
