/*
 * Loads the user's coupon list page by page, and the coupons that apply to the current shopping
 * cart. fetchMessagePre fetches the first page and replaces couponsList. fetchMessageNext asks
 * from couponsList.size() onward and appends, so the list itself is the paging cursor and Pre must
 * run before Next. getOrderCouponsList posts the cart's items and splits the reply into usable and
 * unusable coupons. Each call stores its listener on the api, and the listener is notified once
 * the JSON reply is parsed.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.model.ShoppingCartModel;
import com.renvatec.c_couponslist.c_couponslistApi;
import com.renvatec.c_ordercouponslist.c_ordercouponslistApi;
import com.renvatec.entity.coupons.COUPONS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsModel extends BaseModel
{
    public c_couponslistApi api = new c_couponslistApi();
    public c_ordercouponslistApi orderCouponsApi = new c_ordercouponslistApi();
    /**
     * Page size for both list calls; it is static, so changing it affects every instance.
     */
    public static int COUNT_PER_PAGE = 10;
    /**
     * Holds every page loaded so far; its size is the offset of the next page.
     */
    public ArrayList<COUPONS> couponsList = new ArrayList<COUPONS>();
    /**
     * Coupons the server allows for the current cart, refilled on each getOrderCouponsList reply.
     */
    public ArrayList<COUPONS> orderCanUseCouponsList = new ArrayList<COUPONS>();
    /**
     * Coupons in the same reply that cannot be used for the cart.
     */
    public ArrayList<COUPONS> orderNoUseCouponsList = new ArrayList<COUPONS>();
    
    public CouponsModel(Context context)
    {
        super(context);
    }

    public void fetchMessagePre(HttpApiResponse couponslistResponse)
    {
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.limit = COUNT_PER_PAGE;
        // Offset 0 requests the first page, whose reply replaces any list already held.
        api.request.offset = 0;
        api.request.city = getCityEnName(true);
        api.httpApiResponse = couponslistResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                if(jo!=null){
                    try
                    {
                        System.out.println(jo.toString());
                        api.response.fromJson(jo);
                        // The list is only touched when the base callback does not return true for
                        // this errno and errmsg. Even then the listener is told only on errno 0.
                        if (CouponsModel.this.callback(api.response.errno, api.response.errmsg) != true)
                        {
                            // Clearing first makes this a reload: with page size 10, a reply of 10
                            // coupons leaves exactly 10, and the next fetchMessageNext asks for
                            // offset 10.
                            couponsList.clear();
                            couponsList.addAll(api.response.data.list);
                            if (api.response.errno == 0)
                            {
                                api.httpApiResponse.OnHttpResponse(api);
                            }
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                
            }
        };

        String paramsUrl = "";
        try
        {
            paramsUrl = Utils.transformJsonToUrl(api.request.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Parameters go in the query string of a GET, not as POST fields.
        cb.url(c_couponslistApi.apiURI + "?" + paramsUrl).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
        ajax(cb);
    }
    
    public void fetchMessageNext(HttpApiResponse couponslistResponse)
    {
        api.request.access_token = SESSION.getInstance().access_token;
        api.request.limit = COUNT_PER_PAGE;
        // Offset is the count already held, so after two full pages of 10 it is 20. A short last
        // page gives a smaller offset, so asking again re-requests from that point.
        api.request.offset = couponsList.size();
        api.request.city = getCityEnName(true);
        api.httpApiResponse = couponslistResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    // This path appends without checking callback or errno and always notifies the
                    // listener. With no reply a network error shows and nothing is appended.
                    CouponsModel.this.callback(this, url, jo, status);
                    if (jo == null)
                    {
                        api.httpApiResponse.OnHttpResponse(api);
                        return;
                    }
                    api.response.fromJson(jo);
                    couponsList.addAll(api.response.data.list);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };

        String URIParams = "";
        try
        {
            URIParams = Utils.transformJsonToUrl(api.request.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        cb.url(c_couponslistApi.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
        ajax(cb);
    }
    
    public void getOrderCouponsList(HttpApiResponse couponslistResponse){
        orderCouponsApi.request.access_token = SESSION.getInstance().access_token;
        orderCouponsApi.request.city = getCityEnName(true);
        // sku_detail is cleared and refilled from the cart on each call, so the request reflects
        // the cart at call time, not the cart of an earlier call.
        orderCouponsApi.request.sku_detail.clear();
        orderCouponsApi.request.sku_detail.addAll(ShoppingCartModel.getInstance().getShopCardNew());
        orderCouponsApi.httpApiResponse = couponslistResponse;
        
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                if(jo!=null){
                    try
                    {
                        System.out.println(jo.toString());
                        orderCouponsApi.response.fromJson(jo);
                        System.out.println("c_ordercouponslist errno ------------->"+orderCouponsApi.response.errno);
                        // Both lists are replaced together, so they come from the same reply; the
                        // listener is called only on errno 0.
                        if (CouponsModel.this.callback(orderCouponsApi.response.errno, orderCouponsApi.response.errmsg) != true)
                        {
                            orderCanUseCouponsList.clear();
                            orderNoUseCouponsList.clear();
                            orderCanUseCouponsList.addAll(orderCouponsApi.response.data.couponlist);
                            orderNoUseCouponsList.addAll(orderCouponsApi.response.data.nocouponlist);
                            if (orderCouponsApi.response.errno == 0)
                            {
                                orderCouponsApi.httpApiResponse.OnHttpResponse(orderCouponsApi);
                            }
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                
            }
        };
        
        Map<String, Object> params = new HashMap<String, Object>();
        try
        {
            params = Utils.transformJsonToMap(orderCouponsApi.request.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        // Unlike the list calls, this one posts its parameters as a map. Like them, it uses ajax
        // rather than ajaxProgress.
        cb.url(c_ordercouponslistApi.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }
}
