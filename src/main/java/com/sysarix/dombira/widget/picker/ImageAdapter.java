/*
 * Shows the images of one directory as a grid of selectable thumbnails. Items are file names, and
 * the full path is built as dirPath + "/" + name. Selection lives in the static selectedPaths
 * list, which ImageClickListener toggles when a thumbnail is tapped and which bindView reads to
 * restore marks. Because that list is static, selections persist across directories and across
 * adapter instances.
 */
package com.sysarix.dombira.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.gallery.common.BaseListAdapter;
import com.sysarix.dombira.widget.gallery.common.ViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 显示本地图片目录下的图片列表数据的适配器
 */
public class ImageAdapter extends BaseListAdapter {
    Context context;
    String  dirPath;
    /**
     * The list holds absolute paths from every directory, so the maxCount limit applies to the
     * total across folders. Entries are only removed when a user deselects an image in the
     * adapter.
     */
    public static List selectedPaths = new LinkedList();// 记录当前选择集
    int     maxCount = 1;

    /**
     * @param context  上下文
     * @param mDatas   图片文件名列表
     * @param itemID   显示条目所用布局的 ID
     * @param dirPath  图片所在目录的路径，加上文件名构成图片的绝对路径
     * @param maxCount 当前图片选择集中允许的最大的图片总数
     */
    public ImageAdapter(Context context, List mDatas, int itemID, String dirPath, int maxCount) {
        super(context, mDatas, itemID);
        this.dirPath = dirPath;
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public void bindView(ViewHolder viewHolder, Object object) {
        bindView(viewHolder, (String) object);
    }

    /**
     * 绑定图片条目，先重置状态再恢复已选状态
     */
    public void bindView(ViewHolder viewHolder, final String item) {
        viewHolder.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        viewHolder.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
        // A reused holder may still show the previous item's image, selection mark and filter. The
        // placeholder and the unselected mark are set first, and the filter is cleared next.
        viewHolder.setImagePath(R.id.id_item_image, dirPath + "/" + item);

        final ImageView imageView = (ImageView) viewHolder.getView(R.id.id_item_image);
        final ImageView selectView = (ImageView) viewHolder.getView(R.id.id_item_select);

        imageView.setColorFilter(null);

        imageView.setOnClickListener(new ImageClickListener(this, item, selectView, imageView));

        // The darkening filter and the selected mark must match what ImageClickListener sets, so
        // that a row rebound after scrolling looks the same as one just tapped.
        if (selectedPaths.contains(dirPath + "/" + item)) {
            selectView.setImageResource(R.drawable.pictures_selected);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}
