/*
 * Hosts the main menu view and keeps a static volume that toggleSound flips between 0 and 0.3,
 * updating the speaker icon and redrawing each time. It also shows the medal read from private
 * preferences.
 */
package com.sysarix.dombira.game.flappycow;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.sysarix.dombira.activity.base.CommonActivity;

public class FlappyEagleActivity extends CommonActivity {


    public static float volume = 0.3f;

    private MainMenuView menuView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuView = new MainMenuView(this);
        setContentView(menuView);

        loadProgress();
    }

    public  void toggleSound() {


        if (volume != 0f) {
            volume = 0f;
            menuView.setSpeaker(false);
        } else {
            volume=0.3f;
            menuView.setSpeaker(true);
        }

        menuView.invalidate();

    }

    /**
     * Runs on every resume, including the first one after onCreate, so the menu medal follows the
     * stored value, which defaults to 0.
     */
    private void loadProgress() {

        SharedPreferences prefs = getSharedPreferences("medaille_save", MODE_PRIVATE);

        int medal = prefs.getInt("medaille_key", 0);
        menuView.setMedal(medal);


        menuView.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProgress();
    }
}
