/*
 * Entity for the lis table, mapped with the database.sqlite annotations, which TableCreator reads
 * through their value attribute.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.sqlite.annotation.Column;
import com.sysarix.dombira.database.sqlite.annotation.PrimaryKey;
import com.sysarix.dombira.database.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * A song of a past top-ten list (his_id). The same song may stand in two lists, so the key is
 * id and his_id together.
 */
@Table(value="lis")
public class Lis implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * TableCreator turns the two key fields into one composite PRIMARY KEY. BaseDao keeps only the
	 * first key field it finds, so its get and delete match on that single column.
	 */
	@Column(value="id")
	@PrimaryKey
	private String id;

	@Column(value="title")
	private String title;

	@Column(value="his_id")
	@PrimaryKey
	private String his_id;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHis_id(String his_id) {
		this.his_id = his_id;
	}
}
