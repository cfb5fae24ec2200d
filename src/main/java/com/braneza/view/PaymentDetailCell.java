/*
 * Shows one income record as a row. After inflation it looks up its views, and bindData writes the
 * record's type name, time and amount. The amount is red with the add icon for types 0, 4, 5 and
 * 6, and green with the subtract icon for every other type.
 */
package com.braneza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.farmlink.R;
import com.renvatec.entity.user.INCOME;

public class PaymentDetailCell extends LinearLayout {
    Context mContext;
    private TextView mPayStyle;//类型
    private TextView mPayTime;//时间
    private TextView mPayMoney;//金额
    private ImageView mPayAddorSub;//加减
    private ImageView mPayArrow;//箭头
    private INCOME mIncome;

    public PaymentDetailCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Each lookup runs only while its field is null, so calling init again does not repeat lookups
     * already made.
     */
    void init() {
        if (mPayStyle == null) {
            mPayStyle = (TextView) findViewById(R.id.payment_cell_style);
        }
        if (mPayTime == null) {
            mPayTime = (TextView) findViewById(R.id.payment_cell_time);
        }
        if (mPayMoney == null) {
            mPayMoney = (TextView) findViewById(R.id.payment_cell_money);
        }
        if (mPayAddorSub==null){
            mPayAddorSub = (ImageView) findViewById(R.id.payment_cell_addorsub);
        }
        if (mPayArrow==null){
            mPayArrow = (ImageView) findViewById(R.id.payment_cell_arrow);
        }
    }

    public void bindData(INCOME data){
        mIncome = data;
        // type is compared as a string and must not be null. "6" matches, but "06" does not and
        // goes to the green branch.
        if (mIncome.type.equals(String.valueOf(6))||mIncome.type.equals(String.valueOf(0))||mIncome.type.equals(
                String.valueOf(5))||mIncome.type.equals(String.valueOf(4))){
            mPayMoney.setTextColor(getResources().getColor(R.color.text_red_color));
            mPayAddorSub.setImageResource(R.drawable.detail_cell_add);
        } else {
            mPayMoney.setTextColor(getResources().getColor(R.color.text_green_color));
            mPayAddorSub.setImageResource(R.drawable.detail_cell_sub);
        }
        mPayStyle.setText(mIncome.type_name);
        mPayTime.setText(mIncome.ctime);
        mPayMoney.setText(mIncome.amount);
    }

}
