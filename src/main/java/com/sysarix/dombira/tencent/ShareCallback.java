/*
 * Forwards the QQ SDK's share callbacks to a ShareCallbackHandler as messages: what 0 carries the
 * completion response, 1 the UiError, and 2 a cancel with no payload. The handler then shows the
 * result against the stored context.
 */
package com.sysarix.dombira.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
* QQ分享回调
*/
public class ShareCallback implements IUiListener {

	/**
	 * Created along with the field, so the handler binds to the thread that constructs this
	 * callback.
	 */
	private Handler handler = new ShareCallbackHandler(this);
	Context context;
    public ShareCallback(Context context){
    	this.context = context;
    }
	private boolean ignoreResults;

	
	@Override
	public void onComplete(Object response) {
		if (!ignoreResults) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = response;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onCancel() {
		if (!ignoreResults) {
			Message msg = handler.obtainMessage();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(UiError e) {
		if (!ignoreResults) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = e;
			handler.sendMessage(msg);
		}
		
	}

	
}
