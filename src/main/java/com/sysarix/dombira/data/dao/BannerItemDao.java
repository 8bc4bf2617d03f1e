/*
 * Read contract for banner items, implemented by a SQLite-backed class.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface BannerItemDao {
	public List getAll();
}
