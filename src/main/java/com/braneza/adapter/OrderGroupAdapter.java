/*
 * Lists the groups of one order. Each group is drawn by an OrderGroupView that gets the
 * ORDER_GROUP at its position along with the shop name, lxrNum and the shared order.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.OrderGroupView;
import com.renvatec.entity.ORDER_GROUP;
import com.renvatec.entity.ORDER_INFO;

import java.util.List;

public class OrderGroupAdapter extends BeeBaseAdapter
{
	public String shopName;
	/**
	 * Must be assigned before any row is bound, because bindData reads its id for every group.
	 */
	public ORDER_INFO mOrderInfo;
	public String lxrNum;

	public OrderGroupAdapter(Context c, List dataList, String shopName, String lxrNum)
	{
		super(c, dataList);
		this.shopName = shopName;
		this.lxrNum = lxrNum;
	}

	public View createCellView()
	{
		return mInflater.inflate(R.layout.order_group, null);
	}

	protected BeeCellHolder createCellHolder(View cellView)
	{
		return null;
	}

	protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
	{
		OrderGroupView groupView = (OrderGroupView) convertView;
		// Every group view gets the same order id, taken from mOrderInfo.
		groupView.mOrderId = mOrderInfo.id;
		ORDER_GROUP data_group = (ORDER_GROUP) dataList.get(position);
		groupView.bindData(data_group, position, shopName, lxrNum, mOrderInfo);
		return null;
	}
}
