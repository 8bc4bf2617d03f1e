/*
 * Routes the app's player broadcasts into MusicActivity's state. A seek goes straight to
 * PlayerService's player. A track change, play start, next, previous or list update refreshes the
 * activity's currentIndex, its track info through infoHandler, the position loader or the list.
 * For next and previous, the new index is worked out here from PlayerService.index and wraps at
 * both ends of musicList. The command is passed on to the player only while the activity is
 * resumed. Every change lands in the activity's package-private fields.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.sysarix.dombira.R;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AppConstants;

public class MusicActivity$MusicReceiver extends BroadcastReceiver
{
  final MusicActivity activity;

  public MusicActivity$MusicReceiver(MusicActivity musicActivity)
  {
    this.activity = musicActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals(AppConstants.seekAction))
    {
      int progress = intent.getIntExtra("progress", 0);
      Log.i("---MusicActivity", progress + "");

      long duration = PlayerService.getDuration();
      Log.i("---MusicActivity", duration + "");
      // The progress extra is a 0–100 percentage from onStopTrackingTouch. Multiplying before
      // dividing keeps integer precision. For example, 25 of a duration of 240000 gives 25 *
      // 240000 / 100 = 60000, whereas 25 / 100 alone would be 0.
      int time = progress * (int)duration / 100;
      Log.i("---MusicActivity", time + "");

      PlayerService.player.seekTo(time);
    }
    else if (intent.getAction().equals(AppConstants.changeAction))
    {
      this.activity.currentIndex = PlayerService.index;
      Message msg = Message.obtain();
      // PlayerService.index must be a valid position in musicList, since the track object is
      // looked up by it and posted to infoHandler.
      msg.obj = this.activity.musicList.get(this.activity.currentIndex);
      this.activity.infoHandler.sendMessage(msg);

      this.activity.loadPosition(this.activity.currentIndex);
    }
    else if (intent.getAction().equals(AppConstants.playAction))
    {
      // Playback has begun, so the button takes the same image togglePlay uses while playing.
      this.activity.playButton.setImageResource(R.drawable.lock_suspend);
      this.activity.currentIndex = PlayerService.index;
      Message msg = Message.obtain();
      msg.obj = this.activity.musicList.get(this.activity.currentIndex);
      this.activity.infoHandler.sendMessage(msg);

      this.activity.loadPosition(this.activity.currentIndex);

      this.activity.refreshLoveState();
    }
    else if (intent.getAction().equals(AppConstants.playNextAction))
    {
      this.activity.currentIndex = PlayerService.index;

      // Wraps forward: with 5 tracks, index 2 becomes 3 and index 4 becomes 0.
      if (this.activity.currentIndex < this.activity.musicList.size() - 1)
      {
        MusicActivity localMusicActivity1 = this.activity; localMusicActivity1.currentIndex = (1 + localMusicActivity1.currentIndex);
      }
      else
      {
        this.activity.currentIndex = 0;
      }

      Log.i("---position", this.activity.currentIndex + "");

      this.activity.loadPosition(this.activity.currentIndex);
      Message msg = Message.obtain();
      msg.obj = this.activity.musicList.get(this.activity.currentIndex);
      this.activity.infoHandler.sendMessage(msg);

      // With the lock screen in front, its own receiver tells the player
      if (this.activity.resumed)
        this.activity.notifyPlayerControl(5);
    }
    else if (intent.getAction().equals(AppConstants.playPreAction))
    {
      this.activity.currentIndex = PlayerService.index;

      if (this.activity.currentIndex == 0)
      {
        // Wraps backward: with 5 tracks, index 0 becomes 4. The list must be non-empty here.
        this.activity.currentIndex = (-1 + this.activity.musicList.size());
      }
      else
      {
        MusicActivity localMusicActivity2 = this.activity; localMusicActivity2.currentIndex = (-1 + localMusicActivity2.currentIndex);
      }

      this.activity.loadPosition(this.activity.currentIndex);
      Message msg = Message.obtain();
      msg.obj = this.activity.musicList.get(this.activity.currentIndex);
      this.activity.infoHandler.sendMessage(msg);

      if (this.activity.resumed)
        this.activity.notifyPlayerControl(4);
    }
    else if (intent.getAction().equals(AppConstants.listChangedAction))
    {
      // Rebuilds musicList and its adapter from ResourceList.
      this.activity.initMusicList();
    }
  }
}
