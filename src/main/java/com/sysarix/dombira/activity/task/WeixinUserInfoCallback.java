/*
 * Completes WeixinUserInfoTask's request by broadcasting to LoginActivity's LoginResultReceiver
 * action. Success sends control 1 with the rewritten body; failure sends control 2 with no body.
 * It stores the body in the owning task's result field and uses the task's context for the
 * broadcast and the toast.
 */
package com.sysarix.dombira.activity.task;

import android.content.Intent;

import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WeixinUserInfoCallback extends RequestCallBack{
	final WeixinUserInfoTask owner;
	
	WeixinUserInfoCallback(WeixinUserInfoTask o){
		this.owner = o;
	}
	
	@Override
    public void onSuccess(ResponseInfo responseInfo) {
		owner.result = (String) responseInfo.result;
		// Plain text replacement over the whole body, so every occurrence is renamed, inside
		// values too; {"nickname":"a"} becomes {"username":"a"}.
		owner.result = owner.result.replace("unionid", "userid");
		owner.result = owner.result.replace("nickname", "username");
		owner.result = owner.result.replace("headimgurl", "usericon");
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		intent.putExtra("control", 1);
		intent.putExtra("result", owner.result); 
		// setPackage limits delivery to receivers in this app.
		intent.setPackage(owner.context.getPackageName());
		owner.context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    	Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		// No result extra is sent on failure, and a generic error toast follows the broadcast.
		intent.putExtra("control", 2);
		intent.setPackage(owner.context.getPackageName());
    	owner.context.sendBroadcast(intent);
    	ToastUtils.showError(owner.context);
    }
}
