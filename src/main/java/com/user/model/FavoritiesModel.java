/*
 * Fetches one page of the user's favourite products with a GET and hands the parsed reply to the
 * caller's listener. The caller's limit and offset set the page position. An offset of 0 empties
 * FavoritiesActivity.products before the listener runs, so a first page replaces what the screen
 * held and later pages leave it as is.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_skulistfavor.FavoritiesHttpApi;
import com.user.activity.FavoritiesActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritiesModel extends BaseModel {
    public FavoritiesHttpApi sub_api = new FavoritiesHttpApi();
    public FavoritiesModel(Context context) {
        super(context); 
    }
    
    public void getData(HttpApiResponse businessResponse, final int limit, final int offset)
    {
        sub_api.request.city = getCityEnName(true);
        sub_api.request.limit = limit;
        sub_api.request.ver = 1;
        sub_api.request.offset = offset;
        sub_api.request.access_token = SESSION.getInstance().access_token;
        sub_api.httpApiResponse = businessResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    // The listener is called after any parse that does not throw, whatever errno
                    // the reply carries. A JSONException skips both the clear and the listener.
                    sub_api.response.fromJson(jo);
                    if(offset == 0){
                        FavoritiesActivity.products.clear();
                    }
                    sub_api.httpApiResponse.OnHttpResponse(sub_api);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };

        String URIParams = "";
        try
        {
            URIParams = Utils.transformJsonToUrl(sub_api.request.toJson());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The request fields travel as a query string on the favourites URI.
        cb.url(FavoritiesHttpApi.apiURI+"?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
        ajax(cb);
    }

}
