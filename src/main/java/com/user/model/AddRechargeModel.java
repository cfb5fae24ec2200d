/*
 * Sends a recharge request built from the shared session and reports the reply. The constructor
 * fills the request once. add() turns it into POST parameters, sends it with ajaxProgress and
 * parses the JSON reply into api.response. Only errno 0 reaches OnMessageResponse; other codes
 * show errmsg.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRechargeModel extends BaseModel
{
    public AddRechageApi api    = new AddRechageApi();
    
    public AddRechargeModel(Context context)
    {
        super(context);
        
        // City and token are copied only here, so a token set after construction is not sent
        // unless api.request is updated first.
        api.request.city = getCityEnName(true);
        api.request.access_token = SESSION.getInstance().access_token;
    }
    
    public void add()
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                // A null response (no reply) shows a network error and goes no further.
                try
                {
                    // The base callback runs before the null check, so it sees every reply,
                    // including a missing one.
                    AddRechargeModel.this.callback(this, url, jo, status);
                    if (jo == null)
                        return;
                    api.response.fromJson(jo);
                    if (api.response.errno == 0)
                    {
                        AddRechargeModel.this.OnMessageResponse(url, jo, status);
                    } else
                    {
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
            // If toJson throws, params stays the empty map and the request is still sent without
            // fields.
            params = Utils.transformJsonToMap(api.request.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        cb.url(AddRechageApi.apiURI).type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
}
