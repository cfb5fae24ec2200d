/*
 * Lets the user change their password. On submit, the old, new and confirmation fields are checked
 * and, if they pass, sent through UserModel.updatePassword. The screen adds itself as UserModel's
 * response listener and closes with a success toast only when the reply URL ends in
 * "/c_user/editpwd".
 */
package com.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.farmlink.R;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileChangePasswordActivity extends BaseActivity implements OnClickListener,BusinessResponse
{
    private ImageView mBack;
    private TextView mTitle;
    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mPasswordConfirm;
    private Button mSubmit;
    
    private UserModel mUserModel;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_change_password);
        
        mBack = (ImageView) findViewById(R.id.user_top_view_back);
        mTitle = (TextView) findViewById(R.id.user_top_view_title);
        mOldPassword = (EditText) findViewById(R.id.profile_change_password_old);
        mNewPassword = (EditText) findViewById(R.id.profile_change_password_new);
        mPasswordConfirm = (EditText) findViewById(R.id.profile_change_password_new_confirm);
        mSubmit = (Button) findViewById(R.id.profile_change_password_submit);
        dealBackTitleFont(1, "修改密码");
        mSubmit.setOnClickListener(this);

        // Added as a listener so OnMessageResponse can receive the reply.
        mUserModel=new UserModel(ProfileChangePasswordActivity.this);
        mUserModel.addResponseListener(this);
     
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.profile_change_password_submit:

            // Values are trimmed, so leading or trailing spaces are dropped both from the checks
            // and from what is sent.
            String oldPassword = mOldPassword.getText().toString().trim();
           
            
            String newPassword = mNewPassword.getText().toString().trim();
            String passwordConfirm = mPasswordConfirm.getText().toString().trim();

            // Checks run in order, and each failure toasts, focuses the bad field and returns, so
            // only one message shows per tap.
            if (oldPassword == null || oldPassword.length() == 0)
            {
                ToastUtil.toastShow(ProfileChangePasswordActivity.this, "请输入旧密码");
                mOldPassword.requestFocus();
                return;
            }
            
            if (newPassword == null || newPassword.length() == 0)
            {
                ToastUtil.toastShow(ProfileChangePasswordActivity.this, "请输入新密码");
                mNewPassword.requestFocus();
                return;
            }
            // The minimum is six characters after trimming: "abc12" (5) is rejected and "abc123"
            // (6) passes.
            if (newPassword.length() < 6)
            {
                ToastUtil.toastShow(ProfileChangePasswordActivity.this, "新密码至少输入6位密码");
                mNewPassword.requestFocus();
                return;
            }

            if (passwordConfirm == null || passwordConfirm.length() == 0)
            {
                ToastUtil.toastShow(ProfileChangePasswordActivity.this, "请输入确认密码");
                mPasswordConfirm.requestFocus();
                return;
            }
            // The comparison uses case-sensitive String.equals, so "Abc123" and "abc123" do not
            // match.
            if (!newPassword.equals(passwordConfirm))
            {
                ToastUtil.toastShow(ProfileChangePasswordActivity.this, "两次密码输入不一致");
                mPasswordConfirm.requestFocus();
                return;
            }
            mUserModel.updatePassword(oldPassword, newPassword);

        default:
            break;
        }
    }
    
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        System.out.println("url --------->"+url);
        // Other replies reaching this screen are ignored, apart from the URL printout.
        if(url.endsWith("/c_user/editpwd"))
        {
            ToastUtil.toastShow(ProfileChangePasswordActivity.this, "密码修改成功");
            finish();
        }
        
    }
}
