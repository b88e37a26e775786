/*
 * Manages a local SQLite file that holds a single TaxPayer table whose columns are all text. The
 * table is created when the database file is first made. Rows are read back by their _id value.
 */
package com.prilevan.ogunmobile.app.SQLite_Database_Controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Android runs onCreate only when the file does not exist yet, and runs onUpgrade when an
     * existing file has a lower version than this number.
     */
    public static final int DB_VERSION = 2;
    public static final String DB_NAME = "fn.db";

    public DBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createTables(SQLiteDatabase database) {


        String vi_table_sql = "create table TaxPayer ( _id TEXT, surname TEXT,firstname TEXT,othernames TEXT," +
                "address TEXT,birth_date TEXT,email TEXT,lga TEXT,nationality TEXT,phone_numbeer TEXT," +
                        "pix TEXT,tin TEXT,title TEXT)";
        // A failure to create the table is caught and logged, so onCreate returns normally and the
        // database is left without the table.
        try {
            database.execSQL(vi_table_sql);
            Log.d("Tax Payer", "Tables created!");
        } catch (Exception ex) {
            Log.d("Tax Payer", "Error in DBHelper.onCreate() : " + ex.getMessage());
        }

    }

    public Cursor getAllData(String ID){
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a query parameter rather than pasted into the SQL. A null ID becomes
        // the text "null" through String.valueOf. The caller owns the returned Cursor and must
        // close it.
        return db.rawQuery("SELECT  * FROM TaxPayer WHERE _id = ?", new String[]{String.valueOf(ID)});
    }


}
