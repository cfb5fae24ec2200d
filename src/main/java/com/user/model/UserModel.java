/*
 * Wraps the app's user-account endpoints (message count, SMS codes, registration, password reset
 * and change, profile, user info, avatar, logout, account time and merge status) as asynchronous
 * calls built on BaseModel. Each method fills a request object, usually with ver 1 and the session
 * access token, turns it into form parameters and posts it with a BeeCallback. Most callbacks
 * first pass the raw result to the base model's callback and stop on a null body. They then parse
 * a response and call OnMessageResponse on success, or the base error callback with the server's
 * code and message. Several successful calls also write the "user" JSON and login flag to shared
 * preferences and the SESSION singleton, which updateProfile and getAccountTime later read back.
 */
package com.user.model;

import android.content.Context;
import android.provider.Settings;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.model.ShoppingCartModel;
import com.renvatec.c_messagecount.c_messagecountRequest;
import com.renvatec.c_messagecount.c_messagecountResponse;
import com.renvatec.c_useraccounttime.c_useraccounttimeApi;
import com.renvatec.c_useraccounttime.c_useraccounttimeRequest;
import com.renvatec.c_usereditpwd.c_usereditpwdApi;
import com.renvatec.c_usereditpwd.c_usereditpwdRequest;
import com.renvatec.c_usereditpwd.c_usereditpwdResponse;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoApi;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoRequest;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.c_userlogout.c_userlogoutApi;
import com.renvatec.c_userlogout.c_userlogoutRequest;
import com.renvatec.c_userlogout.c_userlogoutResponse;
import com.renvatec.c_usermergin.c_user_merginApi;
import com.renvatec.c_userperfect.c_userperfectApi;
import com.renvatec.c_userperfect.c_userperfectRequest;
import com.renvatec.c_userperfect.c_userperfectResponse;
import com.renvatec.c_userreg.c_userregRequest;
import com.renvatec.c_userreg.c_userregResponse;
import com.renvatec.c_usersendsms.c_usersendsmsRequest;
import com.renvatec.c_usersendsms.c_usersendsmsResponse;
import com.renvatec.entity.user.USER;
import com.renvatec.other.userupdate_avatarRequest;
import com.renvatec.other.uservalid_codeRequest;
import com.renvatec.other.uservalid_codeResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel
{
	/**
	 * Holds the merge request, its response and the listener that mergin() reports to; it is
	 * created once in the constructor and reused by every mergin() call.
	 */
	public c_user_merginApi api;
	/**
	 * Kept so signup() can read the device's ANDROID_ID through its content resolver.
	 */
	public Context context;
	public  USER user;
	public UserModel(Context context)
	{
		super(context);
		this.context=context;
		api=new c_user_merginApi();
	}
	
	/**
	 * Only the access token reaches the server, in the GET query string; the request's ver is set
	 * but never sent. Success is judged by error_code rather than errno.
	 */
	public void getMessagenum() throws JSONException{
		c_messagecountRequest request=new c_messagecountRequest();
		request.access_token=SESSION.getInstance().access_token;
		request.ver=1;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					c_messagecountResponse response = new c_messagecountResponse();
	            	response.fromJson(jo);
					if(response.error_code == 0)
	            	{
						OnMessageResponse(url, jo, status);
	            	}
					else
					{
						UserModel.this.callback(response.error_code, response.error_desc);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// Unlike the other calls, this one goes through ajax() with an explicit GET rather than
		// ajaxProgress().
		cb.url("/c_message/count?access_token="+request.access_token).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}
	
	
	/**
	 * Sets a new password with the recovery code, through /c_user/findpwd.
	 */
	public void resetPassword(String mobile, long codeType, String code, String password){
		// Reuses the SMS request type to supply ver, mobile and send_type; codeType is narrowed to
		// int, so values outside int range wrap.
		c_usersendsmsRequest request = new c_usersendsmsRequest();
		request.ver = 1;
		request.mobile = mobile;
		request.send_type = (int)codeType;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					c_usersendsmsResponse response = new c_usersendsmsResponse();
	            	response.fromJson(jo);
	            	if(response.errno == 0)
	            	{
						OnMessageResponse(url, jo, status);
	            	}
					else
					{
						UserModel.this.callback(response.errno, response.errmsg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// The whole request goes as one "json" form field, with code and new_pwd added to its
			// JSON; if building it throws, params stays empty and the call is still sent.
			params.put("json", request.toJson().put("code", code).put("new_pwd", password).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/c_user/findpwd").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	
	/**
	 * Posts mobile and send_type to /c_user/sendsms; send_type carries the code kind passed in as
	 * codeType.
	 */
	public void validPhone(String mobile, long codeType){
		c_usersendsmsRequest request = new c_usersendsmsRequest();
		request.ver = 1;
		request.mobile = mobile;
		request.send_type = (int)codeType;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					c_usersendsmsResponse response = new c_usersendsmsResponse();
	            	response.fromJson(jo);
	            	if(response.errno == 0)
	            	{
						OnMessageResponse(url, jo, status);
	            	}
					else
					{
						UserModel.this.callback(response.errno, response.errmsg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// transformJsonToMap flattens the request's JSON into separate form fields; on a
			// JSONException the empty map created above is kept and sent.
			params = Utils.transformJsonToMap(request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/c_user/sendsms").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * Here success is errno 1, not 0 as in the other calls, so any other value, including 0, goes
	 * to the error callback.
	 */
	public void validCode(String mobile, String code, long codeType){
		uservalid_codeRequest request = new uservalid_codeRequest();
		request.ver = 1;
		request.mobile = mobile;
		request.code = code;
		request.type = (int)codeType;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					uservalid_codeResponse response = new uservalid_codeResponse();
	            	response.fromJson(jo);
	            	if(response.errno == 1)
	            	{
						OnMessageResponse(url, jo, status);
	            	}
					else
					{
						UserModel.this.callback(response.errno, response.errmsg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// The request is wrapped as a single "json" field, the same way as resetPassword() and unlike
			// the flattened calls.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/valid-code").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * sale_id must not be null, since its length is read; an empty string leaves request.sale_id
	 * unset. The password is sent as both pwd and confirm_pwd.
	 */
	public void signup(String mobile, String password, String code, String sale_id){
		c_userregRequest request = new c_userregRequest();
		// The device's ANDROID_ID serves as the device_token.
		request.device_token =  android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		request.device_type = "android";
		request.ver = 1;
		request.mobile = mobile;
		request.pwd = password;
		request.confirm_pwd = password;
		request.code = code;
		if (sale_id.length()>0) request.sale_id = sale_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					c_userregResponse response = new c_userregResponse();
	            	response.fromJson(jo);
	            	if(response.errno == 0)
	            	{
	            		// On success the returned user info is cached as JSON and the login flag
	            		// is set. commit() runs before uid and sid are read back from the same
	            		// preferences, falling back to "0" and "" when absent.
	            		editor.putString("user",response.data.info.toJson().toString());
    					editor.putBoolean("isLogin",true);
    					editor.commit();
    					SESSION.getInstance().uid = shared.getString("uid","0");
    					SESSION.getInstance().sid = shared.getString("sid","");
						OnMessageResponse(url, jo, status);
	            	}
					else
					{
						UserModel.this.callback(response.errno, response.errmsg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map <String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/c_user/reg").type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * Sends the new password twice, as new_pwd and confirm_pwd, with the old one as pwd and the
	 * session token.
	 */
	public void updatePassword(String oldPassword, String newPassword){
		c_usereditpwdRequest request = new c_usereditpwdRequest();
		request.confirm_pwd = newPassword;
		request.new_pwd = newPassword;
		request.pwd = oldPassword;
		request.ver=1;
		request.access_token = SESSION.getInstance().access_token;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					c_usereditpwdResponse response = new c_usereditpwdResponse();
	            	response.fromJson(jo);
	            	if(response.errno == 0)
	            	{
	            		OnMessageResponse(url, jo, status);
	            	}
					else
					{
						UserModel.this.callback(response.errno, response.errmsg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map <String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_usereditpwdApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}

	/**
	 * The parameters are final so the callback can copy them into the cached user once the server
	 * accepts them.
	 */
	public void updateProfile(final String name, final int sex, final String address, final String job){
		c_userperfectRequest request = new c_userperfectRequest();
		request.sex = sex;
		request.ver=1;
		request.real_name = name;
		request.address = address;
		request.position = job;
		request.access_token = SESSION.getInstance().access_token;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					c_userperfectResponse response = new c_userperfectResponse();
	            	response.fromJson(jo);
	            	if(response.errno == 0)
	            	{
						// Merges the four changed fields into the cached user JSON instead of
						// refetching it. If nothing is cached, new JSONObject("") throws, the
						// error is printed, and a blank USER holding only these four fields is
						// saved.
						String userstr = shared.getString("user","");
						USER user =new USER();
						try {
							user.fromJson(new JSONObject(userstr));
						} catch (JSONException e) {
							e.printStackTrace();
						}					
						user.real_name=name;					
						user.sex=sex;
		    			user.address=address;
		    			user.position=job;
		    			editor.putString("user",user.toJson().toString());
						editor.commit();
	            		OnMessageResponse(url, jo, status);
	            	}
					else
					{
						UserModel.this.callback(response.errno, response.errmsg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map <String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_userperfectApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
    /**
     * On success the whole cached "user" entry is replaced by the server's copy, which
     * updateProfile and getAccountTime later read.
     */
    public void getUserInfo() {

        c_usergetuserinfoRequest request = new c_usergetuserinfoRequest();
        request.access_token = SESSION.getInstance().access_token;
        request.ver = 1;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                try {
                    UserModel.this.callback(this, url, jo, status);

                    if (jo == null)
                        return;

                    c_usergetuserinfoResponse response = new c_usergetuserinfoResponse();
                    response.fromJson(jo);
                    if (response.errno == 0) {
                        editor.putString("user", response.user.toJson().toString());
                        editor.commit();
                        OnMessageResponse(url, jo, status);
                    } else {
                        UserModel.this.callback(response.errno, response.errmsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params = Utils.transformJsonToMap(request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(c_usergetuserinfoApi.apiURI).type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
	/**
	 * Authenticates with the session uid and sid rather than an access token.
	 */
	public void updateAvatar(File avatar) {

        userupdate_avatarRequest request = new userupdate_avatarRequest();
        request.uid = SESSION.getInstance().uid;
        request.sid = SESSION.getInstance().sid;
        request.ver = 1;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status){

		}
		};
        Map <String, Object> params = new HashMap<String, Object>();
        try {
            params = Utils.transformJsonToMap(request.toJson());
			// The File is added beside the flattened text fields only when non-null, so a null
			// avatar sends the text fields alone.
			if (avatar != null)
			{
				params.put("avatar", avatar);
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("/user/update-avatar").type(JSONObject.class).params(params);
        ajaxProgress(cb);
    }
	
	/**
	 * Local login state is cleared whenever a body arrives, without checking the response's errno.
	 */
	public void loginout(){
		c_userlogoutRequest request = new c_userlogoutRequest();
		request.access_token = SESSION.getInstance().access_token;
		request.ver = 1;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					UserModel.this.callback(this,url,jo,status);
					if(jo==null)return;
					
					c_userlogoutResponse response = new c_userlogoutResponse();
	            	response.fromJson(jo);
					// The cart is saved under the stored phone number before clearProduct()
					// empties it below; reversing the order would save an empty cart.
					String phone = shared.getString("userphone", "");
					ShoppingCartModel.getInstance().saveShoppingCard(phone);
					// putString with null removes the cached user; the SESSION token and userInfo
					// are then cleared, so later calls carry no token.
					editor.putString("user", null);
					editor.putBoolean("isLogin", false);
					editor.commit();
					SESSION.getInstance().access_token = null;
					SESSION.getInstance().userInfo = null;
					ShoppingCartModel.getInstance().clearProduct();// 清空购物车
            		OnMessageResponse(url, jo, status);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map <String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_userlogoutApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	/**
	 * Takes pay_day_id from the cached user JSON; with no cached user the parse throws, is
	 * printed, and pay_day_id keeps USER's default.
	 */
	public void getAccountTime(){
		String userstr = shared.getString("user","");
		USER user =new USER();
		try {
			user.fromJson(new JSONObject(userstr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		c_useraccounttimeRequest request=new c_useraccounttimeRequest();
		request.access_token=SESSION.getInstance().access_token;
		request.ver=1;
		request.pay_day_id=user.pay_day_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){

			}
		};
		Map <String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_useraccounttimeApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
	/**
	 * Sends api.request, which the caller fills beforehand, and reports to businessResponse
	 * through api.httpApiResponse; since api is one shared object, the listener set here is the
	 * one any pending mergin answer reports to.
	 */
	public void mergin(HttpApiResponse businessResponse){
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb=new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {
					api.response.fromJson(jo);
					if(jo==null){
						System.out.println("444444444444444");
					}else if (api.response.errno == 0) {
						// On errno 0 the merge status is cached under "merginstauts" before the
						// listener runs; on other errors the message is shown and the listener
						// still runs.
						saveCache("merginstauts",api.response.mergin.status);
						api.httpApiResponse.OnHttpResponse(api);
					}else{
						showError(api.response.errmsg);
						api.httpApiResponse.OnHttpResponse(api);
					}					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			
			params= Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_user_merginApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	
}
