/*
 * Marks one of the user's shops as the default. setDefault() posts a fresh request via
 * ajaxProgress, with the session token and a city read from the stored user profile. Errno 0 calls
 * the listener; a failure code or a missing reply shows an error and does not.
 */
package com.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopupdatedefault.c_shopupdatedefaultApi;
import com.renvatec.entity.user.USER;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDefaultModel extends BaseModel
{
    c_shopupdatedefaultApi api             = new c_shopupdatedefaultApi();

    public String shop_id;

    public ShopDefaultModel(Context context)
    {
        super(context);
    }

    public void setDefault(HttpApiResponse businessResponse)
    {
        api = new c_shopupdatedefaultApi();
        // Unlike the other models, city comes from the saved user entry through getCity(), not
        // from getCityEnName.
        api.request.city = getCity();
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.shop_id = shop_id;
        api.request.ver = 1;

        api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                if (jo != null)
                {
                    try
                    {
                        api.response.fromJson(jo);
                        // Only errno 0 reaches the listener, so callers are never told of a
                        // refused change.
                        if (api.response.errno == 0)
                        {
                            api.httpApiResponse.OnHttpResponse(api);
                        } else
                        {
                            showError(api.response.errmsg);
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    showError("网络错误!");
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

        cb.url(c_shopupdatedefaultApi.apiURI).type(JSONObject.class).params(params);
        ajaxProgress(cb);

    }

    /**
     * Resolves the city from the "user" JSON that LoginModel and RegisterModel commit to shared
     * preferences. It falls back to "beijing" when there is no entry, the JSON does not parse, or
     * the city is null or blank.
     */
    private String getCity()
    {
        USER user = new USER();
        String userStr = shared.getString("user", "");
        if (!TextUtils.isEmpty(userStr))
        {
            try
            {
                user.fromJson(new JSONObject(userStr));
                // Trim only affects the check: a city of "  " yields "beijing", while " abc " is
                // returned untrimmed.
                return user.city == null || user.city.trim().length() == 0 ? "beijing" : user.city;
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return "beijing";
    }
}
