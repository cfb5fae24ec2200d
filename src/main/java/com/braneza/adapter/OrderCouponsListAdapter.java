/*
 * Shows the coupons offered for an order and styles each row by its status. The constructor takes
 * the initial list, and notifySetChanged later replaces it and refills the usable and unusable
 * lists. During binding only the size of the usable list is read, and it decides where the top
 * view appears. For each COUPONS entry, bindData sets the colors, status image and label, fill
 * text, discount note, category and valid date range.
 */
package com.braneza.adapter;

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

public class OrderCouponsListAdapter extends BeeBaseAdapter
{
/**
 * The list that rows are read from by position; notifySetChanged replaces it by reference.
 */
private ArrayList<COUPONS> mCouponsList;
/**
 * Refilled on each notifySetChanged; its size marks the first row after the usable coupons.
 */
private ArrayList<COUPONS> mCanUseCouponsList = new ArrayList<COUPONS>();
private ArrayList<COUPONS> mNoUseCouponsList = new ArrayList<COUPONS>();
/**
 * Used for both parsing and formatting, so a start_time or end_time that parses is shown again in
 * the same year-month-day shape.
 */
private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
private Context mContext;
/**
 * Kept as fields across binds, so if one row's dates fail to parse, the values from the last
 * successful parse are the ones formatted.
 */
private Date startdate,enddate;
public OrderCouponsListAdapter(Context c, ArrayList mCouponsList)
{
	super(c, mCouponsList);
	this.mContext = c;
	this.mCouponsList = mCouponsList;
}

/**
 * The two sublists are cleared and refilled rather than replaced, so the adapter keeps its own
 * list objects. datalist is taken by reference. canuse and nouse must not be null.
 */
public void notifySetChanged(ArrayList datalist,ArrayList canuse,ArrayList nouse)
{
	this.mCouponsList = datalist;
	mCanUseCouponsList.clear();
	mNoUseCouponsList.clear();
	mCanUseCouponsList.addAll(canuse);
	mNoUseCouponsList.addAll(nouse);
	notifyDataSetChanged();
}

@Override
public View createCellView()
{
	return mInflater.inflate(R.layout.adapter_ordercouponslist,null);
}

@Override
protected BeeCellHolder createCellHolder(View cellView)
{
	MyViewholder mHolder = new MyViewholder();
	mHolder.mCouponsListLayout = (RelativeLayout)cellView.findViewById(R.id.coupons_state_layout);
	mHolder.mCouponsMoney = (TextView)cellView.findViewById(R.id.coupons_money);
	mHolder.mCouponsTotalMoney = (TextView)cellView.findViewById(R.id.coupons_totalmoney);
	mHolder.mCouponsCategory = (TextView)cellView.findViewById(R.id.coupons_category);
	mHolder.mCouponsDiscount = (TextView)cellView.findViewById(R.id.coupons_discount);
	mHolder.mCouponsDate = (TextView)cellView.findViewById(R.id.coupons_date);
	mHolder.mCouponsStateName = (TextView)cellView.findViewById(R.id.coupons_state);
	mHolder.mCouponsStateImg = (ImageView)cellView.findViewById(R.id.coupons_no_states_img);
	mHolder.mCouponsMoneyIco = (TextView)cellView.findViewById(R.id.coupons_money_ico);
	mHolder.mCouponsTopView = (TextView)cellView.findViewById(R.id.coupons_topview);
	return mHolder;
}

@Override
protected View bindData(int position, View convertView, ViewGroup parent,
		BeeCellHolder h)
{
	MyViewholder mHolder = (MyViewholder)h;
	COUPONS mCouponsData = mCouponsList.get(position);
	// Positions at or past the number of usable coupons show the top view, which marks where the
	// other coupons begin. With 3 usable coupons, rows 0 to 2 hide it and rows 3 onward show it,
	// which relies on datalist putting usable coupons first.
	if(position>=mCanUseCouponsList.size())
	{
		mHolder.mCouponsTopView.setVisibility(View.VISIBLE);;
	}
	else
	{
		mHolder.mCouponsTopView.setVisibility(View.GONE);
	}
	
	// Statuses 0 and -1 get the usable look: the coupons_sure_bg background, white text and no
	// status image. Status 0 clears the label, while -1 shows status_type.
	if(mCouponsData.status == 0)
	{
		mHolder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_sure_bg);
		mHolder.mCouponsStateImg.setVisibility(View.GONE);
		mHolder.mCouponsMoneyIco.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsMoney.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsTotalMoney.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsCategory.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsDiscount.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsStateName.setTextColor(Color.parseColor("#ff6633"));
		mHolder.mCouponsStateName.setText("");
	}
	else if(mCouponsData.status == -1)
	{
		mHolder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_sure_bg);
		mHolder.mCouponsStateImg.setVisibility(View.GONE);
		mHolder.mCouponsMoneyIco.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsMoney.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsTotalMoney.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsCategory.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsDiscount.setTextColor(Color.parseColor("#ffffff"));
		mHolder.mCouponsStateName.setTextColor(Color.parseColor("#ff6633"));
		mHolder.mCouponsStateName.setText(mCouponsData.status_type);
	}
	else if(mCouponsData.status == 1)//已使用
	{
		mHolder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_no_bg);
		mHolder.mCouponsStateImg.setVisibility(View.VISIBLE);
		mHolder.mCouponsStateImg.setImageResource(R.drawable.coupons_hasuse_ico);
		mHolder.mCouponsMoneyIco.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsMoney.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsTotalMoney.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsCategory.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsDiscount.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsStateName.setTextColor(Color.parseColor("#999999"));
		mHolder.mCouponsStateName.setText(mCouponsData.status_type);
	}
	else if(mCouponsData.status == 2)//失效
	{
		mHolder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_no_bg);
		mHolder.mCouponsStateImg.setVisibility(View.VISIBLE);
		mHolder.mCouponsStateImg.setImageResource(R.drawable.coupons_shixiao_ico);
		mHolder.mCouponsMoneyIco.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsMoney.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsTotalMoney.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsCategory.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsDiscount.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsStateName.setTextColor(Color.parseColor("#999999"));
		mHolder.mCouponsStateName.setText(mCouponsData.status_type);
	}
	else if(mCouponsData.status == 3)
	{
		mHolder.mCouponsListLayout.setBackgroundResource(R.drawable.coupons_no_bg);
		mHolder.mCouponsStateImg.setVisibility(View.VISIBLE);
		mHolder.mCouponsStateImg.setImageResource(R.drawable.couponhs_stop_ico);
		mHolder.mCouponsMoneyIco.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsMoney.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsTotalMoney.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsCategory.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsDiscount.setTextColor(Color.parseColor("#c9c9c9"));
		mHolder.mCouponsStateName.setTextColor(Color.parseColor("#999999"));
		mHolder.mCouponsStateName.setText(mCouponsData.status_type);
	}
	
	mHolder.mCouponsMoney.setText(mCouponsData.minus);
	// A fill of 0 shows the fixed 现金券 label, and a positive fill builds the threshold text: fill
	// 50 gives 满50元可用. A negative fill sets no text here.
	if(mCouponsData.fill == 0)
	{
		mHolder.mCouponsTotalMoney.setText("现金券");
	}
	else if(mCouponsData.fill >0)
	{
		mHolder.mCouponsTotalMoney.setText("满"+mCouponsData.fill+"元可用");
	}
	
	// An is_discount_sku of 0 picks the note that also excludes discounted goods; any other value
	// picks the note that excludes only new-product requests.
	if(mCouponsData.is_discount_sku == 0)
	{
		mHolder.mCouponsDiscount.setText("(新品需求及折扣商品不参加)");
	}
	else
	{
		mHolder.mCouponsDiscount.setText("(新品需求的商品不参加)");
	}
	
	// Both dates are parsed before either is formatted; a ParseException on end_time still leaves
	// the newly parsed startdate in place.
	try
	{
		startdate = sdf.parse(mCouponsData.start_time);
		enddate = sdf.parse(mCouponsData.end_time);
	} catch (ParseException e)
	{
		e.printStackTrace();
	}
	mHolder.mCouponsCategory.setText(mCouponsData.category);
	mHolder.mCouponsDate.setText(sdf.format(startdate)+"~"+sdf.format(enddate));
	
	return null;
}
	/**
	 * Holds the ten views of one coupon row, looked up once in createCellHolder.
	 */
	private class MyViewholder extends BeeCellHolder
	{
		TextView mCouponsMoney;
		TextView mCouponsTotalMoney;
		TextView mCouponsDiscount;
		TextView mCouponsCategory;
		TextView mCouponsDate;
		TextView mCouponsStateName;
		TextView mCouponsMoneyIco;
		RelativeLayout mCouponsListLayout;
		ImageView mCouponsStateImg;
		TextView mCouponsTopView;
	}

}
