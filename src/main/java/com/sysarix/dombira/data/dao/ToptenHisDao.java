/*
 * Top-ten history reads: a plain list, or one that takes a Context.
 */
package com.sysarix.dombira.data.dao;

import android.content.Context;

import java.util.List;

public interface ToptenHisDao {
	public List getAll();
	public List getAllTopTenHis(Context context);
}
