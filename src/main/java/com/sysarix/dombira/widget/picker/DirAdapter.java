/*
 * Fills each row of the directory popup's list from an ImageFolder: name, cover image and image
 * count. It also marks the chosen row using the selectedPosition held by the owning
 * DirPopupWindow, which DirItemClickListener updates on each tap.
 */
package com.sysarix.dombira.widget.picker;

import android.content.Context;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.gallery.common.BaseListAdapter;
import com.sysarix.dombira.widget.gallery.common.ViewHolder;
import com.sysarix.dombira.widget.model.ImageFolder;

import java.util.List;

/**
 * 显示本地图片选择目录列表的适配器
 */
class DirAdapter extends BaseListAdapter {
    final DirPopupWindow owner;

    DirAdapter(DirPopupWindow pw, Context context, List list, int layoutID) {
        super(context, list, layoutID);
        this.owner = pw;
    }

    @Override
    public void bindView(ViewHolder viewHolder, Object object) {
        bindView(viewHolder, (ImageFolder) object);
    }

    public void bindView(ViewHolder viewHolder, ImageFolder item) {
        viewHolder.setText(R.id.id_dir_item_name, item.getFileName());
        viewHolder.setImagePath(R.id.id_dir_item_image, item.getFirstImagePath());
        // The count is put in front of a localized suffix. For a count of 12, the text is "12"
        // followed by the photo_count string.
        viewHolder.setText(R.id.id_dir_item_count, item.getCount() + owner.context.getString(R.string.photo_count));

        // selectedPosition starts at -1, so no choice marks are drawn until a directory has been
        // clicked.
        if (owner.selectedPosition >= 0) {
            viewHolder.setChoiceImage(R.id.dir_choose, R.drawable.dir_choose_selected, R.drawable.dir_choose_unselected, owner.selectedPosition);
        }
    }
}
