/*
 * Runs a two-pane product browser: a left list of categories loaded through CategoryModel and a
 * right pull-to-refresh list of products loaded in pages through SkuModel. The category fetch
 * callback installs the left adapter, takes the entry at index curent and starts the product
 * list's pull-down refresh. Product requests from onRefresh, onLoadMore, left-list clicks and tab
 * clicks all pass this activity as their response handler, so their replies meet in
 * OnHttpResponse. The shared fields category and tag decide what every product request asks for.
 * The activity also subscribes to EventBus to play a fly-to-cart animation.
 */
package com.selrorio.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.selrorio.adapter.ShopListAdapter;
import com.selrorio.adapter.SubShopListAdapter;
import com.selrorio.model.CategoryModel;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.activity.ProductSearchActivity;
import com.braneza.farmlink.R;
import com.braneza.model.SkuModel;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;
import com.renvatec.c_skulist.c_skulistApi;
import com.renvatec.entity.PRODUCT_CATEGORY;

public class CategoryActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, IXListViewListener {
	private ImageView mBack;
	private TextView mTitle;
	private LinearLayout mCategoryLayout;
	private LinearLayout mAllLayout;

	/**
	 * Intent extra key for a serializable PRODUCT_CATEGORY; when it is present and has a name,
	 * onCreate switches the screen into a narrowed mode without the tab bar.
	 */
	public static final String CATEGORY = "category";

	private ListView mShopList;
	private XListView mSubShopList;
	private ShopListAdapter shopListAdapter;
	private SubShopListAdapter subShopListAdapter;
	private CategoryModel mCategoryModel;
	private SkuModel mSkuModel;
	private PRODUCT_CATEGORY category;
	/**
	 * Assigned the newly created activity in onCreate; nothing in this class resets it.
	 */
	public static CategoryActivity instance = null;

	/**
	 * Index into mCategoryModel.categories of the selected category; it starts at 0, so the first
	 * category is loaded after the initial fetch, and every left-list click updates it.
	 */
	private int curent = 0;

	private LinearLayout mCategorySnack;
	private LinearLayout mCategoryWine;
	private LinearLayout mCategoryRestaurant;

	private View mCategoryRestaurantImage;
	private View mCategorySnackImage;
	private View mCategoryWineImage;

	private TextView mSnackText;
	private TextView mRestaurantText;
	private TextView mWineText;
	private ProgressDialog dialog;

