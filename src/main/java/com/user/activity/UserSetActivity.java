/*
 * Settings screen for a logged-in user: it opens password change, clears the image caches, toggles
 * an order-merge flag on the server, and logs out. onCreate finds the views, wires the click
 * listeners, then reads the saved user JSON to show the current merge state. The clean and logout
 * rows share one confirmation dialog, which is rebuilt on every tap; confirming runs clean() or
 * logout(). The merge icon sends the opposite of currentmergin and changes the local state only
 * after the server replies with errno 0 and status "1". Because the activity is registered as
 * UserModel's response listener, every response it delivers shows the logout toast.
 */
package com.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.activity.MainActivity;
import com.braneza.farmlink.R;
import com.braneza.fragment.ShoppingCartFragment;
import com.braneza.model.SkuModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.c_usermergin.c_user_merginApi;
import com.renvatec.entity.user.USER;
import com.user.model.SESSION;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetActivity extends BaseActivity implements OnClickListener,BusinessResponse
{
	private LinearLayout mChangePassword;
	private LinearLayout mCleanSet;
	private Button mLogoutBtn;
	private ImageView mOrderAdd;
	
	private UserModel mUserModel;
	private SkuModel mSkuModel;
	private USER user;
	
	private Intent mIntent;
	private String mUserStr;
	/**
	 * Holds the merge state as parsed from is_merge; it stays at the int default 0 when no user is
	 * loaded, so the first tap then requests 1.
	 */
	private int currentmergin;
	private static final int MERGIN_NO = 0;
	private static final int MERGIN_YES = 1;
	
	//对话框类型
	private static int LOGOUT = 1;
	/**
	 * LOGOUT and CLEAN choose the text and confirm action in initDialog. They are mutable statics
	 * and are compared by value only.
	 */
	private static int CLEAN = 0;
	//添加view
	private Dialog mSetDialog;
	private Dialog cleanDialog;
	private TextView mSetTitle,mSetNo;
	private TextView mSetOk,title,desc;
	private Button btn_ok,btn_no;
	private View mSetView;
	private View dialogView;
	private LinearLayout close;
	/**
	 * The order matters: initView must run first because initClickListener and initOrderState both
	 * use the views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_set);
		
		dealBackTitleFont(1, "设置");
		initView();
		initClickListener();
		initOrderState();
	}
	
	private void initView() {
		mChangePassword = (LinearLayout)findViewById(R.id.password_layout);
		mCleanSet = (LinearLayout)findViewById(R.id.ll_set_clean);
		mOrderAdd = (ImageView)findViewById(R.id.img_order_add);
		mLogoutBtn = (Button)findViewById(R.id.user_logout_btn);
		mUserModel = new UserModel(this);
		// This registration is what routes UserModel responses into OnMessageResponse.
		mUserModel.addResponseListener(this);
		mSkuModel = new SkuModel(this);
		mIntent = new Intent();
	}

	private void initOrderState() {
		// The empty default makes the check below fail, so with no saved user the icon keeps its
		// layout drawable and currentmergin stays 0.
		mUserStr = shared.getString("user", "");
		if( shared.getBoolean("isLogin", false) &&  mUserStr != null && ! "".equals(mUserStr) && !TextUtils.isEmpty(mUserStr))
		{
			USER user = new USER();
			try {
				user.fromJson(new JSONObject(mUserStr));
				// With is_merge "0" the icon is order_add_n; "1", or any other number, shows
				// order_add_y.
				currentmergin = Integer.parseInt(user.is_merge);
				if(currentmergin==MERGIN_NO)
				{
					mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_n));
				}else
				{
					mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_y));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void initClickListener() {
		mChangePassword.setOnClickListener(this);
		mCleanSet.setOnClickListener(this);
		mOrderAdd.setOnClickListener(this);
		mLogoutBtn.setOnClickListener(this);
	}

	/**
	 * Builds a bottom-anchored dialog and widens it to the display width by rewriting the window's
	 * layout params after show().
	 */
	private void initNewDialog() {
		mSetView = LayoutInflater.from(this).inflate( // 替代view
				R.layout.user_set_dialog, null);

		mSetDialog = new Dialog(this, R.style.cleanDialog); // 创建dialog
		mSetDialog.setContentView(mSetView); // 设置dialogview装载
		mSetDialog.setCanceledOnTouchOutside(false);

		mSetTitle = (TextView) mSetView.findViewById(R.id.set_title);

		mSetOk = (TextView) mSetView.findViewById(R.id.btn_ok);

		mSetDialog.getWindow().setGravity(Gravity.BOTTOM);
		mSetDialog.show(); // 显示
		
		 // 获取屏幕宽、高用
		 WindowManager wm = getWindowManager(); 
		 Display d = wm.getDefaultDisplay(); 
		 // 获取对话框当前的参数值
		 WindowManager.LayoutParams p = mSetDialog.getWindow().getAttributes(); 
		 p.width = d.getWidth(); // 宽度与屏幕同宽
		 mSetDialog.getWindow().setAttributes(p); // 设置生效
}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.password_layout:
			mIntent.setClass(UserSetActivity.this, ProfileChangePasswordActivity.class);
			startActivity(mIntent);
			break;
		case R.id.ll_set_clean:
			//清除缓存
			initDialog(CLEAN);
			break;
		case R.id.img_order_add:
			// Only 0 and 1 send a request. For example, if is_merge parsed to 2, tapping does
			// nothing.
			if(currentmergin==MERGIN_NO)
			{
				merginOrder(String.valueOf(MERGIN_YES));
			}else if(currentmergin==MERGIN_YES)
			{
				merginOrder(String.valueOf(MERGIN_NO));
			}
			
			break;
		case R.id.user_logout_btn:
			initDialog(LOGOUT);
			break;
		default:
			break;
		}
	}
	/**
	 * Each call inflates a new view and replaces cleanDialog and its child fields. Cancel and the
	 * close area only dismiss, while OK dismisses before running the action. A type other than
	 * LOGOUT or CLEAN shows the layout's own text with no OK listener.
	 */
	private void initDialog(int type){
		dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_user_cleanset, null);
		cleanDialog = new Dialog(this,R.style.UpdateDialog);
		cleanDialog.setContentView(dialogView);
		title = (TextView)cleanDialog.findViewById(R.id.title);
		desc = (TextView)cleanDialog.findViewById(R.id.desc);
		close = (LinearLayout)cleanDialog.findViewById(R.id.close);
		btn_ok = (Button)cleanDialog.findViewById(R.id.btn_ok);
		btn_no = (Button)cleanDialog.findViewById(R.id.cancle);
		btn_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cleanDialog.dismiss();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					cleanDialog.dismiss();
			}
		});
		if (type == LOGOUT) {
			title.setText("退出登录");
			desc.setText("确定要退出登录？");
			btn_ok.setText("确定");
			btn_no.setText("取消");
			btn_ok.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					cleanDialog.dismiss();
					logout();
				}
			});
		}else if(type == CLEAN){
			title.setText("清除缓存");
			desc.setText("确定要清除所有缓存？");
			btn_ok.setText("确定");
			btn_no.setText("取消");
			btn_ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cleanDialog.dismiss();
					clean();
				}
			});
		}
		cleanDialog.show();
	}
	
	//缓存清理
	private void clean() {
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		ToastUtil.toastShow(UserSetActivity.this, "缓存已清除");
	}

	//退出登录
	private void logout()
	{
		// The session is ended first, then the static badge view on MainActivity is hidden and the
		// login screen is opened with a "from" marker. The cart's all-check flag is saved under
		// "exit" in the "userpd" preferences before this screen finishes.
		mUserModel.loginout();
		MainActivity.msg_num.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.setClass(this, UserLoginActivity.class);
		intent.putExtra("from", "profilefragment");
		startActivity(intent);
		SharedPreferences userpd = getSharedPreferences("userpd",
				Activity.MODE_PRIVATE);
		userpd.edit()
				.putBoolean("exit", ShoppingCartFragment.mAllCheckFlag)
				.commit();
		finish();
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The toast ignores url, jo and status, so it appears for any response UserModel delivers
		// here.
		ToastUtil.toastShow(UserSetActivity.this, "退出成功");
	}
	
	private void merginOrder(String type)
	{
		// The request fields are written on the model's shared api object before mergin() sends
		// it; type is "1" to enable and "0" to disable.
		mUserModel.api.request.type = type;
		mUserModel.api.request.access_token = SESSION.getInstance().access_token;
		mUserModel.mergin(new HttpApiResponse(){
			@Override
			public void OnHttpResponse(HttpApi api)
			{
				// A non-zero errno shows the server's errmsg. An errno of 0 with a status other
				// than "1" changes nothing and shows nothing.
				if(((c_user_merginApi)api).response.errno==0)
				{
					if("1".equals(((c_user_merginApi)api).response.mergin.status))
					{
						// The flip is based on the local value, not on the type that was sent. For
						// example, a 0 state that succeeds becomes 1 with the order_add_y icon.
						if(currentmergin==MERGIN_NO)
						{
							currentmergin=MERGIN_YES;
							mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_y));
						}else
						{
							currentmergin=MERGIN_NO;
							mOrderAdd.setImageDrawable(getResources().getDrawable(R.drawable.order_add_n));
						}
					}
				}else
				{
					ToastUtil.toastShow(UserSetActivity.this, ((c_user_merginApi)api).response.errmsg);
				}
			}
		});
	}
}
