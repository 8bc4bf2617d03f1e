/*
 * Turns numbered messages into UI actions for the game. Codes 0 and 2 both show the end dialog,
 * code 1 shows a toast whose string resource id comes in arg1, and other codes are ignored. Each
 * time the end dialog is shown, the static gameOverCount goes up first.
 */
package com.sysarix.dombira.game.flappycow;

import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.widget.ToastUtils;

class GameHandler extends Handler {

    private Game game;

    public GameHandler(Game game){
        this.game = game;
    }

    @Override
    public void handleMessage(Message msg){

        switch (msg.what) {
            case 0:
                showEndDialog();
                break;
            case 1:
                ToastUtils.showMessageRes(game,msg.arg1);
                break;

            case 2:
                showEndDialog();
                break;

        }


    }


    private void showEndDialog() {
        Game.gameOverCount = Game.gameOverCount + 1;

        game.gameOverDialog.refresh();
        game.gameOverDialog.show();

    }

}
