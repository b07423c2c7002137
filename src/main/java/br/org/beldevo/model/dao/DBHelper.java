/*
 * Opens the app's SQLite database through one shared helper. getInstance builds it on the first
 * call from the application context, so the helper holds no activity.
 */
package br.org.beldevo.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single helper for the local database that holds the tables of DBContract.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "beldevo.db";
    private static final int DATABASE_VERSION = 1;

    private static DBHelper instance;

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBContract.Chaves.SQL_CREATE_CHAVES);
        db.execSQL(DBContract.Materias.SQL_CREATE_MATERIAS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables, which loses their rows, and then onCreate rebuilds
        // them empty. The drops come first so the CREATE statements do not meet existing tables.
        db.execSQL(DBContract.Chaves.SQL_DELETE_CHAVES);
        db.execSQL(DBContract.Materias.SQL_DELETE_MATERIAS);
        onCreate(db);
    }
}
