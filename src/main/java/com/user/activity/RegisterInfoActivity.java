/*
 * Registers a user from a phone number, an SMS verification code, a password typed twice and an
 * optional sale code. The get-code button checks the number and asks SmsModel for a signup code.
 * When the reply arrives, a TimeCount countdown locks the button and shows the seconds left until
 * it unlocks it. The done button runs verifyContent, which checks the fields in a fixed order and,
 * if all pass, fills RegisterModel and calls reg. The reg reply closes this screen, opens
 * AddShopActivity and posts a SIGN_UP_SUCCESS message on the EventBus.
 */
package com.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.renvatec.entity.user.ENUM_CODE_TYPE;
import com.user.UserAppConst;
import com.user.UserMessageConstant;
import com.user.model.RegisterModel;
import com.user.model.SmsModel;
import com.user.model.UserModel;

public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Sends the verification code; its mobile and mSendType fields are set just before each
     * sendSms call.
     */
    private SmsModel            mSmsModel;
    /**
     * Countdown currently locking the get-code button; null until the first SMS reply, replaced on
     * each later reply and cancelled in onDestroy.
     */
    private TimeCount           mTime;
    private EditText            mPhoneName;
    private EditText            mPassword;
    private Button              mDone;
    private EditText            mValidCodeText;
    /**
     * Its mobile, password, code, device_token and sale_id fields are all filled in verifyContent
     * right before reg is called.
     */
    private RegisterModel       mRegisterModel;
    /**
     * Last trimmed phone number read by either click path; each click overwrites it.
     */
    private String              mPhoneStr;
    private String              mCodeStr;
    private Button              mGetCode;
    private EditText            mMakeUserPassword;//确认密码
    private CheckBox            mProtoctoCheckBox;//注册协议
    private EditText            mSale_codeText;
    private TextView            mTitle;
    private ImageView           mBack;
    public static final String  PHONE = "phone";
    public static final String  CODE  = "code";
    private UserModel           mUserModel;
    private LinearLayout        mRegisterAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register_info);
        mPhoneName = (EditText) findViewById(R.id.register_info_name);
        mPassword = (EditText) findViewById(R.id.register_info_password);
        mMakeUserPassword = (EditText) findViewById(R.id.register_make_sure_password);
        mDone = (Button) findViewById(R.id.register_info_done);
        mValidCodeText = (EditText) findViewById(R.id.register_info_valid_code);
        mGetCode = (Button) findViewById(R.id.get_code);
        mProtoctoCheckBox = (CheckBox) findViewById(R.id.protocol_check);
        mSale_codeText = (EditText) findViewById(R.id.register_info_sale_code);
        mRegisterAgreement = (LinearLayout) findViewById(R.id.user_register_protocol);

        // The agreement box starts ticked, so the agreement check in verifyContent passes unless
        // the user unticks it.
        mProtoctoCheckBox.setChecked(true);
        mGetCode.setOnClickListener(this);
        dealBackTitleFont(1, "注册");

        mSmsModel = new SmsModel(this);
        mRegisterModel = new RegisterModel(this);
        mDone.setOnClickListener(this);
        mUserModel=new UserModel(this);
        mRegisterAgreement.setOnClickListener(this);

        showKeyBoard(mPhoneName);
    }

    @Override
    public void onClick(View v)
    {
        // Only the three views given this listener in onCreate reach this switch; any other id
        // falls to default and does nothing.
        switch (v.getId())
        {
            case R.id.get_code:
            {
                // The text is trimmed, so a number made only of spaces counts as empty.
                mPhoneStr = mPhoneName.getText().toString().trim();
                if (mPhoneStr == null || mPhoneStr.length() == 0)
                {
                    ToastUtil.toastShow(this,"请输入手机号");
                    mPhoneName.requestFocus();
                }
                else
                {
                    // A non-empty number must also pass Utils.isMobile before any request is sent.
                    if(!Utils.isMobile(mPhoneStr)){
                        ToastUtil.toastShow(this,"请输入正确的手机号");
                        mPhoneName.requestFocus();
                    }else {
                        mSmsModel.mobile = mPhoneStr;
                        // The SIGNUP code type marks the requested code as one for registration.
                        mSmsModel.mSendType = ENUM_CODE_TYPE.SIGNUP.value();
                        mSmsModel.sendSms(new HttpApiResponse() {
                            @Override
                            public void OnHttpResponse(HttpApi response) {
                                // The button is locked only inside this reply callback, not when
                                // the request is sent; clickable false blocks taps until
                                // TimeCount.onFinish restores them.
                                mGetCode.setTextColor(Color.parseColor("#FFFFFF"));
                                mGetCode.setClickable(false);
                                mGetCode.setSelected(true);
                                // Locks the button for 60 seconds, updating the label once a
                                // second. A countdown from an earlier reply is stopped first.
                                if (mTime != null) {
                                    mTime.cancel();
                                }
                                mTime = new TimeCount(UserAppConst.TOTAL_DURATION, UserAppConst.INTERVAL);
                                mTime.start();
                            }
                        });
                    }

                }
                break;
            }
            case R.id.user_register_protocol:{
                // The agreement page is loaded in WebViewActivity, which gets its address through
                // the "weburl" extra.
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("weburl","http://p.agri-portal.example/protocol.html");
                startActivity(intent);
                break;
            }
            case R.id.register_info_done:
            {
                // All field checks and the network call happen in verifyContent.
                verifyContent();
            }
                break;

            default:
                break;
        }
    }

    /**
     * Reads every field fresh and checks them in this order: phone present, code present, password
     * present, password at least 6 characters, confirmation equal, agreement ticked. The first
     * failing check shows a toast and the later checks are skipped. The first four failing checks
     * also move focus to the field concerned.
     */
    private void verifyContent()
    {
        mPhoneStr = mPhoneName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String makeSurePassword = mMakeUserPassword.getText().toString().trim();
        mCodeStr = mValidCodeText.getText().toString().trim();
        String sale_id = mSale_codeText.getText().toString().trim();
        if(mPhoneStr==null||mPhoneStr.length() == 0){
            ToastUtil.toastShow(this,"请输入手机号");
            mPhoneName.requestFocus();
        }else if (mCodeStr == null || mCodeStr.length() == 0){
            ToastUtil.toastShow(this,"请输入验证码");
            mValidCodeText.requestFocus();
        }else if(password == null || password.length() == 0){
            ToastUtil.toastShow(this,"请输入密码");
            mPassword.requestFocus();
        }else {
           // Length is taken after trimming, so "  12345 " counts as 5 characters and is rejected.
           if(password.length()<6){
                ToastUtil.toastShow(this,"至少输入6位密码");
               mPassword.requestFocus();
            }else if(!makeSurePassword.equals(password)){
               ToastUtil.toastShow(this,"密码输入不一致");
            }else if(!mProtoctoCheckBox.isChecked()){
                ToastUtil.toastShow(this,"请阅读注册协议");
           }else {
               mRegisterModel.mobile = mPhoneStr;
               mRegisterModel.password = password;
               mRegisterModel.code = mCodeStr;
               // The device's ANDROID_ID from Settings.Secure is sent as the device token.
               mRegisterModel.device_token = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
               // sale_id is set only when the field is non-blank, and cleared when it is blank.
               if(sale_id!=null && sale_id.length()>0){
                   mRegisterModel.sale_id = sale_id;
               }else{
                   mRegisterModel.sale_id = null;
               }
               mRegisterModel.reg(new HttpApiResponse() {
                   @Override
                   public void OnHttpResponse(HttpApi response) {
                       // The reply can arrive after the user has left; the isFinishing check keeps
                       // a closing activity from starting another screen.
                       if(!RegisterInfoActivity.this.isFinishing()){
                           finish();
                           // finish runs before AddShopActivity starts, so Back from there does
                           // not return to this form; the "from" extra names this screen as the
                           // caller.
                           Intent it = new Intent(RegisterInfoActivity.this, AddShopActivity.class);
                           it.putExtra("from", "registerInfoActivity");
                           startActivity(it);
                           RegisterInfoActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                           // Other EventBus subscribers learn of the signup through this message's
                           // what code.
                           Message msg = new Message();
                           msg.what = UserMessageConstant.SIGN_UP_SUCCESS;
                           EventBus.getDefault().post(msg);
                           ToastUtil.toastShow(RegisterInfoActivity.this,"注册成功");
                       }
                   }
               });
           }
        }
    }

    @Override
    protected void onDestroy()
    {
        // The countdown would otherwise keep running and updating this screen's views.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so it reaches this activity's mGetCode; onTick relabels the button each
     * interval and onFinish unlocks it.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // Reverses the lock set in the sendSms reply: clickable again, unselected, and
            // labelled for sending again.
            mGetCode.setText("再次发送");
            mGetCode.setTextColor(Color.parseColor("#FFFFFF"));
            mGetCode.setClickable(true);
            mGetCode.setSelected(false);
            mGetCode.requestFocus();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Integer division drops the fraction: with 59,800 ms left the label starts with "59
            // S", followed by the resend wording.
            mGetCode.setText(millisUntilFinished / 1000 + " S" + "后重发");
        }
    }
}
