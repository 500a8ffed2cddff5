/*
 * Builds a database reference from the given context by passing a TabCollectionStorage$database$1
 * made from that context to kotlin.a_2.a; the files directory is read but never kept.
 */
package mozilla.components.feature.tab.collections;

import android.content.Context;

import ff.g_2;

import java.io.File;

import mozilla.components.feature.tab.collections.db.TabCollectionDatabase;

import te.c_2;

public final class TabCollectionStorage {
    public final c_2<? extends TabCollectionDatabase> database;

    public TabCollectionStorage(Context context) {
        File databasePath = context.getFilesDir();
        g_2.e(databasePath, "context.filesDir");

        g_2.f(context, "context");
        this.database = kotlin.a_2.a(new TabCollectionStorage$database$1(context));
    }
}
