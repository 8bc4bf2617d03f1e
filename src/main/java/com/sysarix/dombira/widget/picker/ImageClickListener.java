/*
 * Toggles one thumbnail in and out of ImageAdapter's shared selection list, keyed by the image's
 * absolute path. It updates the mark and the darkening filter to match, and it refuses new
 * selections once the list reaches maxCount.
 */
package com.sysarix.dombira.widget.picker;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.ToastUtils;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter owner;
    private final String     imagePath;
    private final ImageView  selectView;
    private final ImageView  imageView;

    ImageClickListener(ImageAdapter imageAdapter, String imagePath, ImageView selectView, ImageView imageView) {
        owner = imageAdapter;
        this.imagePath = imagePath;
        this.selectView = selectView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The size is read before any change. When the list is already full, selected images can
        // still be removed but new ones are refused.
        int selectSize = owner.selectedPaths.size();
        // Deselecting is checked first. With maxCount 3 and three images chosen, tapping a chosen
        // image removes it, while tapping any other image only shows the toast.
        if (owner.selectedPaths.contains(owner.dirPath + "/" + imagePath)) {
            owner.selectedPaths.remove(owner.dirPath + "/" + imagePath);
            selectView.setImageResource(R.drawable.picture_unselected);
            imageView.setColorFilter(null);
        }
        else if (selectSize >= owner.maxCount) {// 超出最大添加数量
            ToastUtils.showMessage(owner.context,
                    "\u0621\u0628\u0649\u0631\u0639\u0627\u0646\u0627 \u0633\u06cb\u0631\u06d5\u062a \u062a\u0627\u06ad\u062f\u0627\u06ad\u0649\u0632");
        }
        else {
            owner.selectedPaths.add(owner.dirPath + "/" + imagePath);// 加到选择集合中
            selectView.setImageResource(R.drawable.pictures_selected);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}
