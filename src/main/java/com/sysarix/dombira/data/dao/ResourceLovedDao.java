/*
 * Read contract returning stored ResourceLoved rows from the local database.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface ResourceLovedDao {
	public List getAll();
}
