/*
 * Logs a user in by mobile and password and, on success, stores the login across the app.
 * loginin() posts a fresh request with ajaxProgress. On errno 0 it puts the token in the cache and
 * in SESSION, saves the user to shared preferences, sets up the shopping cart for that mobile and
 * then tells the listener.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.model.ShoppingCartModel;
import com.renvatec.c_userlogin.c_userloginApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel
{
    c_userloginApi api = new c_userloginApi();
    public String mobile;
    public String password;
    /**
     * Sent to the server as device_token.
     */
    public String deviceUUID;
    /**
     * Kept to show the toast for a missing reply.
     */
    private Context context;

    public LoginModel(Context context)
    {
        super(context);
        this.context = context;
    }

    public void loginin(HttpApiResponse businessResponse)
    {
        // A fresh api each call drops the reply and listener of any earlier attempt.
        api = new c_userloginApi();
        // 填充请求对象
        api.request.ver = 1;
        api.request.device_token = deviceUUID;
        api.request.device_type = "android";
        api.request.mobile = mobile;
        api.request.pwd = password;
        api.httpApiResponse = businessResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    if (jo == null)
                    {
                        // With no reply the listener is never called, so a caller waiting on it
                        // gets nothing.
                        ToastUtil.toastShow(context, "网络连接异常");
                    } else
                    {
                        api.response.fromJson(jo);

                        if (api.response.errno == 0)
                        {
                            saveCache("ACCESS_TOKEN", api.response.data.access_token);
                            // SESSION is filled before the listener runs, so requests made from
                            // the listener already carry the new token.
                            SESSION.getInstance().access_token = api.response.data.access_token;
                            SESSION.getInstance().userInfo = api.response.data.info;
                            editor.putString("userphone", api.response.data.info.mobile);
                            ShoppingCartModel.getInstance().initShoppingCard(api.response.data.info.mobile);
                            editor.putBoolean("isLogin", true);
                            editor.putString("user", api.response.data.info.toJson().toString());
                            // commit writes userphone, isLogin and user in one step;
                            // ShopDefaultModel later reads the user entry for its city.
                            editor.commit();
                            api.httpApiResponse.OnHttpResponse(api);
                        } else
                        {
                            showError(api.response.errmsg);
                            // Failure also reaches the listener, so it must check
                            // api.response.errno before treating the login as done.
                            api.httpApiResponse.OnHttpResponse(api);
                        }

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try
        {
            params = Utils.transformJsonToMap(api.request.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        cb.url(c_userloginApi.apiURI).type(JSONObject.class).params(params);
        ajaxProgress(cb);

    }
}
