package com.selrorio.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ClearEditText;
import com.BeeFramework.view.MyDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.activity.OrderCreateActivity;
import com.braneza.activity.ProductSearchActivity;
import com.braneza.adapter.SingleShopCarAdapter2;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.renvatec.c_shopcarcheck.c_shopcarcheckApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;
import com.renvatec.entity.CITY;
import com.renvatec.entity.PRODUCT;
import com.user.UserMessageConstant;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;
import com.user.model.UserModel;
import com.util.ArithUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with EventBus in onResume and unregisters in onDestroy, so onEvent only receives posts
 * between those two calls; the static fields below belong to the class, not to one instance.
 */
public class ShopCarActivity extends BaseActivity implements HttpApiResponse, BusinessResponse, View.OnClickListener,IXListViewListener
{
	private XListView mProductList;

	/**
	 * A new adapter is created each time edit mode switches in onEvent, so this field must be read
	 * again rather than kept in a local.
	 */
	private SingleShopCarAdapter2 listAdapter;

	private LinearLayout mEmptyLayout;

	private LinearLayout mPdFootbarLayout;

	private LinearLayout mUnloginLayout;

	private LinearLayout mLoginLayout;

	private Button mNextPace;

	private TextView mGoodsCount;

	private TextView mGoodsPay;

	/**
	 * Taken from ShoppingCartModel.getInstance() in onCreate; its totals, checked maps and groups
	 * drive the list, the empty state and the footer.
	 */
	private ShoppingCartModel mCartModel;

	/**
	 * Opened on the user_info file; initCity reads its CITY_DATA key and writes it back through
	 * editor.
	 */
	private SharedPreferences shared;

	private SharedPreferences.Editor editor;

	private UserModel mUserModel;
	
	private FrameLayout mainView;

	private ImageView mfootCheckBox;
	
	private FrameLayout mfootCheckLayout;

	private TextView mfootSubmit;
	private TextView mfootDel;
	private TextView mfootAddColl;
	private TextView mTextHeji;

	/**
	 * Its text is sent as the price extra when order creation opens, so notifyFootPrice must have
	 * run before a submit.
	 */
	private TextView mFootPrice;

	private TextView mLoginButton;// 去登陆

	/**
	 * Decides whether getBuy_products inserts placeholder rows and which footer buttons
	 * initCartBottomBar shows; onEvent sets it on code 0x10023458 and clears it on 0x10023459, and
	 * the back button clears it too.
	 */
	private boolean isEdit;// 是否是编辑状态
	private CITY old_city;// 之前城市
	private CITY new_city;// 当前城市
	/**
	 * Values for currentSort: SORT_BYTIME lists productMap entries, SORT_BYCATEGORY lists the
	 * groups returned by sortShopCard.
	 */
	public final static int SORT_BYTIME = 0;
	public final static int SORT_BYCATEGORY = 1;
	private Button mChooseDone;

