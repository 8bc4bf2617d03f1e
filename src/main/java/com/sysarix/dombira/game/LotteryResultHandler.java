/*
 * Acts on a finished spin. msg.what is the winning sector index, and it picks the URL and label
 * from LotteryActivity's parallel arrays. The handler enables the start button again, vibrates
 * once, and then opens a screen for that sector. Index 1 opens MoreMusicActivity with from set to
 * game, indexes 2 to 5 open MessageActivity, and index 0 opens no screen.
 */
package com.sysarix.dombira.game;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.widget.MessageActivity;

class LotteryResultHandler implements Handler.Callback {
  final LotteryActivity activity;

  LotteryResultHandler(LotteryActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {

    // The index must fit both arrays. LotteryClickListener draws it from 0 to 5.
    String url = LotteryActivity.urls[msg.what];
    String title = LotteryActivity.labels[msg.what];

    activity.startButton.setEnabled(true);

    activity.vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
    // Android reads the pattern as a 500 ms wait, then a 60 ms vibration. A repeat index of -1
    // plays it only once.
    long[] pattern = { 500, 60 };// 60ms
    activity.vibrator.vibrate(pattern, -1);

    Intent intent;

    switch (msg.what) {
    case 1:
      intent = new Intent(activity.context, MoreMusicActivity.class);
      intent.putExtra("from", "game");
      intent.putExtra("url", url);
      intent.putExtra("title", title);
      intent.putExtra("img", "");
      activity.startActivity(intent);
      break;
    case 2:
      intent = new Intent(activity.context, MessageActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("title", title);
      activity.startActivity(intent);
      break;
    case 3:
      intent = new Intent(activity.context, MessageActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("title", title);

      activity.startActivity(intent);
      break;
    case 4:
      intent = new Intent(activity.context, MessageActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("title", title);
      activity.startActivity(intent);
      break;
    case 5:
      intent = new Intent(activity.context, MessageActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("title", title);
      activity.startActivity(intent);
      break;
    }
    // Returning false leaves the message unconsumed by this callback.
    return false;
  }
}
