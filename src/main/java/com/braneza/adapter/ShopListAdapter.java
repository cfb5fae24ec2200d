/*
 * Lists shops held as CONSIGNEE entries, each shown by a ShopListCell inflated from
 * shop_list_item. The holder hook returns null, so each cell binds its own views.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.ShopListCell;
import com.renvatec.entity.CONSIGNEE;

import java.util.ArrayList;

public class ShopListAdapter extends BeeBaseAdapter
{
	
	public ShopListAdapter(Context c, ArrayList dataList)
	{
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		return null;
	}

	@Override
	protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
	{
		CONSIGNEE shop = (CONSIGNEE)dataList.get(position);
		// The cast requires the root of shop_list_item to be a ShopListCell.
		ShopListCell cellView = (ShopListCell)convertView;
		cellView.bindData(shop);
		return null;
	}

	@Override
	public View createCellView()
	{
		return mInflater.inflate(R.layout.shop_list_item, null);
	}
}
