/*
 * Runs the first step of password recovery: the user types a phone number, asks for an SMS code,
 * then submits the code for the server to check. The click handlers check the phone length locally
 * and pass the work to UserModel, whose replies come back through OnMessageResponse. That method
 * either starts the resend countdown or opens the reset screen with the phone and code taken at
 * click time. The screen stays registered with EventBus until it is destroyed and closes itself
 * when a reset-success message arrives.
 */
package com.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.renvatec.entity.user.ENUM_CODE_TYPE;
import com.user.UserAppConst;
import com.user.UserMessageConstant;
import com.user.model.SmsModel;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFindPasswordActivity extends BaseActivity
		implements
			View.OnClickListener,BusinessResponse {
	private ImageView mBack;
	private TextView mTitle;
	private EditText mPhone;
	private EditText mCode;
	private String mPhoneStr;
	private String mPhoneTemp;
	private TextView mGetCode;
	private Button mNext;
	private String mCodeStr;
	/**
	 * Set by the phone watcher and used only for the Next button's colour; the click handlers
	 * check the length again themselves.
	 */
	private boolean isPhoneSure = false;
	private SmsModel mSmsModel;
	private UserModel mUserModel;
	/**
	 * 时间减少
	 * 
	 */
	private TimeCount mTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_find_password);
		mPhone = (EditText)findViewById(R.id.user_find_password_phone);
		mCode = (EditText)findViewById(R.id.user_find_password_code);
		mGetCode = (TextView)findViewById(R.id.user_find_password_get_code);
		mNext = (Button)findViewById(R.id.user_find_password_next);
		dealBackTitleFont(1, "找回密码");
		mGetCode.setOnClickListener(this);
		mNext.setOnClickListener(this);
		// Only the UserModel is given this screen as a response listener, so server replies reach
		// OnMessageResponse through it.
		mSmsModel = new SmsModel(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// Checking first keeps a second registration of the same screen from happening.
		if (!EventBus.getDefault().isregister(this))
			EventBus.getDefault().register(this);
		showKeyBoard(mPhone);
		mPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mPhoneTemp = s.toString();
				// Exactly 11 characters counts as a full number: 10 or 12 characters both give the
				// dimmed colour.
				if (mPhoneTemp != null && mPhoneTemp.length() == 11) {
					isPhoneSure = true;
					mNext.setTextColor(Color.parseColor("#FFFFFF"));
				}else {
					isPhoneSure = false;
					mNext.setTextColor(Color.parseColor("#AAFFFFFF"));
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
			case R.id.user_find_password_get_code:
				// A phone shorter than 11 characters after trimming is rejected here; a longer one
				// is passed on to the server unchanged.
				mPhoneStr = mPhone.getText().toString().trim();
				if (mPhoneStr != null && mPhoneStr.length() != 0) {
					if (mPhoneStr.length() < 11) {
						ToastUtil.toastShow(UserFindPasswordActivity.this, "请输入正确的手机号");
						mPhone.requestFocus();
					} else {
						mUserModel.validPhone(mPhoneStr, ENUM_CODE_TYPE.FORGET_PASSWORD.value());
					}
					
				}else {
					ToastUtil.toastShow(UserFindPasswordActivity.this, "请输入手机号");
					mPhone.requestFocus();
				}
				break;
			case R.id.user_find_password_next:
				// Both values are kept in fields because the valid-code reply, which arrives
				// later, copies them into the reset screen's extras.
				mCodeStr = mCode.getText().toString().trim();
				mPhoneStr = mPhone.getText().toString().trim();
				if (mPhoneStr != null && mPhoneStr.length() != 0) {
					if (mPhoneStr.length() < 11) {
						ToastUtil.toastShow(UserFindPasswordActivity.this, "请输入正确的手机号");
						mPhone.requestFocus();
					}else {
						// The server checks the code; a right one opens the reset screen in
						// OnMessageResponse.
						mUserModel.validCode(mPhoneStr, mCodeStr, ENUM_CODE_TYPE.FORGET_PASSWORD.value());
					}
				}else {
					ToastUtil.toastShow(UserFindPasswordActivity.this, "请输入手机号");
					mPhone.requestFocus();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException {
		// Endpoints are matched by URL suffix. After the SMS endpoint replies, the code link is
		// greyed and unclickable for 60 s, updating once per second; a countdown from an earlier
		// reply is stopped first.
		if(url.endsWith("/c_user/sendsms")){
			mGetCode.setTextColor(Color.parseColor("#888888"));
			mGetCode.setClickable(false);
			if (mTime != null) {
				mTime.cancel();
			}
			mTime = new TimeCount(UserAppConst.TOTAL_DURATION, UserAppConst.INTERVAL);
			mTime.start();
		}else if(url.endsWith( "/user/valid-mobile")){// 验证手机号码是否合法
			
		} else if(url.endsWith("/user/valid-code")){// 验证验证码是否合法
			// The reset screen needs both the phone and the code it was checked with, since it
			// sends them again together with the new password.
			Intent intent = new Intent(UserFindPasswordActivity.this,UserResetPasswordActivity.class);
			intent.putExtra(UserResetPasswordActivity.CODE, mCodeStr);
			intent.putExtra(UserResetPasswordActivity.PHONE, mPhoneStr);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would otherwise keep running and updating this screen's views.
		if (mTime != null) {
			mTime.cancel();
		}
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * Every event posted to the bus must be a Message, or the cast throws ClassCastException.
	 */
	public void onEvent(Object event) {
		Message message = (Message) event;
		if (message.what == UserMessageConstant.RESET_PASSWORD_SUCCESS) {
			finish();
		}
	}
	
	/**
	 * Drives the countdown text on the code link and makes the link clickable again when the time
	 * runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the link's active colour and label so a new code can be asked for.
			mGetCode.setText("重新发送");
			mGetCode.setTextColor(Color.parseColor("#228df1"));
			mGetCode.setClickable(true);
			mGetCode.requestFocus();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 59,400 ms left shows as 59.
			mGetCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
		}
	}
}
