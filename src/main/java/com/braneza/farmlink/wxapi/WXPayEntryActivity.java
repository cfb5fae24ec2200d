/*
 * Receives WeChat payment results. The WeChat SDK handle built in onCreate parses the launching
 * intent and any later intent, then calls onResp, which shows a toast on cancel or failure and
 * closes the activity.
 */
package com.braneza.farmlink.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.braneza.model.OrderActionModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,HttpApiResponse {
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private OrderActionModel mOrderActionModel;
    public static String subcontract;
    public static String mOrderId;
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOrderActionModel = new OrderActionModel(this);

    	// The SDK handle must exist before handleIntent runs, so the launch intent's result can
    	// reach onResp.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest intent when the activity is reused
		// rather than recreated.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) { 
		// WeChat SDK code -2 means the user cancelled. Any code other than -2 or 0 is a failed
		// payment, which is told before the activity closes.
		if (resp.errCode == -2) {
			ToastUtil.toastShow(this, "用户取消操作！");
			this.finish();
			return;
		}

		// Code 0 means success, and the activity closes here without any message.
		if (resp.errCode == 0) {
			finish();
		} else {
			ToastUtil.toastShow(this, "支付失败！");
			finish();
		}
	}
	 

	/**
	 * Runs when an HTTP model calls back with this activity as its HttpApiResponse; it reports
	 * success and closes the activity.
	 */
	@Override
	public void OnHttpResponse(HttpApi api) {
		ToastUtil.toastShow(WXPayEntryActivity.this, "支付成功！");
		finish();
		
	}
}
