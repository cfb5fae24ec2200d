package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.NewGoodItemCell;
import com.renvatec.entity.PRODUCT;

import java.util.List;

/**
 * Product list of the home screen and of the search results. Rows are NewGoodItemCell views that
 * bind themselves, so no holder is created. fromSearch is handed to every row.
 */
public class GoodListListActivityAdapter extends BeeBaseAdapter
{
	private boolean fromSearch = false;

	public GoodListListActivityAdapter(Context context, List datalist)
	{
		super(context, datalist);
	}

	public GoodListListActivityAdapter(Context context, List datalist, boolean fromSearch)
	{
		super(context, datalist);
		this.fromSearch = fromSearch;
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
		// The root of new_good_item must be a NewGoodItemCell. Every item must be a PRODUCT.
		NewGoodItemCell itemView = (NewGoodItemCell) convertView;
		itemView.bindData(data, "sub", fromSearch);
		return null;
	}

	@Override
	public View createCellView()
	{
		return mInflater.inflate(R.layout.new_good_item, null);
	}
}
