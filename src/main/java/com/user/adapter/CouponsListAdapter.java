/*
 * Coupon list adapter built on BeeBaseAdapter. createCellView inflates a row, createCellHolder
 * caches its child views, and bindData styles the row by status code, then fills in the amount,
 * spend threshold, exclusion note, category and date range. notifySetChanged swaps the list that
 * bindData reads and asks the list to redraw.
 */
package com.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.renvatec.entity.coupons.COUPONS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouponsListAdapter extends BeeBaseAdapter {

	/**
	 * Scratch fields shared by all rows; each bind overwrites them before they are formatted.
	 */
	private Date startdate,enddate;
	/**
	 * Parsing reads only the leading year-month-day part of the text, so formatting the result
	 * drops any time suffix the server adds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Context mContext;
    private ArrayList<COUPONS> mCouponsList;

	/**
	 * The raw list is assigned without a check; every element must be a COUPONS, or the cast in
	 * bindData throws ClassCastException.
	 */
	public CouponsListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
		mContext = c;
		mCouponsList = dataList;
	}
	/**
	 * Replaces the list that bindData indexes, then triggers a redraw.
	 */
	public void notifySetChanged(ArrayList datalist) {
		this.mCouponsList = datalist;
		notifyDataSetChanged();
	}
	@Override
	protected BeeCellHolder createCellHolder(View cellView) {

		// Runs once per inflated cell, so bindData can reuse the looked-up views instead of
		// searching for them again.
		MyViewholder viewholder = new MyViewholder();
		viewholder.mCouponsListLayout = (RelativeLayout) cellView.findViewById(R.id.coupons_state_layout);
		viewholder.mCouponsMoney = (TextView) cellView.findViewById(R.id.coupons_money);
		viewholder.mCouponsTotalMoney = (TextView) cellView.findViewById(R.id.coupons_totalmoney);
		viewholder.mCouponsCategory = (TextView) cellView.findViewById(R.id.coupons_category);
		viewholder.mCouponsDiscount = (TextView) cellView.findViewById(R.id.coupons_discount);
		
		viewholder.mCouponsDate = (TextView) cellView.findViewById(R.id.coupons_date);
		viewholder.mCouponsStateName = (TextView) cellView.findViewById(R.id.coupons_state);
		viewholder.mCouponsStateImg = (ImageView) cellView.findViewById(R.id.coupons_no_states_img);
		viewholder.mCouponsMoneyIco = (TextView)cellView.findViewById(R.id.coupons_money_ico);
		return viewholder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		
		MyViewholder viewholder = (MyViewholder) h;

		// Status 0 and -1 use the bright background with white text and no stamp image; 0 blanks
		// the state label and -1 shows status_type. Status 1, 2 and 3 grey the text and show a
		// stamp icon. Any other status leaves the recycled row's previous styling and label in
		// place.
		COUPONS coupons = mCouponsList.get(position);
		if(coupons.status == 0){
			viewholder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_sure_bg);
			viewholder.mCouponsStateImg.setVisibility(View.GONE);
			viewholder.mCouponsMoneyIco.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsMoney.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsTotalMoney.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsCategory.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsDiscount.setTextColor(Color.parseColor("#ffffff"));
			
			viewholder.mCouponsStateName.setTextColor(Color.parseColor("#ff6633"));
			viewholder.mCouponsStateName.setText("");
		}else if(coupons.status == -1){
			viewholder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_sure_bg);
			viewholder.mCouponsStateImg.setVisibility(View.GONE);
			viewholder.mCouponsMoneyIco.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsMoney.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsTotalMoney.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsCategory.setTextColor(Color.parseColor("#ffffff"));
			viewholder.mCouponsDiscount.setTextColor(Color.parseColor("#ffffff"));
			
			viewholder.mCouponsStateName.setTextColor(Color.parseColor("#ff6633"));
			viewholder.mCouponsStateName.setText(coupons.status_type);
		}else if(coupons.status == 1){
			viewholder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_no_bg);
			viewholder.mCouponsStateImg.setVisibility(View.VISIBLE);
			viewholder.mCouponsStateImg.setImageResource(R.drawable.coupons_hasuse_ico);
			viewholder.mCouponsMoneyIco.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsMoney.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsTotalMoney.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsCategory.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsDiscount.setTextColor(Color.parseColor("#c9c9c9"));
			
			viewholder.mCouponsStateName.setTextColor(Color.parseColor("#999999"));
			viewholder.mCouponsStateName.setText(coupons.status_type);
		}else if(coupons.status == 2){
			viewholder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_no_bg);
			viewholder.mCouponsStateImg.setVisibility(View.VISIBLE);
			viewholder.mCouponsStateImg.setImageResource(R.drawable.coupons_shixiao_ico);
			viewholder.mCouponsMoneyIco.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsMoney.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsTotalMoney.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsCategory.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsDiscount.setTextColor(Color.parseColor("#c9c9c9"));
			
			viewholder.mCouponsStateName.setTextColor(Color.parseColor("#999999"));
			viewholder.mCouponsStateName.setText(coupons.status_type);
		}else if(coupons.status == 3){
			viewholder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_no_bg);
			viewholder.mCouponsStateImg.setVisibility(View.VISIBLE);
			viewholder.mCouponsStateImg.setImageResource(R.drawable.couponhs_stop_ico);
			viewholder.mCouponsMoneyIco.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsMoney.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsTotalMoney.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsCategory.setTextColor(Color.parseColor("#c9c9c9"));
			viewholder.mCouponsDiscount.setTextColor(Color.parseColor("#c9c9c9"));
			
			viewholder.mCouponsStateName.setTextColor(Color.parseColor("#999999"));
			viewholder.mCouponsStateName.setText(coupons.status_type);
		}
		
		//赋值
		viewholder.mCouponsMoney.setText(coupons.minus);
		
		// With fill 0 the row shows the cash-coupon label; with fill 100 it reads "满100元可用". A
		// negative fill leaves the recycled text unchanged.
		if(coupons.fill == 0){
			viewholder.mCouponsTotalMoney.setText("现金券");
		}else if(coupons.fill >0){
			viewholder.mCouponsTotalMoney.setText("满"+coupons.fill+"元可用");
		}
		
		// When is_discount_sku is 0, the note excludes discounted items as well as new-product
		// requests; any other value excludes only new-product requests.
		if(coupons.is_discount_sku == 0){
			viewholder.mCouponsDiscount.setText("(新品需求及折扣商品不参加)");
		}else{
			viewholder.mCouponsDiscount.setText("(新品需求的商品不参加)");
		}
		
		viewholder.mCouponsCategory.setText(coupons.category);
		
		// Both times must parse; if either fails, the catch below writes the raw strings and skips
		// the formatted range.
		try {
			startdate=sdf.parse(coupons.start_time);  
			enddate=sdf.parse(coupons.end_time);
		} catch (ParseException e) {
			// Times that do not parse are shown as they came, not with another row's dates.
			e.printStackTrace();
			viewholder.mCouponsDate.setText(coupons.start_time+"~"+coupons.end_time);
			return null;
		} 
		
		viewholder.mCouponsDate.setText(sdf.format(startdate)+"~"+sdf.format(enddate));
		
		return null;
	}

	@Override
	public View createCellView() {

		// Inflating with a null parent means the row root's layout_* attributes are not applied by
		// the inflater.
		return mInflater.inflate(R.layout.adapter_couponslist, null);
	}

	/**
	 * Caches the row's child views; one is attached to each cell by the base adapter.
	 */
	private class MyViewholder extends BeeCellHolder {
		RelativeLayout mCouponsListLayout;
		TextView mCouponsMoney;
		TextView mCouponsTotalMoney;
		TextView mCouponsCategory;
		TextView mCouponsDiscount;
		TextView mCouponsDate;
		TextView mCouponsStateName;
		ImageView mCouponsStateImg;
		TextView mCouponsMoneyIco;
	}
}
