/*
 * Read contract listing ResourceRecommandAll rows as an untyped List.
 */
package com.sysarix.dombira.data.dao;

import java.util.List;

public interface ResourceRecommandAllDao {
	public List getAll();
}
