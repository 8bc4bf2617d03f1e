/*
 * Relays the wheel's result: on message 0 it posts a new message to the activity's handler whose
 * what is the chosen lastIndex. Returning false leaves the message unconsumed.
 */
package com.sysarix.dombira.game;

import android.os.Handler;
import android.os.Message;

class LotteryMessageHandler implements Handler.Callback {
	final LotteryActivity activity;

	LotteryMessageHandler(LotteryActivity activity) {
		this.activity = activity;
	}

  @Override
  public boolean handleMessage(Message msg) {
      switch (msg.what) {
			case 0:
					Message resultMessage = new Message();
					resultMessage.what = activity.lastIndex;
					activity.handler.sendMessageAtTime(resultMessage,10);
					break;
		}
    return false;
  }
}
