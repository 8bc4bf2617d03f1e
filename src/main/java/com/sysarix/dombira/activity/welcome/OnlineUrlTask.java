package com.sysarix.dombira.activity.welcome;

class OnlineUrlTask implements Runnable {
    private final String url;
    final PlayOnlineWelcomeActivity activity;

    /**
     * The url is stored as given; a null value is passed on to requestSongList.
     */
    OnlineUrlTask(PlayOnlineWelcomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        this.activity.requestSongList(this.url);
    }
}
