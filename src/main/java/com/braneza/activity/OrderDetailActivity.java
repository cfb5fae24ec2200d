/*
 * Shows one order, identified by the ORDER_ID intent extra, and lets the user cancel it or order
 * the same goods again. The detail is fetched in onResume and on pull-to-refresh, with this
 * activity as callback; OnHttpResponse then builds the list adapter from the order's groups and
 * fills the header through bindData. The cancel button finishes the screen once the cancel call
 * answers. The reorder button fetches the order's products, merges them through getOrderAgainList
 * and hands them to ShoppingCartModel before opening MainActivity. A broadcast receiver and an
 * EventBus registration made in onCreate dim the window and trigger refreshes, and are both undone
 * in onDestroy.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.adapter.OrderGroupAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.OrderCancleModel;
import com.braneza.model.OrderDetailModel;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.renvatec.c_orderproductlist.c_orderProductsListApi;
import com.renvatec.entity.ENUM_ORDER_STATUS;
import com.renvatec.entity.ENUM_PAYMENT_TYPE;
import com.renvatec.entity.ORDER_GROUP;
import com.renvatec.entity.PRODUCT;
import com.user.model.SESSION;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity implements HttpApiResponse, IXListViewListener {
    private XListView mOrderDetailList;
    private OrderDetailModel mOrderDetailModel;
    private OrderGroupAdapter orderGroupAdapter;
    private OrderCancleModel mOrderCancleModel;

    private View mHeaderView;
    private TextView mOrderSn;
    private TextView mAccountPeriod;
    private TextView mOrderTime;
    private TextView mOrderState;
    private TextView mShopName;
    private TextView mShopAddress;

    private TextView mOrderQuantity;
    private TextView mOrderAmount;
    private TextView mRealOrderAmount;
    private TextView mCancleOrder;
    private TextView mCreateAgain;
    private TextView mOrderRemark;
    private LinearLayout mOrderRemarkLayout;
    public LinearLayout linear_back;//返回键
    private ImageView mBackButton;
    private TextView mTopTextView;
    /**
     * Action name the receiver is registered for; an incoming Intent's boolean extra "ld" picks
     * dimmed or normal window alpha.
     */
    public static final String CHANGE_LIGHT="change_light";
    public MybroadCast mybroadCast;
    private boolean is_del = false;                     //判断有没有商品下架
    private boolean is_changed = false;                 //判断商品类型有没有更改
    private SkuModel mSkuModel;                        //用于获取订单中的商品列表

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        // Only used by the reorder button to load the order's product lists.
        mSkuModel=new SkuModel(this);

        dealBackTitleFont(1,"订单详情");

        mybroadCast = new MybroadCast();
        linear_back = (LinearLayout) findViewById(R.id.linear_back);

        registerReceiver(mybroadCast, new IntentFilter(CHANGE_LIGHT));
        // The same ID goes to both models, so detail, cancel and reorder all act on one order.
        String orderId = getIntent().getStringExtra("ORDER_ID");
        mOrderDetailModel = new OrderDetailModel(this);
        mOrderDetailModel.mOrderId = orderId;

        mOrderCancleModel = new OrderCancleModel(this);
        mOrderCancleModel.mOrderId = orderId;


        mOrderDetailList = (XListView)findViewById(R.id.order_detail_list);

        // Inflated with no parent and attached later through addHeaderView, so all the summary
        // fields live inside the list's header row.
        mHeaderView = getLayoutInflater().inflate(R.layout.order_detail_header,null);
        mOrderSn = (TextView)mHeaderView.findViewById(R.id.order_sn);
        mAccountPeriod = (TextView)mHeaderView.findViewById(R.id.account_period);
        mShopName = (TextView)mHeaderView.findViewById(R.id.shop_name);
        mShopAddress = (TextView)mHeaderView.findViewById(R.id.shop_address);
        mOrderAmount = (TextView)mHeaderView.findViewById(R.id.order_amount);
        mRealOrderAmount = (TextView)mHeaderView.findViewById(R.id.real_order_amount);
        mOrderTime = (TextView)mHeaderView.findViewById(R.id.order_time);
        mOrderState = (TextView)mHeaderView.findViewById(R.id.order_state);
        mOrderQuantity = (TextView)mHeaderView.findViewById(R.id.order_quantity);
        mCancleOrder = (TextView)mHeaderView.findViewById(R.id.order_cancle);
        mOrderRemark = (TextView)mHeaderView.findViewById(R.id.order_remark);
        mOrderRemarkLayout = (LinearLayout)mHeaderView.findViewById(R.id.order_remarklayout);
        //重新下单
        mCreateAgain=(TextView)mHeaderView.findViewById(R.id.bt_create_order_again);
        mCancleOrder.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The callback only fires on a reply and does not read httpApi, so the toast and
                // finish happen whenever orderCancle calls back.
                mOrderCancleModel.orderCancle(new HttpApiResponse() {
                   @Override
                    public  void OnHttpResponse(HttpApi httpApi){
                        ToastUtil.toastShow(OrderDetailActivity.this,"取消成功");
                       finish();
                   }


                });

            }
        });


        // The button is disabled with the selected drawable when the session has a city, and
        // enabled with the normal drawable otherwise.
        if(SESSION.getInstance().city!=null){
            mCreateAgain.setEnabled(false);
            mCreateAgain.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_login_selected_drawable));
        }else{
            mCreateAgain.setEnabled(true);
            mCreateAgain.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_login_normal_drawable));
        }
        mCreateAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //获取订单中商品的详细信息，用于重新加入购物车

                mSkuModel.getOrderProductsList(orderId, new HttpApiResponse() {
                    @Override
                    public void OnHttpResponse(HttpApi httpApi) {

                        // The response carries two lists: data.list and data.invalid, which
                        // getOrderAgainList sorts by each product's is_del value.
                        c_orderProductsListApi mOrderProductsListApi = (c_orderProductsListApi) httpApi;
                        // getOrderAgainList runs here, before the extras below are read, because
                        // it is what sets is_del and is_changed; the order object passed alongside
                        // comes from the last detail response.
                        ShoppingCartModel.getInstance().orderAgainAction(getOrderAgainList(mOrderProductsListApi.response.data.list,mOrderProductsListApi.response.data.invalid), mOrderDetailModel.mOrder);
                        Intent intent=new Intent(OrderDetailActivity.this,MainActivity.class);
                        intent.putExtra("isdel",is_del);
                        intent.putExtra("ischanged",is_changed);
                        // MainActivity receives the two flags plus this action string, so it can
                        // report removed or changed products after the cart is refilled.
                        intent.setAction("FROM_SHOPCARD");
                        startActivity(intent);

                    }
                });

            }
        });

        // The header is added here, before any adapter exists; the adapter is only set once the
        // first detail response arrives.
        mOrderDetailList.addHeaderView(mHeaderView);
        mOrderDetailList.setXListViewListener(this,0);
        // One order is a single page, so load-more is switched off and hidden and onLoadMore does
        // nothing.
        mOrderDetailList.setPullLoadEnable(false);
        mOrderDetailList.loadMoreHide();
        EventBus.getDefault().register(this);
    }

    class MybroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "ld" extra counts as false, which restores full opacity.
            backgroundAlpha(intent.getBooleanExtra("ld",false));
        }
    }
    protected void onDestroy() {
    	
    	// Reverses the two registrations from onCreate; unregisterReceiver throws if the receiver
    	// was never registered.
    	EventBus.getDefault().unregister(this);
    	unregisterReceiver(mybroadCast);
        super.onDestroy();
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not fetch, so this is the first load and also reloads the order whenever
        // the user returns to the screen.
        mOrderDetailModel.getDetail(this);
    }
    
	@Override
	public void OnHttpResponse(HttpApi httpApi) {	
		// Stops both indicators, because the same response answers the first load, a
		// pull-to-refresh, and a refresh started by onEvent.
		mOrderDetailList.stopLoadMore();
		mOrderDetailList.stopRefresh();
		// A fresh adapter is built on every response from the model's current order, so nothing
		// from an earlier response is kept in the list.
		orderGroupAdapter = new OrderGroupAdapter(this,mOrderDetailModel.mOrder.detail,mOrderDetailModel.mOrder.order_info.shop_name,mOrderDetailModel.mOrder.order_info.receive_mobile);
		orderGroupAdapter.mOrderInfo = mOrderDetailModel.mOrder.order_info;
		mOrderDetailList.setAdapter(orderGroupAdapter);
		bindData();
	}
    
    public void bindData() {  
    	mOrderSn.setText(mOrderDetailModel.mOrder.order_info.sn);
    	mOrderTime.setText(mOrderDetailModel.mOrder.order_info.ctime);	
    	
    	// Any pay_type other than ONLINE or COD falls to the third label, so unknown values also
    	// show the credit-term text.
    	if (mOrderDetailModel.mOrder.order_info.pay_type == ENUM_PAYMENT_TYPE.ONLINE.value()) {
    		mAccountPeriod.setText("余额支付");
    	}
    	else if(mOrderDetailModel.mOrder.order_info.pay_type == ENUM_PAYMENT_TYPE.COD.value()) {
    		mAccountPeriod.setText("货到付款");
    	} else {
            mAccountPeriod.setText("账期");
        }
    	
    	// A status matching none of the five branches leaves the previous label and button
    	// visibility untouched; the reorder button is only made visible in the received branch and
    	// is never hidden here.
    	if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_CREATED.value()) {
    		mOrderState.setText("待处理");
			mCancleOrder.setVisibility(View.VISIBLE);
    	} else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_PROCRESSING.value()) {
    		mOrderState.setText("处理中");
    		mCancleOrder.setVisibility(View.GONE);
    	} else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_RECEIVED.value()) {
    		mOrderState.setText("已完成");
    		mCancleOrder.setVisibility(View.GONE);
    		mCreateAgain.setVisibility(View.VISIBLE);
    	} else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_CANCEL.value()) {
    		mOrderState.setText("已取消");
    		mCancleOrder.setVisibility(View.GONE);
    	} else if (mOrderDetailModel.mOrder.order_info.status == ENUM_ORDER_STATUS.OS_KFCANCEL.value()) {
    		mOrderState.setText("客服已取消");
    		mCancleOrder.setVisibility(View.GONE);
    	}
    	
    	mShopName.setText(mOrderDetailModel.mOrder.order_info.shop_name);
    	mShopAddress.setText("收货地址：" + mOrderDetailModel.mOrder.order_info.receive_address);
    	
    	String remark = mOrderDetailModel.mOrder.order_info.remark;
    	// A null or empty remark hides the whole remark row rather than showing a blank one.
    	if ((null == remark) || ("".equals(remark))) {
    		mOrderRemarkLayout.setVisibility(View.GONE);
    	} else {
    		mOrderRemarkLayout.setVisibility(View.VISIBLE);
    		mOrderRemark.setText(remark);
    	}
    	
    	// Counts every item across all groups, both list and interim. Example: groups with 3+1 and
    	// 2+0 items give 6 items in 2 batches.
    	int allpproductnum = 0;
    	for (int a=0; a<mOrderDetailModel.mOrder.detail.size(); a++) {
            ORDER_GROUP orderGroup = mOrderDetailModel.mOrder.detail.get(a);
            allpproductnum += orderGroup.list.size();
            allpproductnum += orderGroup.interim.size();
        }
    	 String content = "";
           content += "你共订购"+ "<font color=#ff6633>"+allpproductnum+"</font>件" + "，分为"+"<font color=#ff6633>"+mOrderDetailModel.mOrder.detail.size()+"</font>个批次发货";
          // Html.fromHtml turns the font tags into colored spans, so the two numbers show in
          // orange.
          mOrderQuantity.setText(Html.fromHtml(content));

    	// Amounts are shown as the server's values with the yuan sign appended; no formatting or
    	// rounding happens here.
    	mOrderAmount.setText(mOrderDetailModel.mOrder.order_info.buy_amount + "元");
    	mRealOrderAmount.setText(mOrderDetailModel.mOrder.order_info.pay_amount + "元");
    }
    
	@Override
	public void onRefresh(int flag) {
		// Same request as onResume; the response path calls stopRefresh to close the pull header.
		mOrderDetailModel.getDetail(this);
	}
	
	@Override
	public void onLoadMore(int flag) {
	
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	
	public void onEvent(Object event)
    {
        // Matches the exact class, so other event types posted to the bus are ignored.
        if (event.getClass() == Message.class)
        {
            Message message = (Message) event;
            // Either of these two message codes starts a header refresh, which leads to onRefresh
            // and a new detail request.
            if (message.what == 10006
                    || message.what == 10007)
            {
            	mOrderDetailList.startHeaderRefresh();
            }            
        }
    }

	public void backgroundAlpha(boolean dim)
    {
	        if (dim)
	        {
                // Changes the window's own alpha: 0.5 makes the whole screen half transparent, 1
                // restores it.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
	            lp.alpha = 0.5f;
	            getWindow().setAttributes(lp);
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        }
	        else
	        {
	            WindowManager.LayoutParams lp = getWindow().getAttributes();
	            lp.alpha = 1f;
	            getWindow().setAttributes(lp);
	            // Both branches add FLAG_DIM_BEHIND; only the alpha differs between them.
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        }

    }
    /*
         将获得的两个list合并为一个list，同时判断有没有下架商品和商品类型有没有改变
          */
    private ArrayList<PRODUCT> getOrderAgainList(ArrayList<PRODUCT> fistlist,ArrayList<PRODUCT> secondlist){
        // Every product from the first list is kept. From the second, is_del 0 is added and sets
        // is_changed, is_del 1 is dropped and sets is_del, and any other value is skipped.
        // Example: second list [0, 1] gives first list plus one product, with both flags true. The
        // flags are only ever set to true here.
        ArrayList<PRODUCT> mergedList=new ArrayList<PRODUCT>();
        mergedList.addAll(fistlist);
        for (PRODUCT product:secondlist){
            if (product.is_del==0){
                is_changed=true;
                mergedList.add(product);
            }else if (product.is_del==1){
                is_del=true;
            }
        }
        return mergedList;
    }

}
