/*
 * Wraps the product (SKU) endpoints in one model: paged product lists, order product lists,
 * product detail, add and remove favourites, a dictionary fetch, a name check and a cart check.
 * Each public method fills the request object of its API holder, builds an async JSON callback and
 * hands it to the inherited ajax or ajaxProgress. The callback parses into the same holder's
 * response, passes errno and errmsg to the inherited callback, and notifies the holder's listener
 * only when that returns false. The four list methods share one `api` holder and the
 * `productArrayList`, so request fields and results carry over between them. The first-page
 * variants replace the list and the next-page variants append to it.
 */
package com.braneza.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderproductlist.c_orderProductsListApi;
import com.renvatec.c_shopcarcheck.c_shopcarcheckApi;
import com.renvatec.c_skuaddfavor.c_skuaddfavorApi;
import com.renvatec.c_skudelfavor.c_skudelfavorApi;
import com.renvatec.c_skudetail.c_skudetailApi;
import com.renvatec.c_skugetdict.c_skugetdictApi;
import com.renvatec.c_skulist.c_skulistApi;
import com.renvatec.c_skulist.c_skulistResponse;
import com.renvatec.c_skuverifyname.c_skuverifynameApi;
import com.renvatec.entity.ENUM_ERROR_CODE;
import com.renvatec.entity.PRODUCT;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks read the listener field of the holder when the response arrives, so if two requests on
 * the same holder overlap, the listener set last is the one notified.
 */
public class SkuModel extends BaseModel {
	/**
	 * These three and `hot` are copied into the list request on every firstPage and nextPage call,
	 * so set them before calling.
	 */
	public int _new;
	public String categroy_id;
	public int discount_price;

	/**
	 * Shared by firstPage, nextPage, getGoodsListPro and getGoodsListNext. Fields that only the
	 * goods-list methods set (parent_category_id, access_token, tag) stay on the request and go
	 * out with later firstPage and nextPage calls.
	 */
	c_skulistApi api = new c_skulistApi();
	c_skudetailApi detail_api = new c_skudetailApi();

	c_skuaddfavorApi favor_api = new c_skuaddfavorApi();
	c_skudelfavorApi del_favor_api = new c_skudelfavorApi();
	c_orderProductsListApi order_product_api = new c_orderProductsListApi();
	c_skugetdictApi getdict_api = new c_skugetdictApi();
	c_skuverifynameApi verifyname_api = new c_skuverifynameApi();
	c_shopcarcheckApi check_api = new c_shopcarcheckApi();
	/**
	 * Replaced by firstPage, getGoodsListPro, getOrderProductsList and loadSkuListCache, and
	 * appended to by the two next-page methods. Its size is the offset of the next page, whichever
	 * method last filled it.
	 */
	public ArrayList<PRODUCT> productArrayList = new ArrayList<PRODUCT>();
	public PRODUCT product = new PRODUCT();
	/**
	 * Used by firstPage and nextPage. The goods-list methods send 0 instead but leave this field
	 * unchanged.
	 */
	public int hot = 1;
	public String access_token;

	/**
	 * Set only by addFavor, delFavor and verifyProduct, from their latest response.
	 */
	public int errno;
	public String errmsg;
	/**
	 * Copied from the response's num field after each successful list or order-products load.
	 */
	public int mTotalNumber;
	public String city;

	public SkuModel(Context context) {
		super(context);
		// The constructor passes true, as do the favourite, order and cart requests, while the
		// list and detail requests pass false each time they are sent.
		city = this.getCityEnName(true);
	}

