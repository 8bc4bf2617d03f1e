/*
 * Thin subclass that only passes the context to DombiraMusicDbHelper and adds no tables or
 * behaviour of its own.
 */
package com.sysarix.dombira.database;

import android.content.Context;

/**
 * The singer and top-ten history DAOs' name for the resource database: its tables singer_all and
 * topten_his stand in DombiraMusicDbHelper's list, so it is that database.
 */
public class AppDbHelper extends DombiraMusicDbHelper {

	public AppDbHelper(Context context) {
		super(context);
	}
}
