/*
 * Handles sign-in with a phone number and password, plus links to registration and password
 * recovery and a toggle that shows or hides the password. Two text watchers share four flags to
 * brighten the login button only when the phone has 11 characters and the password has at least 6.
 * A login goes through LoginModel. A zero errno triggers a user-info request on UserModel, whose
 * reply lands in OnMessageResponse. There initCity stores the user's city in preferences, and then
 * the screen finishes. An EventBus sign-up-success message also closes the screen.
 */
package com.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.c_userlogin.c_userloginApi;
import com.renvatec.entity.CITY;
import com.user.UserMessageConstant;
import com.user.model.LoginModel;
import com.user.model.SESSION;
import com.user.model.UserModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 * 
 */
public class UserLoginActivity extends BaseActivity
		implements
		View.OnClickListener, BusinessResponse {
	private ImageView mBack;
	private TextView mTitle;
	private TextView mRightText;
	private EditText mPhone;
	private EditText mPassword;
	private Button mLoginBtn;
	private Button mRegisterBtn;
	private TextView mFindPassword;
	private LinearLayout mShowPasswordLayout;
	private LoginModel mLoginModel;
	/**
	 * isclick blocks a second login attempt while userLogin is running. Every failed check in it
	 * clears the flag so the button works again.
	 */
	private boolean isclick = false, isshowpassword = false,isPhoneSure = false,isPasswordSure = false;
	/**
	 * 临时用到
	 */
	private String mPhoneTemp,mPasswordTemp;
	/**
	 * 是否显示密码的图片
	 */
	private ImageView mShowPassowrdImg;
	private String intentdata;
	private UserModel mUserModel;
	/**
	 * Filled only in initCity: new_city from the server reply, old_city from the copy saved
	 * earlier in preferences.
	 */
	private CITY old_city,new_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_login);
		mRightText = (TextView) findViewById(R.id.user_top_view_right);
		mPhone = (EditText) findViewById(R.id.user_login_phone);
		mPassword = (EditText) findViewById(R.id.user_login_password);
		mLoginBtn = (Button) findViewById(R.id.user_login_btn);
		mRegisterBtn = (Button) findViewById(R.id.user_register_btn);
		mFindPassword = (TextView) findViewById(R.id.user_login_find_password);
		mShowPasswordLayout = (LinearLayout)findViewById(R.id.user_password_showlayout);
		mShowPassowrdImg = (ImageView)findViewById(R.id.user_passowrd_show);
		
		mShowPasswordLayout.setOnClickListener(this);
		mFindPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mFindPassword.getPaint().setAntiAlias(true);
		dealBackTitleFont(1, "登录");

		// The top-right register link is hidden, but its listener is still set, so it opens
		// registration if it is ever made visible.
		mRightText.setVisibility(View.GONE);
		mRightText.setText("注册");
		mRightText.setOnClickListener(this);
		mRegisterBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		mFindPassword.setOnClickListener(this);
		mLoginModel = new LoginModel(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		if (!EventBus.getDefault().isregister(this))
			EventBus.getDefault().register(this);
		showKeyBoard(mPhone);
		intentdata = getIntent().getStringExtra("from");
		mPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mPhoneTemp = s.toString();
				// Both watchers recompute the combined state. Example: an 11-digit phone with a
				// 5-character password keeps the dimmed colour until a sixth character is typed.
				if (mPhoneTemp != null && mPhoneTemp.length() == 11) {
					isPhoneSure = true;
				}else {
					isPhoneSure = false;
				}
				if (isPhoneSure && isPasswordSure) {
					mLoginBtn.setTextColor(Color.parseColor("#FFFFFF"));
				}else {
					mLoginBtn.setTextColor(Color.parseColor("#AAFFFFFF"));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		mPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mPasswordTemp = s.toString();
				if (mPasswordTemp != null && mPasswordTemp.length() >= 6) {
					isPasswordSure = true;
				}else {
					isPasswordSure = false;
				}
				if (isPhoneSure && isPasswordSure) {
					mLoginBtn.setTextColor(Color.parseColor("#FFFFFF"));
				}else {
					mLoginBtn.setTextColor(Color.parseColor("#AAFFFFFF"));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_top_view_right:// 注册
				Intent intent = new Intent(UserLoginActivity.this,
						RegisterInfoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case R.id.user_password_showlayout://是否显示密码
				// Changing the transformation method can move the cursor, so setSelection puts it
				// back at the end of the text in both branches.
				if (isshowpassword) {
					isshowpassword = false;
					mShowPassowrdImg.setImageDrawable(getResources().getDrawable(R.drawable.user_login_password_n));
					mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mPassword.setSelection(mPassword.getText().toString().length());
				}else {
					isshowpassword = true;
					mShowPassowrdImg.setImageDrawable(getResources().getDrawable(R.drawable.user_login_password_y));
					mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mPassword.setSelection(mPassword.getText().toString().length());
				}
			break;		
			case R.id.user_login_find_password:// 找回密码
				Intent findpass_intent = new Intent(UserLoginActivity.this,
						UserFindPasswordActivity.class);
				startActivity(findpass_intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case R.id.user_login_btn:// 登录
				if (!isclick) {
					isclick = true;
					userLogin();
				}
				break;
			case R.id.user_register_btn:// 注册
				Intent registerintent = new Intent(UserLoginActivity.this,
						RegisterInfoActivity.class);
				startActivity(registerintent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			default:
				break;
		}
	}

	private void userLogin() {
		String phone = mPhone.getText().toString().trim();
		String pwd = mPassword.getText().toString().trim();
		// Checks run in order: empty phone, phone shorter than 11, empty password, then password
		// shorter than 6. Only the first failure is shown.
		if (phone != null && phone.length() != 0) {
			if (phone.length() < 11) {
				ToastUtil.toastShow(UserLoginActivity.this, "请输入正确的手机号");
				mPhone.requestFocus();
				isclick = false;
			} else if (pwd == null || pwd.length() == 0) {
				ToastUtil.toastShow(UserLoginActivity.this, "请输入密码");
				mPassword.requestFocus();
				isclick = false;
			} else if (pwd.length() < 6) {
				ToastUtil.toastShow(UserLoginActivity.this, "至少输入6位密码");
				mPassword.requestFocus();
				isclick = false;
			} else {
				
				mLoginModel.mobile = phone;
				mLoginModel.password = pwd;
				// The device's ANDROID_ID is sent with the login and also used as the push alias
				// below.
				mLoginModel.deviceUUID = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
				// The push alias is registered with an empty tag set, and the callback ignores the
				// result.
				Set<String> tagset = new HashSet<String>();
				JPushInterface.setAliasAndTags(UserLoginActivity.this,
						mLoginModel.deviceUUID, tagset,
						new TagAliasCallback() {

							@Override
							public void gotResult(int responseCode, String alias,
									Set<String> tags) {

							}
						});
				// The flag is cleared as soon as the request is sent, and cleared again when the
				// reply comes back.
				isclick = false;
				mLoginModel.loginin(new HttpApiResponse() {

					@Override
					public void OnHttpResponse(HttpApi api) {
						isclick = false;
						// A zero errno means success and starts the user-info request. Any other
						// value shows the server's errmsg, and the screen stays open.
						if (((c_userloginApi) api).response.errno == 0) {
							mUserModel.getUserInfo();
						} else {
							ToastUtil.toastShow(UserLoginActivity.this,
									((c_userloginApi) api).response.errmsg);
						}
					}
				});
			}
		} else {
			ToastUtil.toastShow(UserLoginActivity.this, "请输入手机号");
			mPhone.requestFocus();
			isclick = false;
		}
	}

	@Override
	protected void onDestroy() {
		// The screen is taken off the bus before the base class tears down.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * Every event posted to the bus must be a Message, or the cast throws ClassCastException.
	 */
	public void onEvent(Object event) {
		Message message = (Message) event;
		if (message.what == UserMessageConstant.SIGN_UP_SUCCESS) {
			finish();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The screen finishes after any user-info reply, whether or not it carried a city.
		if(url.endsWith("/c_user/getuserinfo")){
			initCity(jo);
			finish();
		}
	}
	
	private void initCity(JSONObject jo){
		c_usergetuserinfoResponse response =new c_usergetuserinfoResponse();
		try {
			response.fromJson(jo);
			// Nothing is stored or broadcast when the reply has no city. The earlier saved city is
			// then left as it was.
			if (response.user.city!=null&&!"".equals(response.user.city)) {
				// The session city is cleared so that later readers do not use the previous value.
				if (SESSION.getInstance().city != null) {
					SESSION.getInstance().city = null;
				}
				new_city = new CITY();
				old_city = new CITY();
				new_city.id=response.user.city_id;
				new_city.en_name = response.user.city;
				new_city.local_name = response.user.local_name;
				String city_data = shared.getString("CITY_DATA", "");
				// Example: if the saved en_name is "beijing" and the reply says "shanghai", a
				// toast names the new city by its local_name. The same name gives no toast.
				if(city_data!=null&&!"".equals(city_data)&&city_data.length()>0){
					
					old_city.fromJson(new JSONObject(city_data));
					if(!old_city.en_name.equals(new_city.en_name)){
						ToastUtil.toastShow(UserLoginActivity.this, "当前已为您切换至"+new_city.local_name);
					}
				}
				// The refresh broadcast is sent whenever the reply has a city, even when it
				// matches the saved one.
				sendBroadcast(new Intent("my.homefragment.datafresh"));
				// The new city replaces the saved copy, so the next login compares against it.
				editor.putString("CITY_DATA", new_city.toJson().toString());
				editor.commit();
			}

		} catch (JSONException e) {
			// A parse failure is only printed, so OnMessageResponse still finishes the screen.
			e.printStackTrace();
		}
	}
}
