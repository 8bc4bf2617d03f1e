/*
 * A popup that lists image directories. Its ListView is bound to a DirAdapter over the folder
 * list, and row taps go to a DirItemClickListener, which reports the chosen folder to the
 * registered OnDirSelectedListener. The adapter and the click listener both reach back into this
 * object for context, dataList, listener and selectedPosition.
 */
package com.sysarix.dombira.widget.picker;

import android.view.View;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.gallery.common.DirPopupBase;

import java.util.List;

/**
 * 图片选择子目录 PopupWindow
 */
public class DirPopupWindow extends DirPopupBase {
    /**
     * 点击子目录对象之后的监听对象，传递被点击子目录的参数。
     */
    OnDirSelectedListener listener;

    private ListView     listView;
    /**
     * -1 means no directory is chosen yet. DirItemClickListener writes this value and DirAdapter
     * reads it.
     */
    int selectedPosition = -1;

    public DirPopupWindow(int width, int height, List dirs, View contentView) {
        super(contentView, width, height, true, dirs);
    }

    /**
     * 初始化
     */
    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.id_list_dir);
        listView.setAdapter(new DirAdapter(this, context, dataList, R.layout.img_list_dir_item));
    }

    public void setOnDirSelectedListener(OnDirSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {

    }

    /**
     * 监听
     */
    @Override
    public void initEvents() {
        // This uses the listView assigned in initViews, so initViews must run before initEvents.
        listView.setOnItemClickListener(new DirItemClickListener(this));// 点击子目录后的监听器
    }

    @Override
    protected void initParams(Object... params) {

    }
}
