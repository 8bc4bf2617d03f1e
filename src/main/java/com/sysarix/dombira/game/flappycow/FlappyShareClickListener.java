/*
 * Handles taps on the game-over dialog's share popup. It dismisses the popup, creates the dialog's
 * share manager on first use with the game as context and keeps it for later taps, then dispatches
 * on the tapped view's id.
 */
package com.sysarix.dombira.game.flappycow;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.GameShareVo;

class FlappyShareClickListener implements View.OnClickListener {

    final GameOverDialog dialog;
    private GameShareVo shareVo;

    public FlappyShareClickListener(GameOverDialog dialog, GameShareVo shareVo) {
        this.dialog = dialog;
        this.shareVo = shareVo;
    }

    @Override
    public void onClick(View view) {
        dialog.sharePopup.dismiss();
        if(dialog.shareManager == null){
            dialog.shareManager =  new com.sysarix.dombira.tencent.ShareManager(dialog.game);
        }
        switch (view.getId()){
            case R.id.share_to_qq:
                dialog.shareManager.shareGameToQQ(shareVo);
                break;
            case R.id.share_to_qzone:
                dialog.shareManager.shareGameToQzone(shareVo);
                break;
            case R.id.share_to_wechat_circle:
                // Both chat-style buttons use the same call and differ only in the second
                // argument: 1 here and 0 for the other button.
                dialog.shareManager.shareGameToWx(shareVo,1);
                break;
            case R.id.share_to_wechat:
                dialog.shareManager.shareGameToWx(shareVo,0);
                break;
        }
    }

}
