/*
 * Shows one ORDER_PRODUCT as a row: its name, its unit price, the ordered and the actual quantity,
 * and the amount paid. onFinishInflate looks up the text views, so bindData works only on an
 * inflated layout that contains those ids.
 */
package com.braneza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.farmlink.R;
import com.renvatec.entity.ORDER_PRODUCT;

public class OrderGroupItem extends LinearLayout {

    private Context mContext;

    private TextView mProductName;
    private TextView mProductPrice;
    private TextView mProdcutQuantity;
    private TextView mProductRealQuantity;
    private TextView mGroupPrice;


    private ORDER_PRODUCT mOrderProduct;

    public OrderGroupItem(Context context) {
        super(context);
        mContext = context;
    }

    public OrderGroupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    public OrderGroupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public OrderGroupItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Runs from onFinishInflate; before that, each field is null and bindData would throw.
     */
    private void init() {
        mProductName = (TextView) findViewById(R.id.product_name);
        mProductPrice = (TextView) findViewById(R.id.product_price);
        mProdcutQuantity = (TextView) findViewById(R.id.product_quantity);
        mProductRealQuantity = (TextView) findViewById(R.id.product_real_quantity);
        mGroupPrice = (TextView) findViewById(R.id.group_price);
    }

    /**
     * Each value is concatenated as it stands with "元" or the unit name, so a null field appears
     * as the text "null".
     */
    public void bindData(ORDER_PRODUCT order_product) {
        mOrderProduct = order_product;

        mProductName.setText(mOrderProduct.sku_name);
        mProductPrice.setText(mOrderProduct.unit_price + "元/" + mOrderProduct.unit_name);
        mProdcutQuantity.setText(mOrderProduct.buy_number + mOrderProduct.unit_name);
        mProductRealQuantity.setText(mOrderProduct.real_number + mOrderProduct.unit_name);
        mGroupPrice.setText(mOrderProduct.pay_amount + "元");
    }
}