	public LinearLayout input_layout;
	public ClearEditText input_text;
	public Button btn_search;
	public PopupWindow popupWindow;
	/**
	 * Static, so the chosen order carries over to a later instance until onDestroy resets it to
	 * SORT_BYTIME.
	 */
	public static int currentSort = SORT_BYTIME;
	/**
	 * Static search text, where empty or null means no filter; afterTextChanged mirrors the box
	 * into it, and it is cleared on submit, by the popup's search link and in onDestroy.
	 */
	public static String keyword;
	/**
	 * Static select-all state shown by mfootCheckBox; it starts true, initCartBottomBar sets it
	 * false when any product is in mNotCheckedPdMap, and setChaeckeUI sets it true when that map
	 * is empty.
	 */
	public static boolean mAllCheckFlag = true;
	/**
	 * Set to the newest activity at the end of onCreate and never cleared here.
	 */
	public static ShopCarActivity instance;
	private View header;
	/**
	 * Runs on the main thread; on any message it does what notifyCardStart(true) does: open order
	 * creation with the footer price when something is checked, otherwise show a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			if(mCartModel.hasCheckedPd())
			{
				mfootCheckBox.setFocusable(true);
				mfootSubmit.setFocusableInTouchMode(true);
				mfootCheckBox.requestFocus();
				keyword="";
				input_text.setText("");
				Intent it = new Intent(ShopCarActivity.this, OrderCreateActivity.class);
				it.putExtra("price", mFootPrice.getText().toString().trim());
				startActivity(it);
			}
			else{
				ToastUtil.toastShow(ShopCarActivity.this, "请选择相应的商品");
			}

		}

	};

	/**
	 * Builds the header, popup, footer bar and list, picks the logged-in or logged-out layout, and
	 * ends by sending a cart verification request through notifyCardStart.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcar);
		initTitle();
		mainView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.shopping_cart, null);
		mainView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The header holds the search box, search button and sort radio group; it is a list header
		// in normal mode and is removed in edit mode.
		header = LayoutInflater.from(this).inflate(R.layout.shopping_cart_header, null);
		input_layout = (LinearLayout)header.findViewById(R.id.input_layout);
		input_text = (ClearEditText)header.findViewById(R.id.edit_search);
		btn_search = (Button)header.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(R.layout.search_nodata,null);
		view.findViewById(R.id.text_product_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopCarActivity.this, ProductSearchActivity.class);
				// The typed text is put into the intent before keyword and the box are cleared;
				// clearing first would send an empty keyword.
				intent.putExtra("keyword", input_text.getText().toString());
				keyword="";
				input_text.setText("");
				startActivity(intent);
				onDismiss();
			}
		});
		view.findViewById(R.id.review).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDismiss();
			}
		});
		// The last argument makes the popup focusable, so it takes key and touch input while open.
		popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				// Restores full window alpha and removes the dim flag set by show(), however the
				// popup gets dismissed.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		});
		// A ColorDrawable with color 0 is fully transparent, so only the popup's own content view
		// is visible.
		ColorDrawable cd = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		input_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// keyword follows every edit, so onEvent can tell that a filter is active without
				// reading the box.
				keyword=s.toString();
				// Non-empty text fades the search button in, only if it was hidden; clearing the
				// text hides the button and restores the full unfiltered list and price.
				if(s!=null&&s.toString().length()>0){
						if(btn_search.getVisibility()==View.GONE){
							btn_search.setVisibility(View.VISIBLE);
							ObjectAnimator.ofFloat(btn_search,"alpha",0,1).setDuration(1000).start();
						}
				}else{
					btn_search.setVisibility(View.GONE);
					listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
					notifyFootPrice();
				}
			}
		});

		RadioGroup toggleSort = (RadioGroup)header.findViewById(R.id.radio_group);
		toggleSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Only the two known ids change currentSort; any other id keeps the previous
				// order.
				switch (checkedId){
					case R.id.order_by_time:
						 currentSort = SORT_BYTIME;
						break;
					case R.id.order_by_category:
						 currentSort = SORT_BYCATEGORY;
						break;
				}
				// A visible, non-empty search box reruns the filter in the new order; otherwise
				// the whole cart is listed again.
				if(input_layout.getVisibility()==View.VISIBLE&&input_text.getText().toString().length()>0){
					todoSearch();
				}else {
					listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
				}
			}
		});

		View footer = LayoutInflater.from(this).inflate(R.layout.shopping_cart_footer, null);
		mProductList = (com.external.maxwin.view.XListView) findViewById(R.id.product_list);
		
		// mNextPace, mGoodsCount and mGoodsPay come from this separately inflated footer view,
		// while the other footer widgets are looked up in the activity layout.
		mNextPace = (Button) footer.findViewById(R.id.shopping_footer_nextpace);
		mGoodsCount = (TextView) footer.findViewById(R.id.shopping_footer_count);
		mGoodsPay = (TextView) footer.findViewById(R.id.shopping_footer_pay);
		mChooseDone = (Button)findViewById(R.id.choose_done);
		mCartModel = ShoppingCartModel.getInstance();
		
		mEmptyLayout = (LinearLayout)findViewById(R.id.product_empty);
		mPdFootbarLayout = (LinearLayout)findViewById(R.id.produce_footbar);
		mUnloginLayout = (LinearLayout)findViewById(R.id.unlogin_layout);
		mLoginLayout = (LinearLayout)findViewById(R.id.product_list_layout);
		
		List<BUY_PRODUCT> mProducts = getBuy_products();

		listAdapter = new SingleShopCarAdapter2(this, mProducts,R.layout.shopping_cart_item_new1,true);
		mProductList.setAdapter(listAdapter);
		mProductList.addHeaderView(header);
		// Pull-to-refresh calls onRefresh, which resends the verification request; load-more is
		// turned off and its footer hidden.
		mProductList.setPullRefreshEnable(true);
		mProductList.setPullLoadEnable(false);
		mProductList.setXListViewListener(this, 0);
		mProductList.loadMoreHide();
		// The list takes focus only when no row child wants it, so fields inside rows can be
		// focused.
		mProductList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		mProductList.setFocusable(false);
		mProductList.cleanFoot();
		
		mLoginButton = (TextView) findViewById(R.id.login_button);
		
		mLoginButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(ShopCarActivity.this,UserLoginActivity.class);
				startActivity(it);
			}
		});

		// Mode 0 is MODE_PRIVATE.
		shared = getSharedPreferences("user_info", 0);
		editor = shared.edit();

		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		
			// A non-empty access token counts as logged in: the cart list shows with its empty
			// state and totals; otherwise only the login prompt is visible.
			if (SESSION.getInstance().access_token != null && SESSION.getInstance().access_token.length() > 0)
			{
				mUnloginLayout.setVisibility(View.GONE);
				mLoginLayout.setVisibility(View.VISIBLE);
				
				isEmpty();
				
				setCount();
			}
			else
			{
				mUnloginLayout.setVisibility(View.VISIBLE);
				mLoginLayout.setVisibility(View.GONE);
			}

			mNextPace.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent it = new Intent(ShopCarActivity.this, OrderCreateActivity.class);
					startActivity(it);
				}
			});

		initCartBottomBar(mainView);
		// When the session has a city, both submit controls are disabled and given the
		// selected-style background; with no city they are enabled with the normal style.
		if(SESSION.getInstance().city !=null){
			mNextPace.setEnabled(false);
			mfootSubmit.setEnabled(false);
			mfootSubmit.setBackgroundColor(Color.parseColor("#9d9d9d"));
			mNextPace.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_login_selected_drawable));
		}else{
			mNextPace.setEnabled(true);
			mfootSubmit.setEnabled(true);
			mfootSubmit.setBackgroundColor(Color.parseColor("#ff6633"));
			mNextPace.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_login_normal_drawable));
		}
		notifyCardStart();
		instance = this;
	}
	/**
	 * Sets up the title bar for the cart: title text (购物车, shopping cart), search icon, edit/done
	 * toggle and back button.
	 */
	private void initTitle() {
		TextView mTitle = (TextView) findViewById(R.id.top_view_title);
		LinearLayout mHomeTitleLayout = (LinearLayout) findViewById(R.id.home_title);
		LinearLayout shop_search = (LinearLayout) findViewById(R.id.shop_search);

		ImageView mRightImg = (ImageView) findViewById(R.id.top_view_right);
		findViewById(R.id.title_main).setVisibility(View.VISIBLE);
		mHomeTitleLayout.setVisibility(View.GONE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("购物车");

		shop_search.setVisibility(View.VISIBLE);
		findViewById(R.id.search_ll).setVisibility(View.GONE);
		findViewById(R.id.shop_search).setVisibility(View.VISIBLE);
		findViewById(R.id.main_top_carEdBt).setVisibility(View.VISIBLE);
		findViewById(R.id.shop_search).setOnClickListener(new OnClickListener() {									//搜索按钮点击事件
			@Override
			public void onClick(View v) {
				// Posts code 10016, which onEvent here handles by scrolling to the top and fading
				// the search box in or out.
				Message msg = new Message();
				msg.what = 10016;
				EventBus.getDefault().post(msg);
			}
		});

		if(SESSION.getInstance().city ==null){
			mRightImg.setVisibility(View.VISIBLE);
		}else{
			mRightImg.setVisibility(View.GONE);
		}

		// Posted during onCreate, before this activity registers in onResume, so only other
		// subscribers can receive this 10012.
		Message msg_refreash = new Message();
		msg_refreash.what = 10012;
		EventBus.getDefault().post(msg_refreash);

		final ImageView mback =(ImageView)findViewById(R.id.top_view_right);
		mback.setVisibility(View.VISIBLE);
		final TextView carEdBt = (TextView) findViewById(R.id.main_top_carEdBt);
		carEdBt.setOnClickListener(new OnClickListener() {									//编辑/完成切换
			@Override
			public void onClick(View v) {
				Message obj = Message.obtain();
				// The current label picks the direction: with the label 编辑 (edit) it posts
				// 0x10023458 and hides the search icon, otherwise it posts 0x10023459 and shows
				// it; the label is flipped only after posting.
				if (carEdBt.getText().toString().equals("编辑")) {
					obj.what = 0x10023458;
					findViewById(R.id.shop_search).setVisibility(View.GONE);
				} else {
					obj.what = 0x10023459;
					findViewById(R.id.shop_search).setVisibility(View.VISIBLE);
				}
				EventBus.getDefault().post(obj);
				carEdBt.setText(carEdBt.getText().toString().equals("编辑") ? "完成" : "编辑");
			}
		});
		mback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回按钮处理
				TextView mbt = (TextView)findViewById(R.id.main_top_carEdBt);
				// With the label still 编辑 (edit), back leaves at once; in edit mode it first moves
				// focus to my_fo, clears isEdit and writes changed quantities to the model, then
				// finishes.
				if (mbt.getText().toString().equals("编辑"))
				{
					finish();
				} else
				{
					EditText med = (EditText)findViewById(R.id.my_fo);
					med.setFocusableInTouchMode(true);
					med.setFocusable(true);
					med.requestFocus();

					isEdit = false;
					List<BUY_PRODUCT> myDatas = listAdapter.getMyDatas();
					for (int i = 0; i < myDatas.size(); i++)
					{
						// mEditNumlist holds quantities typed in edit mode by row index, and a
						// missing entry means unchanged; rows with null category_id are skipped,
						// and only changed quantities reach addToCarts, e.g. buy_number 2 edited
						// to 5 sends 5, while 2 left as 2 sends nothing.
						Integer num = listAdapter.mEditNumlist.get(i);
						if(num==null){
							num = myDatas.get(i).buy_number;
						}
						if (myDatas.get(i).category_id != null && num.intValue() != myDatas.get(i).buy_number)
						{
							mCartModel.addToCarts(myDatas.get(i).sku_id, num == null ? myDatas.get(i).buy_number : num.intValue(), myDatas.get(i).product.user_remark, myDatas.get(i).product);
						}
					}
					if(TextUtils.isEmpty(keyword)){
					}
					finish();
				}
			}
		});
	}

	/**
	 * Numbers each real row's product.position from 1 in output order; when not editing, an empty
	 * BUY_PRODUCT precedes the time-ordered list or each category group. Example: time order, no
	 * keyword, not editing, two cart items gives three rows: placeholder, item at position 1, item
	 * at position 2. In category order with two groups of one item each, the rows are placeholder,
	 * item 1, placeholder, item 2.
	 */
	public List<BUY_PRODUCT> getBuy_products(List list) {
		List<BUY_PRODUCT> mProducts = new ArrayList();
		mProducts.clear();
		int countTemp = 1;
		if(currentSort==SORT_BYTIME){
			if(TextUtils.isEmpty(keyword)){
				if(!isEdit){
					BUY_PRODUCT buy_firstPd = new BUY_PRODUCT();
					mProducts.add(buy_firstPd);
				}
				// With no keyword, time order ignores list and lists every entry of productMap in
				// that map's iteration order.
				for (Map.Entry<String,BUY_PRODUCT> entry : ShoppingCartModel.productMap.entrySet()) {
					BUY_PRODUCT hashbuy_product=entry.getValue();
					hashbuy_product.product.position = countTemp;
					mProducts.add(hashbuy_product);
					countTemp++;
				}
			}else {
				// With a keyword and an empty or null list, the result is empty, with not even a
				// placeholder.
				if(list != null && list.size() > 0){
					if(!isEdit){
						BUY_PRODUCT buy_firstPd = new BUY_PRODUCT();
						mProducts.add(buy_firstPd);
					}
					for( Object entry : list){
						BUY_PRODUCT listbuy_product= (BUY_PRODUCT)entry;
						listbuy_product.product.position = countTemp;
						mProducts.add(listbuy_product);
						countTemp++;
					}
				}
			}
		}else{
			if(list != null && list.size() > 0) {
				// Sorts the caller's list in place, descending by category_id. Every element of list
				// must be a BUY_PRODUCTGROUP here, and every BUY_PRODUCT in time order, or the
				// casts throw.
				Collections.sort(list, new Comparator<BUY_PRODUCTGROUP>() {
					@Override
					public int compare(BUY_PRODUCTGROUP lhs, BUY_PRODUCTGROUP rhs) {
						// Comparing rhs to lhs gives descending category_id order.
						return rhs.category_id.compareTo(lhs.category_id);
					}
				});
				for (Object theOne :list)
				{
					BUY_PRODUCTGROUP buy_productgroup=(BUY_PRODUCTGROUP)theOne;
					if(!isEdit){
						BUY_PRODUCT buy_firstPd2 = new BUY_PRODUCT();
						mProducts.add(buy_firstPd2);
					}
					for (BUY_PRODUCT product : buy_productgroup.list)
					{
						product.product.position = countTemp;
						mProducts.add(product);
						countTemp++;
					}
				}
			}else {
				// With no list in category order it asks sortShopCard for the groups and recurses
				// once with them; an empty cart_group gives an empty result.
				if(ShoppingCartModel.instance.cart_group.size()!=0){
					mProducts = getBuy_products(ShoppingCartModel.getInstance().sortShopCard());
				}
			}
		}
		return mProducts;
	}

	/**
	 * A null list means time order lists all of productMap, and category order falls back to
	 * sortShopCard.
	 */
	public List<BUY_PRODUCT> getBuy_products() {
		return getBuy_products(null);
	}

	/**
	 * Only ever raises the flag, when nothing is unchecked; callers lower it themselves before
	 * calling, and the footer image then follows the flag.
	 */
	public void setChaeckeUI()
	{
		if (mCartModel.mNotCheckedPdMap != null && mCartModel.mNotCheckedPdMap.size()==0)
		{
			mAllCheckFlag = true;
		}
		mfootCheckBox.setImageResource(mAllCheckFlag ? R.drawable.bg_check_sel : R.drawable.bg_check_nor);
	}
	
	/**
	 * Called on creation and again on each edit-mode switch; it fetches the same footer views,
	 * shows price and submit in normal mode or delete and add-to-favourites in edit mode, and
	 * replaces every listener.
	 */
	private void initCartBottomBar(View view)
	{
		final SkuModel mSkuModel = new SkuModel(this);
		
		if (mCartModel.mNotCheckedPdMap != null && mCartModel.mNotCheckedPdMap.size() > 0)
		{
			mAllCheckFlag = false;
		}
		mfootCheckBox = (ImageView)findViewById(R.id.cart_footbar_checkbox);
		mfootCheckLayout = (FrameLayout) findViewById(R.id.cart_footbar_checkLayout);

		mfootSubmit = (TextView) findViewById(R.id.cart_footbar_submit);
		mFootPrice = (TextView) findViewById(R.id.cart_footbar_price);
		mfootDel = (TextView) findViewById(R.id.cart_footbar_del);
		mfootAddColl = (TextView) findViewById(R.id.cart_footbar_addColl);
		mTextHeji = (TextView) findViewById(R.id.cart_footbar_texthj);

		mfootSubmit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		mFootPrice.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		mfootDel.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		mfootAddColl.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		mTextHeji.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);

		mfootAddColl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled while the loop runs; each row with sku_id above 0 that
				// is absent from mNotCheckedPdMap gets an addFavor request carrying its row index,
				// and skipped rows still advance the index so it matches the row's place in
				// getBuy_products.
				mfootAddColl.setEnabled(false);
				int countTemp =0;
				boolean errorFlag = false;
				for (BUY_PRODUCT product : getBuy_products()) {
					// sku_id is parsed from a string, so a non-numeric value throws
					// NumberFormatException here.
					Integer sku_id = Integer.valueOf(product.sku_id);
					if (sku_id.intValue() <= 0)
					{
						errorFlag = true;
						countTemp++;
						continue;
					}
					else if(mCartModel.mNotCheckedPdMap.get(product.sku_id)==null){
						mSkuModel.addFavor(product.sku_id, SESSION.getInstance().access_token,ShopCarActivity.this,countTemp);
					}
					countTemp++;
				}
				mfootAddColl.setEnabled(true);
			}
		});
		mfootDel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// With nothing checked only a toast appears; otherwise the dialog asks to empty
				// the cart (是否清空购物车) when nothing is unchecked, or to delete the selection
				// (确认要删除选中商品吗) when some product is unchecked.
				if(!mCartModel.hasCheckedPd()){
					ToastUtil.toastShow(ShopCarActivity.this, "当前无可删除的商品");
				}else{
					String msg = "是否清空购物车 ？";
					if(mCartModel.mNotCheckedPdMap.size()>0){
						msg="确认要删除选中商品吗 ？";
					}
					final MyDialog dialog = new MyDialog(ShopCarActivity.this, msg);
					dialog.positive.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// Changed quantities are saved first by the same rule as on leaving
							// edit mode, then the checked products are removed and the typed
							// quantities discarded.
							List<BUY_PRODUCT> myDatas = listAdapter.getMyDatas();
							for (int i = 0; i < myDatas.size(); i++)
							{
								Integer num = listAdapter.mEditNumlist.get(i);
								if(num==null){
									num = myDatas.get(i).buy_number;
								}
								if (myDatas.get(i).category_id != null && num.intValue() != myDatas.get(i).buy_number)
								{
									mCartModel.addToCarts(myDatas.get(i).sku_id, num == null ? myDatas.get(i).buy_number : num.intValue(), myDatas.get(i).product.user_remark, myDatas.get(i).product);
								}
							}
							mCartModel.clearCheckedProduct();
							listAdapter.mEditNumlist.clear();
							dialog.dismiss();
						}
					});
					dialog.negative.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		setChaeckeUI();
		mfootCheckLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// checkAll applies the opposite of the current flag to every row, then the flag
				// flips; clearing all shows a fixed 0.00 元 price, and selecting all recomputes it.
				mCartModel.checkAll(!mAllCheckFlag, listAdapter);
				mAllCheckFlag = !mAllCheckFlag;
				setChaeckeUI();
				if (!mAllCheckFlag)
				{
					mFootPrice.setText("0.00 元");
				}
				else {
					notifyFootPrice();
				}
			}
		});
		mfootSubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Goes straight to order creation, with no verification request.
				notifyCardStart(true);
			}
		});
		notifyFootPrice();

	}
	/**
	 * Read by OnHttpResponse: when true, a verification response also opens order creation through
	 * handler; notifyCardStart clears it.
	 */
	private boolean subFlag = false;
	public void notifyCardStart() {
		notifyCardStart(false);
	}
	/**
	 * With check set, goes straight to order creation and sends no request. Without it, the
	 * current rows are sent for verification, and the result comes back through OnHttpResponse.
	 * subFlag is cleared, as the order screen is opened here, so a shopcarcheck response still on
	 * its way does not open it again.
	 */
	public void notifyCardStart(boolean check) {
		// Stops the pull-to-refresh indicator, since onRefresh leads here.
		mProductList.stopRefresh();
		subFlag = false;
		SkuModel skuModel = new SkuModel(this);
		if (check)
		{
			if(mCartModel.hasCheckedPd()){
				// Focus moves onto the footer checkbox before the order screen opens; keyword and
				// the box are cleared so the cart comes back unfiltered.
				mfootCheckBox.setFocusable(true);
				mfootSubmit.setFocusableInTouchMode(true);
				mfootCheckBox.requestFocus();
				keyword="";
				input_text.setText("");
				Intent it = new Intent(ShopCarActivity.this, OrderCreateActivity.class);
				it.putExtra("price", mFootPrice.getText().toString().trim());
				startActivity(it);
			}
			else{
				ToastUtil.toastShow(this, "请选择相应的商品");
			}

		}
		else
		{
			// The cast holds because every branch of getBuy_products returns an ArrayList.
			skuModel.shopskuverify((ArrayList<BUY_PRODUCT>) getBuy_products() , this);
		}
	}

	/**
	 * For each returned product, replaces the product of every row with the same sku_id, first
	 * copying the row's position onto it so numbering stays; rows absent from the response keep
	 * their old product, and null or empty data changes nothing.
	 */
	private void notifyCard(c_shopcarcheckApi resoutApi)
	{
		if(resoutApi.response.data !=null&& resoutApi.response.data.size()>0){
			for (PRODUCT resonseproduct : resoutApi.response.data)
			{
				for (BUY_PRODUCT buy_product : listAdapter.getMyDatas())
				{
					if (buy_product.sku_id != null &&buy_product.sku_id.equals(resonseproduct.id))
					{
						resonseproduct.position= buy_product.product.position;
						buy_product.product=resonseproduct;
						listAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	private void notifyFootPrice()
	{
		// A negative total shows 0.0元; otherwise the double is printed with 元 appended, e.g. 12.5
		// shows 12.5元.
		mFootPrice.setText(mCartModel.getPriceMoveCheck()>=0.0 ? mCartModel.getPriceMoveCheck() + "元" : "0.0元");
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static search and sort state, so the next instance starts unfiltered in time
		// order.
		keyword="";
		input_text.setText("");
		currentSort =SORT_BYTIME;
		if(EventBus.getDefault().isregister(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onResume()
	{
		// The isregister check stops a second registration when the activity resumes again.
		if(!EventBus.getDefault().isregister(this)){
			EventBus.getDefault().register(this);
		}
		mCartModel.getShopCardsNew();
		// When the exit flag in the userpd preferences is true, every product is checked and
		// mAllCheckFlag is lowered, though setChaeckeUI raises it again if nothing remains
		// unchecked.
		boolean exit = getSharedPreferences("userpd", MODE_PRIVATE).getBoolean("exit", false);
		if(exit){
			mCartModel.checkAll(exit, listAdapter);
			mAllCheckFlag = !exit;
			setChaeckeUI();
		}
		// A logged-in resume refreshes the empty state, totals and price, resends verification and
		// requests user info, whose reply reaches initCity through OnMessageResponse.
		if (SESSION.getInstance().access_token != null && SESSION.getInstance().access_token.length() > 0)
		{
			mUnloginLayout.setVisibility(View.GONE);
			mLoginLayout.setVisibility(View.VISIBLE);

			isEmpty();
			setCount();
			notifyFootPrice();
			notifyCardStart();
			
			mUserModel.getUserInfo();
		}
		Message msg = new Message();
		msg.what = UserMessageConstant.SHOPINGCARTFRAGMENT_ENTER;
		EventBus.getDefault().post(msg);


		super.onResume();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onEvent(Object event)
	{
		// Only events whose class is exactly Message are handled; anything else is ignored.
		if (event.getClass() == Message.class)
		{
			Message message = (Message) event;
			// 10001 and 10003 reload the cart and keep any active search filter; 10011 reloads and
			// lists the whole cart; 10012 reloads and refreshes totals only; 10014 refreshes
			// totals without reloading.
			if (message.what == 10001 || message.what == 10003)
			{
				mCartModel.getShopCardsNew();
				if (TextUtils.isEmpty(keyword)){
					listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
				}else {
					todoSearch();
				}

				isEmpty();
				
				setCount();
				
				notifyFootPrice();
			} else if (message.what == 10011)
			{
				mCartModel.getShopCardsNew();
				listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
					isEmpty();

					setCount();

					notifyFootPrice();
				}else if (message.what == 10012)
				{
					mCartModel.getShopCardsNew();
					isEmpty();
					setCount();
					notifyFootPrice();
			} else if (message.what == 10014)
			{
				isEmpty();
				setCount();
				notifyFootPrice();
		}
			else if(message.what == 10016){
		    	// Clearing the box also restores the full list through afterTextChanged; the box
		    	// is then faded in, or faded out and set GONE only once the fade ends.
		    	input_text.setText("");
					mProductList.setSelection(0);
				if(input_layout.getVisibility()==View.GONE){
					input_layout.setVisibility(View.VISIBLE);
					ObjectAnimator.ofFloat(input_layout,"alpha",0,1).setDuration(1000).start();
				}else{
					ObjectAnimator animator =  ObjectAnimator.ofFloat(input_layout,"alpha",1,0).setDuration(1000);
					animator.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							input_layout.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					animator.start();
				}
			}
			else if (message.what == 0x10023456)
			{
				// 0x10023456 lowers select-all, and 0x10023457 refreshes the price.
				mAllCheckFlag = false;
				setChaeckeUI();
			}else if (message.what == 0x10023457)
			{
				notifyFootPrice();
			}
			else if (message.what == 0x10023458)
			{
				// Entering edit mode: a new adapter with the editing row layout and no placeholder
				// rows, the header removed, the footer rebound for delete and favourites, then
				// rows reloaded with any search applied.
				isEdit = true;
			listAdapter = new SingleShopCarAdapter2(this, getBuy_products(), R.layout.shopping_cart_item_new2,false);
			mProductList.setAdapter(listAdapter);
				mProductList.removeHeaderView(header);
				initCartBottomBar(mainView);
				if(TextUtils.isEmpty(keyword)){
					listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
				}else {
					todoSearch();
				}
			} else if(message.what == 0x10023459)
			{
				// Leaving edit mode saves changed quantities by the same rule as the back button,
				// then restores the normal adapter, header and footer, and reloads the rows.
				isEdit = false;
				List<BUY_PRODUCT> myDatas = listAdapter.getMyDatas();
				for (int i = 0; i < myDatas.size(); i++)
				{
					Integer num = listAdapter.mEditNumlist.get(i);
					if(num==null){
						num = myDatas.get(i).buy_number;
					}
					if (myDatas.get(i).category_id != null && num.intValue() != myDatas.get(i).buy_number)
					{
						mCartModel.addToCarts(myDatas.get(i).sku_id, num == null ? myDatas.get(i).buy_number : num.intValue(), myDatas.get(i).product.user_remark, myDatas.get(i).product);
					}
				}
				listAdapter = new SingleShopCarAdapter2(this, getBuy_products(),R.layout.shopping_cart_item_new1,true);
				mProductList.setAdapter(listAdapter);
				mProductList.addHeaderView(header);
				initCartBottomBar(mainView);
				if(TextUtils.isEmpty(keyword)){
					listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
				}else {
					todoSearch();
				}
			}
		}
	}
	
	/**
	 * Decides on totalSku_num alone: zero hides the list and footer bar and shows the empty
	 * layout.
	 */
	private void isEmpty()
	{
		if(mCartModel.totalSku_num == 0){
			mEmptyLayout.setVisibility(View.VISIBLE);
			mProductList.setVisibility(View.GONE);
			mPdFootbarLayout.setVisibility(View.GONE);
		}
		else{
			mEmptyLayout.setVisibility(View.GONE);
			mProductList.setVisibility(View.VISIBLE);
			mPdFootbarLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void setCount()
	{
		mGoodsCount.setText(String.valueOf(mCartModel.totalSku_num));
		// ArithUtil formats totalprice before 元 is appended.
		String totalPrice = ArithUtil.formatNumber(mCartModel.totalprice);
		mGoodsPay.setText(totalPrice+"元");
	}
	
	@Override
	public void OnHttpResponse(HttpApi api)
	{
		if (api.getClass().equals(c_shoplistApi.class))
		{
		}
		// Verification results are merged into the rows; order creation follows only when subFlag
		// was set.
		if (api.getClass().equals(c_shopcarcheckApi.class))
		{
			notifyCard((c_shopcarcheckApi) api);
			if(subFlag){
				subFlag=false;
				handler.sendMessage(Message.obtain());
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		// Matches the user-info call by URL suffix; other URLs are ignored.
		if (url.endsWith("/c_user/getuserinfo"))
		{
			initCity(jo);
		}
	}
	

	/**
	 * Builds the current city from the user info; if a city saved earlier has a different en_name,
	 * a switched-city toast shows and the my.homefragment.datafresh broadcast is sent, then the
	 * new city is saved as JSON. A null or empty user city leaves preferences unchanged, and a
	 * JSON error is printed and skipped.
	 */
	private void initCity(JSONObject jo)
	{
		c_usergetuserinfoResponse response = new c_usergetuserinfoResponse();
		try
		{
			response.fromJson(jo);
			if((response.user.city != null)&&!"".equals(response.user.city))
			{
				
				new_city = new CITY();
				old_city = new CITY();
				new_city.id = response.user.city_id;
				new_city.en_name = response.user.city;
				new_city.local_name = response.user.local_name;
				String savedCity = shared.getString("CITY_DATA", "");
				if(savedCity!=null&&!"".equals(savedCity))
				{
					if(savedCity.length()>0)
					{
						old_city.fromJson(new JSONObject(savedCity));
						if(! (old_city.en_name.equals(new_city.en_name)))
						{
							ToastUtil.toastShow(this,"当前已为您切换至"+new_city.local_name);
							sendBroadcast(new Intent("my.homefragment.datafresh"));
						}
					}
				}
				
				editor.putString("CITY_DATA", new_city.toJson().toString());
				editor.commit();
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	// btn_search is the only view here that registers this activity as its click listener, so this
	// click runs a search.
	todoSearch();
	FOCUS_SHOP="-1";
	}
	
	public void onDismiss()
	{
		popupWindow.dismiss();
	}

	   public void show() {
        // 背景变暗并居中显示无搜索结果弹窗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half alpha with FLAG_DIM_BEHIND darkens the window; the popup's dismiss listener
        // restores both.
        lp.alpha =0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		popupWindow.showAtLocation(btn_search, Gravity.CENTER, 0, 0);
	}
	/**
	 * Filters by a case-sensitive substring of the product name. Category order keeps each group
	 * with at least one match, as a new group copying category_id and baseOffset; time order keeps
	 * matching productMap entries. With no match the no-results popup opens and the list stays as
	 * it was.
	 */
	public void todoSearch() {
		List matches = new ArrayList();
		keyword =input_text.getText().toString();
		List<BUY_PRODUCT> buy_productlist = new ArrayList();
		if(currentSort ==SORT_BYCATEGORY){
			List<BUY_PRODUCTGROUP> groudlist = mCartModel.sortShopCard();
			for (BUY_PRODUCTGROUP buy_productgroup:groudlist){
				boolean flag = false;
				// buy_productlist is reused for every group; addAll copies its items into the new
				// group before the next clear empties it.
				buy_productlist.clear();
				for (BUY_PRODUCT buy_product :buy_productgroup.list){

					if (buy_product.product.name.contains(keyword)){
						flag = true;
						buy_productlist.add(buy_product);
					}
				}
				if(flag){
					BUY_PRODUCTGROUP buy_productgroupnew = new BUY_PRODUCTGROUP();
					buy_productgroupnew.list.addAll(buy_productlist);
					buy_productgroupnew.category_id=buy_productgroup.category_id;
					buy_productgroupnew.baseOffset=buy_productgroup.baseOffset;
					matches.add(buy_productgroupnew);
				}
			}
		}else{
			for (Map.Entry<String,BUY_PRODUCT> entry : ShoppingCartModel.productMap.entrySet()) {
				BUY_PRODUCT hashbuy_product=entry.getValue();
				if(hashbuy_product.product.name.contains(keyword)){
					matches.add(hashbuy_product);
				}
			}
		}
		if(matches.size()==0){
				show();
			}
			else {
				listAdapter.notifyDatas(getBuy_products(matches));
		}


	}

	@Override
	public void onRefresh(int id) {
		notifyCardStart();
	}
	@Override
	public void onLoadMore(int id) {

	}
}
