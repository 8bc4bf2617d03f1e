/*
 * Callback through which the directory popup reports the folder a user tapped.
 * DirItemClickListener always passes false as the flag.
 */
package com.sysarix.dombira.widget.picker;

import com.sysarix.dombira.widget.model.ImageFolder;

public interface OnDirSelectedListener {
    /**
     * 选择子目录后的回调
     *
     * @param folder 被选中的文件夹{@link ImageFolder}
     */
    void onDirSelected(ImageFolder folder, boolean flag);
}
