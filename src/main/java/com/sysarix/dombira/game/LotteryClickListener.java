/*
 * Start/stop button of the lucky-pan wheel; what it does depends on the wheel's spin state.
 */
package com.sysarix.dombira.game;

import android.view.View;

import com.sysarix.dombira.R;

import java.util.Random;

class LotteryClickListener implements View.OnClickListener {
  final LotteryActivity activity;

  LotteryClickListener(LotteryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // With no spin remaining, a sector from 0 to 5 is drawn and stored in lastIndex for the result
    // handler, and the button shows the stop image.
    if (!activity.luckyPan.hasRemainingSpin()) {// if roll end
      // get random number
      Random r = new Random();
      activity.lastIndex = r.nextInt(6);

      activity.startButton.setImageResource(R.drawable.stop);

      activity.luckyPan.setTargetSector(activity.lastIndex);

    } else {

      // Otherwise, if the wheel is not already spinning, the spin starts and the button stays
      // disabled until LotteryResultHandler enables it again.
      if (!activity.luckyPan.isSpinning()) {
        activity.startButton.setImageResource(R.drawable.start);

        activity.startButton.setEnabled(false);

        activity.luckyPan.startSpin();
      }
    }
  }
}
