/*
 * Defines Room's schema for a single top_sites table and how that database is created, opened,
 * validated and cleared. createOpenHelper wraps a version-3 RoomOpenHelper.Delegate whose
 * callbacks create or drop the table, notify registered callbacks, and compare the live table with
 * the expected layout; the configured factory builds the SQLite helper around it.
 * createInvalidationTracker reports top_sites as the only observed table, and topSiteDao lazily
 * builds one shared PinnedSiteDao_Impl.
 */
package mozilla.components.feature.top.sites.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TopSiteDatabase_Impl extends TopSiteDatabase {
    /**
     * Set once under the lock in topSiteDao; volatile so the unlocked read there never sees a
     * partly constructed object.
     */
    public volatile PinnedSiteDao _topSiteDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "top_sites");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelperDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Every column but id is NOT NULL, matching the true notNull flags checked in
                // onValidateSchema.
                database.execSQL("CREATE TABLE IF NOT EXISTS `top_sites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 keeps the identity hash that equals the first hash passed to
                // RoomOpenHelper below; Room compares the two on open to detect a schema change
                // made without a migration.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c6cae8272b2580de8cb444de31f27d5')");
            }

            @Override
           public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `top_sites`");
                TopSiteDatabase_Impl roomDatabase = TopSiteDatabase_Impl.this;
               List list = roomDatabase.mCallbacks;

               if(list != null) {
                   int size = list.size();

                   for(int i = 0; i < size; i++) {
                       // Callbacks hear about the destructive migration only after the table is
                       // dropped, so they see the emptied database.
                       TopSiteDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(database);
                   }
               }
           }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                TopSiteDatabase_Impl roomDatabase = TopSiteDatabase_Impl.this;
                List list = roomDatabase.mCallbacks;
                if(list != null) {
                    int size = list.size();
                    for(int i = 0; i < size; i++) {
                        TopSiteDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // mDatabase is set before the invalidation tracker is initialised and before
                // callbacks run, so both work with a connection the database object already holds.
                TopSiteDatabase_Impl.this.mDatabase = database;
                TopSiteDatabase_Impl.this.internalInitInvalidationTracker(database);
                List list = TopSiteDatabase_Impl.this.mCallbacks;
                if(list != null) {
                    int size = list.size();
                    for(int i = 0; i < size; i++) {
                        TopSiteDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes Room's full-text-search sync triggers before migrations run; this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Compares the expected schema of the table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // TableInfo.Column takes name, type, notNull, primary-key position, default value
                // and created-from; only id has position 1 and may be null, matching INTEGER
                // PRIMARY KEY AUTOINCREMENT.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
                columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                columns.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
                columns.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));

                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);

                TableInfo infoTopSite = new TableInfo("top_sites", columns, foreignKeys, indices);
                // Despite its name, expectedTopSite is what TableInfo.read finds in the database;
                // the message reports it as Found.
                TableInfo expectedTopSite = TableInfo.read(database, "top_sites");
                if (!infoTopSite.equals(expectedTopSite)) {
                    return new RoomOpenHelper.ValidationResult(false, "top_sites(mozilla.components.feature.top.sites.db.PinnedSiteEntity).\n Expected:\n" + infoTopSite + "\n Found:\n" + expectedTopSite);
                }

                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4c6cae8272b2580de8cb444de31f27d5", "6727adec02990c029b29e7c338730815");
        // Builds the helper configuration from the context and database name in config, with the
        // delegate above receiving the lifecycle callbacks.
        SupportSQLiteOpenHelper.Configuration openHelperConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, openHelperDelegate, false, false);
        return config.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public void clearAllTables() {
        // Rejects main-thread calls unless main-thread queries were allowed, since the delete and
        // VACUUM block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // setTransactionSuccessful is reached only if the delete does not throw; otherwise
            // endTransaction rolls it back.
            _db.execSQL("DELETE FROM `top_sites`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes logged pages into the main
            // file. VACUUM then reclaims space, but only outside a transaction, because SQLite
            // rejects VACUUM inside one, as when this call is nested in a caller's transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is empty and the spec map is unused.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        // PinnedSiteDao needs no type converters, hence the empty list.
        typeConverters.put(PinnedSiteDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public PinnedSiteDao topSiteDao() {
        // The unlocked read handles the common case; the repeat check under the lock ensures
        // concurrent first calls create only one PinnedSiteDao_Impl.
        if(this._topSiteDao != null) {
            return this._topSiteDao;
        }
        synchronized(this) {
            if(this._topSiteDao == null) {
                this._topSiteDao = new PinnedSiteDao_Impl(this);
            }
            return this._topSiteDao;
        }
    }
}
