package com.sysarix.dombira.data;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs one ToptenHis header with a raw List of entries. Both fields stay null until set, and
 * callers must cast the list items.
 */
public class ToptenHisBase implements Serializable {

    private static final long serialVersionUID = 1838272743740114202L;

    private ToptenHis his;
    @SuppressWarnings("rawtypes")
	private List lises;
    
	public ToptenHis getHis() {
        return his;
    }

    public void setHis(ToptenHis his) {
        this.his = his;
    }

    @SuppressWarnings("rawtypes")
	public List getLises() {
        return lises;
    }

    public void setLises(List lises) {
        this.lises = lises;
    }

}
