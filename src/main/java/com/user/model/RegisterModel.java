/*
 * Registers a new account and logs it in on success. The caller sets the public fields, then reg()
 * builds a fresh request and posts it with ajaxProgress. On errno 0 it stores the token in the
 * cache and SESSION and the user in shared preferences, then calls the listener; a failure only
 * shows errmsg.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_userreg.c_userregApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends BaseModel
{
    c_userregApi api          = new c_userregApi();

    public String mobile;
    public String device_token;
    /**
     * Sent as device_type; the caller may override it before reg().
     */
    public String device_type = "android";
    public String password;
    public String code;
    public String sale_id     = null;

    public RegisterModel(Context context)
    {
        super(context);
    }

    public void reg(HttpApiResponse businessResponse)
    {
        // A fresh api per call keeps the fields and listener of an earlier attempt out of this
        // one.
        api = new c_userregApi();
        api.request.ver = 1;
        api.request.mobile = mobile;
        api.request.device_token = device_token;
        api.request.device_type = device_type;
        api.request.pwd = password;
        // The single password field fills both pwd and confirm_pwd, so the two match in what is
        // sent.
        api.request.confirm_pwd = password;
        api.request.code = code;

        // Only a non-null sale_id is copied; otherwise the fresh request keeps its own value.
        if (sale_id != null)
        {
            api.request.sale_id = sale_id;
        }
        api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    // No reply shows a network error and reaches no caller.
                    RegisterModel.this.callback(this, url, jo, status);
                    if (jo == null)
                        return;
                    api.response.fromJson(jo);

                    if (api.response.errno == 0)
                    {

                        // Unlike LoginModel, success here writes neither userphone nor the
                        // shopping cart, only user and isLogin.
                        saveCache("ACCESS_TOKEN", api.response.data.access_token);

                        SESSION.getInstance().access_token = api.response.data.access_token;
                        SESSION.getInstance().userInfo = api.response.data.info;
                        editor.putString("user", api.response.data.info.toJson().toString());
                        editor.putBoolean("isLogin", true);
                        editor.commit();
                        api.httpApiResponse.OnHttpResponse(api);
                    } else
                    {
                        // On failure the listener is not called, so the caller hears only about
                        // success.
                        showError(api.response.errmsg);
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

        cb.url(c_userregApi.apiURI).type(JSONObject.class).params(params);
        ajaxProgress(cb);

    }
}
