/*
 * Opens the legacy SQLite file through one shared SQLiteOpenHelper and creates its three tables on
 * first open. getInstance hands out the helper, getDatabase opens the database for writing, and
 * onCreate runs only when the file does not exist yet.
 */
package com.dornerio.caapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The older version's SQLite database: questions, notes and the user's question responses. */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, "caapp.db", null, 1);
        this.appContext = appContext;
    }

    /** One helper for the running application. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // A new helper is built when none exists or when the held application context is not the
        // same object as the caller's.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // The first call creates or opens the file, running onCreate if the file is new, and it
        // may block on disk I/O.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // qid and nid are UNIQUE, so each question and each note has at most one row.
        // question_responses has no such key and can hold several rows per qid.
        db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY AUTOINCREMENT, qid TEXT UNIQUE, "
                + "serves_on TEXT, is_weekly INTEGER DEFAULT 0, is_monthly INTEGER DEFAULT 0, content TEXT)");
        db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, nid TEXT UNIQUE, "
                + "title_en TEXT, content_en TEXT, title_hi TEXT, content_hi TEXT, image TEXT, "
                + "serves_on TEXT, read INTEGER DEFAULT 0, bookmarked INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE question_responses (_id INTEGER PRIMARY KEY AUTOINCREMENT, qid TEXT, "
                + "mo TEXT, serves_on TEXT, bookmark INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
