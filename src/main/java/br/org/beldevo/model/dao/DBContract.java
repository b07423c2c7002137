/*
 * Holds the table and column names plus the create and drop statements for two local tables:
 * chaves, a key/value/type store, and materias, a list of item ids. The SQL strings are built from
 * the same constants the CRUD classes query with, so renaming a column here changes both sides.
 */
package br.org.beldevo.model.dao;

import android.provider.BaseColumns;

class DBContract {

    public DBContract(){}

    /**
     * The leading space separates the type from the column name it follows.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    public static abstract class Chaves implements BaseColumns {
        public static final String TABLE_NAME = "chaves";
        public static final String COLUMN_CHAVE = "chave";
        public static final String COLUMN_VALOR = "valor";
        public static final String COLUMN_TIPO = "tipo";
        public static final String Valor_Default_Tipo = "querystring";
        public static final String TIPO_PREFERENCIA_USUARIO = "preferenciaUsuario";
        public static final String CHAVE_MODO_NOTURNO = "nightview";

        /**
         * Produces CREATE TABLE chaves (_id INTEGER PRIMARY KEY,chave TEXT,valor TEXT,tipo TEXT ).
         */
        public static final String SQL_CREATE_CHAVES =
                "CREATE TABLE " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY," +
                        COLUMN_CHAVE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_VALOR + TEXT_TYPE + COMMA_SEP +
                        COLUMN_TIPO + TEXT_TYPE +
                        " )";

        public static final String SQL_DELETE_CHAVES =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static abstract class Materias implements BaseColumns {
        public static final String TABLE_NAME = "materias";
        public static final String COLUMN_MATERIA_ID = "idMateria";

        public static final String SQL_CREATE_MATERIAS =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY," +
                        COLUMN_MATERIA_ID + TEXT_TYPE +
                        " )";

        public static final String SQL_DELETE_MATERIAS =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

    }
}
