/*
 * Activity that receives WeChat SDK callbacks and turns a successful login reply into an
 * access-token request. Both onCreate and onNewIntent hand the current intent to the API, which
 * calls back onReq or onResp. On success with an authorization code, onResp builds the token URL
 * and starts AccessTokenTask, which finishes this activity. Cancel and deny replies finish it at
 * once.
 */
package com.sysarix.dombira.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.util.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;
        
        // The false argument turns off checking of the WeChat app's signature.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the API parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String url,code;
		
		switch(resp.errCode){
		case BaseResp.ErrCode.ERR_OK:
			// Responses to shared messages need no further handling
			if(resp.getType() == 2){
				finish();
				break;
			}
			code = ((SendAuth.Resp) resp).code;
            // An empty or null code starts no request and leaves the activity open.
            if(!StringUtils.isEmptyOrNull(code)){
            	StringBuilder buildedUrl = new StringBuilder();
    			buildedUrl.append(AppConstants.weixinAccessTokenUrl)
    			.append("appid=").append("YOUR_WECHAT_APP_ID")
    			.append("&secret=").append("YOUR_WECHAT_APP_SECRET")
    			.append("&code=").append(code)
    			.append("&grant_type=authorization_code");

    			url = buildedUrl.toString();
    			AccessTokenTask task = new AccessTokenTask(this, context);
            	task.execute(url);
            }
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			finish();
			break;
		default:
			break;
		}
	}
}
