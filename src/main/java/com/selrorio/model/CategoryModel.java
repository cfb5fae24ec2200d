/*
 * Loads product categories through c_categorytopApi and c_categorysubApi and keeps them in two
 * lists that outlive each request. getCategory fills categories with the top level and saves the
 * reply as CATEGORY_CACHE, which loadCategoryCaches reads back; getGoods also fills categories,
 * with the children of one id, while getChildCatetory fills childCategories. The two sub-category
 * calls share subApi to build the request and send to post it. A null reply shows a network error,
 * and the listener is called only after a reply has been parsed.
 */
package com.selrorio.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_categorysub.c_categorysubApi;
import com.renvatec.c_categorytop.c_categorytopApi;
import com.renvatec.c_categorytop.c_categorytopResponse;
import com.renvatec.entity.ENUM_ERROR_CODE;
import com.renvatec.entity.PRODUCT_CATEGORY;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product categories: the top level for the user's city (cached as CATEGORY_CACHE), and the
 * children of one category. categories and childCategories keep their list objects, so adapters
 * built on them see every reload.
 */
public class CategoryModel extends BaseModel
{
    /**
     * getCategory, getGoods and loadCategoryCaches all clear and refill this one list, so
     * top-level and sub-level results replace each other and the last call to finish wins.
     */
    public ArrayList<PRODUCT_CATEGORY> categories;
    /**
     * Only getChildCatetory writes this list.
     */
    public ArrayList<PRODUCT_CATEGORY> childCategories;

    public CategoryModel(Context context)
    {
        super(context);

        categories = new ArrayList<PRODUCT_CATEGORY>();
        childCategories = new ArrayList<PRODUCT_CATEGORY>();
    }

    /**
     * Top-level categories into categories; the reply is cached for loadCategoryCaches.
     */
    public void getCategory(HttpApiResponse businessResponse)
    {
        final c_categorytopApi api = new c_categorytopApi();
        api.request.ver = 1;
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.city = getCityEnName(false);
        api.httpApiResponse = businessResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // A null reply shows a network error and returns, so the listener gets no
                // OnHttpResponse for this request.
                if (jo == null) {
                    showError("网络错误");
                    return;
                }
                try
                {
                    api.response.fromJson(jo);
                    // Only when callback(errno, errmsg) returns false is the reply cached, the
                    // list replaced and the listener told; otherwise the old cache and list stay.
                    if (!CategoryModel.this.callback(api.response.errno, api.response.errmsg)) {
                        // The cache holds the whole reply serialised again by toJson, so
                        // loadCategoryCaches can parse it with the same
                        // c_categorytopResponse.fromJson.
                        saveCache("CATEGORY_CACHE", api.response.toJson().toString());
                        categories.clear();
                        categories.addAll(api.response.data.list);
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                }
                catch (JSONException e)
                {
                    // A parse error is only logged: the listener is not called and categories
                    // keeps its old entries.
                    e.printStackTrace();
                }
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        try
        {
            // If the request cannot be turned into JSON, params stays the empty map and the
            // request is still sent without parameters.
            params = Utils.transformJsonToMap(api.request.toJson());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url(api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }

    /**
     * The top-level categories saved by getCategory, also put into categories; empty when none
     * were saved.
     */
    public ArrayList<PRODUCT_CATEGORY> loadCategoryCaches()
    {
        // TextUtils.isEmpty covers both null and "", so with nothing cached parsing is skipped and
        // categories is returned unchanged.
        String cache = getCache("CATEGORY_CACHE");
        if (!TextUtils.isEmpty(cache))
        {
            try
            {
                c_categorytopResponse cached = new c_categorytopResponse();
                cached.fromJson(new JSONObject(cache));
                // Only a cached reply with the OK errno and a data object replaces the list; a
                // cache holding an error reply leaves categories as it was.
                if (cached.errno == ENUM_ERROR_CODE.OK.value() && cached.data != null) {
                    categories.clear();
                    categories.addAll(cached.data.list);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // The field itself is returned, not a copy, so later requests change the list the caller
        // holds.
        return categories;
    }

    /**
     * Children of parentId into childCategories. The listener gets the api whatever its errno,
     * and shows the error itself.
     */
    public void getChildCatetory(String parentId, HttpApiResponse businessResponse)
    {
        final c_categorysubApi api = subApi(parentId, businessResponse);

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo == null) {
                    showError("网络错误");
                    return;
                }
                try
                {
                    api.response.fromJson(jo);
                    // Only an OK errno replaces childCategories; any other errno keeps the
                    // previous children while the listener below still runs.
                    if (api.response.errno == ENUM_ERROR_CODE.OK.value()) {
                        childCategories.clear();
                        childCategories.addAll(api.response.data);
                    }
                    api.httpApiResponse.OnHttpResponse(api);
                }
                catch (JSONException e)
                {
                    // Parse errors are only logged, and then the listener is not called.
                    e.printStackTrace();
                }
            }
        };
        send(api, cb);
    }

    /**
     * Children of the category id into categories (the left list of the category screen).
     */
    public void getGoods(String id, HttpApiResponse businessResponse)
    {
        final c_categorysubApi api = subApi(id, businessResponse);

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo == null) {
                    showError("网络错误");
                    return;
                }
                try
                {
                    api.response.fromJson(jo);
                    // Same rule as getCategory: the list and the listener change only when
                    // callback() returns false, and nothing is cached for sub-levels.
                    if (!CategoryModel.this.callback(api.response.errno, api.response.errmsg)) {
                        categories.clear();
                        // In the sub-category reply data is itself the list, unlike the top-level
                        // reply, where the list sits in data.list.
                        categories.addAll(api.response.data);
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };
        send(api, cb);
    }

    private c_categorysubApi subApi(String parentId, HttpApiResponse businessResponse)
    {
        // A fresh api per call: its response appends to data.
        c_categorysubApi api = new c_categorysubApi();
        api.request.ver = 1;
        api.request.access_token = SESSION.getInstance().access_token;
        // parent_id selects whose children come back; getGoods passes its category id through here
        // as well.
        api.request.parent_id = parentId;
        api.request.city = getCityEnName(false);
        api.httpApiResponse = businessResponse;
        return api;
    }

    private void send(c_categorysubApi api, BeeCallback<JSONObject> cb)
    {
        // Same fallback as in getCategory: a request that fails to serialise is sent with an empty
        // parameter map.
        Map<String, Object> params = new HashMap<String, Object>();
        try
        {
            params = Utils.transformJsonToMap(api.request.toJson());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url(api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }
}
