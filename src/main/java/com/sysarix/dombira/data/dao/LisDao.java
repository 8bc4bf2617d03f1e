/*
 * Lis lookup contract: every row, or rows chosen by an id.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface LisDao {
	public List getAll();
	public List getAll(String id);
}