	/**
	 * Loads the first page (offset 0) of the list filtered by the public fields. On success it
	 * caches the raw response, replaces the list, and only then notifies the listener, so the
	 * listener sees the new data.
	 */
	public void firstPage(HttpApiResponse businessResponse) {
		api.request.ver = 1;
		api.request._new = _new;
		api.request.category_id = categroy_id;
		api.request.city = this.getCityEnName(false);
		api.request.discount_price = discount_price;
		api.request.hot = hot;
		api.request.offset = 0;
		api.request._limit = LIMIT_PER_PAGE;
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (null != jo) {
					try {
						System.out.println(jo.toString());
						api.response.fromJson(jo);
						// A true return from the inherited callback means the response was handled
						// as an error, so no list or cache change happens and the listener is not
						// called.
						if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
							// Only the first page is cached, so loadSkuListCache can restore at
							// most one page.
							SkuModel.this.saveCache("SKULIST_CACHE", api.response.toJson().toString());
							productArrayList.clear();
							productArrayList.addAll(api.response.data.list);
							mTotalNumber = api.response.data.num;
							api.httpApiResponse.OnHttpResponse(api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		// If toJson throws, URIParams stays empty and the request still goes out as apiURI
		// followed by a bare "?".
		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}

	/**
	 * Saves null under the list cache key. A later loadSkuListCache that reads it back as null or
	 * empty leaves the list untouched.
	 */
	public void setSkuListCache() {
		saveCache("SKULIST_CACHE", null);
	}

	/**
	 * Restores the list synchronously from the first-page cache without notifying any listener.
	 * mTotalNumber is not restored.
	 */
	public void loadSkuListCache() {
		String skuListCache = getCache("SKULIST_CACHE");
		// An empty or missing cache is a no-op, so the current list is kept.
		if (TextUtils.isEmpty(skuListCache)) {
		} else {
			try {
				JSONObject jsonObject = new JSONObject(skuListCache);
				c_skulistResponse response = new c_skulistResponse();
				response.fromJson(jsonObject);
				// A cached response whose errno is not OK is ignored. Parse failures are printed
				// and the list is left as it was.
				if (response.errno == ENUM_ERROR_CODE.OK.value()) {
					productArrayList.clear();
					productArrayList.addAll(response.data.list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Page size for every list request. Because nextPage offsets by list size, a page that returns
	 * fewer items than this still advances correctly.
	 */
	public final int LIMIT_PER_PAGE = 10;

	/**
	 * Requests the items after those already held. For example, with 10 items loaded the offset is
	 * 10; after appending 10 more, the next call uses 20.
	 */
	public void nextPage(HttpApiResponse businessResponse) {
		api.request.ver = 1;
		api.request._new = _new;
		api.request.category_id = categroy_id;
		api.request.city = this.getCityEnName(false);
		api.request.discount_price = discount_price;
		api.request.hot = hot;
		api.request.offset = productArrayList.size();
		api.request._limit = LIMIT_PER_PAGE;
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (null != jo) {
					try {
						api.response.fromJson(jo);
						if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
							// Appends without clearing. If it is called twice before a response
							// arrives, both requests carry the same offset.
							productArrayList.addAll(api.response.data.list);
							mTotalNumber = api.response.data.num;
							api.httpApiResponse.OnHttpResponse(api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}

	/**
	 * 获取订单下商品列表
	 */
	public void getOrderProductsList(String order_id, HttpApiResponse businessResponse) {

		// Uses the session token at call time, so the user must already be logged in for this
		// request to carry a token.
		order_product_api.request.access_token = SESSION.getInstance().access_token;
		order_product_api.request.order_id = order_id;
		order_product_api.request.city = this.getCityEnName(true);
		order_product_api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				System.out.println(url + "========================" + jo);
				if (null != jo) {
					try {
						order_product_api.response.fromJson(jo);
						if (!SkuModel.this.callback(order_product_api.response.errno, order_product_api.response.errmsg)) {

							// The order's products replace the shared list, so a following
							// nextPage would page from this list's size.
							productArrayList.clear();
							productArrayList.addAll(order_product_api.response.data.list);
							mTotalNumber = order_product_api.response.data.num;

							order_product_api.httpApiResponse.OnHttpResponse(order_product_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(order_product_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(order_product_api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET)
				.type(JSONObject.class);
		// Runs through ajaxProgress, unlike the list methods, which use ajax.
		ajaxProgress(cb);
	}

	/**
	 * 获取指定二级商品列表--firstpage--
	 */
	public void getGoodsListPro(String parent_category_id, String category_id, HttpApiResponse businessResponse,
			String tag)
	{

		// First page for a parent and child category with a tag. Unlike firstPage, it does not
		// write the cache.
		api.request.ver = 1;
		api.request._new = _new;
		api.request.category_id = category_id;
		api.request.parent_category_id = parent_category_id;
		api.request.city = this.getCityEnName(false);
		api.request.discount_price = discount_price;
		// Forced to 0 here and in getGoodsListNext; the `hot` field is ignored on this path.
		api.request.hot = 0;
		api.request.offset = 0;
		// The token is read from the session on each call, so a logout between pages changes what
		// later requests send.
		api.request.access_token = SESSION.getInstance().access_token;
		api.request._limit = LIMIT_PER_PAGE;
		api.httpApiResponse = businessResponse;
		api.request.tag = tag;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				if (null != jo) {
					try {
						api.response.fromJson(jo);
						if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
							productArrayList.clear();
							productArrayList.addAll(api.response.data.list);
							mTotalNumber = api.response.data.num;
							api.httpApiResponse.OnHttpResponse(api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}

	public void getGoodsListNext(String parent_categroy_id, String category_id, HttpApiResponse businessResponse,
			String tag)
	{

		api.request.ver = 1;
		api.request._new = _new;
		api.request.category_id = category_id;
		api.request.city = this.getCityEnName(false);
		api.request.discount_price = discount_price;
		api.request.parent_category_id = parent_categroy_id;
		api.request.hot = 0;
		// Pages on from whatever the list holds. Call getGoodsListPro first with the same
		// categories and tag, or the offset counts items from another query.
		api.request.offset = productArrayList.size();
		api.request.access_token = SESSION.getInstance().access_token;
		api.request._limit = LIMIT_PER_PAGE;
		api.httpApiResponse = businessResponse;
		api.request.tag = tag;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				if (null != jo) {
					try {
						api.response.fromJson(jo);
						if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
							productArrayList.addAll(api.response.data.list);
							mTotalNumber = api.response.data.num;
							api.httpApiResponse.OnHttpResponse(api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}

	/**
	 * 获取商品详情信息
	 */
	public void getDetail(String id, HttpApiResponse businessResponse) {

		// Fetches one product by id with the session token. The result replaces `product` (the
		// reference, not its contents) before the listener runs.
		detail_api.request.ver = 1;
		detail_api.request.city = this.getCityEnName(false);
		detail_api.request.id = id;
		detail_api.request.access_token = SESSION.getInstance().access_token;
		detail_api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (null != jo) {
					try {
						detail_api.response.fromJson(jo);
						if (!SkuModel.this.callback(detail_api.response.errno, detail_api.response.errmsg)) {
							product = detail_api.response.data;
							detail_api.httpApiResponse.OnHttpResponse(detail_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(detail_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(detail_api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajaxProgress(cb);
	}

	/**
	 * 收藏商品
	 */
	public void addFavor(String sku_id, String access_token, HttpApiResponse businessResponse, int count) {
		// count only changes how an error response is handled; the request itself is the same. The
		// token is passed in rather than read from the session.
		favor_api.request.ver = 1;
		favor_api.request.city = this.getCityEnName(true);
		favor_api.request.sku_id = sku_id;
		favor_api.request.access_token = access_token;

		favor_api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				if (null != jo) {
					try {
						favor_api.response.fromJson(jo);
						// Example: with count 1 and errno 5, the whole block is skipped, so no
						// error handling runs and the listener is not called. With count 0, the
						// same errno goes to the inherited callback. errno 0 always proceeds.
						if (favor_api.response.errno == 0 || count == 0) {
							if (!SkuModel.this.callback(favor_api.response.errno, favor_api.response.errmsg)) {

								errno = favor_api.response.errno;
								errmsg = favor_api.response.errmsg;
								favor_api.httpApiResponse.OnHttpResponse(favor_api);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(favor_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Request fields go as a parameter map rather than a query string. If toJson throws, an
		// empty map is sent.
		cb.url(favor_api.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
	}

	/**
	 * Passes count 0, so error responses are always routed through the inherited callback.
	 */
	public void addFavor(String sku_id, String access_token, HttpApiResponse businessResponse) {
		this.addFavor(sku_id, access_token, businessResponse, 0);
	};

	/**
	 * 取消收藏商品
	 */
	public void delFavor(String sku_id, String access_token, HttpApiResponse businessResponse) {
		del_favor_api.request.ver = 1;
		del_favor_api.request.city = this.getCityEnName(true);
		// The SKU id travels in the request's id field here, whereas addFavor uses sku_id.
		del_favor_api.request.id = sku_id;
		del_favor_api.request.access_token = access_token;

		del_favor_api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {

				if (null != jo) {
					try {
						del_favor_api.response.fromJson(jo);
						if (!SkuModel.this.callback(del_favor_api.response.errno, del_favor_api.response.errmsg)) {

							errno = del_favor_api.response.errno;
							errmsg = del_favor_api.response.errmsg;

							del_favor_api.httpApiResponse.OnHttpResponse(del_favor_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(del_favor_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(del_favor_api.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
	}

	/**
	 * Sends no request fields, only a GET to the API URI. The parsed result stays in
	 * getdict_api.response for the listener to read.
	 */
	public void getDictDetail(HttpApiResponse businessResponse) {
		getdict_api.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (null != jo) {
					try {
						System.out.println(" dict name jo------------>" + jo.toString());
						getdict_api.response.fromJson(jo);
						if (!SkuModel.this.callback(getdict_api.response.errno, getdict_api.response.errmsg)) {
							getdict_api.httpApiResponse.OnHttpResponse(getdict_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		cb.url(getdict_api.apiURI).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);

		ajax(cb);
	}

	/**
	 * Checks a product name with the session token. Unlike the other methods, it bypasses the
	 * inherited callback and handles errno itself.
	 */
	public void verifyProduct(String skuname, HttpApiResponse businessResponse) {
		verifyname_api.request.name = skuname;
		verifyname_api.request.access_token = SESSION.getInstance().access_token;
		verifyname_api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (null != jo) {
					try {
						verifyname_api.response.fromJson(jo);

						// Stored before the branch, so errno and errmsg reflect this response even
						// when the session-expired path runs.
						errno = verifyname_api.response.errno;
						errmsg = verifyname_api.response.errmsg;
						// On SESSION_EXPIRED the listener is never notified. Any other errno,
						// including other failures, goes straight to the listener, which must
						// check errno itself.
						if (verifyname_api.response.errno == ENUM_ERROR_CODE.SESSION_EXPIRED.value()) {
							ToastView toast = new ToastView(mContext, "授权过期，请重新登录");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							// The phone is read and the cart saved under it before the preferences
							// and session are cleared and the cart emptied. Reordering these steps
							// would lose the cart contents.
							String phone_user = shared.getString("userphone", "");
							ShoppingCartModel.getInstance().saveShoppingCard(phone_user);
							editor.putString("user", null);
							editor.putBoolean("isLogin", false);
							editor.commit();
							SESSION.getInstance().city = null;
							SESSION.getInstance().access_token = null;
							SESSION.getInstance().userInfo = null;
							ShoppingCartModel.getInstance().clearProduct();
							Intent intent = new Intent(mContext, UserLoginActivity.class);
							mContext.startActivity(intent);
						} else {
							// Reached for every errno other than SESSION_EXPIRED.
							verifyname_api.httpApiResponse.OnHttpResponse(verifyname_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 网络错误
					showError("网络错误");
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(verifyname_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(verifyname_api.apiURI).type(JSONObject.class).params(params);

		ajax(cb);
	}

	/**
	 * content is a raw list copied into the request's sku_detail. Clearing first stops items from
	 * an earlier check being resent.
	 */
	public void shopskuverify(ArrayList content, HttpApiResponse businessResponse) {
		check_api.request.access_token = SESSION.getInstance().access_token;
		check_api.request.ver = 1;
		check_api.request.sku_detail.clear();
		check_api.request.sku_detail.addAll(content);
		check_api.request.city = this.getCityEnName(true);
		check_api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if (null != jo) {
					try {
						check_api.response.fromJson(jo);
						if (!SkuModel.this.callback(check_api.response.errno, check_api.response.errmsg)) {
							check_api.httpApiResponse.OnHttpResponse(check_api);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showError("网络连接异常");
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(check_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent as a parameter map like the favourite requests. A serialisation failure leaves the
		// map empty but still sends the request.
		cb.url(check_api.apiURI).type(JSONObject.class).params(params);

		ajax(cb);
	}

}
