/*
 * Holds one image directory for the picker list: its path, the display name taken from that path,
 * a cover image path and an image count. Only setUrl derives state, because it also fills in
 * fileName.
 */
package com.sysarix.dombira.widget.model;

/**
 * 图片目录：路径、最后一级名称、列表中显示的图片、图片数量。
 */
public class ImageFolder {
    /**
     * 列表中显示该目录时加载的图片路径
     */
    private String firstImagePath;

    /**
     * 路径中最后一个 "/" 及其后的部分
     */
    private String fileName;

    /**
     * 当前目录的图片数量
     */
    private int count;

    /**
     * 当前目录的路径
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;

        // The url must be non-null and contain "/". Otherwise lastIndexOf returns -1 and
        // substring(-1) throws. The name keeps the slash, so "/sdcard/DCIM" gives "/DCIM".
        int pos = this.url.lastIndexOf("/");
        fileName = this.url.substring(pos);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
