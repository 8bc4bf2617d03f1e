/*
 * Read contract listing ResourceNewAll rows; the implementation queries every row.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface ResourceNewAllDao {
	public List getAll();
}
