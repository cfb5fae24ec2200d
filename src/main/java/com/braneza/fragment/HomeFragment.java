/*
 * Builds the home screen: a pull-to-refresh list whose headers are a banner carousel, a category
 * pager and a three-tab bar, above a paged product list. The banner, category and product models
 * each load data and call back here, and the callbacks refresh adapters that wrap the models'
 * lists. A tab click sets one filter flag on the product model and reloads from the first page,
 * and load-more fetches further pages until the loaded count reaches the total. Pull-to-refresh
 * sends REFRESH_ACTION, and the inner receiver reloads all three sources and the city label.
 * EventBus registration follows the fragment's visibility, and add-to-cart messages start a
 * flying-dot animation toward the cart icon.
 */
package com.braneza.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.fragment.BaseFragment;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.selrorio.model.CategoryModel;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.activity.MainActivity;
import com.braneza.adapter.BannerAdapter;
import com.braneza.adapter.CategoryPagerAdapter;
import com.braneza.adapter.GoodListListActivityAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.BannerModel;
import com.braneza.model.SkuModel;
import com.braneza.view.BannerView;
import com.braneza.view.CategoryBannerView;
import com.braneza.view.NewGoodItemCell;
import com.renvatec.c_skulist.c_skulistApi;
import com.renvatec.entity.CITY;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class HomeFragment extends BaseFragment implements View.OnClickListener,
		HttpApiResponse, IXListViewListener {

	/**
	 * Broadcast action that triggers the full reload in MyRefreshData; onRefresh sends it, and any
	 * other sender of the same action starts the same reload.
	 */
	public static final String REFRESH_ACTION = "my.homefragment.datafresh";
	private XListView mListView;
	private BannerView mBannerView;
	private BannerModel mBannerModel;
	private CategoryModel mCategoryModel;
	private CategoryBannerView mCategoryView;
	private CategoryPagerAdapter mCategoryPageAdapter;
	private BannerAdapter mBannerAdapter;
	private GoodListListActivityAdapter listAdapter;
	private LinearLayout mHomeTab;
	private LinearLayout mTabOneLayout;
	private TextView mTabOneContent;
	private View mTabOneSep;
	private LinearLayout mTabTwolayout;
	private TextView mTabTwoContent;
	private View mTabTwoSep;
	private LinearLayout mTabThreeLayout;
	private TextView mTabThreeContent;
	private View mTabThreeSep;
	private SkuModel mSkuModel;
	private ImageView mShoppingCartIcon;
	private ViewGroup mProductLayout;

	private String mCityStr;
	private CITY city;
	private SharedPreferences shared;
	/**
	 * Registered with the activity in onCreateView and unregistered in onDestroy.
	 */
	public MyRefreshData mybroadcast;
 
	public static boolean longPressing = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.home_layout, null);
		mListView = (XListView) mainView.findViewById(R.id.home_list);

		mBannerView = (BannerView) getActivity().getLayoutInflater().inflate(
				R.layout.news_banner, null);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widPixels = dm.widthPixels;
		// Keeps the banner at a 750:304 width-to-height ratio. The product is divided as an int
		// before it is widened, so a 1080-pixel-wide screen gives 1080*304/750 = 437 (437.76
		// truncated).
		float bannerHeight = (widPixels*304)/ 750;
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int)bannerHeight);
		mBannerView.setLayoutParams(lp);
		// Headers show in the order they are added: banner, then category pager, then tab bar, all
		// above the product rows.
		mListView.addHeaderView(mBannerView);
		
		mybroadcast = new MyRefreshData();
		getActivity().registerReceiver(mybroadcast,
				new IntentFilter(REFRESH_ACTION));
		
		// The cart icon is in the host activity's toolbar, not in this fragment's layout; its
		// window position is where the add-to-cart animation ends.
		mShoppingCartIcon = (ImageView) getActivity().findViewById(
				R.id.toolbar_tabtwobg);

		//轮播图首页
		mBannerModel = new BannerModel(getActivity());
		// Cached banners load before the network request, so the carousel has content right away.
		mBannerModel.loadBannerCache();
		mBannerModel.getBanners(new HttpApiResponse() {

			@Override
			public void OnHttpResponse(HttpApi api) {
				// An empty result hides the whole banner header instead of leaving a blank strip;
				// a non-empty result shows it again.
				if (mBannerModel.bannerArrayList.size() == 0) {
					mBannerAdapter.notifyDataSetChanged();
					mBannerView.setVisibility(View.GONE);
				} else {
					mBannerView.setVisibility(View.VISIBLE);
					mBannerAdapter.notifyDataSetChanged();
				}
			}

		});
		// The adapter wraps the model's list object, so notifyDataSetChanged in the callback is
		// enough to show what the model loaded.
		mBannerAdapter = new BannerAdapter(getActivity(),mBannerModel.bannerArrayList);
		mBannerView.setAdapter(mBannerAdapter);
		
		//分类滑动
		mCategoryView = (CategoryBannerView) getActivity()
				.getLayoutInflater().inflate(R.layout.category_banner, null);
		mCategoryModel = new CategoryModel(getActivity());
		mCategoryModel.getCategory(new HttpApiResponse() {

			@Override
			public void OnHttpResponse(HttpApi api) {
				// Setting the same adapter again makes the pager rebuild its pages from the
				// category list the model filled.
				mCategoryView.setAdapter(mCategoryPageAdapter);
				
			}
		});
		mCategoryPageAdapter = new CategoryPagerAdapter(getActivity(),mCategoryModel.categories);
		mCategoryView.setAdapter(mCategoryPageAdapter);
		mListView.addHeaderView(mCategoryView);
		
		// 标签页布局
		mHomeTab = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.home_tab, null);
		mListView.addHeaderView(mHomeTab);
		mTabOneContent = (TextView) mHomeTab.findViewById(R.id.tabone_context);
		// Tab one starts in the selected size of 17; the other tabs keep the layout's size until a
		// tab click sets them to 15.
		mTabOneContent.setTextSize(17);
		mTabOneLayout = (LinearLayout) mHomeTab.findViewById(R.id.tabone_layout);
		mTabOneSep = mHomeTab.findViewById(R.id.tabone_sep);
		mTabTwoContent = (TextView) mHomeTab.findViewById(R.id.tabtwo_content);
		mTabTwolayout = (LinearLayout) mHomeTab.findViewById(R.id.tabtwo_layout);
		mTabTwoSep = mHomeTab.findViewById(R.id.tabtwo_sep);
		mTabThreeContent = (TextView) mHomeTab
				.findViewById(R.id.tabthree_content);
		mTabThreeSep = mHomeTab.findViewById(R.id.tabthree_sep);
		mTabThreeLayout = (LinearLayout) mHomeTab
				.findViewById(R.id.tabthree_layout);
		mTabOneLayout.setOnClickListener(this);
		mTabTwolayout.setOnClickListener(this);
		mTabThreeLayout.setOnClickListener(this);
		
		//商品列表
		mSkuModel = new SkuModel(getActivity());
		// Same cache-then-network pattern as the banners: cached products fill the list first,
		// then firstPage requests fresh data and reports to OnHttpResponse.
		mSkuModel.loadSkuListCache();
		listAdapter = new GoodListListActivityAdapter(getActivity(),
				mSkuModel.productArrayList);
		mListView.setAdapter(listAdapter);
		// The id 0 is passed back to onRefresh and onLoadMore, which ignore it.
		mListView.setXListViewListener(this,0);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mSkuModel.firstPage(HomeFragment.this);

		mProductLayout = (ViewGroup) getActivity().getWindow()
				.getDecorView();
		
		// onResume and onHiddenChanged also register, so every registration is guarded to avoid
		// subscribing this fragment twice.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
		
		shared = getActivity().getSharedPreferences("user_info",Context.MODE_PRIVATE);
		
		return mainView;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		 // Subscriptions follow visibility when the host switches fragments by hiding and showing
		 // them. On show, the list is redrawn so its rows reflect what changed while it was
		 // hidden.
		 if (!hidden) {
		 // 可见时注册事件并刷新列表
				if (!EventBus.getDefault().isregister(this)) {
					EventBus.getDefault().register(this);
				}
				 listAdapter.notifyDataSetChanged();
		 } else {
				if (EventBus.getDefault().isregister(this)) {
					EventBus.getDefault().unregister(this);
				}
		 }
		}


	
	@Override
	public void onPause() {
		super.onPause();
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	@TargetApi(11)
	public void onEvent(Object event){
		// Only an exact Message instance is handled; subclasses and other event types are ignored.
		if(event.getClass() == Message.class) {
            Message message = (Message) event;
			if (message.what == 10010) {  //商品添加加购物车
				Rect frame = new Rect();
				getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// For code 10010, obj must be a NewGoodItemCell, or this cast throws.
				NewGoodItemCell itemCell= (NewGoodItemCell)message.obj;
				int[] srcLocation = new int[2];
				// The dot starts at the cell's add button and ends at the toolbar cart icon; both
				// positions are window coordinates, so they share one origin.
				itemCell.mAdd.getLocationInWindow(srcLocation);

				ImageView animImageView = new ImageView(getActivity());
				animImageView.setImageResource(R.drawable.circle_red);

				int[] end_location = new int[2];
				mShoppingCartIcon.getLocationInWindow(end_location); // 购物车图标位置，动画终点

				ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
				parabolaAnimation.parabola(animImageView, getActivity(), srcLocation, end_location);
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Unregistering before the view is torn down keeps events from reaching onEvent once its
		// views are gone.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroyView();
		 ButterKnife.unbind(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreateView.
		getActivity().unregisterReceiver(mybroadcast);

	}

	@Override
	public void onClick(View view) {
		// Each tab case highlights its own label and separator (nav_bg_color, size 17) and resets
		// the other two (tab_normal_color, size 15, tab_sep_color). It then sets exactly one of
		// hot, _new and discount_price to 1 and reloads from the first page; tapping tab three,
		// for example, gives hot=0, _new=0, discount_price=1.
		switch (view.getId()) {
		case R.id.tabone_layout:

			mTabOneContent.setTextColor(getResources().getColor(
					R.color.nav_bg_color));
			mTabOneContent.setTextSize(17);
			mTabOneSep.setBackgroundColor(getResources().getColor(
					R.color.nav_bg_color));

			mTabTwoContent.setTextColor(getResources().getColor(
					R.color.tab_normal_color));
			mTabTwoContent.setTextSize(15);
			mTabTwoSep.setBackgroundColor(getResources().getColor(
					R.color.tab_sep_color));

			mTabThreeContent.setTextColor(getResources().getColor(
					R.color.tab_normal_color));

			mTabThreeContent.setTextSize(15);
			mTabThreeSep.setBackgroundColor(getResources().getColor(
					R.color.tab_sep_color));

			mSkuModel.hot = 1;
			mSkuModel._new = 0;
			mSkuModel.discount_price = 0;
			mSkuModel.firstPage(this);

			break;
		case R.id.tabtwo_layout:
			mTabOneContent.setTextColor(getResources().getColor(
					R.color.tab_normal_color));
			mTabOneContent.setTextSize(15);
			mTabOneSep.setBackgroundColor(getResources().getColor(
					R.color.tab_sep_color));

			mTabTwoContent.setTextColor(getResources().getColor(
					R.color.nav_bg_color));
			mTabTwoContent.setTextSize(17);
			mTabTwoSep.setBackgroundColor(getResources().getColor(
					R.color.nav_bg_color));

			mTabThreeContent.setTextColor(getResources().getColor(
					R.color.tab_normal_color));
			mTabThreeContent.setTextSize(15);
			mTabThreeSep.setBackgroundColor(getResources().getColor(
					R.color.tab_sep_color));

			mSkuModel.hot = 0;
			mSkuModel._new = 1;
			mSkuModel.discount_price = 0;
			mSkuModel.firstPage(this);

			break;
		case R.id.tabthree_layout:
			mTabOneContent.setTextColor(getResources().getColor(
					R.color.tab_normal_color));
			mTabOneContent.setTextSize(15);
			mTabOneSep.setBackgroundColor(getResources().getColor(
					R.color.tab_sep_color));

			mTabTwoContent.setTextColor(getResources().getColor(
					R.color.tab_normal_color));
			mTabTwoContent.setTextSize(15);
			mTabTwoSep.setBackgroundColor(getResources().getColor(
					R.color.tab_sep_color));

			mTabThreeContent.setTextColor(getResources().getColor(
					R.color.nav_bg_color));
			mTabThreeContent.setTextSize(17);
			mTabThreeSep.setBackgroundColor(getResources().getColor(
					R.color.nav_bg_color));

			mSkuModel.hot = 0;
			mSkuModel._new = 0;
			mSkuModel.discount_price = 1;
			mSkuModel.firstPage(this);

			break;
		default:
			break;
		}

	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		
		// Only product-list responses are handled here; banner and category results go to their
		// own anonymous callbacks.
		if (httpApi.getClass().equals(c_skulistApi.class)) {
			// Both indicators are stopped because this one callback serves refresh, tab switches
			// and load-more alike.
			mListView.stopLoadMore();
			mListView.stopRefresh();
			listAdapter.notifyDataSetChanged();
			// 全部数据已加载完毕
			if (mSkuModel.productArrayList.size() >= mSkuModel.mTotalNumber) {
				// For example, 40 loaded of an mTotalNumber of 40 disables load-more and hides the
				// footer, while 20 of 40 turns it back on.
				mListView.setPullLoadEnable(false);
				mListView.loadMoreHide();
			} else {
				mListView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh does not reload directly; it goes through the REFRESH_ACTION broadcast
		// so that MyRefreshData does the reload.
		getActivity().sendBroadcast(new Intent(REFRESH_ACTION));
		
	}

	@Override
	public void onLoadMore(int id) {
		// Requests the next page; the result arrives in OnHttpResponse, which stops the footer
		// spinner.
		mSkuModel.nextPage(HomeFragment.this);
		
	}

	/**
	 * Reloads banners, categories and the product list for the current city, then updates the host
	 * activity's location label.
	 */
	class MyRefreshData extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			mBannerModel.getBanners(new HttpApiResponse() {

				@Override
				public void OnHttpResponse(HttpApi api) {
					if (mBannerModel.bannerArrayList.size() == 0) {
						// When the banner list comes back empty, the banner header is removed, and
						// only a later non-empty response adds it back.
						mListView.removeHeaderView(mBannerView);
						mBannerAdapter.notifyDataSetChanged();
					} else {
						// All three headers are removed and added again so the banner comes first
						// once more, ahead of the category pager and tab bar. A new adapter over
						// the same product list is then set.
						mListView.removeHeaderView(mBannerView);
						
						mListView.removeHeaderView(mCategoryView);
						mListView.removeHeaderView(mHomeTab);

						mListView.addHeaderView(mBannerView);
						mListView.addHeaderView(mCategoryView);
						mListView.addHeaderView(mHomeTab);

						mBannerAdapter.notifyDataSetChanged();

						listAdapter = new GoodListListActivityAdapter(
								getActivity(), mSkuModel.productArrayList);
						mListView.setAdapter(listAdapter);
					}
				}

			});
			mCategoryModel.getCategory(new HttpApiResponse() {

				@Override
				public void OnHttpResponse(HttpApi api) {
					mCategoryView.setAdapter(mCategoryPageAdapter);
				}
			});
			// The city is recomputed before firstPage, so the reloaded list is for the current
			// city.
			mSkuModel.city = mSkuModel.getCityEnName(false);
			mSkuModel.firstPage(HomeFragment.this);
			
			// 当前城市
			mCityStr = shared.getString("CITY_DATA", "");

			// The label is first set from the city JSON saved under CITY_DATA in user_info.
			// Malformed JSON only prints a stack trace and leaves the label as it was.
			city = new CITY();

			if (!TextUtils.isEmpty(mCityStr)) {
				try {
					city.fromJson(new JSONObject(mCityStr));
					((MainActivity) getActivity()).mLocationText.setText(city.local_name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A non-null session city overwrites the label set from preferences, so the session
			// value wins. Both paths cast the host to MainActivity, so this receiver needs that
			// activity.
			if (SESSION.getInstance().city != null) {

				city = SESSION.getInstance().city;
				((MainActivity) getActivity()).mLocationText.setText(city.local_name);
			}

			
		}

	}
	
}
