/*
 * Read contract listing ResourceSinger rows, returned as a raw List.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface ResourceSingerDao {
	public List getAll();
}
