/*
 * Stores and reads key/value rows in the chaves table through the helper returned by
 * DBHelper.getInstance. Each row carries a type: query-string entries use the default type, and
 * the night-mode flag uses the user-preference type, so the delete and select methods can target
 * one group. Night mode counts as on whenever at least one row with its key exists.
 * ativarModoNoturno adds such a row and deleteModoNoturno removes every one.
 */
package br.org.beldevo.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;

public class ChavesCRUD {

    private final DBHelper dbHelper;

    public ChavesCRUD(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * Inserts every pair in one transaction, so either all rows land or none do. Returns -1 for an
     * empty list, the number of rows on success, or 0 when any insert fails and the transaction is
     * rolled back. For example, three pairs whose second insert throws give 0 and leave the table
     * unchanged.
     */
    public long insertValue(ArrayList<SimpleEntry<String, String>> chavesValores) {
        ArrayList<ContentValues> mNewValues = new ArrayList<>();

        for(SimpleEntry<String, String> chaveValor : chavesValores){
            ContentValues cvItem = new ContentValues();
            cvItem.put(DBContract.Chaves.COLUMN_CHAVE, chaveValor.getKey());
            cvItem.put(DBContract.Chaves.COLUMN_VALOR, chaveValor.getValue());
            cvItem.put(DBContract.Chaves.COLUMN_TIPO, DBContract.Chaves.Valor_Default_Tipo);
            mNewValues.add(cvItem);
        }
        if(mNewValues.size() == 0)
            return -1;

        int numInserted = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long newRowId;
            for(ContentValues cv : mNewValues) {
                // insertOrThrow raises SQLException on failure, and the id check sends a
                // non-positive row id into the same rollback path.
                newRowId = db.insertOrThrow(DBContract.Chaves.TABLE_NAME, null, cv);
                if(newRowId <= 0)
                    throw new SQLException("Falha ao inserir: " + cv.toString());
            }
            // Reached only after the loop finishes; without this call, endTransaction would roll
            // back every insert.
            db.setTransactionSuccessful();
            numInserted = mNewValues.size();
        } catch(SQLException e) {
            Log.e("Falha na inserção", e.toString());
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful ran.
            db.endTransaction();
        }
        db.close();
        return numInserted;
    }

    /**
     * Adds one night-mode row and returns whether the insert succeeded. The key column has no
     * uniqueness rule, so repeated calls add further rows. isModoNoturnoAtivado only checks that
     * one exists, and deleteModoNoturno removes them all.
     */
    public boolean ativarModoNoturno() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean sucesso = false;
        try {
            ContentValues cvItem = new ContentValues();
            cvItem.put(DBContract.Chaves.COLUMN_CHAVE, DBContract.Chaves.CHAVE_MODO_NOTURNO);
            cvItem.put(DBContract.Chaves.COLUMN_VALOR, "true");
            cvItem.put(DBContract.Chaves.COLUMN_TIPO, DBContract.Chaves.TIPO_PREFERENCIA_USUARIO);
            long newRowId;
            newRowId = db.insertOrThrow(DBContract.Chaves.TABLE_NAME, null, cvItem);
            if (newRowId <= 0) {
                throw new SQLException("Falha ao inserir");
            }
            sucesso = true;
        } catch(SQLException e) {
            Log.e("Falha na inserção", e.toString());
        } finally {
            // Runs after both success and failure, so the connection is closed either way.
            db.close();
        }
        return sucesso;
    }

    /**
     * Removes only query-string rows, leaving user-preference rows such as night mode in place.
     */
    public void deleteQueryStrings() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = DBContract.Chaves.COLUMN_TIPO + " = ?";
        String[] whereArgs = {DBContract.Chaves.Valor_Default_Tipo};
        db.delete(DBContract.Chaves.TABLE_NAME, where, whereArgs);
    }

    public void deleteModoNoturno() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = DBContract.Chaves.COLUMN_CHAVE + " = ?";
        String[] whereArgs = {DBContract.Chaves.CHAVE_MODO_NOTURNO};
        db.delete(DBContract.Chaves.TABLE_NAME, where, whereArgs);
    }

    /**
     * Counts rows with the night-mode key without reading the stored value, so any matching row
     * means enabled.
     */
    public boolean isModoNoturnoAtivado(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {
                DBContract.Chaves.COLUMN_CHAVE,
                DBContract.Chaves.COLUMN_VALOR,
                DBContract.Chaves.COLUMN_TIPO,
        };
        String selection = DBContract.Chaves.COLUMN_CHAVE + " = ?";
        String[] selectionArgs = { DBContract.Chaves.CHAVE_MODO_NOTURNO};

        Cursor c = db.query(
                DBContract.Chaves.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        boolean estaModoNoturno = false;
        try{
            if (c.getCount() > 0)
                estaModoNoturno = true;
        }finally{
            c.close();
        }
        return estaModoNoturno;
    }

    /**
     * With incluiPreferencias false, only query-string rows are returned. With true, the selection
     * is null, so every row, including the night-mode entry, comes back. No ordering is requested.
     */
    public ArrayList<SimpleEntry<String, String>> getQueryStrings(boolean incluiPreferencias) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {
                DBContract.Chaves.COLUMN_CHAVE,
                DBContract.Chaves.COLUMN_VALOR,
                DBContract.Chaves.COLUMN_TIPO,
        };
        String selection = null;
        String[] selectionArgs = null;
        if (!incluiPreferencias) {
            selection = DBContract.Chaves.COLUMN_TIPO + " = ?";
            String[] whereArgs = {DBContract.Chaves.Valor_Default_Tipo};
            selectionArgs = whereArgs;
        }

        Cursor c = db.query(DBContract.Chaves.TABLE_NAME, projection, selection, selectionArgs, null, null, null);

        ArrayList<SimpleEntry<String, String>> chaves_valores = new ArrayList<>();
        try{
            // Column indexes are looked up once before the loop rather than for each row.
            int indexChave = c.getColumnIndex(DBContract.Chaves.COLUMN_CHAVE);
            int indexValor = c.getColumnIndex(DBContract.Chaves.COLUMN_VALOR);

            while(c.moveToNext()) {
                chaves_valores.add(new SimpleEntry<>(
                        c.getString(indexChave),
                        c.getString(indexValor)));
            }
        } finally {
            c.close();
        }
        return chaves_valores;
    }
}
