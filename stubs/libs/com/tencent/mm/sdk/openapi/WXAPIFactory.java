/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.sdk), which no registry serves. WeChat
 * itself is not rebuilt: sendReq records the request and answers at once as WeChat would, by starting the
 * app's wxapi.WXEntryActivity with the answer (success; a login gets a fresh code), which handleIntent then
 * hands to the activity's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WXAPIFactory {

	/** Every request sent, oldest first. */
	public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	private static final String EXTRA_TYPE = "wx_type";
	private static final String EXTRA_ERR_CODE = "wx_err_code";
	private static final String EXTRA_TRANSACTION = "wx_transaction";
	private static final String EXTRA_CODE = "wx_code";
	private static final String EXTRA_STATE = "wx_state";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	/**
	 * appId and checkSignature are ignored here, unlike the WeChat SDK.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {

		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		/**
		 * Always true and registers nothing, unlike the WeChat SDK.
		 */
		public boolean registerApp(String appId) {
			return true;
		}

		public boolean sendReq(BaseReq req) {
			synchronized (SENT) {
				SENT.add(req);
			}
			Intent answer = new Intent();
			answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
			if (!(context instanceof Activity)) {
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			answer.putExtra(EXTRA_TYPE, req.getType());
			answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			answer.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendAuth.Req) {
				answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
				answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			}
			context.startActivity(answer);
			return true;
		}

		/**
		 * Every intent with the type extra is read as an answer, so onReq is never called; the
		 * WeChat SDK also hands WeChat's own requests to onReq.
		 */
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			BaseResp resp;
			if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				auth.state = intent.getStringExtra(EXTRA_STATE);
				resp = auth;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
