/*
 * Plain serializable holder of a list title, picture and id. Unlike ToptenHis, which has the same
 * three fields, it carries no table annotations, so it is not bound to a table. SpecialAlbumBase
 * pairs it with a list.
 */
package com.sysarix.dombira.data;

import java.io.Serializable;

public class SpecialAlbum implements Serializable{

    private static final long serialVersionUID = -4942347244393239812L;

    private String listtitle;
    private String listpic;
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
