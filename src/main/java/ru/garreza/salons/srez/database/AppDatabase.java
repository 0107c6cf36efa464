package ru.garreza.salons.srez.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database; it holds the signed-in user. The context is read only when the
 * instance is first made.
 */
public class AppDatabase extends SQLiteOpenHelper {

    static final String USER = "user";
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        // Version 1. onUpgrade is empty, so raising the version alone leaves the table as it is.
        super(context, "srez.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the instance holds no activity. Later calls may
            // pass null.
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique column; DataRepository keeps a single row by deleting before
        // it inserts.
        db.execSQL("CREATE TABLE " + USER + " (name TEXT, email TEXT, phone TEXT, photo TEXT, "
                + "device_id TEXT, user_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
