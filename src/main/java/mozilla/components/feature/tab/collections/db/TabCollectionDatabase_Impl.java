/*
 * Declares the SQLite schema for tab collections and the tabs filed under them, and connects it to
 * an open helper. e builds a delegate whose callbacks create or drop both tables, set up the
 * connection when it opens, and compare the live schema with the expected one; the helper made
 * from config invokes them. d hands both table names to the object it builds. collectionDao
 * creates one f_2 on first use and returns that same object afterwards.
 */
package mozilla.components.feature.tab.collections.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import ei.d_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jm.f_2;
import jm.i_2;

import w2.m_2;

public final class TabCollectionDatabase_Impl extends TabCollectionDatabase {
    /**
     * Null until collectionDao first runs; volatile so a thread reading it outside the lock sees
     * the object only after it is fully constructed.
     */
    public volatile f_2 _collectionDao;

    @Override
    public w2.f_2 d() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // There are no shadow tables or views, so both maps stay empty; the two names are the
        // tables created in a below.
        return new w2.f_2(this, shadowTablesMap, viewTables, "tab_collections", "tabs");
    }

    @Override
    public b3.c_2 e(w2.a_2 config) {
        m_2 openHelperDelegate = new m_2(config, new m_2.a_2(1) {
            @Override
            public void a(FrameworkSQLiteDatabase database) {
                // The parent table is created before tabs, whose tab_collection_id column refers
                // to its id.
                database.r("CREATE TABLE IF NOT EXISTS `tab_collections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
                // ON DELETE CASCADE removes a collection's tabs when the collection row is
                // deleted, but SQLite applies it only after d turns foreign_keys on.
                database.r("CREATE TABLE IF NOT EXISTS `tabs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `stat_file` TEXT NOT NULL, `tab_collection_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, FOREIGN KEY(`tab_collection_id`) REFERENCES `tab_collections`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.r("CREATE INDEX IF NOT EXISTS `index_tabs_tab_collection_id` ON `tabs` (`tab_collection_id`)");
                database.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, holding the same hash string
                // that is passed to the helper's constructor below.
                database.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf6d8bdd8e16b3f92043f9430524c80d')");
            }

            @Override
            public void b(FrameworkSQLiteDatabase database) {
                database.r("DROP TABLE IF EXISTS `tab_collections`");
                database.r("DROP TABLE IF EXISTS `tabs`");
                RoomDatabase roomDatabase = TabCollectionDatabase_Impl.this;
                List list = roomDatabase.g;
                if(list != null) {
                    int size = list.size();
                    for(int i = 0; i < size; i++) {
                        TabCollectionDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public void c(FrameworkSQLiteDatabase database) {
                RoomDatabase roomDatabase = TabCollectionDatabase_Impl.this;
                List list = roomDatabase.g;
                if(list != null) {
                    int size = list.size();
                    for(int i = 0; i < size; i++) {
                        TabCollectionDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public void d(FrameworkSQLiteDatabase database) {
                // Stores the connection in the inherited field a first, so k and the registered g
                // entries run against a database the object already holds.
                TabCollectionDatabase_Impl.this.a = database;
                // SQLite leaves foreign-key enforcement off on each new connection, so it is
                // switched on every time the database opens; without it, deleting a collection
                // would leave its tabs behind.
                database.r("PRAGMA foreign_keys = ON");
                TabCollectionDatabase_Impl.this.k(database);

                List list = TabCollectionDatabase_Impl.this.g;
                if(list != null) {
                    int size = list.size();
                    for(int i = 0; i < size; i++) {
                        TabCollectionDatabase_Impl.this.g.get(i).a(database);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(FrameworkSQLiteDatabase database) {
                d_2.h(database);
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            public m_2.b_2 g(FrameworkSQLiteDatabase database) {
                HashMap<String, z2.a_2.a_3> columns = new HashMap<>(4);
                columns.put("id", new z2.a_2.a_3("id", "INTEGER", false, 1, null, 1));
                columns.put("title", new z2.a_2.a_3("title", "TEXT", true, 0, null, 1));
                columns.put("updated_at", new z2.a_2.a_3("updated_at", "INTEGER", true, 0, null, 1));
                columns.put("created_at", new z2.a_2.a_3("created_at", "INTEGER", true, 0, null, 1));

                HashSet<z2.a_2.b_2> foreignKeys = new HashSet<>(0);
                HashSet<z2.a_2.d_2> indices = new HashSet<>(0);

                z2.a_2 infoCollections = new z2.a_2("tab_collections", columns, foreignKeys, indices);
                // Despite its name, this is the table as read from the database; the failure text
                // labels it Found and the locally built description Expected.
                z2.a_2 expectedCollections = z2.a_2.a(database, "tab_collections");

                // Returns on the first mismatch, so tabs is not checked when tab_collections
                // already differs.
                if(!infoCollections.equals(expectedCollections)) {
                    return new m_2.b_2(false, "tab_collections(mozilla.components.feature.tab.collections.db.TabCollectionEntity).\n Expected:\n" + infoCollections + "\n Found:\n" + expectedCollections);
                }

                // Each entry repeats one column of the tabs CREATE statement in a: id has
                // primary-key position 1, and every other column has position 0 and is flagged
                // true, matching its NOT NULL.
                HashMap<String, z2.a_2.a_3> columns2 = new HashMap<>(6);
                columns2.put("id", new z2.a_2.a_3("id", "INTEGER", false, 1, null, 1));
                columns2.put("title", new z2.a_2.a_3("title", "TEXT", true, 0, null, 1));
                columns2.put("url", new z2.a_2.a_3("url", "TEXT", true, 0, null, 1));
                columns2.put("stat_file", new z2.a_2.a_3("stat_file", "TEXT", true, 0, null, 1));
                columns2.put("tab_collection_id", new z2.a_2.a_3("tab_collection_id", "INTEGER", true, 0, null, 1));
                columns2.put("created_at", new z2.a_2.a_3("created_at", "INTEGER", true, 0, null, 1));

                HashSet<z2.a_2.b_2> foreignKeys2 = new HashSet<>(1);
                // Expected foreign key: tab_collection_id to tab_collections.id, CASCADE on delete
                // and NO ACTION on update, as declared in a.
                foreignKeys2.add(new z2.a_2.b_2("tab_collections", "CASCADE", "NO ACTION", Arrays.asList("tab_collection_id"), Arrays.asList("id")));

                HashSet<z2.a_2.d_2> indices2 = new HashSet<>(1);
                // The index is expected to be non-unique over tab_collection_id, in ascending
                // order.
                indices2.add(new z2.a_2.d_2("index_tabs_tab_collection_id", false, Arrays.asList("tab_collection_id"), Arrays.asList("ASC")));

                z2.a_2 infoCollections2 = new z2.a_2("tabs", columns2, foreignKeys2, indices2);
                z2.a_2 expectedCollections2 = z2.a_2.a(database, "tabs");

                if(!infoCollections2.equals(expectedCollections2)) {
                    return new m_2.b_2(false, "tabs(mozilla.components.feature.tab.collections.db.TabEntity).\n Expected:\n" + infoCollections2 + "\n Found:\n" + expectedCollections2);
                }

                return new m_2.b_2(true, null);
            }
        }, "cf6d8bdd8e16b3f92043f9430524c80d", "e6e58fbcd9d389421f71c1052fe75a6b");

        b3.c_2.b_2 openHelperConfig = new b3.c_2.b_2(config.a, config.b, openHelperDelegate, false, false);
        return config.c.a(openHelperConfig);
    }

    @Override
    public List f(LinkedHashMap autoMigrationSpecs) {
        // Ignores the given map and returns an empty list.
        return Arrays.asList(new x2.a_2[0]);
    }

    @Override
    public Set<Class<? extends androidx.emoji2.text.m_2>> h() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(jm.a_2.class, Collections.emptyList());
        typeConverters.put(i_2.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public jm.a_2 collectionDao() {
        // The fast path reads the volatile field without locking; the null check is repeated
        // inside the lock so two threads arriving together still create only one f_2.
        if(this._collectionDao != null) {
            return this._collectionDao;
        }
        synchronized(this) {
            if(this._collectionDao == null) {
                this._collectionDao = new f_2(this);
            }
            return this._collectionDao;
        }
    }
}
