/*
 * Sends an order status change for the current session and passes the server's reply to a
 * listener. The constructor resolves the device id once, and that id is sent with each action.
 * Callers set subcontract and mOrderState, then call action. action builds a fresh request and
 * posts its fields as parameters. The listener is notified only for a non-null reply that the
 * inherited callback accepts; a null reply shows an error message instead.
 */
package com.braneza.model;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderreceive.c_orderreceiveApi;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActionModel extends BaseModel {

	public String mOrderId;
	
	/**
	 * action copies this into request.status, so set it before calling.
	 */
	public int mOrderState;

	/**
	 * action copies this into the request, so set it before calling.
	 */
	public String subcontract;

	c_orderreceiveApi api = new c_orderreceiveApi();

	public String device_id;
	
	public OrderActionModel(Context context) {
		super(context);
		// Resolved once here, so every action from this instance sends the same id; it can be
		// null, as getDevice_id shows.
		device_id = getDevice_id(context);
	}
	
	public void action(HttpApiResponse apiResponse) {
		api = new c_orderreceiveApi();
		api.request.ver = 1;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.city = getCityEnName(true);
		api.request.subcontract = subcontract;
		api.request.status = mOrderState;
		api.request.imei= device_id;
		api.httpApiResponse = apiResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A missing reply skips parsing and the listener, and shows the error message
					// instead.
					if (jo != null) {
						System.out.println(jo.toString());
						api.response.fromJson(jo);

						if (!OrderActionModel.this.callback(api.response.errno, api.response.errmsg)) {
							api.httpApiResponse.OnHttpResponse(api);
						}
					} else {
						showError("网络错误!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject json = api.request.toJson();
			params = Utils.transformJsonToMap(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Fields are posted as a parameter map rather than in the URL. If serialising failed, an
		// empty map is sent.
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
	}

	/**
	 * 获取设备id
	 */
	public String getDevice_id(Context ctx) {
		// Tries the telephony device id, then the Wi-Fi MAC address, then ANDROID_ID, and keeps
		// the first one that is not empty. Any exception, such as a null system service or a
		// missing permission, makes the result null rather than empty.
		String ID = "";
		try {

			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			ID = telephonyManager.getDeviceId();

			WifiManager wm = (WifiManager) ctx.getSystemService(ctx.WIFI_SERVICE);
			// The MAC is read even when a device id was already found, so an exception here also
			// discards that id through the catch.
			String mac = wm.getConnectionInfo().getMacAddress();

			if (TextUtils.isEmpty(ID)) {
				ID = mac;
			}

			if (TextUtils.isEmpty(ID)) {
				ID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			ID = null;
		}

		return ID;
	}
}
