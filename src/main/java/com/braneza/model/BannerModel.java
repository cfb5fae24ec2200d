/*
 * Fetches the city activity banners and keeps them in bannerArrayList. It also keeps a saved JSON
 * copy of the reply, so the list can be rebuilt without the network. getBanners posts the request
 * and handles a reply that the inherited callback does not reject: it stores the reply, replaces
 * the list and then notifies the listener. loadBannerCache rebuilds the same list from the stored
 * copy, so whichever of the two writes last decides the contents.
 */
package com.braneza.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_cityactivitylist.c_cityactivitylistApi;
import com.renvatec.c_cityactivitylist.c_cityactivitylistResponse;
import com.renvatec.entity.BANNER;
import com.renvatec.entity.ENUM_ERROR_CODE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerModel extends BaseModel
{
    /**
     * Never reassigned, so each getBanners call reuses this request and response object, and
     * request fields stay set from the previous call.
     */
    c_cityactivitylistApi api = new c_cityactivitylistApi();
    public ArrayList<BANNER> bannerArrayList;

    public BannerModel(Context context)
    {
        super(context);

        bannerArrayList = new ArrayList<BANNER>();
    }

    public void getBanners(HttpApiResponse businessResponse)
    {
        api.request.ver = 1;
        api.request.city = getCityEnName(false);
        api.httpApiResponse = businessResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try
                {
                    // The parsed reply lands in the shared api.response object, which is also what
                    // the listener receives.
                    api.response.fromJson(jo);

                    // The cache and the list change only when the inherited callback returns
                    // false. The cached string is the response serialised back with toJson, which
                    // is the form loadBannerCache parses.
                    if (!BannerModel.this.callback(api.response.errno, api.response.errmsg)) {
                         saveCache("BANNER_CACHE", api.response.toJson().toString());
                        bannerArrayList.clear();
                        bannerArrayList.addAll(api.response.data);
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try
        {
            // If serialising fails, params stays an empty map and the request still goes out with
            // no fields.
            params = Utils.transformJsonToMap(api.request.toJson());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url(api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);

    }
    
    public void loadBannerCache() {
    	
    	String cache = getCache("BANNER_CACHE");
    	if (!TextUtils.isEmpty(cache))
    	{
    		try
    		{
    			JSONObject obj = new JSONObject(cache);
    			c_cityactivitylistResponse response = new c_cityactivitylistResponse();
    			response.fromJson(obj);
    			// A stored reply is used only when its errno equals the OK code. Otherwise, or
    			// when nothing is stored, the list keeps its current contents.
    			if(response.errno == ENUM_ERROR_CODE.OK.value()) {
    				bannerArrayList.clear();
    				bannerArrayList.addAll(response.data);
                }
    		}
    		catch (JSONException e)
    		{
    			e.printStackTrace();
    		}
    	}
    }
}
