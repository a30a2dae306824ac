/*
 * Stores log entries in one SQLite table keyed by insertion time in milliseconds. handle
 * dispatches a DataRequest of table type 2 by operation (1 inserts, 2 reads the newest entries, 3
 * deletes a set) and writes the outcome to returnValue. deleteRecords takes the LongSparseArray
 * that queryRecords returns and deletes by its keys. The three record methods are synchronized and
 * use the database passed to the constructor.
 */
package com.melrovex.support.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.LongSparseArray;

public class DclogDatabase implements TableHandler {

	public static final String TABLE_NAME = "dclogTable";

	public static final String COLUMN_ID = "id";

	public static final String COLUMN_VALUE = "value";

	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ COLUMN_ID + " LONG primary key, " + COLUMN_VALUE + " text" + ");";

	public static final String DROP_TABLE_SQL = "DROP TABLE " + TABLE_NAME + ";";
	
	public static final int MAX_ENTRIES = 20;

	private SQLiteDatabase database = null;

	public DclogDatabase(SQLiteDatabase db) {
		database = db;
	}

	/**
	 * Only drops the reference; afterwards inserts return false, queries an empty array and
	 * deletes false.
	 */
	public void close() {
		database = null;
	}

	@Override
	public void handle(DataRequest data) {
		int tableType = data.getTableType();
		int operation = data.getOperation();
		ContentValues values = data.getParams();
		// Other table types or operations leave returnValue untouched.
		switch (tableType) {
			case 2:
				switch (operation) {
					case 1:
						data.returnValue = insertRecord(values);
						break;
					case 2:
						data.returnValue = queryRecords();
						break;
					case 3:
						data.returnValue = deleteRecords(data.getOptParams());
						break;
				}
				break;
		}
	}

	/********************************************************************
	 * Insert Record *
	 ********************************************************************/
	private synchronized boolean insertRecord(ContentValues values) {
		boolean result = false;
		if (database == null || values == null) {
			return result;
		}
		try {
			database.beginTransaction();
			// Writes the id into the caller's ContentValues; a second insert in the same
			// millisecond hits the primary key, insert returns -1 and the result is false.
			values.put(COLUMN_ID, System.currentTimeMillis());
			if (database.insert(TABLE_NAME, null, values) > 0)
				result = true;
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return result;
	}

	/********************************************************************
	 * Query Record *
	 ********************************************************************/
	public synchronized LongSparseArray<String> queryRecords() {
		LongSparseArray<String> entryList = new LongSparseArray<String>();
		if (database == null) {
			return entryList;
		}
		String[] columns = new String[] { COLUMN_ID, COLUMN_VALUE };
		int count = 0;
		Cursor cursor = null;
		try {
			// Newest first, so the loop keeps the 20 most recent; LongSparseArray then holds them
			// sorted by ascending id.
			cursor = database.query(DclogDatabase.TABLE_NAME, columns, null, null, null, null,
					DclogDatabase.COLUMN_ID + " DESC ");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					count++;
					if(count > MAX_ENTRIES){
						break;
					}
					entryList.put(cursor.getLong(cursor.getColumnIndex(DclogDatabase.COLUMN_ID)),
							cursor.getString(cursor.getColumnIndex(DclogDatabase.COLUMN_VALUE)));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return entryList;
	}

	/********************************************************************
	 * Delete Record *
	 ********************************************************************/
	public synchronized boolean deleteRecords(Object obj) {
		if (database == null) {
			return false;
		}
		if (obj == null) {
			return false;
		}

		boolean result = true;
		// The cast happens before the transaction, so an argument of another type throws instead
		// of returning false.
		LongSparseArray<String> entryList = (LongSparseArray<String>) obj;
		try {
			database.beginTransaction();
			for (int i = 0, len = entryList.size(); i < len; i++) {
				// An id with no matching row deletes nothing without error, so result stays true.
				String[] whereArgs = { entryList.keyAt(i) + "" };
				database.delete(DclogDatabase.TABLE_NAME, DclogDatabase.COLUMN_ID + " = ?",
						whereArgs);
			}
			// a failure to mark the transaction is only logged and keeps the result
			try {
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return result;
	}

}
