/*
 * Stores responses keyed by the pair of request and params strings, one row per pair. handle maps
 * operation 1 to upsert, 2 to query and 3 to delete, and writes the result into the request's
 * returnValue. Every data method is synchronized and returns false or an empty list once close has
 * cleared the database reference.
 */
package com.melrovex.support.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;

public class NetworkTable implements TableHandler {

    public static final String TABLE_NAME = "networkTable";
    public static final String COLUMN_REQUEST = "request";
    public static final String COLUMN_PARAMS = "params";
    public static final String COLUMN_RESPONSE = "response";

    /**
     * The composite primary key makes each pair unique, which upsert relies on to update in place.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + "(" + COLUMN_REQUEST + " text not null, " + COLUMN_PARAMS + " text not null, " + COLUMN_RESPONSE + " text, " +
            "primary key(" + COLUMN_REQUEST + ", " + COLUMN_PARAMS + "));";

    public static final String DROP_TABLE_SQL = "DROP TABLE " + TABLE_NAME + ";";

    private SQLiteDatabase database = null;

    public NetworkTable(SQLiteDatabase database) {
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
        // Requests for any other table type are ignored and keep a null returnValue.
        if (tableType == 1) {
            switch (operation) {
                case 2: {
                    LinkedList<String> result = query(params);
                    dataRequest.returnValue = result;
                }
                break;
                case 1: {
                    dataRequest.returnValue = upsert(params);
                }
                break;
                case 3:
                    dataRequest.returnValue = delete(params);
                    break;
                default:
                    break;
            }
        }
    }

    public synchronized boolean upsert(ContentValues content) {
        boolean result = false;
        if (null != database && content != null) {
            Cursor cursor = null;
            try {
                database.beginTransaction();
                String request_t = content.getAsString(COLUMN_REQUEST);
                String params_t = content.getAsString(COLUMN_PARAMS);
                // Null params become an empty string only for the lookup; the content is written
                // as given.
                params_t = params_t != null ? params_t : "";
                String selection = COLUMN_REQUEST + "=? and "
                        + COLUMN_PARAMS + "=?";
                // String.valueOf turns a missing request into the literal "null", so such content
                // looks up rows whose request is that text.
                String[] selectionArgs = new String[]{String.valueOf(request_t), params_t};
                cursor = database.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
                // The existence check and the write share a transaction, so they commit together:
                // a matching row is updated, otherwise a new row is inserted.
                if (cursor != null && cursor.getCount() != 0) {
                    selection = COLUMN_REQUEST + "=? and "
                            + COLUMN_PARAMS + "=?";
                    int succ = database.update(TABLE_NAME, content, selection, selectionArgs);
                    result = succ > 0 ? true : false;
                } else {
                    long row = database.insert(TABLE_NAME, null, content);
                    // insert returns -1 on failure, so result is true only for a positive row id.
                    result = row > 0 ? true : false;
                }
                // If anything above throws, this is skipped and endTransaction in finally rolls
                // the change back.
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

    public synchronized LinkedList<String> query(ContentValues content) {
        Cursor cursor = null;
        LinkedList<String> result = new LinkedList<String>();
        if (null != database && content != null) {
            String request_t = content.getAsString(COLUMN_REQUEST);
            String params_t = content.getAsString(COLUMN_PARAMS);
            try {
                String[] columns = new String[]{COLUMN_RESPONSE};
                // Without params the query matches every row for the request: with rows (a, x) and
                // (a, y), asking for request a alone returns both responses.
                String selection = params_t != null ? (COLUMN_REQUEST + "=? and "
                        + COLUMN_PARAMS + "=?") : (COLUMN_REQUEST + "=?");
                String[] selectionArgs = params_t != null ? new String[]{String.valueOf(request_t), params_t}
                        : new String[]{String.valueOf(request_t)};
                cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
                // Rows are read in cursor order; no match or a closed table yields an empty list
                // rather than null, and an exception keeps the responses read so far.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        // Responses may be null, since that column allows null.
                        String response = cursor.getString(cursor.getColumnIndex(COLUMN_RESPONSE));
                        result.add(response);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return result;
    }

    public synchronized boolean delete(ContentValues content) {
        boolean result = false;
        if (null != database && content != null) {
            String request_t = content.getAsString(COLUMN_REQUEST);
            String params_t = content.getAsString(COLUMN_PARAMS);
            try {
                database.beginTransaction();
                // Same selection rule as query: omitting params deletes every row for the request.
                String selection = params_t != null ? (COLUMN_REQUEST + "=? and "
                        + COLUMN_PARAMS + "=?") : (COLUMN_REQUEST + "=?");
                String[] selectionArgs = params_t != null ? new String[]{String.valueOf(request_t), params_t}
                        : new String[]{String.valueOf(request_t)};
                int succ = database.delete(TABLE_NAME, selection, selectionArgs);
                // true when at least one row was removed.
                result = succ > 0 ? true : false;
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
        return result;
    }
}
