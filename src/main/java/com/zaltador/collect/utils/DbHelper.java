/*
 * Opens a SQLite database with one table of auto-numbered rows, each holding a text content of up
 * to 500 characters; the constructor builds the create statement that onCreate runs when the
 * database file is first made.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final int DB_VWESION = 1;
    private static final String DB_NAME = "baseinfo_provider.db";
    /**表名**/
    public static final String BASEINFO_TABLE_NAME = "baseinfo";
    private String CREATE_BASEINFO_TABLE;

    public DbHelper(final Context context) {
        super(context, DB_NAME, null, DB_VWESION);
        CREATE_BASEINFO_TABLE = "CREATE TABLE IF NOT EXISTS "+BASEINFO_TABLE_NAME+"(id integer primary key autoincrement,"
                + "content varchar(500))";
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_BASEINFO_TABLE);
    }

    /**
     * Does nothing when the version number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
