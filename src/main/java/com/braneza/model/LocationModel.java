/*
 * Loads the full city list and the hot city list from the same endpoint and keeps them in mCityes
 * and mHotCityes. getCity and getHotCity each build their own request object. On a reply the
 * inherited callback accepts, each replaces its list, stores the reply as JSON and then notifies
 * the listener. loadCityCathe restores both lists from those stored replies. The two requests
 * differ in what reaches the query string: the full-list request drops the hot key, while the
 * hot-list request keeps it.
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
import com.renvatec.c_commoncitylist.c_commoncitylistApi;
import com.renvatec.c_commoncitylist.c_commoncitylistResponse;
import com.renvatec.entity.CITY;
import com.renvatec.entity.ENUM_ERROR_CODE;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationModel extends BaseModel {

    public ArrayList<CITY> mCityes;

    public ArrayList<CITY> mHotCityes;

    /**
     * Separate request objects for the two lists, so a reply for one list never parses into the
     * other list's response.
     */
    c_commoncitylistApi api = new c_commoncitylistApi();

    c_commoncitylistApi hotApi = new c_commoncitylistApi();

    public LocationModel(Context context) {
        super(context);
        mCityes = new ArrayList<CITY>();
        mHotCityes = new ArrayList<CITY>();
    }

    // 正常的city
    public void getCity(HttpApiResponse businessResponse) {

        api = new c_commoncitylistApi();
        api.request.ver = 1;
        api.httpApiResponse = businessResponse;
        api.request.hot = 1;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    api.response.fromJson(jo);

                    // Only a reply that BaseModel.callback accepts replaces mCityes, stores the
                    // JSON and notifies the listener.
                    if (!LocationModel.this.callback(api.response.errno, api.response.errmsg)) {
                        mCityes.clear();
                        mCityes.addAll(api.response.data);
                        // Written through the preferences editor and committed at once.
                        // loadCityCathe reads this same key back with getCache.
                        editor.putString("CITY_LIST", api.response.toJson().toString());
                        editor.commit();

                        api.httpApiResponse.OnHttpResponse(api);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String url = "";
        try {
            JSONObject obj = api.request.toJson();
            // hot was set above but is removed here, so the full-list query string has no hot
            // parameter.
            obj.remove("hot");
            url = Utils.transformJsonToUrl(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(api.apiURI + "?" + url).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
        ajax(cb);
    }

    // 热门city
    public void getHotCity(HttpApiResponse businessResponse) {

        hotApi = new c_commoncitylistApi();
        hotApi.request.ver = 1;
        hotApi.request.hot = 1;
        hotApi.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {

                    // Only a response that BaseModel.callback accepts replaces mHotCityes,
                    // overwrites the cache and notifies the listener.
                    hotApi.response.fromJson(jo);
                    if (!LocationModel.this.callback(hotApi.response.errno, hotApi.response.errmsg)) {
                        mHotCityes.clear();
                        mHotCityes.addAll(hotApi.response.data);
                        saveCache("HOT_CITY_LIST", hotApi.response.toJson().toString());
                        hotApi.httpApiResponse.OnHttpResponse(hotApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String url = "";
        try {
            // Unlike getCity, hot stays in the serialised request and so reaches the query string.
            url = Utils.transformJsonToUrl(hotApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(hotApi.apiURI + "?" + url).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
        ajax(cb);
    }

    /**
     * Restores each list on its own. A stored entry that is missing, unparsable or not OK leaves
     * its list unchanged and does not stop the other list from loading.
     */
    public void loadCityCathe()
    {
        String cache = getCache("CITY_LIST");
        if (!TextUtils.isEmpty(cache))
        {
            try
            {
                JSONObject jo = new JSONObject(cache);
                c_commoncitylistResponse obj = new c_commoncitylistResponse();
                obj.fromJson(jo);
                // Only a stored reply whose errno equals the OK code is trusted to replace
                // mCityes.
                if (obj.errno == ENUM_ERROR_CODE.OK.value())
                {
                    mCityes.clear();
                    mCityes.addAll(obj.data);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // The same variable is reused for the hot list's stored reply, which is handled exactly
        // like the full list.
        cache = getCache("HOT_CITY_LIST");
        if (!TextUtils.isEmpty(cache))
        {
            try
            {
                JSONObject jo = new JSONObject(cache);
                c_commoncitylistResponse obj = new c_commoncitylistResponse();
                obj.fromJson(jo);
                if (obj.errno == ENUM_ERROR_CODE.OK.value())
                {
                    mHotCityes.clear();
                    mHotCityes.addAll(obj.data);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
