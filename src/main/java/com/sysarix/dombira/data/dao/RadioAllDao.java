/*
 * Read contract returning the stored RadioAll records as a raw List.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface RadioAllDao {
	public List getAll();
}
