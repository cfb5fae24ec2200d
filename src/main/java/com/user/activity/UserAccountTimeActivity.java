/*
 * Shows the user's credit line and the sum of balance and credit line. Both come from a USER
 * stored as JSON under "user" in the "user_info" preferences. The screen also requests the account
 * time from UserModel with itself as listener, but OnMessageResponse is empty, so the figures
 * shown come only from the stored copy.
 */
package com.user.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.farmlink.R;
import com.renvatec.entity.user.USER;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountTimeActivity extends BaseActivity implements BusinessResponse {
	private TextView mTitle;
	private ImageView mBack;
	private TextView mCreditText;
	private UserModel mUserModel;
	private TextView mLastTest;
	private SharedPreferences shared;
	private String userStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.useraccounttime);
		mCreditText = (TextView) findViewById(R.id.crede_line);
		mLastTest = (TextView) findViewById(R.id.last_line);
		dealBackTitleFont(1,"信用额度");
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		mUserModel.getAccountTime();
		// mBack is never looked up from the layout
		if (mBack != null) {
			mBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UserAccountTimeActivity.this.finish();
				}
			});
		}
		shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		userStr = shared.getString("user", "");
		// A missing or empty stored user leaves both views as the layout defines them.
		if (userStr != null && !"".equals(userStr) && !TextUtils.isEmpty(userStr)) {
			USER user = new USER();
			try {
				user.fromJson(new JSONObject(userStr));
				// The credit line is shown exactly as stored. It is set before the sum, so it
				// still appears when the sum fails to parse.
				mCreditText.setText(user.credit_line);
				// Both fields must parse as numbers; e.g. balance "120.5" and credit_line "1000"
				// show "1120.5". A missing or non-numeric one leaves the sum's view empty.
				mLastTest.setText(""+(Double.parseDouble(user.balance)+Double.parseDouble(user.credit_line)));
			} catch (JSONException e) {
				// If the stored text is not valid JSON, fromJson throws before either setText
				// call, and both views stay unchanged.
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} 
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
	}

}
