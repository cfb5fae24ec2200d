/*
 * Lists PRODUCT items, each bound through a NewGoodItemCell inflated from new_good_item; the
 * holder hook returns null, so the cell view carries all row state.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.NewGoodItemCell;
import com.renvatec.entity.PRODUCT;

import java.util.ArrayList;

public class ManyOrderAdapter extends BeeBaseAdapter
{
	public ManyOrderAdapter(Context context, ArrayList datalist)
	{
		super(context, datalist);

	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView)
	{
		return null;
	}

	@Override
	protected View bindData(int position, View convertView, ViewGroup parent,
			BeeCellHolder h)
	{
		PRODUCT data = (PRODUCT) dataList.get(position);
		NewGoodItemCell itemView = (NewGoodItemCell) convertView;
		itemView.bindData(data,"sub",false);
		return null;
	}

	@Override
	public View createCellView()
	{
		return mInflater.inflate(R.layout.new_good_item, null);
	}
	
	/**
	 * Replaces the backing list by reference, not by copying, and then asks the list to redraw
	 * with the new rows.
	 */
	public void datarefresh(ArrayList data)
	{
		dataList = data;
		notifyDataSetChanged();
	}
}
