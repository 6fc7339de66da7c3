// Stand-in for LitePal's entry point: holds the one SQLite database the models are stored in.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    /** Called once by the Application at start. */
    public static synchronized void initialize(Context c) {
        if (db != null) db.close();
        db = null;
        context = c.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) db = context.openOrCreateDatabase("data.db", Context.MODE_PRIVATE, null);
        return db;
    }
}
