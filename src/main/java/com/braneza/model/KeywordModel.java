/*
 * Fetches the hot search tags for a given city id and keeps them in mHotTipsArrayList. getTips
 * builds a new request and sends it as a GET query string. When the inherited callback accepts the
 * reply, it replaces the list with the nested list inside the reply's data and then notifies the
 * listener.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_skuhotsearch.c_skuhotsearchApi;
import com.renvatec.entity.HOT_TAG;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordModel extends BaseModel
{
    private c_skuhotsearchApi api = new c_skuhotsearchApi();

    public ArrayList<HOT_TAG> mHotTipsArrayList;

    public KeywordModel(Context context)
    {
        super(context);

        mHotTipsArrayList = new ArrayList<HOT_TAG>();
    }

    public void getTips(HttpApiResponse businessResponse, String cityId)
    {
        // A new request object per call, so no field from an earlier call is carried into this
        // one.
        api = new c_skuhotsearchApi();

        api.request.ver = 1;
        api.request.city = cityId;
        api.httpApiResponse = businessResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    api.response.fromJson(jo);

                    // On a rejected reply, the list keeps its previous tags and the listener is
                    // not called.
                    if (!KeywordModel.this.callback(api.response.errno, api.response.errmsg))
                    {
                        mHotTipsArrayList.clear();
                        // The tags are read from data.list, not from data itself.
                        mHotTipsArrayList.addAll(api.response.data.list);

                        api.httpApiResponse.OnHttpResponse(api);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };

        String url = "";
        try
        {
            // On a serialisation failure, url stays empty and the GET goes out with no parameters.
            url = Utils.transformJsonToUrl(api.request.toJson());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url(api.apiURI + "?" + url).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
        ajax(cb);
    }
}
