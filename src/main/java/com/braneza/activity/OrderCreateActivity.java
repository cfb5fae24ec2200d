/*
 * Builds the order confirmation screen from the shopping cart's checked items and submits the
 * order. onCreate wires the list header and footer and starts the shop list, coupon list and user
 * balance loads. OnHttpResponse tells the replies apart by API class. onActivityResult takes the
 * shop and coupon picked in child screens. The shop id, payment type and coupon id are written
 * into the OrderCreateModel as the user chooses them, and the create button reads them when it
 * calls orderCreate. After a successful order, a delayed handler message closes the screen and
 * opens the order list.
 */
package com.braneza.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.XListView;
import com.braneza.adapter.SingleOrderCreateAdapter;
import com.braneza.farmlink.R;
import com.braneza.fragment.SplashDialog;
import com.braneza.model.ConsigneeModel;
import com.braneza.model.OrderCreateModel;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.renvatec.c_ordercouponslist.c_ordercouponslistApi;
import com.renvatec.c_ordercreate.c_ordercreateApi;
import com.renvatec.c_shopcarcheck.c_shopcarcheckApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;
import com.renvatec.entity.CONSIGNEE;
import com.renvatec.entity.ENUM_PAYMENT_TYPE;
import com.renvatec.entity.ENUM_SHOP_STATUS;
import com.renvatec.entity.user.USER;
import com.user.activity.ShopListActivity;
import com.user.model.CouponsModel;
import com.user.model.SESSION;
import com.util.ArithUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateActivity extends BaseActivity implements HttpApiResponse{

	/**
	 * Holds the cart groups as rows, with the shop, payment and coupon header above them and the
	 * note footer below.
	 */
	XListView mOrderGoodListView;
	private LinearLayout mAddShopLayout;
	private ImageView mBackButton;
	private TextView mTopTextView;
	
	private ShoppingCartModel mShopingCartModel;
	private SingleOrderCreateAdapter listAdapter;
	
	private ImageView mPayOnlineCheck;
	private ImageView mPayOfflineCheck;
	private ImageView mAccountPeriodCheck;
	private LinearLayout mPayOnlineLayout;
	private LinearLayout mPayOfflineLayout;
	private RelativeLayout mAccountPeriodLayout;
	
	private TextView mTotalPrice;
	private TextView mMoney;
	private Button mCreateButton;
	private LinearLayout mConsignneeLayout;
	private TextView mConsignneeName;
	private TextView mConsignneeNumber;
	private TextView mConsignneeaddress;
	
	private ConsigneeModel mConsignneModel;
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult handles REQUEST_SHOP and
	 * COUPONS and finishes the screen for any other code.
	 */
	public static final int REQUEST_SHOP = 1;
	public static final int REQUEST_PAY = 2;
	public static final int COUPONS = 3;
	
	/**
	 * Shop returned by ShopListActivity. When it is set, the shop list reply shows it in place of
	 * the first listed shop.
	 */
	public CONSIGNEE consignee;
	private OrderCreateModel mOrderCreateModel;
	private SplashDialog splashDialog;
	private EditText desc;
	private RelativeLayout content_btn;
	private boolean isclickcontent = false;
	private LinearLayout content_desc;
	
	/**
	 * These three fields are written only by the coupon screen's result. setMoney and the create
	 * button read them.
	 */
	private String currentCouponsId = null;
	private String minusMoney = null;
	private boolean isUseCoupons = false;
	
	private CouponsModel couponsModel;
	private LinearLayout mCouponsLayout;
	private TextView mCouponsNum;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_create);
		// Must run after setContentView, because it looks up the root layout it observes.
		initKeyBoradState();
		mOrderGoodListView = (XListView) findViewById(R.id.good_list);
		mOrderGoodListView.setPullRefreshEnable(false);
		mOrderGoodListView.setPullLoadEnable(false);
		mOrderGoodListView.loadMoreHide();
	    mShopingCartModel = ShoppingCartModel.getInstance();
	    // The cart is refreshed and its check state updated before sortShopCardFroCreate builds
	    // the grouped rows for the adapter.
	    mShopingCartModel.getShopCardsNew();
	    mShopingCartModel.notifyCardCheck();
	    listAdapter = new SingleOrderCreateAdapter(this,mShopingCartModel.sortShopCardFroCreate());
        mOrderGoodListView.setAdapter(listAdapter);
        
        dealBackTitleFont(1,"订单确认");
        
        View headerView = getLayoutInflater().inflate(R.layout.order_header,null);
        mConsignneeName = (TextView) headerView.findViewById(R.id.consignnee_name);
        mConsignneeNumber = (TextView) headerView.findViewById(R.id.consignnee_number);
        mConsignneeaddress = (TextView) headerView.findViewById(R.id.consignnee_address);
        mConsignneeLayout = (LinearLayout) headerView.findViewById(R.id.consignnee_layout);
        ImageView chooseshop =(ImageView) headerView.findViewById(R.id.choose_shop);
        mMoney = (TextView) headerView.findViewById(R.id.pay_money);
        chooseshop.setImageDrawable(getResources().getDrawable(R.drawable.order_create_shop_ico));
        mOrderGoodListView.addHeaderView(headerView);
        
        initContent();

        // Starts the coupon list request. Its reply fills the available-coupon count in
        // OnHttpResponse.
        initCoupons(headerView);
        
        mAddShopLayout = (LinearLayout) findViewById(R.id.addLayout);
        mAddShopLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(OrderCreateActivity.this,ShopListActivity.class);
				it.putExtra("FORM_ORDER", true);
				startActivityForResult(it, REQUEST_SHOP);
			}
		});
        
        //ordercreate
        mOrderCreateModel = new OrderCreateModel(this);
        // Cash on delivery is the default. initMyMoney marks the offline option's check image to
        // match it. Where the account period is the only option shown, it is chosen instead.
        mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.COD;

        mPayOnlineCheck = (ImageView) headerView.findViewById(R.id.pay_online_check);
        mPayOfflineCheck = (ImageView) headerView.findViewById(R.id.pay_offline_check);
        mAccountPeriodCheck = (ImageView) headerView.findViewById(R.id.account_period_check);
        
        mPayOnlineLayout = (LinearLayout) headerView.findViewById(R.id.pay_online_layout);
        mPayOfflineLayout = (LinearLayout) headerView.findViewById(R.id.pay_offline_layout);
        mAccountPeriodLayout = (RelativeLayout) headerView.findViewById(R.id.account_period_layout);
        
        mTotalPrice = (TextView) findViewById(R.id.total_price);
        // Shows the cart's checked total before any coupon is applied.
        initTotal();
        mCreateButton = (Button)findViewById(R.id.create_button);
        mCreateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shop section is shown only after an approved or picked shop has set mShopId,
				// so a hidden section means no shop has been chosen yet.
				if(mConsignneeLayout.getVisibility() == View.GONE){
					ToastView mToastView = new ToastView(OrderCreateActivity.this, "请选择店铺~~");
					mToastView.setGravity(Gravity.CENTER, 0, 0);
					mToastView.show();
					return;
				}
				
				
				/**
				 * 获取留言
				 */
				String desc_temp = desc.getText().toString().trim();
				
				// The coupon id is sent only while a coupon is selected in the coupon list
				// result.
				if (isUseCoupons) {
					mOrderCreateModel.mCouponsId = currentCouponsId;
				} else {
					mOrderCreateModel.mCouponsId = null;
				}
				
				// Sends the order with the shop, payment type and coupon already stored in the
				// model. The cart is cleared only when the create reply succeeds.
				mOrderCreateModel.orderCreate(OrderCreateActivity.this,  desc_temp);
				
				// Collects every product with a sku_id from all cart groups and sends them for a
				// stock check. A non-empty reply to that check leaves this screen for
				// MainActivity.
				SkuModel skuModel= new SkuModel(OrderCreateActivity.this);
				ArrayList<BUY_PRODUCT> list = new ArrayList<BUY_PRODUCT>();
				List<BUY_PRODUCTGROUP> buy_productgroups = mShopingCartModel.sortShopCardFroCreate();
				Iterator<BUY_PRODUCTGROUP> it_buy = buy_productgroups.iterator();
				while(it_buy.hasNext()){
					BUY_PRODUCTGROUP buy_productgroup = it_buy.next();
					Iterator<BUY_PRODUCT> it_product = buy_productgroup.list.iterator();
					while(it_product.hasNext()){
						BUY_PRODUCT product = it_product.next();
						if(product.sku_id != null){
							list.add(product);
						}
					}
				}
				
				skuModel.shopskuverify(list, OrderCreateActivity.this);
			}
		});
        mPayOnlineLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mPayOnlineCheck.setImageResource(R.drawable.d5_shop_selected);
				mPayOfflineCheck.setImageResource(R.drawable.order_check);
				mAccountPeriodCheck.setImageResource(R.drawable.order_check);
				mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ONLINE;
			}
		});

        initMyMoney();//设置余额

		// pay_day_id is parsed as a number, and a missing or empty value counts as 0. Only the
		// value 1 shows the account period option alone and preselects it. Every other value shows
		// the online and offline options instead.
		int status = 0;
		String statusStr = SESSION.getInstance().userInfo.pay_day_id;
        if(statusStr!=null && statusStr.length()>0){
            status = Integer.parseInt(statusStr);
        }
		if (status==1) { //授信
            mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ACCOUNT_PERIOD;
            mAccountPeriodCheck.setImageResource(R.drawable.d5_shop_selected);
            mAccountPeriodLayout.setVisibility(View.VISIBLE);
            mPayOnlineLayout.setVisibility(View.GONE);
            mPayOfflineLayout.setVisibility(View.GONE);
        }else {
            mAccountPeriodLayout.setVisibility(View.GONE);
            mPayOnlineLayout.setVisibility(View.VISIBLE);
            mPayOfflineLayout.setVisibility(View.VISIBLE);
        }

        mPayOfflineLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mPayOnlineCheck.setImageResource(R.drawable.order_check);
				mPayOfflineCheck.setImageResource(R.drawable.d5_shop_selected);
				mAccountPeriodCheck.setImageResource(R.drawable.order_check);
				mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.COD;
			}
		});

		mAccountPeriodLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mPayOnlineCheck.setImageResource(R.drawable.order_check);
				mPayOfflineCheck.setImageResource(R.drawable.order_check);
				mAccountPeriodCheck.setImageResource(R.drawable.d5_shop_selected);
				mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ACCOUNT_PERIOD;
			}
		});

        // Requests the user's shop list; the reply arrives as c_shoplistApi in OnHttpResponse.
        // EventBus registration lets onEvent receive cart price updates until onDestroy
        // unregisters it.
        mConsignneModel = new ConsigneeModel(this);
        mConsignneModel.getList(this, true);
        EventBus.getDefault().register(this);
	}

	/**
	 * Prints the cart's checked total with the yuan suffix and leaves out any coupon discount.
	 */
	private void initTotal(){
		mTotalPrice.setText(mShopingCartModel.getPriceMoveCheck() + "元");
	}
	/**
	 * Keyboard tracking state. statusBarHeight is the threshold, isShowKeyboard is the last
	 * detected state, and keyboardHeight is recorded once, on the first layout pass that exceeds
	 * the threshold.
	 */
	private int statusBarHeight;
	private boolean isShowKeyboard;
	private LinearLayout layout_main;
	private int keyboardHeight;
	private void initKeyBoradState(){
		statusBarHeight = getStatusBarHeight(getApplicationContext());
		layout_main = (LinearLayout) findViewById(R.id.ll_ordercreate_main);
		layout_main.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}
	
	/**
	 * Marks the offline option as checked to match the default COD type. It shows the balance from
	 * the cached user JSON only when the user is logged in and the JSON is non-empty. A JSON error
	 * is printed, and the code then reads whatever the USER object holds. A null balance makes the
	 * balance label invisible but keeps its space.
	 */
	private void initMyMoney(){
		mPayOfflineCheck.setImageResource(R.drawable.d5_shop_selected);
		String userStr = shared.getString("user", "");
		if (shared.getBoolean("isLogin", false)) {
			// 用户已登录，初始化用户详细信息
			if (!TextUtils.isEmpty(userStr)) {
				USER user = new USER();
				try {
					user.fromJson(new JSONObject(userStr));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(user.balance!=null){
				mMoney.setText(user.balance + "元");
				}else{
					mMoney.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * The coupon row opens OrderCouponsListActivity, and its result comes back through
	 * onActivityResult with the COUPONS code.
	 */
	private void initCoupons(View view){
		mCouponsLayout = (LinearLayout) view.findViewById(R.id.ll_coupons_layout);
		mCouponsNum = (TextView) view.findViewById(R.id.tv_coupons_num);
		
		couponsModel = new CouponsModel(this);
		couponsModel.getOrderCouponsList(this);
		
		mCouponsLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(OrderCreateActivity.this,OrderCouponsListActivity.class);
				startActivityForResult(it,COUPONS);
			}
		});
	}
	
	/**
	 * Builds the order note footer. The delete icon clears the note and is shown only while the
	 * note has text.
	 */
	private void initContent(){
		View contentview=LayoutInflater.from(this).inflate(R.layout.contentdesc_ordercreate, null);
		
		contentview.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				desc.setText("");
			}
		});
		
		desc = (EditText) contentview.findViewById(R.id.desc);
		// Requests focus on touch and returns false, so the EditText still handles the touch
		// itself.
		desc.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				desc.requestFocus();
				return false;
			}
		});
		desc.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}
			public void afterTextChanged(Editable s) {
				selectionStart = desc.getSelectionStart();
				selectionEnd = desc.getSelectionEnd();
				// Once the text passes 30 characters, the character just before the cursor is
				// removed. For example, typing a 31st character at the end gives a selection of
				// 31, so the range 30 to 31 is deleted. The text is then set again and the cursor
				// restored to the saved position.
				if (temp.length() > 30) {
					ToastUtil.toastShow(OrderCreateActivity.this, "最多输入30个字");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					desc.setText(s);
					desc.setSelection(tempSelection);
				}
				
				if (desc.getText().toString().length() > 0) {
					contentview.findViewById(R.id.delete).setVisibility(View.VISIBLE);
				}else{
					contentview.findViewById(R.id.delete).setVisibility(View.GONE);
				}
				
				
			}
		});
		// Clears the list's existing footer before adding the note view, so the note is the footer
		// that is shown.
		mOrderGoodListView.cleanFoot();
		mOrderGoodListView.addFooterView(contentview);
	}
	
	

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass().equals(c_shoplistApi.class)) {
			// Picks the first shop in the list by default, but only when its status is APPROVED.
			// Otherwise, or with an empty list, the shop section is hidden.
			if (mConsignneModel.mConsignees.size() > 0) {
				CONSIGNEE consignee = mConsignneModel.mConsignees.get(0);
				if (consignee.status == ENUM_SHOP_STATUS.APPROVED.value()){// 用户可用店铺，默认选择
					mConsignneeName.setText(consignee.name);
					mConsignneeNumber.setText(consignee.contact_mobile);
					mConsignneeaddress.setText(consignee.address);
					mConsignneeLayout.setVisibility(View.VISIBLE);
					mOrderCreateModel.mShopId = consignee.id;
				} else {
					mConsignneeLayout.setVisibility(View.GONE);
				}
			} else {
				mConsignneeLayout.setVisibility(View.GONE);
			}
			// This reads the field set from ShopListActivity, not the local above. When present,
			// it overrides the default and sets mShopId again.
			if (consignee !=null) {
				mConsignneeName.setText(consignee.name);
				mConsignneeNumber.setText(consignee.contact_mobile);
				mConsignneeaddress.setText(consignee.address);
				mConsignneeLayout.setVisibility(View.VISIBLE);
				mOrderCreateModel.mShopId = consignee.id;
				mConsignneeLayout.setVisibility(View.VISIBLE);
			}
		}else if (api.getClass().equals(c_ordercreateApi.class)) {
			c_ordercreateApi ordercreateApi = (c_ordercreateApi)api;
			if (ordercreateApi.response.errno == 0) {
				
				// 移除被checked的产品(已经结算的产品)
				mShopingCartModel.clearCheckedProduct();
				
				splashDialog = new SplashDialog(this, "订单已提交", "",true);
				splashDialog.show();
				
				Message message =Message.obtain();
				message.what=1;
				// After 2000 ms, message 1 makes the handler dismiss the dialog, close this screen
				// and open the order list.
				handler.sendMessageDelayed(message, 2000);
				
			}

			
		}else if (api.getClass().equals(c_ordercouponslistApi.class)){
			c_ordercouponslistApi couponsListApi = (c_ordercouponslistApi)api;
			if (couponsListApi.response.errno == 0) {
				// Shows how many coupons can be used, for example "3张可用" for three. A failed reply
				// shows the server's error message as a toast instead.
				mCouponsNum.setText(couponsModel.orderCanUseCouponsList.size() + "张可用");
			}else{
				ToastUtil.toastShow(this, couponsListApi.response.errmsg);
			}
		}else if(api.getClass().equals(c_shopcarcheckApi.class)){
			c_shopcarcheckApi shopcarApi = (c_shopcarcheckApi)api;
			// Acts only when the check reply lists products; a null or empty list leaves the
			// screen as it is.
			if(!(shopcarApi.response.data == null || shopcarApi.response.data.size() <= 0)){
				// 库存不足的产品
				Message message = Message.obtain();
				message.what = 10017;
				EventBus.getDefault().post(message);
				
				Intent intent = new Intent(OrderCreateActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A successful shop pick stores the consignee and reloads the shop list. The list reply
		// then displays that shop.
		if (requestCode == REQUEST_SHOP) {
			if (resultCode == RESULT_OK) {
				consignee = (CONSIGNEE) data.getSerializableExtra("consignee");
				mConsignneModel.getList(this, true);//刷新店铺列表
			}
		}else if(requestCode == COUPONS){
			if (resultCode == RESULT_OK) {
				// Using a coupon stores its id and amount. Not using one sets the discount to "0"
				// but keeps the last coupon id, because the create button sends the id only while
				// isUseCoupons is true.
				if (data.getBooleanExtra("couponsisuse", false)) {
					isUseCoupons = true;
					currentCouponsId = data.getStringExtra("couponsid");
					minusMoney = data.getStringExtra("couponsmoney");
					
				}else{
					isUseCoupons = false;
					minusMoney = "0";
				}
				setMoney();
			}
		} else {
			finish();
		}
		
		
	}

	/**
	 * Handles only what=1, the delayed message posted after a successful order.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				splashDialog.dismiss();
				finish();
				Intent intent = new Intent(OrderCreateActivity.this,OrderListActivity.class);
				startActivity(intent);
				break;
				
			}
		}
	};
	
	//监听软键盘的弹出与隐藏
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()  {
		
		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			layout_main.getWindowVisibleDisplayFrame(r);
			int screenHeight = layout_main.getRootView().getHeight();
			// The height difference is the root view height minus the visible frame height. For
			// example, a 1920 px root with an 1845 px visible frame and a 75 px status bar gives
			// 75, which counts as hidden. An 800 px keyboard shrinks the frame to 1045, giving
			// 875, which counts as shown and records keyboardHeight as 800.
			int heightDiff = screenHeight - (r.bottom - r.top);
			if (keyboardHeight==0 && heightDiff>statusBarHeight) {
				keyboardHeight = heightDiff - statusBarHeight;
			}
			
			// The show and hide callbacks fire only when the state changes, not on every layout
			// pass.
			if (isShowKeyboard) {
				  // 如果软件盘是弹出的,并且高度差不大于statusbar的高度,认为软件盘是隐藏的
                if (heightDiff <= statusBarHeight) {
					isShowKeyboard = false;
					onHideKeyboard();
                }
			}else{
                // 如果软件盘是隐藏的,并且高度大于statusbar的高度,认为是弹出的
                if (heightDiff > statusBarHeight) {
					isShowKeyboard = true;
					onShowKeyboard();
                }
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending close message so it cannot run after destroy, then drops the
		// handler.
		handler.removeMessages(1);
		handler = null;
		EventBus.getDefault().unregister(this);
		// removeOnGlobalLayoutListener exists only from API 16, so older versions use the older
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT < 16) {
            layout_main.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		}else{
            layout_main.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every posted event is cast to Message. Code 10012 reprints the cart's checked total without
     * the coupon discount.
     */
    public void onEvent(Object object) {
		Message message = (Message)object;
		switch (message.what) {
		case 10012:
			mTotalPrice.setText(mShopingCartModel.getPriceMoveCheck() + "元");
			break;
		}
	}
    
    /**
     * Subtracts the coupon amount from the cart total using ArithUtil and clamps the result at
     * zero. For example, 100 minus 20 shows "80.0元", and 50 minus 60 gives -10, which is clamped
     * to "0.0元".
     */
    public void setMoney(){
    	if(isUseCoupons){
    		mCouponsNum.setText("-￥" + minusMoney + "元");
    	}else {
			mCouponsNum.setText(couponsModel.orderCanUseCouponsList.size() + "张可用");
		}
    	Double finalmoney = ArithUtil.sub(mShopingCartModel.getPriceMoveCheck(), Double.parseDouble(minusMoney));
    	
    	if (finalmoney <= 0){
    		finalmoney = 0.0;
    	}
    	
    	mTotalPrice.setText(finalmoney + "元");
    }
    
	/**
	 * The cursor in the note field is shown only while the keyboard is detected as shown.
	 */
	private void onShowKeyboard() {
		desc.setCursorVisible(true);
	}
	
	private void onHideKeyboard() {
		desc.setCursorVisible(false);
	}
	/**
	 * Looks up the status bar dimension id from the internal R$dimen class by reflection and
	 * converts it to pixels. Any exception prints the stack trace and returns 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
}
