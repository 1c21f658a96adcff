package com.galvitor.eliteonestore.database;

import android.content.Context;

/**
 * Hands every service the one DatabaseHelper of the running application. The helper is made on
 * the first call and kept for the life of the process; it is made again only when the
 * application context changes (a new Application instance), so every service of one app shares
 * the same connection. Nothing releases it.
 */
public class DatabaseManager {

    private static DatabaseHelper sDatabaseHelper;
    private static Context sAppContext;

    public DatabaseHelper getHelper(Context context) {
        // The class lock guards both static fields, so concurrent first calls build only one
        // helper.
        synchronized (DatabaseManager.class) {
            // Only the application context is kept in the static field, never the caller's own
            // context.
            Context appContext = context.getApplicationContext();
            if (sDatabaseHelper == null || sAppContext != appContext) {
                sDatabaseHelper = new DatabaseHelper(appContext);
                sAppContext = appContext;
            }
            return sDatabaseHelper;
        }
    }
}
