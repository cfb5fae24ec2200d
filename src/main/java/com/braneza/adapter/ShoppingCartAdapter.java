/*
 * Shows one row per BUY_PRODUCTGROUP in the base adapter's dataList. Each row is drawn by a
 * ShoppingCartGroupItem, and the cell layout comes from shopping_cart_group.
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

public class ShoppingCartAdapter extends BeeBaseAdapter
{
	public ShoppingCartAdapter(Context _context, ArrayList _datas)
	{
		super(_context, _datas);
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, then asks the list to redraw.
	 */
	public void notifyDataChange(ArrayList _datas)
	{
		this.dataList = _datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount()
	{
		// Together with getItemViewType, this gives each position below 10000 its own type, so a
		// row view is shared only by positions such as 3 and 10003.
		return 10000;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		return position%10000;
	}
	
	@Override
	protected BeeCellHolder createCellHolder(View cell)
	{
		return null;
	}

	
	@Override
	protected View bindData(int position, View cell, ViewGroup parent, BeeCellHolder holder)
	{
		ShoppingCartGroupItem groupItem = (ShoppingCartGroupItem)cell;
		BUY_PRODUCTGROUP group = (BUY_PRODUCTGROUP)dataList.get(position);
		groupItem.bindData(group, position, true);
		return null;
	}
	
    public View createCellView()
    {
    	return mInflater.inflate(R.layout.shopping_cart_group, null);
    }

}
