/*
 * Lists the product groups of an order being created. Each group is drawn by a
 * ShoppingCartGroupItem from shopping_cart_group, which receives the BUY_PRODUCTGROUP, its
 * position and false.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.ShoppingCartGroupItem;
import com.renvatec.entity.BUY_PRODUCTGROUP;

import java.util.ArrayList;

public class OrderCreateAdapter extends BeeBaseAdapter
{
	public OrderCreateAdapter(Context c, ArrayList dataList)
	{
		super(c, dataList);
	}

	/**
	 * Swaps in the new list by reference and redraws.
	 */
	public void notifySetChanged(ArrayList datalist)
	{
		this.dataList = datalist;
		this.notifyDataSetChanged();
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		return null;
	}

	/**
	 * Together with getItemViewType, this gives each position below 10000 its own view type, so a
	 * recycled row view is only handed back for the same position. Position 3 and position 10003
	 * would share type 3.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 10000;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position % 10000;
	}

	@Override
	protected View bindData(int position, View convertView, ViewGroup parent,
			BeeCellHolder h)
	{
		ShoppingCartGroupItem groupView = (ShoppingCartGroupItem) convertView;

		BUY_PRODUCTGROUP group = (BUY_PRODUCTGROUP) dataList.get(position);
		groupView.bindData(group, position,false);
		return null;
	}

	@Override
	public View createCellView()
	{
		return mInflater.inflate(R.layout.shopping_cart_group, null);
	}

}
