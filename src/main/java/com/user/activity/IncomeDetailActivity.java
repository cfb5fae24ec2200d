/*
 * Shows one bill entry's serial number, amount, type name and time, taken from the INCOME object
 * passed in the launching intent under INCOME_INTENT.
 */
package com.user.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.braneza.farmlink.R;
import com.renvatec.entity.user.INCOME;

public class IncomeDetailActivity extends BaseActivity
{
    
    /**
     * Intent extra key; callers must put a serializable INCOME under it.
     */
    public static final String INCOME_INTENT="INCOME";
    
    
    private ImageView mBack;
    private TextView mTitle;
    
    
    private TextView mId;
    private TextView mAccount;
    private TextView mType;
    private TextView mTime;
    
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_activity);
        
        initView();
       
        
        // initView runs first so the text views exist before they are filled from the extra.
        INCOME income=(INCOME) getIntent().getSerializableExtra(INCOME_INTENT);
        
        mId.setText(income.sn);
        mAccount.setText(income.amount);
        mType.setText(income.type_name);
        mTime.setText(income.ctime);
    }
    
    
    private void initView()
    {
        mId=(TextView) findViewById(R.id.income_id);
        mAccount=(TextView) findViewById(R.id.income_account);
        mType=(TextView) findViewById(R.id.income_type);
        mTime=(TextView) findViewById(R.id.income_time);
        
        dealBackTitleFont(1, "账单详情");
    }
}
