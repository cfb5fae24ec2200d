/*
 * Loads the user's consignee list for one city and keeps it in mConsignees. getList builds a fresh
 * request from several inputs: the city in the cached user record, is_default and the session
 * token. It sends that request as a GET query string. On a reply the inherited callback accepts,
 * it replaces the list and then notifies the listener. getCity supplies the city and falls back to
 * beijing when the user record is missing, unreadable or has a blank city.
 */
package com.braneza.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.entity.CONSIGNEE;
import com.renvatec.entity.user.USER;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsigneeModel extends BaseModel {

    /**
     * getList copies this into every request, so set it before calling.
     */
    public int is_default = 0;

    private c_shoplistApi api = new c_shoplistApi();
    public ArrayList<CONSIGNEE> mConsignees = new ArrayList<CONSIGNEE>();

    public ConsigneeModel(Context context) {
        super(context);
    }

    public void getList(HttpApiResponse httpApiResponse, final boolean status)
    {
        api = new c_shoplistApi();
        // getCity reads the shared preferences on every call, so a changed user city applies to
        // the next request.
        api.request.city = getCity();
        api.request.status = 1;
        api.request.is_default = this.is_default;
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.ver = 1;
        api.httpApiResponse = httpApiResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    api.response.fromJson(jo);
                    // The list is cleared and refilled only when the inherited callback returns
                    // false, and only then is the listener told.
                    if (!ConsigneeModel.this.callback(api.response.errno, api.response.errmsg)) {
                        mConsignees.clear();
                        mConsignees.addAll(api.response.data);
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String url = "";
        try {
            // The request is serialised with the status flag and then the status key is removed.
            // So the query string never carries status, even though request.status is set to 1
            // above.
            JSONObject obj = api.request.toJson(status);
            obj.remove("status");
            url = Utils.transformJsonToUrl(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parameters travel in the URL. If serialising failed, url stays empty and the address
        // ends in a bare question mark.
        cb.url(api.apiURI + "?" + url).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
        ajaxProgress(cb);
    }

    private String getCity() {
        // This default is kept when nothing is cached or when parsing throws, because the
        // assignment after fromJson is then skipped. For example, a cached city of three spaces
        // trims to length zero and also yields beijing.
        String city = "beijing";
        USER user = new USER();
        String cache = shared.getString("user", "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject obj = new JSONObject(cache);
                user.fromJson(obj);
                if (user.city == null || user.city.trim().length() == 0) {
                    city = "beijing";
                } else {
                    city = user.city;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return city;
    }
}
