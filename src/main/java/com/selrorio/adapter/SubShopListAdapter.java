/*
 * Binds each PRODUCT of the right-hand list into a NewGoodItemCell inflated from
 * sub_shop_list_cell, passing "sub" and false to the cell. datarefresh swaps the list's contents
 * in place and notifies the view.
 */
package com.selrorio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.adapter.GoodListListActivityAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.NewGoodItemCell;
import com.renvatec.entity.PRODUCT;

import java.util.ArrayList;

public class SubShopListAdapter extends GoodListListActivityAdapter {
	public SubShopListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected View bindData(int position, View convertView, ViewGroup parent, BeeBaseAdapter.BeeCellHolder h) {
		PRODUCT product = (PRODUCT) dataList.get(position);

		// The cast relies on createCellView inflating sub_shop_list_cell, whose root must be a
		// NewGoodItemCell.
		NewGoodItemCell cell = (NewGoodItemCell) convertView;
		cell.bindData(product, "sub", false);

		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.sub_shop_list_cell, null);
	}

	/**
	 * Refills the existing list object instead of replacing it, so another holder of that list,
	 * such as the model list CategoryActivity passes in, sees the new contents.
	 */
	public void datarefresh(ArrayList<PRODUCT> datalist) {
		dataList.clear();
		dataList.addAll(datalist);
		notifyDataSetChanged();
	}
}