	/**
	 * Filter value sent with every product request; changView sets "1", "2" or "3" for the snack,
	 * restaurant and wine tabs, and onCreate empties it when a category comes in the intent.
	 */
	private String tag = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mall);
		// initView must run before the intent check below, because that check hides layouts and
		// detaches listeners from tab views that initView looks up.
		initView();

		PRODUCT_CATEGORY categoty = (PRODUCT_CATEGORY) getIntent().getSerializableExtra(CATEGORY);

		findViewById(R.id.search_text).setOnClickListener(this);

		mBack = (ImageView) findViewById(R.id.top_view_back);
		mTitle = (TextView) findViewById(R.id.top_view_title);
		instance = this;
		// With a named category from the caller, the title shows that name, the category pane and
		// tab bar are hidden, tab clicks are detached and tag becomes empty, so later requests
		// send an empty tag.
		if (categoty != null && categoty.name != null) {
			mTitle.setText(categoty.name);

			mCategoryLayout.setVisibility(View.GONE);
			mAllLayout.setVisibility(View.GONE);
			mCategoryWine.setOnClickListener(null);
			mCategorySnack.setOnClickListener(null);
			mCategoryRestaurant.setOnClickListener(null);
			tag = "";

		}

		mBack.setOnClickListener(this);

		mShopList = (ListView) findViewById(R.id.shop_list);
		mSubShopList = (XListView) findViewById(R.id.sub_shop_list);

		mCategoryModel = new CategoryModel(this);
		mSkuModel = new SkuModel(this);

		// Both pull directions start enabled; OnHttpResponse turns pull-to-load off once the
		// loaded count reaches the server total.
		mSubShopList.setPullLoadEnable(true);
		mSubShopList.setPullRefreshEnable(true);
		mSubShopList.setXListViewListener(this, 0);

		// The adapter is handed mSkuModel.productArrayList itself, so products appear when
		// SkuModel fills that list and the adapter is notified.
		subShopListAdapter = new SubShopListAdapter(this, mSkuModel.productArrayList);

		mSubShopList.setAdapter(subShopListAdapter);

		// Loads categories, scoped to the intent category's id when one was passed and null
		// otherwise. The callback acts only on a non-empty result.
		mCategoryModel.getGoods(categoty != null ? categoty.id : null, new HttpApiResponse() {

			@Override
			public void OnHttpResponse(HttpApi api) {

				if (mCategoryModel.categories.size() > 0) {
					shopListAdapter = new ShopListAdapter(CategoryActivity.this, mCategoryModel.categories);
					mShopList.setAdapter(shopListAdapter);
					// On an empty result category stays null, and onRefresh, onLoadMore and
					// changView then skip their requests until a category exists.
					category = mCategoryModel.categories.get(curent);
					if (category != null)
						mSubShopList.startHeaderRefresh();
				}

			}
		});

		mShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only rows currently on screen are recoloured here for instant feedback; rows
				// bound later take their look from ShopListAdapter.bindData through
				// mCurrentSelectedPosition. The holder cast relies on every row being made by
				// ShopListAdapter.
				for (int i = 0; i < parent.getChildCount(); i++) {
					// 遍历listview的所有item看是不是当前选中的
					View childView = parent.getChildAt(i);
					ShopListAdapter.DepartmentHolder holder = (ShopListAdapter.DepartmentHolder) childView.getTag();

					if (childView.equals(view)) {
						childView.setBackgroundColor(Color.parseColor("#FFFFFF"));
						holder.catagory_name.setTextColor(Color.parseColor("#ff604f"));
					} else {
						childView.setBackgroundColor(Color.parseColor("#f5f5f5"));
						holder.catagory_name.setTextColor(Color.parseColor("#3e3535"));
					}
				}
				// Writing position to both the adapter and curent keeps the highlight and the
				// loaded category aligned; tapping the third row sets both to 2 and loads
				// categories.get(2) with the current tag.
				shopListAdapter.mCurrentSelectedPosition = position;
				curent = position;
				shopListAdapter.notifyDataSetChanged();

				category = mCategoryModel.categories.get(position);
				mSkuModel.getGoodsListPro(category.parent_id, category.id, CategoryActivity.this, tag);

			}
		});
		mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);
		// Pairs with the unregister in onDestroy, so onEvent only receives events while the
		// activity exists.
		EventBus.getDefault().register(this);

	}

	private void initView() {
		mCategoryLayout = (LinearLayout) findViewById(R.id.mall_category);
		mAllLayout = (LinearLayout) findViewById(R.id.mall_all);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在查询，请稍后...");
		mCategorySnack = (LinearLayout) findViewById(R.id.category_snack);
		mCategoryWine = (LinearLayout) findViewById(R.id.category_wine);
		mCategoryRestaurant = (LinearLayout) findViewById(R.id.category_restaurant);
		mCategoryRestaurantImage = findViewById(R.id.category_img_restaurant);
		mCategorySnackImage = findViewById(R.id.category_img_snack);
		mCategoryWineImage = findViewById(R.id.category_img_wine);
		mSnackText = (TextView) findViewById(R.id.snack_text);
		mRestaurantText = (TextView) findViewById(R.id.restaurant_text);
		mWineText = (TextView) findViewById(R.id.wine_text);
		mCategorySnack.setOnClickListener(this);
		mCategoryWine.setOnClickListener(this);
		mCategoryRestaurant.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

	private ShoppingCartToolBar mToolBarView;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onEvent(Object event) {

		// Only Message events are handled, and only the 10010 case does anything; every other code
		// falls through to default.
		if (event.getClass() == Message.class) {
			Message message = (Message) event;
			switch (message.what) {
			// an item was added to the cart: fly a red dot from the add button to the cart badge
			case 10010: {

				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// message.obj must be the NewGoodItemCell whose add button was tapped. Start and
				// end points both come from getLocationInWindow, so they share one coordinate
				// space.
				NewGoodItemCell itemCell = (NewGoodItemCell) message.obj;
				int[] srcLocation = new int[2];
				itemCell.mAdd.getLocationInWindow(srcLocation);

				ImageView mAnimageImageView = new ImageView(this);
				mAnimageImageView.setImageResource(R.drawable.circle_red);

				int[] end_location = new int[2];
				mToolBarView.mShopCartBadge.getLocationInWindow(end_location);

				ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
				parabolaAnimation.parabola(mAnimageImageView, this, srcLocation, end_location);

				break;
			}

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_text:
			searchShop();
			break;

		case R.id.top_view_back:
			finish();
			break;
		case R.id.category_snack:
			changView(v);
			break;

		case R.id.category_restaurant:
			changView(v);
			break;

		case R.id.category_wine:
			changView(v);
			break;

		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard, sets the shared HOME_PRODUCEID to "-1" and opens
	 * ProductSearchActivity.
	 */
	private void searchShop() {
		dismissSoftKeyboard(this);
		Intent intent = new Intent(this, ProductSearchActivity.class);
		HOME_PRODUCEID = "-1";
		startActivity(intent);

	}

	/**
	 * Each tab sets its own tag, paints its indicator and text red and the other two gray and
	 * black, then reloads the first product page. Tapping wine sends category.parent_id,
	 * category.id and "3". With no category loaded yet, only the look and tag change, and the next
	 * request uses the new tag.
	 */
	private void changView(View v) {

		if (v == mCategoryRestaurant) {
			tag = "2";
			mCategoryWineImage.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			mCategoryRestaurantImage.setBackgroundColor(getResources().getColor(R.color.text_red_color));
			mCategorySnackImage.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			mSnackText.setTextColor(getResources().getColor(R.color.text_black_color));
			mRestaurantText.setTextColor(getResources().getColor(R.color.text_red_color));
			mWineText.setTextColor(getResources().getColor(R.color.text_black_color));
			if (category != null) {
				mSkuModel.getGoodsListPro(category.parent_id, category.id, this, tag);
			}
		} else if (v == mCategorySnack) {
			tag = "1";
			mCategoryWineImage.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			mCategoryRestaurantImage.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			mCategorySnackImage.setBackgroundColor(getResources().getColor(R.color.text_red_color));
			mSnackText.setTextColor(getResources().getColor(R.color.text_red_color));
			mRestaurantText.setTextColor(getResources().getColor(R.color.text_black_color));
			mWineText.setTextColor(getResources().getColor(R.color.text_black_color));
			if (category != null) {
				mSkuModel.getGoodsListPro(category.parent_id, category.id, this, tag);
			}
		} else if (v == mCategoryWine) {
			tag = "3";
			mCategoryWineImage.setBackgroundColor(getResources().getColor(R.color.text_red_color));
			mCategoryRestaurantImage.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			mCategorySnackImage.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			mSnackText.setTextColor(getResources().getColor(R.color.text_black_color));
			mRestaurantText.setTextColor(getResources().getColor(R.color.text_black_color));
			mWineText.setTextColor(getResources().getColor(R.color.text_red_color));
			if (category != null) {
				mSkuModel.getGoodsListPro(category.parent_id, category.id, this, tag);
			}
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// The dialog check runs for every reply, before the reply type is checked.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Only c_skulistApi replies touch the list: both spinners stop, and load-more stays on
		// while fewer products are loaded than mTotalNumber, so 20 of 45 keeps it on and 45 of 45
		// turns it off.
		if (api.getClass().equals(c_skulistApi.class)) {
			mSubShopList.stopLoadMore();
			mSubShopList.stopRefresh();
			if (mSkuModel.productArrayList.size() < mSkuModel.mTotalNumber) {
				mSubShopList.setPullLoadEnable(true);
			} else {
				mSubShopList.setPullLoadEnable(false);
			}
			subShopListAdapter.notifyDataSetChanged();
			// With ten or fewer products the list jumps back to the top; once load-more has grown
			// the list past ten, the scroll position is kept.
			if (mSkuModel.productArrayList.size() <= 10)
				mSubShopList.setSelection(0);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the visible product cells on return to this screen. It then posts a Message with
		// what 10009 to the other subscribers; this activity's own onEvent ignores that code.
		subShopListAdapter.notifyDataSetChanged();
		Message msg = new Message();
		msg.what = 10009;
		EventBus.getDefault().post(msg);

	}

	@Override
	public void onRefresh(int id) {
		if (category != null) {
			mSkuModel.getGoodsListPro(category.parent_id, category.id, this, tag);
		}
	}

	@Override
	public void onLoadMore(int id) {

		if (category != null) {
			mSkuModel.getGoodsListNext(category.parent_id, category.id, this, tag);
		}

	}

}
