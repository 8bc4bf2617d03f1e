/*
 * Maps the "topten_his" table with three text columns: listtitle, listpic and id. id is marked
 * with @PrimaryKey. The accessors only read and write these fields, with no validation, and the
 * class is Serializable so it can be passed whole between components.
 */
package com.sysarix.dombira.data;

import com.sysarix.dombira.database.sqlite.annotation.Column;
import com.sysarix.dombira.database.sqlite.annotation.PrimaryKey;
import com.sysarix.dombira.database.sqlite.annotation.Table;

import java.io.Serializable;

@Table(value="topten_his")
public class ToptenHis implements Serializable{

    private static final long serialVersionUID = -6466489470729480008L;
    @Column(value="listtitle")
    private String listtitle;
    @Column(value="listpic")
    private String listpic;
    @Column(value="id")
    @PrimaryKey
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListtitle() {
        return listtitle;
    }

    public void setListtitle(String listtitle) {
        this.listtitle = listtitle;
    }

    public String getListpic() {
        return listpic;
    }

    public void setListpic(String listpic) {
        this.listpic = listpic;
    }

}
