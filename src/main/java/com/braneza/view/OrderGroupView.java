package com.braneza.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.eventbus.EventBus;
import com.braneza.activity.ArgueDetail;
import com.braneza.activity.OrderDetailActivity;
import com.braneza.farmlink.R;
import com.braneza.model.OrderActionModel;
import com.renvatec.entity.ENUM_GROUP_ORDER_STATUS;
import com.renvatec.entity.ORDER_GROUP;
import com.renvatec.entity.ORDER_INFO;
import com.renvatec.entity.ORDER_PRODUCT;

/**
 * One delivery batch of an order, the root of order_group: batch number and state, its products
 * (list and interim) as OrderGroupItem rows, and the batch amount. A shipped batch can be
 * confirmed as received, after a confirm popup, through OrderActionModel; a delivered batch can be
 * disputed in ArgueDetail. Both post an EventBus message that makes OrderDetailActivity reload:
 * 10006 after a receipt is confirmed, 10007 when the dispute screen opens. While the popup shows,
 * OrderDetailActivity dims its window ("change_light" broadcast, "ld" true, false on dismiss).
 */
public class OrderGroupView extends LinearLayout {

    private Context mContext;
    /**
     * Set by OrderGroupAdapter before every bind.
     */
    public String mOrderId;

    private TextView mGroupTitle;
    private TextView mGroupStatus;
    private LinearLayout mGroupProducts;
    private TextView mGroupAmount;
    private TextView mGroupReceive;
    private TextView mGroupArgue;

    private ORDER_GROUP mGroup;
    private String mShopName;
    private String mLxrNum;

    public OrderGroupView(Context context) {
        super(context);
        mContext = context;
    }

    public OrderGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        mGroupTitle = (TextView) findViewById(R.id.group_title);
        mGroupStatus = (TextView) findViewById(R.id.group_status);
        mGroupProducts = (LinearLayout) findViewById(R.id.group_products);
        mGroupAmount = (TextView) findViewById(R.id.group_amount);
        mGroupReceive = (TextView) findViewById(R.id.group_receive);
        mGroupArgue = (TextView) findViewById(R.id.group_argue);

        mGroupReceive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReceivePopup();
            }
        });
        mGroupArgue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are the ones ArgueDetail reads; the price goes as a string.
                Intent intent = new Intent(mContext, ArgueDetail.class);
                intent.putExtra("subcontract", mGroup.subcontract);
                intent.putExtra("subcontractprice", String.valueOf(getAmount()));
                intent.putExtra("shopname", mShopName);
                intent.putExtra("lxrnum", mLxrNum);
                mContext.startActivity(intent);
                Message msg = new Message();
                msg.what = 10007;
                EventBus.getDefault().post(msg);
            }
        });
    }

    /**
     * Rows are recycled, so the product rows are rebuilt on every bind.
     */
    public void bindData(ORDER_GROUP group, int position, String shopName, String lxrNum, ORDER_INFO info) {
        mGroup = group;
        mShopName = shopName;
        mLxrNum = lxrNum;

        mGroupTitle.setText("第" + (position + 1) + "批次  " + group.subcontract);
        mGroupStatus.setText(getStatusText(group.status));

        mGroupProducts.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (ORDER_PRODUCT product : group.list) {
            addProduct(inflater, product);
        }
        for (ORDER_PRODUCT product : group.interim) {
            addProduct(inflater, product);
        }
        mGroupAmount.setText("批次金额：" + getAmount() + "元");

        int status = group.status;
        mGroupReceive.setVisibility(status == ENUM_GROUP_ORDER_STATUS.GS_SHIPPED.value() ? View.VISIBLE : View.GONE);
        // Only goods that were delivered can be disputed.
        boolean delivered = status == ENUM_GROUP_ORDER_STATUS.GS_SHIPPED.value()
                || status == ENUM_GROUP_ORDER_STATUS.GS_RECEIVED.value()
                || status == ENUM_GROUP_ORDER_STATUS.GS_SYSTEM_RECEIVED.value()
                || status == ENUM_GROUP_ORDER_STATUS.GS_RECEIVERMONEY.value();
        mGroupArgue.setVisibility(delivered ? View.VISIBLE : View.GONE);
    }

    private void addProduct(LayoutInflater inflater, ORDER_PRODUCT product) {
        // The root of order_group_item must be an OrderGroupItem, or this cast throws.
        OrderGroupItem item = (OrderGroupItem) inflater.inflate(R.layout.order_group_item, mGroupProducts, false);
        item.bindData(product);
        mGroupProducts.addView(item);
    }

    /**
     * pay_amount is NaN when the server leaves it out; then the sum of the product amounts is used.
     */
    private double getAmount() {
        return Double.isNaN(mGroup.pay_amount) ? mGroup.unitPrice : mGroup.pay_amount;
    }

    private String getStatusText(int status) {
        if (status == ENUM_GROUP_ORDER_STATUS.GS_CREATED.value()) {
            return "待确认";
        } else if (status == ENUM_GROUP_ORDER_STATUS.GS_CONFIRM.value()) {
            return "已确认";
        } else if (status == ENUM_GROUP_ORDER_STATUS.GS_SHIPPED.value()) {
            return "已发货";
        } else if (status == ENUM_GROUP_ORDER_STATUS.GS_RECEIVED.value()) {
            return "已收货";
        } else if (status == ENUM_GROUP_ORDER_STATUS.GS_REJECTED.value()) {
            return "已拒收";
        } else if (status == ENUM_GROUP_ORDER_STATUS.GS_SYSTEM_RECEIVED.value()) {
            return "系统已收货";
        } else if (status == ENUM_GROUP_ORDER_STATUS.GS_CANCLE.value()) {
            return "已取消";
        } else if (status == ENUM_GROUP_ORDER_STATUS.GS_RECEIVERMONEY.value()) {
            return "已收款";
        }
        return "";
    }

    private void changeLight(boolean dim) {
        Intent intent = new Intent(OrderDetailActivity.CHANGE_LIGHT);
        intent.putExtra("ld", dim);
        mContext.sendBroadcast(intent);
    }

    private void showReceivePopup() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.order_group_popup, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight(false);
            }
        });
        ((TextView) contentView.findViewById(R.id.popup_text)).setText("确认已收到" + mGroup.subcontract + "批次的商品？");
        contentView.findViewById(R.id.popup_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.popup_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                OrderActionModel model = new OrderActionModel(mContext);
                model.mOrderId = mOrderId;
                model.subcontract = mGroup.subcontract;
                model.mOrderState = ENUM_GROUP_ORDER_STATUS.GS_RECEIVED.value();
                // The model shows the error itself and calls back only on success.
                model.action(new HttpApiResponse() {
                    @Override
                    public void OnHttpResponse(HttpApi api) {
                        ToastUtil.toastShow(mContext, "已确认收货");
                        Message msg = new Message();
                        msg.what = 10006;
                        EventBus.getDefault().post(msg);
                    }
                });
            }
        });
        changeLight(true);
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }
}
