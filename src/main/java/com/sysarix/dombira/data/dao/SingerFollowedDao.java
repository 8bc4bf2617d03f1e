/*
 * Read contract for followed singers, returned as an untyped List.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface SingerFollowedDao {
	public List getAll();
}
