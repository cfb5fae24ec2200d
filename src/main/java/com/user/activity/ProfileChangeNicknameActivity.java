/*
 * Lets the user edit their profile: real name, sex, address and job position. The form is filled
 * from the user JSON stored in shared preferences under UserAppConst.USER. Sex is picked by
 * tapping one of two layouts, and the right-hand title button checks the fields and sends them
 * through UserModel.updateProfile. When OnMessageResponse runs, the screen shows a success toast,
 * reloads the form and closes.
 */
package com.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.farmlink.R;
import com.renvatec.entity.user.USER;
import com.user.UserAppConst;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileChangeNicknameActivity extends BaseActivity implements OnClickListener, BusinessResponse
{
    
    public static final String NICKNAME="nickname";
    
    private ImageView mBack;
    private EditText mNickname;
    private TextView mRight;
    private String mNicknameStr;
    private TextView mTitle;

    private boolean iscomplect=false; 
    
    private LinearLayout mSexManLayout;
    private LinearLayout mSexWomanLayout;
    private ImageView mSexManImg;
    private ImageView mSexWomanImg;
    private TextView mContectionAdd;
    private TextView mJobLever;
    
    /**
     * Holds the chosen sex code: it starts unset, is overwritten from the stored user, then by
     * taps, and is what Save sends.
     */
    private int sex=UserAppConst.SEX_UNSET;
    
    private UserModel mUserModel;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_change_nickname);
        
        mRight = (TextView) findViewById(R.id.user_top_view_right);
        mNickname = (EditText) findViewById(R.id.profile_change_nickname);
        mSexManLayout=(LinearLayout) findViewById(R.id.sex_man_layout);
        mSexWomanLayout=(LinearLayout) findViewById(R.id.sex_woman_layout);
        mSexManImg=(ImageView) findViewById(R.id.sex_man_img);
        mSexWomanImg=(ImageView) findViewById(R.id.sex_woman_img);
        mContectionAdd=(TextView) findViewById(R.id.connection_add);
        mJobLever=(TextView) findViewById(R.id.joblevel);
        
        
        // Made visible here because it serves as the Save button.
        mRight.setVisibility(View.VISIBLE);

        initEdittext();
        
        mSexManLayout.setOnClickListener(this);
        mSexWomanLayout.setOnClickListener(this);
        mRight.setOnClickListener(this);
        
        // The screen adds itself as a response listener so that OnMessageResponse can receive the
        // update reply.
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
    }
    
    
    /**
     * If the stored JSON fails to parse, the exception is only printed and the form is filled from
     * a new, unfilled USER.
     */
    private void initEdittext(){
        
        String userstr = shared.getString(UserAppConst.USER, "");
        USER user=new USER();
        try
        {
            user.fromJson(new JSONObject(userstr));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        mNicknameStr=user.real_name;
        
        mNickname.setText(mNicknameStr);
        // Places the cursor after the last character of the name.
        mNickname.setSelection(mNicknameStr.length());

        mContectionAdd.setText(user.address);
        mJobLever.setText(user.position);
        sex=user.sex;
        
        // Maps the stored code to the two icons: 0 shows neither picked, 2 shows woman, and 1 or
        // any other value shows man.
        if(sex==UserAppConst.SEX_UNSET){
            setSex(false, false);
        }else if(sex==UserAppConst.SEX_WOMAN){
            setSex(false, true);
        }else{
            setSex(true, false);
        }
        
        mRight.setText("保存");
        dealBackTitleFont(1, "完善用户资料");
    }
    
    /**
     * Each flag picks one of two icons for its own option; the flags are independent, so both off
     * is possible.
     */
    private void setSex(boolean man,boolean woman){
        if(man==true){
            mSexManImg.setImageDrawable(getResources().getDrawable(R.drawable.d19_man1));
        }else{
            mSexManImg.setImageDrawable(getResources().getDrawable(R.drawable.d20_man2));
        }
        if(woman==true){
            mSexWomanImg.setImageDrawable(getResources().getDrawable(R.drawable.d22_woman2));
        }else{
            mSexWomanImg.setImageDrawable(getResources().getDrawable(R.drawable.d21_woman1));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // Taps update both the icons and the sex code that Save sends.
        case R.id.sex_man_layout:
            setSex(true, false);
            sex=UserAppConst.SEX_MAN;
            break;
            
        case R.id.sex_woman_layout:
            setSex(false, true);
            sex=UserAppConst.SEX_WOMAN;
            break;
        // Fields are trimmed, then checked in order: empty name, empty address, empty position,
        // then a name shorter than two characters; only the first failure is toasted. For example,
        // "A" with address and position filled passes the empty checks and is rejected by the
        // length check.
        case R.id.user_top_view_right:
            String nickname=mNickname.getText().toString().trim();
            String address=mContectionAdd.getText().toString().trim();
            String position=mJobLever.getText().toString().trim();
            if(nickname.length()==0){
                ToastUtil.toastShow(this, "请输入姓名");
            }else if(address.length()==0){
                ToastUtil.toastShow(this, "请输入地址");
            }else if(position.length()==0){
                ToastUtil.toastShow(this, "请输入职位");
            }
            else if(nickname.length()<2){
                ToastUtil.toastShow(this, "姓名长度不能小于2");
            }else{
                // Sends the current sex code too, which is still SEX_UNSET if none was stored and
                // the user never tapped.
                mUserModel.updateProfile(nickname, sex, address, position);

            }
            break;
        default:
            break;
        }

    }

    /**
     * Runs for every reply handed to this listener and does not look at url, jo or status; it
     * reloads the form from shared preferences and then closes the screen.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        ToastUtil.toastShow(ProfileChangeNicknameActivity.this, "资料修改成功");
        initEdittext();
        finish();
    }

}
