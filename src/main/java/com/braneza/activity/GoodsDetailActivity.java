/*
 * Shows one product fetched by the id in the launching Intent, and lets the user set how many go
 * in the cart and mark it as a favourite. onCreate wires the views and listeners through init,
 * then asks SkuModel for the product. OnHttpResponse fills the page when that reply arrives and
 * also handles the add-favour and remove-favour replies. The count can change from single taps,
 * from long-press steps that repost themselves on the main-thread handler, or from typing. Each
 * path writes the absolute count into the ShoppingCartModel singleton and posts an EventBus
 * message so the cart bar refreshes. buyNumber and flag are shared by all these paths.
 */
package com.braneza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.Utils.Dp_PxChange;
import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.braneza.view.JustifyTextView;
import com.braneza.view.ShoppingCartToolBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.c_skuaddfavor.c_skuaddfavorApi;
import com.renvatec.c_skudelfavor.c_skudelfavorApi;
import com.renvatec.c_skudetail.c_skudetailApi;
import com.renvatec.entity.PRODUCT;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Timer;

/**
 * Acts as its own click listener, network callback and touch listener for the + and − buttons.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse,View.OnTouchListener {
	/**
	 * Sent 5000 ms after each long press begins, and any earlier pending one is removed first, so
	 * every press gets a full slow phase.
	 */
	public static final int CHANGE_SPEED = 1;// 长按时切换为快速增减的Handler标志

	/**
	 * Handler message codes. NUM_ADD updates the field, plays the fly-to-cart animation and
	 * refreshes the cart bar. NUM_REMOVE does the same without the animation. ENTERLOGIN opens the
	 * login screen. Any code other than CHANGE_SPEED or ENTERLOGIN takes the count-update branch.
	 */
	public static final int NUM_ADD = 0;
	public static final int NUM_REMOVE = 2;
	public static final int ENTERLOGIN = 3;

	/**
	 * Milliseconds between steps of a long press. The delay is 400 until CHANGE_SPEED
	 * arrives 5000 ms later, then 150. That gives about 12 steps in the first 5 s, then about 6.7
	 * per second.
	 */
	public static final int SLOW_ADD =400;
	public static final int FAST_ADD =150;

	/**
	 * Intent extra read in onCreate as the product id for the detail request and for every cart
	 * write.
	 */
	public static final String PRODUCT_ID = "product_id";
	/**
	 * Extra passed to ImageActivity with the picture URL, or an empty string when the product has
	 * none.
	 */
	public static final String IMAGE_URL = "image_url";

	/**
	 * Step delay read by the long-press steps. Each long press resets it to 400, and
	 * CHANGE_SPEED sets it to FAST_ADD.
	 */
	public static int type=SLOW_ADD;

	public Handler handler;
	/**
	 * Sends the detail and favour requests. Its product, errno and errmsg fields are read back in
	 * OnHttpResponse.
	 */
	private SkuModel mSkuModel;

	private String product_id;
	/**
	 * Stays null until a successful detail reply. Taps on the image and the +/− buttons do nothing
	 * while it is null, and the text watcher skips its cart write.
	 */
	private PRODUCT product = null;

	private ShoppingCartToolBar mToolBarView;

	private TextView mGoodsOrigin;
	private LinearLayout mOriginLayout;
	private TextView mGoodsTitle;
	private TextView mGoodsRemark;
	private TextView mGoodCellDesc;
	private TextView mGoodsUnit;
	private TextView mGoodsPrice;
	private LinearLayout mPriceLayout;
	private LinearLayout mRemarkLayout;
	private LinearLayout mStandardLayout;
	private TextView mGoodsStandard;
	private TextView mGoodsInfo;
	private TextView mGoodsTagWine;
	private TextView mGoodsTagRestaurant;
	private TextView mGoodsTagSnack;
	private SharedPreferences shared;

	private ImageView mGoodsImg;
	private ImageView mGoodsCollect;
	private LinearLayout mNumChangedLayout;
	private TextView mGoodsUnitMoney;
	private ImageView mAdd;
	private ImageView mMin;
	private EditText mEditNum;
	private TextView mTitle;
	private TextView mTemp;
	private SharedPreferences.Editor editor;
	private ToastView toast;
	/**
	 * Last count parsed from the field or stepped. The click handler, both long-press runnables,
	 * the text watcher and the handler all read or write it.
	 */
	private int buyNumber;

	//标识长按
	public boolean flag =false;
	/**
	 * Y of the last ACTION_DOWN, relative to the touched view, used to detect a vertical drag.
	 */
	public float startY =0;
	private Timer timer;

	/**
	 * "1" means the product is a favourite. It is set from the detail reply and updated after each
	 * successful add or remove.
	 */
	private String isFavor;
	/**
	 * Cleared when a favour request is sent and set again when its reply arrives, so taps made
	 * while a request is in flight are ignored.
	 */
	private boolean isCanPressFavor =true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		product_id = getIntent().getStringExtra(PRODUCT_ID);

		init();
		mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);

		shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = shared.edit();
		mSkuModel = new SkuModel(this);
		// The quantity row and the favourite icon stay hidden until the detail reply succeeds.
		mNumChangedLayout.setVisibility(View.GONE);
		mGoodsCollect.setVisibility(View.GONE);
		// Asynchronous. The result comes back through OnHttpResponse with this activity as the
		// callback.
		mSkuModel.getDetail(product_id, this);
	}

	/**
	 * Looks up the views, builds the handler, registers the touch, long-press and click listeners,
	 * and seeds the field from the cart. It then enables or greys out the controls depending on
	 * SESSION city.
	 */
	private void init() {
		dealBackTitleFont(1, "商品详情");
		mNumChangedLayout = (LinearLayout) findViewById(R.id.numchangelayout);
		mGoodsOrigin = (TextView) findViewById(R.id.detail_origin);
		mGoodsTitle = (TextView) findViewById(R.id.goods_name);
		mGoodsRemark = (JustifyTextView) findViewById(R.id.detail_remark);
		mGoodCellDesc=(TextView) findViewById(R.id.good_desc);
		mGoodsPrice = (TextView) findViewById(R.id.detail_price);
		mGoodsUnit = (TextView) findViewById(R.id.detail_unit);
		mGoodsStandard = (TextView) findViewById(R.id.detail_standard);
		mGoodsInfo = (JustifyTextView) findViewById(R.id.detail_info);
		mGoodsUnitMoney = (TextView) findViewById(R.id.detail_money_unit);
		mGoodsCollect = (ImageView) findViewById(R.id.detail_collect);
		mGoodsTagWine = (TextView) findViewById(R.id.detail_wine);
		mGoodsTagRestaurant = (TextView) findViewById(R.id.detail_restaurant);
		mGoodsTagSnack = (TextView) findViewById(R.id.detail_snack);

		mGoodsImg = (ImageView) findViewById(R.id.detail_img);

		mAdd = (ImageView) findViewById(R.id.detail_sum);
		mMin = (ImageView) findViewById(R.id.detail_min);
		mEditNum = (EditText) findViewById(R.id.detail_editNum);

		// Created on the main thread, so this handler runs there. The long-press steps run on it
		// too and post NUM_ADD and NUM_REMOVE here, so that the field and cart bar are updated.
		handler =new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what==CHANGE_SPEED){
					type=FAST_ADD;
				}else if(msg.what==ENTERLOGIN){
					startActivity(new Intent(GoodsDetailActivity.this,UserLoginActivity.class));
				}else {
					// setText fires the text watcher, which writes buyNumber to the cart again.
					// refreshState then rewrites the field from the cart's stored count.
					mEditNum.setText(""+buyNumber);
					refreshState();
					if(msg.what==NUM_ADD){
						cartCreate();
					}
					cartbarrefresh();
				}
				// Returning false also lets the Handler's own handleMessage run, and this Handler
				// does not override it.
				return false;
			}
		});

		mAdd.setOnTouchListener(this);
		//长按监听
		mAdd.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A logged-out long press opens login instead of starting the steps.
				if (shared.getBoolean("isLogin", false) == false) {
					startActivity(new Intent(GoodsDetailActivity.this,UserLoginActivity.class));

				} else {
					// flag stays true until onTouch sees the finger lift, the gesture cancelled or
					// a drag; each step checks it before doing anything.
					flag =true;
					type=SLOW_ADD;
					handler.removeMessages(CHANGE_SPEED);
					handler.sendEmptyMessageDelayed(CHANGE_SPEED, 5000);
					// The first step runs on the next loop pass. Each step then reschedules itself
					// using the current type, and once flag is false the chain ends because
					// nothing is reposted.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (flag){
								// The count is re-read from the field on every step, so a value
								// typed in between is picked up. Float.valueOf then intValue turns
								// "3.0" into 3.
								if (TextUtils.isEmpty(mEditNum.getText().toString())) {
									buyNumber = 0;
								} else {
									buyNumber = Float.valueOf(mEditNum.getText()
											.toString()).intValue();
								}

								// 999 is the cap. At 999 the steps keep re-sending the same count.
								if(buyNumber!=999){
									buyNumber++;
								}
								// The field, animation and cart bar are updated through the
								// handler, while the cart write below happens directly in this
								// step.
								handler.sendEmptyMessage(NUM_ADD);
								// addToCarts takes the new absolute count, not an increment.
								ShoppingCartModel.getInstance().addToCarts(product_id,
										buyNumber, product);
								handler.postDelayed(this, type);
							}
						}
					});
				}
				return true;
			}
		});

		mMin.setOnTouchListener(this);
		// Unlike the + long press, this one has no login check.
		mMin.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				flag=true;
				type=SLOW_ADD;
				handler.removeMessages(CHANGE_SPEED);
				handler.sendEmptyMessageDelayed(CHANGE_SPEED, 5000);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(flag) {
							if (TextUtils.isEmpty(mEditNum.getText().toString())) {
								buyNumber = 0;
							} else {
								buyNumber = Float.valueOf(mEditNum.getText()
										.toString()).intValue();
							}

							// At 0 the step neither sends a message nor writes the cart, but it
							// keeps rescheduling until flag is cleared.
							if (buyNumber > 0) {
								buyNumber--;
								handler.sendEmptyMessage(NUM_REMOVE);
								ShoppingCartModel.getInstance().addToCarts(product_id,
										buyNumber, product);
							}

							handler.postDelayed(this, type);
						}
					}
				});
				return true;
			}
		});
		mStandardLayout = (LinearLayout)findViewById(R.id.standard_layout);
		// Hidden here, and the detail reply also leaves it hidden in both of its branches.
		mStandardLayout.setVisibility(View.GONE);

		mOriginLayout = (LinearLayout) findViewById(R.id.origin_layout);
		mPriceLayout = (LinearLayout) findViewById(R.id.pricelayout);
		mRemarkLayout=(LinearLayout)findViewById(R.id.remark_layout);
		mTemp=(TextView)findViewById(R.id.temp);
		refreshState();
		mAdd.setOnClickListener(this);
		mMin.setOnClickListener(this);

		mGoodsImg.setOnClickListener(this);
		mGoodsCollect.setOnClickListener(this);

		// Also runs before the watcher is attached, so it only shows the cart's current count for
		// this product.
		mEditNum.setText(String.valueOf(ShoppingCartModel.getInstance().getCartProductNumber(product_id)));

		// With no SESSION city the controls are usable. Otherwise they are disabled with grey
		// icons, and onClick also returns early for the same condition.
		if (SESSION.getInstance().city == null) {
			// 可用
			mEditNum.setEnabled(true);
			mAdd.setEnabled(true);
			mMin.setEnabled(true);
			mGoodsCollect.setEnabled(true);

			mGoodsCollect.setImageResource(R.drawable.details_collect);
			mMin.setImageResource(R.drawable.a0_home_reduce);
			mAdd.setImageResource(R.drawable.a0_home_add_to);
		} else {
			// 不可用
			mEditNum.setEnabled(false);
			mAdd.setEnabled(false);
			mMin.setEnabled(false);
			mGoodsCollect.setEnabled(false);

			mGoodsCollect.setImageResource(R.drawable.gooddetail_store1);
			mMin.setImageResource(R.drawable.a0_home_reduce1);
			mAdd.setImageResource(R.drawable.a0_home_add_to2);
		}

		mEditNum.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clears a lone "0" on touch so typing replaces it instead of appending. Returning
				// false keeps the normal focus and cursor handling.
				if("0".equals(mEditNum.getText().toString())){
					mEditNum.setText("");
				}
				return false;
			}
		});

		mEditNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				String editCon =s.toString();
				// Drops one leading zero when there are at least two characters. The nested
				// setText re-enters the watcher, so "005" becomes "05" and then "5".
				if (editCon != null && editCon.startsWith("0") && editCon.length()>=2){
					mEditNum.setText(editCon.substring(1, editCon.length()));
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

				// "", "0" and "00" count as 0. Anything else is parsed as a float and truncated,
				// so "12" gives 12.
				if (s.length() == 0 || s.toString().equals("00") || s.toString().equals("0")) {
					buyNumber = 0;
				} else {
					buyNumber = Float.valueOf(mEditNum.getText().toString())
							.intValue();
				}

				// A positive count typed while logged out is not stored. The keyboard is hidden
				// and the login screen opens 220 ms later through ENTERLOGIN.
				if (buyNumber > 0
						&& shared.getBoolean("isLogin", false) == false) {

					hintKbTwo();

					handler.sendEmptyMessageDelayed(ENTERLOGIN, 220);

				} else {
					// A count of 0 still reaches this branch when logged out, so clearing the
					// field is written to the cart.
					if (product != null) {
						ShoppingCartModel.getInstance().addToCarts(product_id,
								buyNumber, product);
					}
					cartbarrefresh();

					// Keeps the cursor at the end after the field is rewritten.
					mEditNum.setSelection(mEditNum.getText().toString().length());
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_img:
			if(product != null) {
				Intent intent = new Intent(
						GoodsDetailActivity.this,
						ImageActivity.class);
				intent.putExtra(IMAGE_URL, product.pic_url == null ? "": product.pic_url);
				startActivity(intent);
			}
			break;
		case R.id.detail_min:
			// Blocked when SESSION city is set, matching the disabled controls from init.
			if (SESSION.getInstance().city != null) {
				return;
			}
			if (TextUtils.isEmpty(mEditNum.getText().toString())) {
				buyNumber = 0;
			} else {
				buyNumber = Float.valueOf(mEditNum.getText().toString())
						.intValue();
			}
			// Nothing happens at 0 or before the product has loaded. Otherwise the count drops by
			// one; for example 3 becomes 2, the field shows 2 and the cart stores 2.
			if (buyNumber > 0) {
				if(product != null) {
					buyNumber--;
					mEditNum.setText(""+buyNumber);
					ShoppingCartModel.getInstance().addToCarts(product_id,
							buyNumber, product);
					refreshState();
					cartbarrefresh();
				}
			}
			break;
		case R.id.detail_sum:
			if (SESSION.getInstance().city != null) {
				return;
			}
			// Logged-out taps open login instead of adding. Logged in, the count rises by one up
			// to 999, and the fly-to-cart animation plays.
			if (shared.getBoolean("isLogin", false) == false) {
				startActivity(new Intent(GoodsDetailActivity.this,UserLoginActivity.class));
			} else {
				if (TextUtils.isEmpty(mEditNum.getText().toString())) {
					buyNumber = 0;
				} else {
					buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
				}
				if (buyNumber != 999) {
					if(product != null) {
						buyNumber++;
						mEditNum.setText(""+buyNumber);
						ShoppingCartModel.getInstance().addToCarts(product_id,
								buyNumber, product);
						refreshState();
						cartCreate();

						cartbarrefresh();
					}
				}
			}

			break;
		case R.id.detail_collect:
			// Ignored when a city is set or a favour request is still pending.
			if (SESSION.getInstance().city != null || !isCanPressFavor) {
				return;
			}
			if (shared.getBoolean("isLogin", false) == false) {
				Intent intent = new Intent(GoodsDetailActivity.this, UserLoginActivity.class);
				startActivity(intent);
			} else {
				if (product != null) {
					// The current state decides the call: "1" sends delFavor, and any other value
					// sends addFavor.
					if ("1".equals(isFavor)) {
						isCanPressFavor =false;

						mSkuModel.delFavor(product_id,SESSION.getInstance().access_token,this);
					} else {
						isCanPressFavor =false;

						mSkuModel.addFavor(product_id,SESSION.getInstance().access_token,this);
					}
				}
			}
			
			
			break;
		default:
			break;
		}
	}

	/**
	 * 根据购物车产品数量刷新按钮状态
	 */
	public void refreshState(){
		int num = ShoppingCartModel.getInstance().getCartProductNumber(product_id);
		if(num==0){
			mEditNum.setVisibility(View.VISIBLE);
			mMin.setVisibility(View.VISIBLE);
			mEditNum.setText(String.valueOf(num));
		}else{
			mEditNum.setVisibility(View.VISIBLE);
			mEditNum.setText(String.valueOf(num));
			mMin.setVisibility(View.VISIBLE);
		}

		
	}
	
	/**
	 * Only plays the animation; callers write the cart themselves.
	 */
	void cartCreate() {
		addToCart();
	}
	
	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass().equals(c_skudetailApi.class)) {
			c_skudetailApi c_skudetailApi = (c_skudetailApi) api;
			if (c_skudetailApi.response.errno == 0) {
				mNumChangedLayout.setVisibility(View.VISIBLE);
				mGoodsCollect.setVisibility(View.VISIBLE);
				product = mSkuModel.product;
				
				mGoodsTitle.setText(product.name);
				
				if (product.content != null && product.content.length() > 0) {
					mRemarkLayout.setVisibility(View.VISIBLE);

					// Lines are split on CRLF and joined through Arrays.toString, then brackets,
					// spaces and commas are removed. For example, "a b\r\nc" becomes "[a b, c]"
					// and then "abc".
					String[] str = product.content.split("\\r\\n");
					mGoodsRemark.setText(Arrays.toString(str).replace("[", "")
							.replace("]", "").replace(" ", "").replace(",", ""));

				} else {
					mRemarkLayout.setVisibility(View.GONE);

				}

				isFavor =product.is_favored;

				// Shows the filled or empty heart only when controls are enabled, otherwise the
				// grey icon.
				if (SESSION.getInstance().city == null) {
					if ("1".equals(product.is_favored)) {
						mGoodsCollect.setImageResource(R.drawable.details_collect_yes);
					} else {
						mGoodsCollect.setImageResource(R.drawable.details_collect);
					}
				} else {
					mGoodsCollect.setImageResource(R.drawable.gooddetail_store1);
				}

				if (product.spec != null && product.spec.length() > 0) {
					mGoodCellDesc.setVisibility(View.VISIBLE);
					mGoodCellDesc.setText(product.spec.trim());
				}else{
					mGoodCellDesc.setVisibility(View.GONE);
				}

				ImageLoader.getInstance().displayImage(product.pic_url,
						mGoodsImg, BeeFrameworkApp.optionsImage);

				// 判断单价是否显示
				if (TextUtils.isEmpty(product.measure_name) || product.measure_name.contains("null") || product.measure_name.length() <= 0 || TextUtils.isEmpty(product.unit_number) || !(Double.valueOf(product.unit_number) > 0)) {
					mGoodsPrice.setVisibility(View.GONE);
					mGoodsUnit.setVisibility(View.GONE);
					mTemp.setVisibility(View.GONE);
					if(product.discount_price !=null &&product.discount_price.length()>0){
						// The regex deletes every character except digits, dots and parentheses
						// before parsing. A discount of 0.01 or more is shown; otherwise the
						// regular unit_price is shown.
						if (Double.parseDouble(product.discount_price.replaceAll("[^(0-9\\.)]","")) >=0.01f) {
							mGoodsUnitMoney.setText(product.discount_price + "元/" + product.unit_name);
						} else {
							mGoodsUnitMoney.setText(product.unit_price + "元/" + product.unit_name);
						}
					}else{
						mGoodsUnitMoney.setText(product.unit_price + "元/" + product.unit_name);
					}
				} else {
					// Price per measure unit is the package price divided by unit_number. For
					// example, 10 / 4 gives 2.5, formatted as "2.50".
					double price = Double.valueOf(product.unit_price) / Double.valueOf(product.unit_number);
					// mGoodsPrice is hidden in both branches below, although its text is still
					// filled in.
					mGoodsPrice.setVisibility(View.GONE);
					DecimalFormat df = new DecimalFormat("0.00");
					mGoodsUnit.setText(product.unit_number + product.measure_name + "/" + product.unit_name);
					if (product.discount_price != null && product.discount_price.length() > 0) {

						if (Double.parseDouble(product.discount_price.replaceAll("[^(0-9\\.)]","")) >=0.01f) {
							// The discounted per-measure price uses the same division. For
							// example, a discount of "8" with unit_number "4" gives "2.00".
							price = Double.valueOf(product.discount_price.replaceAll("[^(0-9\\.)]","")) / Double.valueOf(product.unit_number);
							mGoodsPrice.setText(df.format(price)+ "元/" + product.measure_name);
							mGoodsUnitMoney.setText(product.discount_price + "元/" + product.unit_name);
						} else {
							mGoodsPrice.setText(df.format(price)+ "元/" + product.measure_name);
							mGoodsUnitMoney.setText(product.unit_price + "元/" + product.unit_name);
						}
					} else {
						mGoodsPrice.setText(df.format(price)+""+"元/" + product.measure_name);
						mGoodsUnitMoney.setText(product.unit_price + "元/" + product.unit_name);
					}
				}

				// The info view, the standard layout and the origin layout below are all left
				// hidden, whatever the product has.
				mGoodsInfo.setVisibility(View.GONE);

				if (product.spec != null && !product.spec.equals("")) {
					mStandardLayout.setVisibility(View.GONE);
					mGoodsStandard.setText(product.spec);
				} else {
					mStandardLayout.setVisibility(View.GONE);
				}
				// All tags are hidden first. tag is empty or a comma-separated list of integers
				// such as "1,3". Ids 1, 2 and 3 show snack, restaurant and wine, and other ids are
				// ignored.
				mGoodsTagSnack.setVisibility(View.GONE);
				mGoodsTagRestaurant.setVisibility(View.GONE);
				mGoodsTagWine.setVisibility(View.GONE);
				String[] tags = TextUtils.isEmpty(product.tag) ? new String[0] : product.tag.split(",");
				
				for (int i = 0 ; i < tags.length ;i++) {
					int tag_int = Integer.parseInt(tags[i]);
					switch (tag_int) {
					case 1:
						mGoodsTagSnack.setVisibility(View.VISIBLE);
						break;
					case 2:
						mGoodsTagRestaurant.setVisibility(View.VISIBLE);
						break;
					case 3:
						mGoodsTagWine.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}

				if (product.origin != null && !product.origin.equals("")) {
					mOriginLayout.setVisibility(View.GONE);
					mGoodsOrigin.setText(product.origin);
				} else {
					mOriginLayout.setVisibility(View.GONE);
				}


			}
		}else if (api.getClass().equals(c_skuaddfavorApi.class)) {
			// Re-enabled before the errno check, so a failed request can be retried.
			isCanPressFavor =true;
			if (mSkuModel.errno == 0) {
				isFavor ="1";

				toast = new ToastView(GoodsDetailActivity.this, "收藏成功");
				// The toast sits at the top right, offset 10 dp from the side and 50 dp from the
				// top.
				toast.setGravity(Gravity.RIGHT|Gravity.TOP, Dp_PxChange.dip2px(this,10), Dp_PxChange.dip2px(this,50));
				toast.show();
				mGoodsCollect.setImageResource(R.drawable.details_collect_yes);

			} else {
				ToastUtil.toastShow(GoodsDetailActivity.this, mSkuModel.errmsg);
			}
		}else if (api.getClass().equals(c_skudelfavorApi.class)) {
			// Same handling as the add reply, but it marks the product as not a favourite and
			// shows the empty icon.
			isCanPressFavor =true;
			if (mSkuModel.errno == 0) {
				isFavor ="0";
				toast = new ToastView(GoodsDetailActivity.this, "取消收藏");
				toast.setGravity(Gravity.RIGHT|Gravity.TOP, Dp_PxChange.dip2px(this,10), Dp_PxChange.dip2px(this,50));
				toast.show();
				mGoodsCollect.setImageResource(R.drawable.details_collect);

			} else {
				ToastUtil.toastShow(GoodsDetailActivity.this, mSkuModel.errmsg);
			}
		}

	}

	// 添加到购物车
	public void addToCart() {
		// Only animates a red dot along a parabola from the + button to the cart badge; no cart
		// data is changed.
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int[] start_location = new int[2];
		// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		mAdd.getLocationInWindow(start_location);// 这是获取控件自己手动的添加到购物车的坐标
		ImageView mAnimageImageView = new ImageView(this);
		mAnimageImageView.setImageResource(R.drawable.circle_red);// 设置buyImg的图片
		int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		mToolBarView.mShopCartBadge.getLocationInWindow(end_location);// shopCart是那个购物车的位置

		// 播放抛物线动画
		ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
		parabolaAnimation.parabola(mAnimageImageView, GoodsDetailActivity.this, start_location, end_location);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState();
		Message msg = new Message();
		msg.what = 10009;
		EventBus.getDefault().post(msg);
	}

	/**
	 * Posts an EventBus Message with what 10001 after a count change.
	 */
	void cartbarrefresh() {
		Message msg = new Message();
		msg.what = 10001;
		EventBus.getDefault().post(msg);
	}


	/**
	 * Shared by the + and − buttons. Lifting the finger, a cancelled gesture, or moving more than
	 * 10 px vertically, clears flag and ends any long-press steps. Returning false lets click and
	 * long-click still fire.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				flag=false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Getting Y relative to the view, a drift of more than 10 px cancels the
				// long-press steps while the finger is still down.
				if(Math.abs(event.getY()-startY)>10){
					flag=false;
				}

				Log.e("sss","" +Math.abs (event.getY()-startY )+"-----down-startY---" +startY +"---move--startY--");


				break;
		}

		return false ;
	}

	// 隐藏软键盘
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
