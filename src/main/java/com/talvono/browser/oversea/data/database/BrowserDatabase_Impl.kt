package com.talvono.browser.oversea.`data`.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.`data`.inputhistory.InputHistoryDaoImpl
import app.`data`.inputhistory.ShortcutsDaoImpl
import java.lang.Class
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import javax.`annotation`.processing.Generated
import kotlin.Any
import kotlin.Lazy
import kotlin.String
import kotlin.Suppress
import kotlin.collections.List
import kotlin.collections.Map
import kotlin.collections.MutableList
import kotlin.collections.Set

/**
 * Room 2.6.1's generated implementation of [BrowserDatabase] (written in its style: the
 * annotation processor is not run in this build). Keep the CREATE statements, the expected
 * columns in onValidateSchema and the identity hash in step.
 */
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class BrowserDatabase_Impl : BrowserDatabase() {
  private val _inputHistoryDao: Lazy<InputHistoryDao> = lazy {
    InputHistoryDaoImpl(this)
  }

  private val _shortcutsDao: Lazy<ShortcutsDao> = lazy {
    ShortcutsDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `input_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `isUrl` INTEGER NOT NULL, `content` TEXT, `title` TEXT, `ts` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_shortcuts` (`id` TEXT, `url` TEXT, `title` TEXT, `imageUrl` TEXT, `isUserAdded` INTEGER NOT NULL, `position` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41fbe5edb91739d0d77f8ebeef05caa1')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `input_history`")
        db.execSQL("DROP TABLE IF EXISTS `home_shortcuts`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsInputHistory: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(5)
        _columnsInputHistory.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInputHistory.put("isUrl", TableInfo.Column("isUrl", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInputHistory.put("content", TableInfo.Column("content", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInputHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInputHistory.put("ts", TableInfo.Column("ts", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInputHistory: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesInputHistory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoInputHistory: TableInfo = TableInfo("input_history", _columnsInputHistory,
            _foreignKeysInputHistory, _indicesInputHistory)
        val _existingInputHistory: TableInfo = read(db, "input_history")
        if (!_infoInputHistory.equals(_existingInputHistory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |input_history(com.talvono.browser.oversea.data.bean.InputHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoInputHistory + """
              |
              | Found:
              |""".trimMargin() + _existingInputHistory)
        }
        val _columnsHomeShortcuts: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(6)
        _columnsHomeShortcuts.put("id", TableInfo.Column("id", "TEXT", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeShortcuts.put("url", TableInfo.Column("url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeShortcuts.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeShortcuts.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeShortcuts.put("isUserAdded", TableInfo.Column("isUserAdded", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeShortcuts.put("position", TableInfo.Column("position", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeShortcuts: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesHomeShortcuts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHomeShortcuts: TableInfo = TableInfo("home_shortcuts", _columnsHomeShortcuts,
            _foreignKeysHomeShortcuts, _indicesHomeShortcuts)
        val _existingHomeShortcuts: TableInfo = read(db, "home_shortcuts")
        if (!_infoHomeShortcuts.equals(_existingHomeShortcuts)) {
          return RoomOpenHelper.ValidationResult(false, """
              |home_shortcuts(com.talvono.browser.oversea.data.bean.ShortcutsEntity).
              | Expected:
              |""".trimMargin() + _infoHomeShortcuts + """
              |
              | Found:
              |""".trimMargin() + _existingHomeShortcuts)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "41fbe5edb91739d0d77f8ebeef05caa1", "30acd19c95c2335df67db48c5b186242")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "input_history","home_shortcuts")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `input_history`")
      _db.execSQL("DELETE FROM `home_shortcuts`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> =
        HashMap<Class<out Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(InputHistoryDao::class.java, emptyList())
    _typeConvertersMap.put(ShortcutsDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  public override fun inputHistoryDao(): InputHistoryDao = _inputHistoryDao.value

  public override fun shortcutsDao(): ShortcutsDao = _shortcutsDao.value
}
