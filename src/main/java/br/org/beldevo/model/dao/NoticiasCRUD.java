/*
 * Records which items have been viewed by storing their ids in the materias table, and answers
 * whether a given id was stored.
 */
package br.org.beldevo.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NoticiasCRUD {

    private final DBHelper dbHelper;

    public NoticiasCRUD(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. The same id can be stored
     * more than once because the column has no unique constraint.
     */
    public long insertValue(String idMateria){
        ContentValues mNewValues = new ContentValues();
        mNewValues.put(DBContract.Materias.COLUMN_MATERIA_ID, idMateria);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long newRowId = db.insert(DBContract.Materias.TABLE_NAME, null, mNewValues);
        db.close();
        return newRowId;
    }

    public boolean foiVisualizada(String idMateria){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {
                DBContract.Materias.COLUMN_MATERIA_ID
        };
        String selection = DBContract.Materias.COLUMN_MATERIA_ID + " = ?";
        String[] selectionArgs = { idMateria };

        Cursor c = db.query(
                DBContract.Materias.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
        // Any matching row counts, so duplicate rows still give true.
        boolean foiVisualizada = c.getCount() > 0;
        c.close();
        return foiVisualizada;
    }
}
