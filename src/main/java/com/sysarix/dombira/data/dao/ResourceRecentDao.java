/*
 * Recent-play list contract: record one Resource, then read the list back.
 */
package com.sysarix.dombira.data.dao;

import com.sysarix.dombira.data.Resource;

import java.util.List;

public interface ResourceRecentDao {
	public void crateRecentList(Resource resource);
	public List getAll();
	
}
