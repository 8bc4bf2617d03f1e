package com.sysarix.dombira.activity.welcome;

class OnlineUrlTask implements Runnable {
    private final String songId;
    final PlayOnlineWelcomeActivity activity;

    /**
     * The song id is stored as given; a null value is passed on to requestSongList.
     */
    OnlineUrlTask(PlayOnlineWelcomeActivity activity, String songId) {
        this.activity = activity;
        this.songId = songId;
    }

    public void run() {
        this.activity.requestSongList(this.songId);
    }
}
