/*
 * Lets the user pick a coupon for an order and returns the choice to the calling activity. Coupons
 * come from CouponsModel's usable and unusable lists, which setmCouponsArrayList flattens into one
 * list (usable first) plus a map from id string to usable flag. The adapter and the click handler
 * both read this shared state. The list starts a header refresh as it is set up, the fetch runs in
 * onRefresh, and OnHttpResponse rebuilds the data, turns off paging and shows or hides the empty
 * view. Tapping a usable coupon or the "no use" header finishes with RESULT_OK and extras; tapping
 * an unusable coupon shows a toast.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.adapter.OrderCouponsListAdapter;
import com.braneza.farmlink.R;
import com.renvatec.c_ordercouponslist.c_ordercouponslistApi;
import com.renvatec.entity.coupons.COUPONS;
import com.user.model.CouponsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderCouponsListActivity extends BaseActivity implements IXListViewListener,HttpApiResponse{
	
	private XListView mCouponsList;
	
	private LinearLayout mNoUseBtn;
	private CouponsModel mCouponsModel;
	private OrderCouponsListAdapter mCouponsAdapter;
	/**
	 * Cleared and refilled in place rather than replaced, so the adapter keeps pointing at the
	 * same list object.
	 */
	private ArrayList<COUPONS> mCouponsArrayList = new ArrayList<COUPONS>();
	private LinearLayout mEmptyLayout;

	/**
	 * Keyed by String.valueOf(id); an id that appears in both model lists ends up false, because
	 * the unusable pass runs second.
	 */
	private HashMap<String, Boolean> mCanUseMap = new HashMap<String, Boolean>();

	private int currentCouponsId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_ordercoupons);
		
		this.dealBackTitleFont(1, "现金券");
		
		initView();
	}

	private void initView() {
		
		// Order matters: initAdapter reads the model made by initModel, and initXListView attaches
		// that adapter.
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
		// A header refresh starts as the list is built; loadMoreHide hides the footer because this
		// list has no paging (onLoadMore does nothing).
		mCouponsList.startHeaderRefresh();
		mCouponsList.loadMoreHide();
		mCouponsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 减去刷新头和“不使用”头两个header
				if (position < 2 || position - 2 >= mCouponsArrayList.size()) return;
				// Example: with both headers in front, position 2 is index 0 of mCouponsArrayList,
				// the first usable coupon.
				currentCouponsId = mCouponsArrayList.get(position-2).id;
				if (mCanUseMap.get(String.valueOf(currentCouponsId))) {
					Intent it = new Intent();
					// The caller gets "couponsisuse" true, the id as a string in "couponsid" and
					// the coupon's minus value in "couponsmoney".
					it.putExtra("couponsisuse", true);
					it.putExtra("couponsid", String.valueOf(currentCouponsId));
					it.putExtra("couponsmoney", mCouponsArrayList.get(position-2).minus);
					setResult(RESULT_OK, it);
					finish();
				}else {
					ToastUtil.toastShow(OrderCouponsListActivity.this, "对不起，该现金券当前不可用");
				}
			}
		});
		
		View headerView = getLayoutInflater().inflate(R.layout.activity_coupons_nouse, null);
		mNoUseBtn = (LinearLayout) headerView.findViewById(R.id.btn_nouse);
		mNoUseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// Choosing no coupon still returns RESULT_OK, with "couponsisuse" false and no id
				// or amount.
				it.putExtra("couponsisuse", false);
				OrderCouponsListActivity.this.setResult(RESULT_OK, it);
				OrderCouponsListActivity.this.finish();
			}
		});
		// This header is the second one after the list's own refresh header, which is why item
		// clicks subtract two.
		mCouponsList.addHeaderView(headerView);
	}

	private void initModel() {
		mCouponsModel = new CouponsModel(this);
	}
	
	private void initAdapter(){
		setmCouponsArrayList();
		mCouponsAdapter = new OrderCouponsListAdapter(this, mCouponsArrayList);
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass().equals(c_ordercouponslistApi.class)) {
			// All coupons arrive in one response, so pull-to-load stays off after the first reply.
			mCouponsList.setPullLoadEnable(false);
			mCouponsList.loadMoreHide();
			mCouponsList.stopLoadMore();
			mCouponsList.stopRefresh();
			
			// Rebuilds the flat list and usable map from the model before the adapter is told to
			// redraw.
			setmCouponsArrayList();
			
			mCouponsAdapter.notifySetChanged(mCouponsArrayList, mCouponsModel.orderCanUseCouponsList, mCouponsModel.orderNoUseCouponsList);
			if (mCouponsArrayList.size() == 0 ) {
				mEmptyLayout.setVisibility(View.VISIBLE);
			}else {
				mEmptyLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// Hidden during the reload; OnHttpResponse shows it again only if the rebuilt list is
		// empty.
		mEmptyLayout.setVisibility(View.GONE);
		mCouponsModel.getOrderCouponsList(this);
	}

	@Override
	public void onLoadMore(int id) {
	}
	
	private void initEmptyLayout(){
		mEmptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
	}
	
	private void setmCouponsArrayList(){
		// Both collections are cleared together so list order and usable flags always come from
		// the same model state.
		mCouponsArrayList.clear();
		mCanUseMap.clear();
		for (COUPONS coupons : mCouponsModel.orderCanUseCouponsList) {
			mCouponsArrayList.add(coupons);
			mCanUseMap.put(String.valueOf(coupons.id), true);
		}
		
		for (COUPONS coupons : mCouponsModel.orderNoUseCouponsList) {
			mCouponsArrayList.add(coupons);
			mCanUseMap.put(String.valueOf(coupons.id), false);
		}
	}
	
}
