/*
 * Receives the outcome of push registration and only logs it under the XGPush tag: the token on
 * success, the error code and message on failure. Nothing is retried or stored.
 */
package com.sysarix.dombira.activity.main;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class PushRegisterCallback implements XGIOperateCallback {
    final MainActivity activity;

    PushRegisterCallback(MainActivity activity2) {
        this.activity = activity2;
    }

    public void onSuccess(Object data, int flag) {
        Log.d("XGPush", "registered, token " + data);
    }

    public void onFail(Object data, int errCode, String msg) {
        Log.d("XGPush", "register failed " + errCode + " " + msg);
    }
}
