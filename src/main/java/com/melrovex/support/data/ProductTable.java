/*
 * Stores a like state per product id, with id as the primary key. handle acts only when the
 * request's table type is 1: operation 1 upserts from params, 2 reads states for a list of ids in
 * optParams, and 3 deletes a list of ids. All data methods are synchronized and return false or an
 * empty map once close has cleared the database reference.
 */
package com.melrovex.support.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.LinkedList;

public class ProductTable implements TableHandler {

    public static final String TABLE_NAME = "productTable";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CID = "cid";
    public static final String COLUMN_LIKE_STATE = "likeState";

    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + "(" + COLUMN_ID + " text not null, " + COLUMN_CID + " text, " + COLUMN_LIKE_STATE + " integer, " +
            "primary key(" + COLUMN_ID + "));";

    public static final String DROP_TABLE_SQL = "DROP TABLE " + TABLE_NAME + ";";

    private SQLiteDatabase database = null;

    public ProductTable(SQLiteDatabase database) {
        this.database = database;
    }

    public void close() {
        database = null;
    }

    @Override
    public void handle(DataRequest dataRequest) {
        int tableType = dataRequest.getTableType();
        int operation = dataRequest.getOperation();
        ContentValues params = dataRequest.getParams();
        // Other table types leave returnValue null.
        if (tableType == 1) {
            switch (operation) {
                case 2: {
                    Object optParam = dataRequest.getOptParams();
                    dataRequest.returnValue = queryLikeStates(optParam);
                }
                break;
                case 1: {
                    dataRequest.returnValue = upsert(params);
                }
                break;
                case 3: {
                    Object optParam = dataRequest.getOptParams();
                    dataRequest.returnValue = deleteIds(optParam);
                }
                break;
                default:
                    break;
            }
        }
    }

    public synchronized boolean upsert(ContentValues content) {
        boolean result = false;
        if (null != database) {
            Cursor cursor = null;
            try {
                database.beginTransaction();
                // A null content throws here, inside try, so the method returns false.
                String id = content.getAsString(COLUMN_ID);
                String selection = COLUMN_ID + "=?";
                // A missing id is looked up as the literal "null".
                String[] selectionArgs = new String[]{String.valueOf(id)};
                cursor = database.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
                // An existing id updates its row, otherwise a row is inserted, within one
                // transaction so the check and write commit together.
                if (cursor != null && cursor.getCount() != 0) {
                    selection = COLUMN_ID + "=?";
                    int succ = database.update(TABLE_NAME, content, selection, selectionArgs);
                    result = succ > 0 ? true : false;
                } else {
                    // insert returns -1 on failure, so only a positive row id counts as success.
                    long row = database.insert(TABLE_NAME, null, content);
                    result = row > 0 ? true : false;
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                database.endTransaction();
            }
        }
        return result;
    }

    public synchronized HashMap<String, Integer> queryLikeStates(Object optParam) {
        Cursor cursor = null;
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        if (null != database && optParam != null) {
            // Only a LinkedList of id strings is accepted; any other type returns an empty map.
            if (optParam instanceof LinkedList<?>) {
                LinkedList<String> todoIds = (LinkedList<String>) optParam;
                try {
                    for (String id : todoIds) {
                        String[] columns = new String[]{COLUMN_LIKE_STATE};
                        String selection = COLUMN_ID + "=?";
                        String[] selectionArgs = new String[]{String.valueOf(id)};
                        // One cursor variable is reused, so the previous id's cursor is closed
                        // before the next query and the last one in finally.
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
                        // Ids without a row are left out of the map: for [a, b] where only b is
                        // stored, the map holds only b with its state.
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int state = cursor.getInt(cursor.getColumnIndex(COLUMN_LIKE_STATE));
                            result.put(id, state);
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the loop but keeps the states already read.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return result;
    }

    public synchronized boolean deleteIds(Object optParam) {
        boolean result = false;
        if (null != database && optParam != null) {
            if (optParam instanceof LinkedList<?>) {
                LinkedList<String> todoIds = (LinkedList<String>) optParam;
                try {
                    // All deletions share one transaction, so an exception rolls back every id
                    // removed so far.
                    database.beginTransaction();
                    for (String id : todoIds) {
                        String selection = COLUMN_ID + "=?";
                        int succ = database.delete(TABLE_NAME, selection, new String[]{String.valueOf(id)});
                        // result latches true: for [a, b] where only b exists, a leaves it false
                        // and b sets it, so the method returns true.
                        result = succ > 0 ? true : result;
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        }
        return result;
    }
}
