/*
 * Opens the version 1 database file and creates the network and dclog tables on first use.
 */
package com.melrovex.support.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "taotaosou.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NetworkTable.CREATE_TABLE_SQL);
        // dclogTable keys rows by a numeric id and stores one text value each.
        db.execSQL("CREATE TABLE IF NOT EXISTS dclogTable (id LONG primary key, value text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On any version change both tables are dropped and recreated inside one transaction, so
        // their stored rows are discarded rather than migrated.
        if (oldVersion != newVersion) {
            db.beginTransaction();
            db.execSQL(NetworkTable.DROP_TABLE_SQL);
            db.execSQL(NetworkTable.CREATE_TABLE_SQL);
            db.execSQL("DROP TABLE dclogTable;");
            db.execSQL("CREATE TABLE IF NOT EXISTS dclogTable (id LONG primary key, value text);");
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
