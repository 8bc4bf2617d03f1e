/*
 * Receives broadcasts for a WaitingActivity and branches on their "control" int extra. Value 1
 * carries a login result that, unless it is an error code or empty, is parsed as JSON and sent on
 * as a user login request. Value 2 finishes the activity. Any other value, including the -1 used
 * when the extra is absent, is ignored.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.activity.task.UserLoginTask;
import com.sysarix.dombira.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinLoginReceiver extends BroadcastReceiver{
    final WaitingActivity activity;

    public WeixinLoginReceiver(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int control = intent.getIntExtra("control", -1);
        String result = intent.getStringExtra("result");
        switch (control) {
            case 1:
                // "0", "3" and "4" are error codes; anything else is the login response JSON
                if (!"0".equals(result) && !"4".equals(result) && !"3".equals(result) && !StringUtils.isEmptyOrNull(result)) {
                    try {
                        JSONObject wxlogin_response = new JSONObject(result);
                        // get throws JSONException for a missing key, so any absent field skips
                        // the request; appending "" turns values into text, e.g. 42 becomes "42"
                        // and a JSON null becomes "null".
                        String user_id = wxlogin_response.get("userid") + "";

                        String user_name = wxlogin_response.get("username") + "";

                        String user_icon = wxlogin_response.get("usericon") + "";

                        Map<String, String> reqUserLogin = new HashMap<String, String>();
                        reqUserLogin.put("rename", user_name);
                        reqUserLogin.put("email", "");
                        reqUserLogin.put("unionid", user_id);
                        reqUserLogin.put("usericon", user_icon);
                        reqUserLogin.put("url", "https://music-service.example/index.php?c=appuser&a=weixinlogin");
                        // The task is built with the receiver's context, not the activity, and
                        // gets the map as its only parameter.
                        new UserLoginTask(context).execute(new Map[]{reqUserLogin});

                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                break;
            case 2:
                activity.finish();
                break;
        }
    }
}
