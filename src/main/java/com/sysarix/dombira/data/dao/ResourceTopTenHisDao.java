/*
 * Read contract listing ResourceTopTenHis rows, returned as a raw List.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface ResourceTopTenHisDao {
	public List getAll();
}
