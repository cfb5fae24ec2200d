/*
 * Shows one order as a list row. After XML inflation it looks up its child views once, and
 * bindData then fills them from an ORDER_INFO, choosing the status label and whether the pay
 * amount and the temporary-goods icon are visible from the order's status and interim count. The
 * bound order stays in mOrder, which the click listener reads to open OrderDetailActivity for that
 * order's id. bindData must come after inflation has finished, because it uses the views found in
 * init.
 */
package com.braneza.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.activity.OrderDetailActivity;
import com.braneza.farmlink.R;
import com.renvatec.entity.ENUM_ORDER_STATUS;
import com.renvatec.entity.ORDER_INFO;

public class OrderItemView extends LinearLayout {
    /**
     * Kept so the click listener can start the detail activity.
     */
    private Context mContext;
    private TextView mOrderSn;
    private TextView mOrderShopName;//店铺名
    private TextView mOrderGoodNumber;//商品数量
    private TextView mOrderPrice;//金额
    private TextView mOrderTime;
    private TextView mOrderStatus;//订单状态
    private ImageView mTempProductImg;//是否包含临时商品
    private TextView mPayPrice;//支付金额
    private TextView mPayPriceBefore;//支付金额旁边的文字

    /**
     * Last order passed to bindData. The click listener reads it when the click happens, so a
     * reused row opens the order it currently shows.
     */
    private ORDER_INFO mOrder;

    public OrderItemView(Context context) {
        super(context);
        mContext = context;

    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
        mContext = context;

    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;

    }

    /**
     * The child views exist only once inflation is done, so the lookups run here and not in a
     * constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void init() {
        mOrderSn = (TextView) findViewById(R.id.order_sn);
        mOrderShopName = (TextView) findViewById(R.id.order_shop_name);
        mOrderGoodNumber = (TextView) findViewById(R.id.order_good_number);
        mOrderPrice = (TextView) findViewById(R.id.order_price);
        mOrderTime = (TextView) findViewById(R.id.order_time);
        mOrderStatus = (TextView) findViewById(R.id.order_state);
        mTempProductImg = (ImageView) findViewById(R.id.tempproductimg);
        mPayPrice= (TextView) findViewById(R.id.pay_price);
        mPayPriceBefore = (TextView) findViewById(R.id.pay_price_before);

    }

    public void bindData(ORDER_INFO data) {

        mOrder = data;

        mOrderSn.setText(mOrder.sn);//订单编号
        mOrderShopName.setText("店    铺："+mOrder.shop_name);//店铺名称
        mOrderGoodNumber.setText(String.valueOf(mOrder.sku_num));//商品总数
        mOrderPrice.setText(mOrder.buy_amount + "元");//商品总金额
        // An empty interim is rewritten to "0" on the passed order itself, so the Integer.parseInt
        // below does not throw on it; any other non-numeric value still would.
        if (mOrder.interim.equals("")){
            mOrder.interim = "0";
        }
        //判断订单状态显示支付金额的隐藏显示
        if (mOrder.status==(ENUM_ORDER_STATUS.OS_RECEIVED.value())){//订单状态为已完成的时候支付金额才显示
            mPayPriceBefore.setVisibility(View.VISIBLE);
            mPayPrice.setVisibility(View.VISIBLE);
            mPayPrice.setText(mOrder.pay_amount);
        }else {
            // GONE frees the pay row's space for orders that are not received, while the
            // temporary-goods icon below uses INVISIBLE and keeps its space.
            mPayPriceBefore.setVisibility(View.GONE);
            mPayPrice.setVisibility(View.GONE);
        }

        //判断是否包含临时商品

        if (Integer.parseInt(mOrder.interim)>0){
            mTempProductImg.setVisibility(View.VISIBLE);
        } else {
            mTempProductImg.setVisibility(View.INVISIBLE);
        }

        //订单状态
        if (mOrder.status == ENUM_ORDER_STATUS.OS_CREATED.value()) {
            mOrderStatus.setText("已创建");
        } else if (mOrder.status == ENUM_ORDER_STATUS.OS_PROCRESSING.value()) {
            mOrderStatus.setText("处理中");
        } else if (mOrder.status == ENUM_ORDER_STATUS.OS_CANCEL.value()) {
            mOrderStatus.setText("已取消");
        } else if (mOrder.status == ENUM_ORDER_STATUS.OS_RECEIVED.value()) {
            mOrderStatus.setText("已完成  ");
        } else if (mOrder.status == ENUM_ORDER_STATUS.OS_KFCANCEL.value()) {
            mOrderStatus.setText("客服已取消");
        }

        mOrderTime.setText(mOrder.ctime);

        // Each bind replaces the listener, so the row never holds more than one.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, OrderDetailActivity.class);
                it.putExtra("ORDER_ID", mOrder.id);
                mContext.startActivity(it);
            }
        });
    }
}
