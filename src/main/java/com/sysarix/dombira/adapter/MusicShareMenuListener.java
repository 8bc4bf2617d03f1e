/*
 * Handles a click in the share popup opened by SingerMusicAdapter.showSharePopup. It dismisses the
 * popup and creates the adapter's ShareManager if none exists yet. It then sends the bound
 * Resource to the share call chosen by the clicked view id.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.ShareManager;

/**
 * 歌手列表弹出菜单点击事件
 */
class MusicShareMenuListener implements View.OnClickListener {
    private Resource resource;
    final SingerMusicAdapter owner;

    public MusicShareMenuListener(SingerMusicAdapter adapter, Resource res) {
        owner = adapter;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        owner.sharePopup.dismiss();
        // The ShareManager is stored on the adapter, so later popups from the same list reuse it.
        if (owner.shareHelper == null) owner.shareHelper = new ShareManager(owner.context);
        // The two share_to_wechat ids both call shareResourceToWx and differ only in the int they
        // pass, 0 or 1; any other id only closes the popup.
        switch (v.getId()) {
            case R.id.share_to_wechat:
                owner.shareHelper.shareResourceToWx(resource, 0);
                break;
            case R.id.share_to_wechat_circle:
                owner.shareHelper.shareResourceToWx(resource, 1);
                break;
            case R.id.share_to_qq:
                owner.shareHelper.shareResourceToQQ(resource);
                break;
            case R.id.share_to_qzone:
                owner.shareHelper.shareResourceToQzone(resource);
                break;
            default:
                break;
        }
    }
}
