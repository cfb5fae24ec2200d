/*
 * Creates or updates a shop address for the logged-in user. The caller fills the public fields,
 * then calls add(). add() copies them into a fresh request with the session token, posts it with
 * ajaxProgress and hands the api to the given listener only when errno is 0. Other codes and a
 * missing reply show an error instead.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopcreate.c_shopcreateApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopModel extends BaseModel
{
    c_shopcreateApi     api             = new c_shopcreateApi();

    public String       contact_mobile;
    public String       shop_id;
    public String       contact_name;
    public String       city;
    public String       name;
    public String       best_time;
    public String       address;
    public String       area_id;

    public AddShopModel(Context context)
    {
        super(context);
    }

    public void add(HttpApiResponse businessResponse)
    {
        // A new api per call means no request fields or listener from an earlier call carry over.
        // The reply handler reads this field when the reply arrives, so it uses the api of the
        // latest add().
        api = new c_shopcreateApi();
        api.request.area_id = area_id;
        api.request.shop_id = shop_id;
        api.request.contact_mobile = contact_mobile;
        api.request.contact_name = contact_name;
        api.request.best_time = best_time;
        api.request.address = address;
        api.request.name = name;
        api.request.city = getCityEnName(true);
        api.request.ver = 1;
        api.request.access_token = SESSION.getInstance().access_token;

        api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    api.response.fromJson(jo);

                    if (jo != null)
                    {
                        if (api.response.errno == 0)
                        {
                            api.httpApiResponse.OnHttpResponse(api);

                        } else
                        {
                            showError(api.response.errmsg);
                        }

                    } else
                    {
                        // A null reply means no JSON came back and is shown as a network
                        // connection error; the listener is not called.
                        showError("网络连接异常");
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
            // On a toJson failure the empty map is sent as the parameters.
            params = Utils.transformJsonToMap(api.request.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        cb.url(c_shopcreateApi.apiURI).type(JSONObject.class).params(params);
        ajaxProgress(cb);

    }
}
