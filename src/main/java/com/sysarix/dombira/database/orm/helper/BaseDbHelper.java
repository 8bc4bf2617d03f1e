/*
 * SQLiteOpenHelper base whose onCreate builds one table for each entity class given to the
 * constructor, through TableCreator. Subclasses supply the name, version and class list, and they
 * must implement both onUpgrade and tableExists.
 */
package com.sysarix.dombira.database.orm.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database whose tables are made from the annotated entity classes it is given.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

	private final Class[] tableClasses;

	public BaseDbHelper(Context context, String name, CursorFactory factory, int version, Class[] tableClasses) {
		super(context, name, factory, version);
		this.tableClasses = tableClasses;
	}

	/**
	 * Creates every table that does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class clazz : tableClasses) {
			// Tables are created in array order; IF NOT EXISTS means a table already there is left
			// untouched.
			TableCreator.createTable(db, clazz);
		}
	}

	public abstract boolean tableExists(SQLiteDatabase db, String tableName);
}
