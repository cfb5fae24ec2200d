/*
 * Lists the user's cash coupons in a pull-to-refresh XListView. Refreshing calls fetchMessagePre
 * and loading more calls fetchMessageNext, and both replies arrive in OnHttpResponse. There the
 * activity decides whether more pages can load, stops both spinners, passes the list to the
 * adapter and shows the empty layout when no coupons remain.
 */
package com.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.farmlink.R;
import com.renvatec.c_couponslist.c_couponslistApi;
import com.user.adapter.CouponsListAdapter;
import com.user.model.CouponsModel;

import java.util.Date;

//我的现金券
public class UserCouponsListActivity extends BaseActivity implements IXListViewListener, HttpApiResponse {

	private CouponsModel mCouponsModel;
	private CouponsListAdapter mCouponsAdapter;
	private XListView mCouponsList;
	private LinearLayout mEmptyLayout;
	private Date date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercoupons);
		dealBackTitleFont(1,"现金券");
		initView();
	}
	
	private void initView() {
		// The order matters: the empty layout and the model must exist before the adapter, which
		// takes the model's couponsList, and both must exist before the list view starts its first
		// refresh.
		initEmptyLayout();
		initModel();
		initAdapter();
		initXListView();
	}

	private void initXListView() {
		mCouponsList = (XListView) findViewById(R.id.coupons_list);
		mCouponsList.setPullLoadEnable(true);
		mCouponsList.setPullRefreshEnable(true);
		mCouponsList.setXListViewListener(this, 0);
		mCouponsList.setAdapter(mCouponsAdapter);
		mCouponsList.loadMoreHide();
		// The first load starts through the header refresh rather than a direct fetch call.
		mCouponsList.startHeaderRefresh();
	}

	private void initModel() {
		mCouponsModel = new CouponsModel(this);
	}

	private void initAdapter() {
		mCouponsAdapter = new CouponsListAdapter(this, mCouponsModel.couponsList);
	}

	@Override
	public void OnHttpResponse(HttpApi response) {
		if (response.getClass().equals(c_couponslistApi.class)) {
			// A page shorter than CouponsModel.COUNT_PER_PAGE is treated as the last one, so
			// pull-to-load is switched off.
			if (mCouponsModel.api.response.data.list.size() < CouponsModel.COUNT_PER_PAGE) {
				mCouponsList.setPullLoadEnable(false);
				mCouponsList.loadMoreHide();
			} else {
				mCouponsList.setPullLoadEnable(true);
			}
			// Both spinners are stopped on every reply, whether it answered a refresh or a
			// load-more.
			mCouponsList.stopLoadMore();
			mCouponsList.stopRefresh();
			// The adapter receives the model's current couponsList on each reply.
			mCouponsAdapter.notifySetChanged(mCouponsModel.couponsList);
			if (mCouponsModel.couponsList.size() == 0) {
				mEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				mEmptyLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// The empty layout is hidden while reloading; the reply decides again whether to show it.
		mEmptyLayout.setVisibility(View.GONE);
		mCouponsModel.fetchMessagePre(this);
	}

	@Override
	public void onLoadMore(int id) {
		// Fetches the next page; the reply is handled in OnHttpResponse like a refresh.
		mCouponsModel.fetchMessageNext(this);
	}
	
	private void initEmptyLayout() {
		mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
	}
}
