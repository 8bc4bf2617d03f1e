/*
 * Singer lookup contract: a full list, or a list chosen by name.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface SingerAllDao {
	public List getAll();
	public List getByName(String name);
}
