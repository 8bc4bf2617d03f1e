/*
 * Generic reflection DAO. The constructor works out the entity's table name, annotated fields and
 * key once, and every method then uses those cached values. Reads build entities by setting fields
 * directly, while writes either turn an entity into ContentValues through toValues or take
 * ready-made ContentValues lists. Every method releases its database in a finally block, so no
 * connection is held between calls.
 */
package com.sysarix.dombira.database.orm.dao.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysarix.dombira.database.orm.helper.TableCreator;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Reads and writes one entity class's table. Table, columns and key come from the class's
 * annotations. Each call opens the helper's database and closes it again, as the DAO classes do.
 */
public class BaseDao {

	private final SQLiteOpenHelper dbHelper;
	private final Class entityClass;
	private final String tableName;
	private final List<Field> fields;
	/**
	 * COLUMNS[i] is the column of fields.get(i); get and toValues rely on this pairing by index.
	 */
	private final String[] COLUMNS;
	/**
	 * Only the first key field found is kept. For an entity with a composite key, get, update and
	 * delete match on that one column.
	 */
	private String keyColumn;
	private Field keyField;

	public BaseDao(SQLiteOpenHelper dbHelper, Class entityClass) {
		this.dbHelper = dbHelper;
		this.entityClass = entityClass;
		tableName = TableCreator.getTableName(entityClass);
		fields = TableCreator.getColumnFields(entityClass);
		COLUMNS = new String[fields.size()];
		for (int i = 0; i < COLUMNS.length; i++) {
			Field field = fields.get(i);
			COLUMNS[i] = TableCreator.getColumnName(field);
			// The null check keeps the first key field even when several fields carry a PrimaryKey
			// annotation.
			if (keyField == null && TableCreator.isPrimaryKey(field)) {
				keyField = field;
				keyColumn = COLUMNS[i];
			}
		}
	}

	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	public String getTableName() {
		return tableName;
	}

	public String[] getCOLUMNS() {
		return COLUMNS;
	}

	/**
	 * The entity whose key is id, or null when there is no such row.
	 */
	public Object get(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The query asks for COLUMNS in order, so cursor column i lines up with fields.get(i).
		Cursor cursor = db.query(tableName, COLUMNS, keyColumn + "=?", new String[] { id }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// newInstance needs an accessible no-argument constructor; a reflection failure comes
			// out as IllegalStateException.
			Object entity = entityClass.newInstance();
			for (int i = 0; i < COLUMNS.length; i++) {
				Field field = fields.get(i);
				// A NULL column is skipped, so the field keeps the value the constructor gave it.
				if (cursor.isNull(i)) {
					continue;
				}
				// Only Integer and int fields are read as numbers; every other field is given the
				// column's string.
				if (field.getType() == Integer.class || field.getType() == int.class) {
					field.set(entity, cursor.getInt(i));
				} else {
					field.set(entity, cursor.getString(i));
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			// This finally runs after either return, so the cursor and the database are closed on
			// every path, including the early null.
			cursor.close();
			db.close();
		}
	}

	/**
	 * Stores the entity's columns; when keyGenerated is true the key column is left for the table to fill.
	 */
	public long insert(Object entity, boolean keyGenerated) {
		ContentValues values = toValues(entity);
		if (keyGenerated) {
			// Without this step, a null key taken from the entity would be inserted explicitly as
			// NULL.
			values.remove(keyColumn);
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// With CONFLICT_IGNORE a duplicate key is a no-op; the call then returns -1 instead of
			// a row id.
			return db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		} finally {
			db.close();
		}
	}

	/**
	 * Writes all of the entity's columns to the row with the entity's key.
	 */
	public int update(Object entity) {
		ContentValues values = toValues(entity);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// The key value is taken from the entity itself, so update never changes a row's key.
			// The call returns 0 when no row has that key.
			return db.update(tableName, values, keyColumn + "=?", new String[] { values.getAsString(keyColumn) });
		} finally {
			db.close();
		}
	}

	public void delete(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			db.delete(tableName, keyColumn + "=?", new String[] { id });
		} finally {
			db.close();
		}
	}

	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// A null where clause deletes every row.
			db.delete(tableName, null, null);
		} finally {
			db.close();
		}
	}

	/**
	 * Inserts each ContentValues of the list in order; a row whose key is already there is skipped.
	 */
	public void addAll(List values) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// There is no transaction here, so each insert stands on its own and a failure midway
			// leaves the earlier rows in place.
			insertEach(db, values);
		} finally {
			db.close();
		}
	}

	/**
	 * Replaces the whole table with the given rows, in one transaction.
	 */
	public void clearAndAddAll(List<ContentValues> values) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// The delete and the inserts form one unit. If anything throws before
			// setTransactionSuccessful, endTransaction rolls back and the old rows remain.
			db.beginTransaction();
			try {
				db.delete(tableName, null, null);
				insertEach(db, values);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Each row must be a ContentValues, or the cast throws ClassCastException. The result of each
	 * insert is dropped, so skipped or failed rows pass silently.
	 */
	private void insertEach(SQLiteDatabase db, List values) {
		for (Object row : values) {
			db.insertWithOnConflict(tableName, null, (ContentValues) row, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	private ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < COLUMNS.length; i++) {
				Object value = fields.get(i).get(entity);
				// A null value takes the String branch and is stored as NULL; any other type that
				// is not an Integer is cast to String.
				if (value instanceof Integer) {
					values.put(COLUMNS[i], (Integer) value);
				} else {
					values.put(COLUMNS[i], (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}
}
