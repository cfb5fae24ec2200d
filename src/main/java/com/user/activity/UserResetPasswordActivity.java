package com.user.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.renvatec.entity.user.ENUM_CODE_TYPE;
import com.user.UserMessageConstant;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重设密码
 * 
 * 
 */
public class UserResetPasswordActivity extends BaseActivity
		implements
			BusinessResponse, View.OnClickListener {
	/**
	 * Intent extra keys; UserFindPasswordActivity writes them and onCreate reads them back.
	 */
	public static final String PHONE = "phone";
	public static final String CODE = "code";
	private ImageView mBack;
	private TextView mTitle;
	private EditText mPassword;
	private EditText mPasswordConfirm;
	private String mPhoneStr;
	private String mCodeStr;
	private Button mDone;
	private UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reset_password);
		mPassword = (EditText) findViewById(R.id.reset_password);
		mPasswordConfirm = (EditText) findViewById(R.id.reset_password_confirm);
		mDone = (Button) findViewById(R.id.reset_password_done);
		dealBackTitleFont(1, "找回密码");
		mPhoneStr = this.getIntent().getStringExtra(PHONE);
		mCodeStr = this.getIntent().getStringExtra(CODE);

		mDone.setOnClickListener(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The endpoint is matched by URL suffix. A reply from findpwd shows "password reset" and
		// closes this screen and the recovery screen (1002).
		if (url.endsWith("/c_user/findpwd")) {
			ToastUtil.toastShow(this, "密码已重置");
			Message msg = new Message();
			msg.what = UserMessageConstant.RESET_PASSWORD_SUCCESS;
			EventBus.getDefault().post(msg);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reset_password_done :
				verifyContent();
				break;
		}
	}

	/**
	 * Checks run in order: empty password, fewer than 6 characters, empty confirmation, then
	 * mismatch. Each failure shows a toast and focuses the field to correct. Comparison uses
	 * trimmed text, so surrounding spaces are ignored. A valid form is sent with the code.
	 */
	private void verifyContent() {
		String password = mPassword.getText().toString().trim();
		String confirmPassword = mPasswordConfirm.getText().toString().trim();
		if (password != null && password.length() != 0) {
			if(password.length()<6){
				ToastUtil.toastShow(this, "至少输入6位密码");
				mPassword.requestFocus();
			}else if (confirmPassword == null || confirmPassword.length() == 0) {
				ToastUtil.toastShow(this, "请输入确认密码");
				mPasswordConfirm.requestFocus();
			}else if (!password.equals(confirmPassword)) {
				ToastUtil.toastShow(this, "两次密码输入不一致");
				mPasswordConfirm.requestFocus();
			} else {
				mUserModel.resetPassword(mPhoneStr, ENUM_CODE_TYPE.FORGET_PASSWORD.value(), mCodeStr, password);
			}
		} else {
			ToastUtil.toastShow(this, "请输入密码");
			mPassword.requestFocus();
		}
	}
}
