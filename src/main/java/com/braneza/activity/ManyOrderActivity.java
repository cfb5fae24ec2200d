/*
 * Shows a paged, pull-to-refresh list of products held by ManyOrderModel and plays an add-to-cart
 * animation. onResume rebuilds the model and adapter and asks for the first page. Pull gestures
 * call the model's first-load or load-more. OnHttpResponse pushes the model's products into the
 * adapter, stops both list spinners and turns off load-more once a response brings fewer than
 * LIMIT_PER_PAGE SKUs. The EventBus registration made in onCreate is undone in onDestroy, and
 * onEvent reacts only to Messages whose bundle names this class.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.adapter.ManyOrderAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.ManyOrderModel;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;
import com.renvatec.c_manyorder.c_manyorderApi;

public class ManyOrderActivity extends BaseActivity implements
		HttpApiResponse, View.OnClickListener, IXListViewListener {
	/**
	 * Page size checked against each response's SKU count: a response with 7 SKUs (7 < 10) is
	 * taken as the last page, so pull-to-load is disabled.
	 */
	public static final int LIMIT_PER_PAGE = 10;
    private ManyOrderModel manyOrderModel;
	public ManyOrderAdapter manyOrderAdapter;
	private XListView manyOrderListview;
	private ShoppingCartToolBar mToolBarView;
	public LinearLayout mProductSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.manyorder_layout);
		this.dealBackTitleFont(1, "常购列表");
	    initView();
		// Needed for onEvent to be called; onDestroy unregisters so the bus stops delivering to a
		// destroyed activity.
		EventBus.getDefault().register(this);

	}

	public void initView() {
		mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);
		
		// 获取自定义的listview控件
		manyOrderListview = (XListView) findViewById(R.id.order_list);
		mProductSearch=(LinearLayout)findViewById(R.id.ll_manyordersearch);
		mProductSearch.setOnClickListener(this);
		manyOrderListview.setPullRefreshEnable(true);
		manyOrderListview.setPullLoadEnable(true);
		// 添加刷新和加载事件
		manyOrderListview.setXListViewListener(this, 0);
		mProductSearch.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen builds a new model and adapter and refetches the first page,
		// so earlier loaded pages are dropped.
		initData();
	}

	// 初始化数据
	public void initData() {
		// 初始化model
		manyOrderModel = new ManyOrderModel(this);
		// 初始化adapter
		manyOrderAdapter = new ManyOrderAdapter(this, manyOrderModel.products);
		// The adapter starts on the model's products list, and each HTTP response hands that list
		// to datarefresh again.
		manyOrderListview.setAdapter(manyOrderAdapter);
		manyOrderModel.firstloaddate(this);// 第一次加载数据包
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_manyordersearch:
			startActivity(new Intent(ManyOrderActivity.this,
					ProductSearchActivity.class));
		default:
			break;
		}

	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onEvent(Object event) {
		// An exact class comparison, so only plain Message events pass and any other event type is
		// ignored.
		if (event.getClass() == Message.class) {
			Message msg = (Message) event;
			Bundle bundle = msg.getData();
			// Several screens may post on the same bus, so only messages whose bundle carries this
			// activity's full class name under "classname" are handled.
			if (bundle != null
					&& getClass().getName().equals(bundle.getString("classname"))) {

				// 加入购物车的抛物线动画
				if (msg.what == 10010) {
					// For what 10010, msg.obj must be a NewGoodItemCell; the red dot flies from
					// that cell's mAdd view to the toolbar's cart badge, both positions taken in
					// window coordinates.
					Rect frame = new Rect();
					getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(frame);
					NewGoodItemCell item = (NewGoodItemCell) msg.obj;
					int[] src_location = new int[2];
					item.mAdd.getLocationInWindow(src_location);
					final ImageView mAnimageImageView = new ImageView(this);
					mAnimageImageView.setImageResource(R.drawable.circle_red);
					int[] end_location = new int[2];
					mToolBarView.mShopCartBadge.getLocationInWindow(end_location);
					ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
					parabolaAnimation.parabola(mAnimageImageView, this, src_location, end_location);
				}
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		manyOrderModel.firstloaddate(this);
	}

	@Override
	public void onLoadMore(int id) {
		manyOrderModel.loadmoredate(this);
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass().equals(c_manyorderApi.class)) {
			manyOrderAdapter.datarefresh(manyOrderModel.products);// 刷新数据源
			manyOrderListview.stopLoadMore();
			manyOrderListview.stopRefresh();
			// Uses the SKU list of the latest response only, not the total loaded, to decide
			// whether more pages exist.
			if (LIMIT_PER_PAGE > manyOrderModel.sub_api.response.product_skus
					.size()) {
				manyOrderListview.setPullLoadEnable(false);
			} else {
				manyOrderListview.setPullLoadEnable(true);
			}
		}

	}

}
