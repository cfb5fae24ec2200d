/*
 * Builds and sends an order-creation request from the shop, payment type and optional coupon set
 * on the model, plus a device id resolved once in the constructor, the session's access token and
 * the shopping cart's current lines. The reply is parsed into the same API object and passed to
 * the caller's handler only when the base model's callback(errno, errmsg) returns false. A missing
 * reply shows a tip dialog with a network message instead. mPayType and mShopId must be set before
 * orderCreate is called.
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
import com.braneza.view.OrderTipDialog;
import com.renvatec.c_ordercreate.c_ordercreateApi;
import com.renvatec.entity.CITY;
import com.renvatec.entity.ENUM_PAYMENT_TYPE;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateModel extends BaseModel {

	/**
	 * Replaced by a fresh instance at the start of each orderCreate, so no request or response
	 * values carry over between orders.
	 */
	c_ordercreateApi orderApi = new c_ordercreateApi();
	public String mShopId = null;
	public ENUM_PAYMENT_TYPE mPayType;
	public String mCouponsId = null;
	public String device_id;
	

	public OrderCreateModel(Context context) {
		super(context);
		device_id = getDevice_id(context);
	}
	
	public void orderCreate(HttpApiResponse businessResponse,String remark) {
		orderApi = new c_ordercreateApi();

		orderApi.request.ver = 1;

		// Throws NullPointerException if mPayType was never set, so it must be assigned before
		// calling.
		orderApi.request.pay_type = mPayType.value();
		orderApi.request.shop_id = mShopId;

        orderApi.request.imei = device_id;

		if (null != mCouponsId)
		{
			orderApi.request.coupon_id = mCouponsId;
		}

		orderApi.request.access_token = SESSION.getInstance().access_token;
		
		// remark must not be null; an empty string leaves the remark field unset.
		if(remark.length() > 0) {
			orderApi.request.remark = remark;
		}
		
		String cityCache = getCache("CITY_DATA");
		CITY city = new CITY();
		if(!TextUtils.isEmpty(cityCache)) {
			try {
				city.fromJson(new JSONObject(cityCache));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	    orderApi.request.city = this.getCityEnName(true);
		// Appends the lines returned by getShopCardNew to the order_detail list of the fresh
		// request.
		orderApi.request.order_detail.addAll(ShoppingCartModel.getInstance().getShopCardNew());
			

		orderApi.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					
					// The temp lines are re-keyed on every callback, before the response is checked;
					// this keeps the cart's lines, which only a created order clears (in the caller).
					ShoppingCartModel.getInstance().resetShopCard();
					if ( null != jo ) {
			
						orderApi.response.fromJson(jo);
						// The handler is told only when callback returns false; otherwise nothing
						// further happens here.
						if ( !OrderCreateModel.this.callback(orderApi.response.errno, orderApi.response.errmsg) ) {

							orderApi.httpApiResponse.OnHttpResponse(orderApi);	
						}
						}else{
							OrderTipDialog orderTipDialog = new OrderTipDialog(mContext, "你的手机网络不太顺畅哦~~", "", true);
							orderTipDialog.show();
						}
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};

		// If serialising the request fails, this empty map is sent, so a request with no fields
		// still goes out.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = orderApi.request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(c_ordercreateApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}

    /**
     * Tries the telephony device id first, then the Wi-Fi MAC address, then
     * Settings.Secure.ANDROID_ID, each only when the one before is null or empty. Any exception
     * along the way, such as a missing permission, makes it return null rather than a partial
     * value.
     */
    public String getDevice_id(Context context) {
          String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
          if (TextUtils.isEmpty(deviceId)) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            deviceId = wifi.getConnectionInfo().getMacAddress();
           }

          if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
           }
        } catch (Exception e) {
         e.printStackTrace();
                return null;
         }
        return deviceId;
    }
}
