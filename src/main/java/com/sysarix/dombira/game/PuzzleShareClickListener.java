/*
 * Handles taps on the share popup buttons. It closes the popup, creates the activity's share
 * manager on first use and keeps it on the activity for later taps, then picks the share call from
 * the tapped view's id.
 */
package com.sysarix.dombira.game;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.GameShareVo;

class PuzzleShareClickListener implements View.OnClickListener {
	
	final PuzzleActivity activity;
    private GameShareVo shareVo;

    public PuzzleShareClickListener(PuzzleActivity activity,GameShareVo shareVo) {
		this.activity = activity;
		this.shareVo = shareVo;
	}
	
	@Override
	public void onClick(View view) {
        activity.sharePopup.dismiss();
        if(activity.tencentHelper == null){
            activity.tencentHelper =  new com.sysarix.dombira.tencent.ShareManager(activity.context);
        }
        // Ids other than the four share buttons match no case, so nothing is shared, although the
        // popup has already been dismissed.
        switch (view.getId()){
            case R.id.share_to_qq:
                activity.tencentHelper.shareGameToQQ(shareVo);
                break;
            case R.id.share_to_qzone:
                activity.tencentHelper.shareGameToQzone(shareVo);
                break;
            case R.id.share_to_wechat_circle:
                activity.tencentHelper.shareGameToWx(shareVo,1);
                break;
            case R.id.share_to_wechat:
                activity.tencentHelper.shareGameToWx(shareVo,0);
                break;
        }
    }
	
}
