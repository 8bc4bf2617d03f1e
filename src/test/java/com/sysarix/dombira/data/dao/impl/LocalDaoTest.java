/*
 * Exercises the user's own database through three DAOs. The recent-plays list is fed 32 plays to
 * check that the newest comes first, that a replay moves a song to the front, and that the oldest
 * falls off past 30. Login state is stored, then changed through a second DAO instance. A loved
 * song is looked up by id, both present and missing.
 */
package com.sysarix.dombira.data.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;

import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceLoved;
import com.sysarix.dombira.data.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The user's own database (dombira_local_music.db): recent plays, login state, loved songs. */
@RunWith(RobolectricTestRunner.class)
public class LocalDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * playhits is the id with "0" appended, so each stored row can be matched to the song it came
	 * from.
	 */
	private static Resource song(String id) {
		Resource resource = new Resource();
		resource.setId(id);
		resource.setTitle("song " + id);
		resource.setM_index(0);
		resource.setPlayhits(id + "0");
		return resource;
	}

	@Test
	public void recentPlaysKeepTheNewestFirstAndAtMostThirty() {
		ResourceRecentDaoImpl dao = new ResourceRecentDaoImpl(context);
		// 31 distinct plays, one over the 30 cap, so song 1 is dropped.
		for (int i = 1; i <= 31; i++) {
			dao.crateRecentList(song(String.valueOf(i)));
		}
		// Playing a song again moves it to the front instead of listing it twice.
		dao.crateRecentList(song("10"));

		// After the replay of 10 the list is 10, 31, 30 … down to 2: still 30 rows.
		List all = dao.getAll();
		assertEquals(30, all.size());
		assertEquals("10", ((Resource) all.get(0)).getId());
		assertEquals("song 10", ((Resource) all.get(0)).getTitle());
		assertEquals("31", ((Resource) all.get(1)).getId());
		assertEquals("310", ((Resource) all.get(1)).getPlayhits());
		// The first song played was the one dropped.
		assertEquals("2", ((Resource) all.get(29)).getId());
	}

	@Test
	public void loginIsStoredAndLogoutUpdatesTheState() {
		UserLoginInfoDaoImpl dao = new UserLoginInfoDaoImpl(context);
		UserLoginInfo user = new UserLoginInfo();
		user.setUserid("u7");
		user.setUsername("aru");
		user.setState("1");
		user.setReg_from("0");
		// Cleared first, so the user inserted here is the only row.
		dao.deleteAll();
		dao.insert(user, false);

		assertEquals("aru", dao.getUserLoggedIn().getUsername());
		user.setState("2");
		// A separate DAO instance does the update, so the change is read back from the database,
		// not from shared object state.
		new UserLoginInfoDaoImpl(context).update(user);

		// With state "2", getUserLoggedIn still returns an object, but its userid is null; getUser
		// and get("u7") still find the stored row.
		assertNull(dao.getUserLoggedIn().getUserid());
		assertEquals("2", dao.getUser().getState());
		assertEquals("aru", ((UserLoginInfo) dao.get("u7")).getUsername());
	}

	@Test
	public void lovedLookupByIdGivesTheSongOrNull() {
		ResourceLovedDaoImpl dao = new ResourceLovedDaoImpl(context);
		ContentValues values = new ContentValues();
		values.put("id", "42");
		values.put("title", "Loved");
		// m_index is put as an int here, unlike the string values in the other rows.
		values.put("m_index", 2);
		dao.clearAndAddAll(Arrays.asList(values));

		ResourceLoved loved = (ResourceLoved) dao.get("42");
		assertEquals("Loved", loved.getTitle());
		assertEquals(Integer.valueOf(2), loved.getM_index());
		// A missing id gives null rather than throwing.
		assertNull(dao.get("43"));
		assertEquals(1, dao.getAll().size());
	}
}
