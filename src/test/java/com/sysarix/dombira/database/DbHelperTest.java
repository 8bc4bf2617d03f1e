/*
 * Opens each of the app's two database helpers, asserts that every table it is expected to create
 * exists, then closes the helper.
 */
package com.sysarix.dombira.database;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.database.orm.helper.BaseDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static void assertTables(BaseDbHelper helper, String... names) {
		// Asking for a readable database is what makes the helper create its tables; each table
		// name doubles as the assertion message when it fails.
		SQLiteDatabase db = helper.getReadableDatabase();
		for (String name : names) {
			assertTrue(name, helper.tableExists(db, name));
		}
		// Closing the helper itself must work too.
		helper.close();
	}

	@Test
	public void eachDatabaseCreatesAllItsTables() {
		assertTables(new AppDbHelper(context), "banner_item", "resource_new_all", "resource_recommand_all", "singer_all",
				"radio_all", "resource_singer", "topten_his", "lis", "resource_topten_his");
		assertTables(new LocalMusicDbHelper(context), "user_login_info", "singer_followed", "resource_loved",
				"resource_recent");
	}
}
