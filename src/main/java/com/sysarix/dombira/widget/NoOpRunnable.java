/*
 * Runnable that holds a reference to the activity; running it does nothing.
 */
package com.sysarix.dombira.widget;

class NoOpRunnable implements Runnable {
    final MessageActivityNoAdv activity;

    NoOpRunnable(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
