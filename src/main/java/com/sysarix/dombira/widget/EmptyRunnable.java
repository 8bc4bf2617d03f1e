/*
 * A Runnable tied to a MessageActivity whose run method does no work.
 */
package com.sysarix.dombira.widget;

/**
 * {@link MessageActivity} 空方法
 */
class EmptyRunnable implements Runnable {
    final MessageActivity activity;

    EmptyRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
