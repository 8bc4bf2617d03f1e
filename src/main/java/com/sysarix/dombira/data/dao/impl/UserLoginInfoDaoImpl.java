/*
 * Reads the login record stored through LocalMusicDbHelper into a UserLoginInfo. getUser reads
 * every row, and getUserLoggedIn reads only rows whose state column equals "1". Both copy userid,
 * username, useremail, usericon, state and reg_from onto a single object and return it even when
 * no row matched.
 */
package com.sysarix.dombira.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysarix.dombira.database.orm.dao.base.BaseDao;
import com.sysarix.dombira.database.LocalMusicDbHelper;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.UserLoginInfoDao;

public class UserLoginInfoDaoImpl extends BaseDao implements UserLoginInfoDao {

	public UserLoginInfoDaoImpl(Context context) {
		super(new LocalMusicDbHelper(context), UserLoginInfo.class);
	}

	@Override
	public UserLoginInfo getUser() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		// The object is created before the query, so an empty table yields this object with none
		// of its setters called, never null.
		UserLoginInfo entity = new UserLoginInfo();
		String selection = "";
		String[] selectionArgs = {};
		String groupBy = "";
		String having = "";
		String sortOrder = "";
		Cursor cursor = db.query(getTableName(), getCOLUMNS(), selection,
				selectionArgs, groupBy, having, sortOrder);
		// Each row overwrites the same object, so when there are several rows the last one the
		// cursor yields is the one returned.
		while (cursor.moveToNext()) {
			entity.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			entity.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			entity.setUseremail(cursor.getString(cursor.getColumnIndex("useremail")));
			entity.setUsericon(cursor.getString(cursor.getColumnIndex("usericon")));
			entity.setState(cursor.getString(cursor.getColumnIndex("state")));
			entity.setReg_from(cursor.getString(cursor.getColumnIndex("reg_from")));
		}
		cursor.close();
		db.close();
		return entity;
	}

	@Override
	public UserLoginInfo getUserLoggedIn() {
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		UserLoginInfo entity = new UserLoginInfo();
		String selection = "state=?";
		// The state is bound as the string "1" and rows with any other state are skipped. When
		// none match, the result is an unfilled UserLoginInfo, as in getUser.
		String[] selectionArgs = {"1"};
		String groupBy = "";
		String having = "";
		String sortOrder = "";
		Cursor cursor = db.query(getTableName(), getCOLUMNS(), selection,
				selectionArgs, groupBy, having, sortOrder);
		while (cursor.moveToNext()) {
			entity.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			entity.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			entity.setUseremail(cursor.getString(cursor.getColumnIndex("useremail")));
			entity.setUsericon(cursor.getString(cursor.getColumnIndex("usericon")));
			entity.setState(cursor.getString(cursor.getColumnIndex("state")));
			entity.setReg_from(cursor.getString(cursor.getColumnIndex("reg_from")));
		}
		cursor.close();
		db.close();
		return entity;
	}


	

}
