package mozilla.components.feature.top.sites.db;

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

import mm.f_2;

import w2.m_2;

public final class TopSiteDatabase_Impl extends TopSiteDatabase {
    public volatile f_2 _topSiteDao;

    @Override
    public w2.f_2 d() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only one table in this schema; keep it in step with the CREATE statement below.
        return new w2.f_2(this, shadowTablesMap, viewTables, "top_sites");
    }

    @Override
    public b3.c_2 e(w2.a_2 config) {
        m_2 openHelperDelegate = new m_2(config, new m_2.a_2(3) {
            @Override
            public void a(FrameworkSQLiteDatabase database) {
                database.r("CREATE TABLE IF NOT EXISTS `top_sites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
                database.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the first hash given to the open helper at the end of this
                // method.
                database.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c6cae8272b2580de8cb444de31f27d5')");
            }

            @Override
           public void b(FrameworkSQLiteDatabase database) {
                database.r("DROP TABLE IF EXISTS `top_sites`");
                RoomDatabase roomDatabase = TopSiteDatabase_Impl.this;
               List list = roomDatabase.g;

               if(list != null) {
                   int size = list.size();

                   for(int i = 0; i < size; i++) {
                       TopSiteDatabase_Impl.this.g.get(i).getClass();
                   }
               }
           }

            @Override
            public void c(FrameworkSQLiteDatabase database) {
                RoomDatabase roomDatabase = TopSiteDatabase_Impl.this;
                List list = roomDatabase.g;
                if(list != null) {
                    int size = list.size();
                    for(int i = 0; i < size; i++) {
                        TopSiteDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public void d(FrameworkSQLiteDatabase database) {
                TopSiteDatabase_Impl.this.a = database;
                TopSiteDatabase_Impl.this.k(database);
                List list = TopSiteDatabase_Impl.this.g;
                if(list != null) {
                    int size = list.size();
                    for(int i = 0; i < size; i++) {
                        TopSiteDatabase_Impl.this.g.get(i).a(database);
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

            // Compares the expected schema of the table with the one found in the database.
            @Override
            public m_2.b_2 g(FrameworkSQLiteDatabase database) {
                // These expected columns mirror the CREATE statement above; change both together
                // or this check returns false.
                HashMap<String, z2.a_2.a_3> columns = new HashMap<>(5);
                columns.put("id", new z2.a_2.a_3("id", "INTEGER", false, 1, null, 1));
                columns.put("title", new z2.a_2.a_3("title", "TEXT", true, 0, null, 1));
                columns.put("url", new z2.a_2.a_3("url", "TEXT", true, 0, null, 1));
                columns.put("is_default", new z2.a_2.a_3("is_default", "INTEGER", true, 0, null, 1));
                columns.put("created_at", new z2.a_2.a_3("created_at", "INTEGER", true, 0, null, 1));

                HashSet<z2.a_2.b_2> foreignKeys = new HashSet<>(0);
                HashSet<z2.a_2.d_2> indices = new HashSet<>(0);

                z2.a_2 infoTopSite = new z2.a_2("top_sites", columns, foreignKeys, indices);
                // Read from the live database; the message below labels it Found.
                z2.a_2 expectedTopSite = z2.a_2.a(database, "top_sites");
                if (!infoTopSite.equals(expectedTopSite)) {
                    return new m_2.b_2(false, "top_sites(mozilla.components.feature.top.sites.db.PinnedSiteEntity).\n Expected:\n" + infoTopSite + "\n Found:\n" + expectedTopSite);
                }

                return new m_2.b_2(true, null);
            }
        }, "4c6cae8272b2580de8cb444de31f27d5", "6727adec02990c029b29e7c338730815");
        b3.c_2.b_2 openHelperConfig = new b3.c_2.b_2(config.a, config.b, openHelperDelegate, false, false);
        return config.c.a(openHelperConfig);
    }

    @Override
    public List f(LinkedHashMap autoMigrationSpecs) {
        // No entries; the passed specs are ignored.
        return Arrays.asList(new x2.a_2[0]);
    }

    @Override
    public Set<Class<? extends androidx.emoji2.text.m_2>> h() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        // Registers the type returned by topSiteDao with no converters.
        typeConverters.put(mm.b_2.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public mm.b_2 topSiteDao() {
        // Double-checked locking on the volatile field, so concurrent callers get the same
        // instance and only one is created.
        if(this._topSiteDao != null) {
            return this._topSiteDao;
        }
        synchronized(this) {
            if(this._topSiteDao == null) {
                this._topSiteDao = new f_2(this);
            }
            return this._topSiteDao;
        }
    }
}
