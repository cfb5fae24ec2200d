/*
 * Renders the left category list: each PRODUCT_CATEGORY name in a shop_list_cell row, with the row
 * at mCurrentSelectedPosition highlighted. CategoryActivity writes that position on click and
 * calls notifyDataSetChanged, so bindData restyles every visible row from it. DepartmentHolder
 * caches the three views a row needs, and the activity casts each row's tag to it to recolour rows
 * directly.
 */
package com.selrorio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.renvatec.entity.PRODUCT_CATEGORY;

import java.util.ArrayList;

public class ShopListAdapter extends BeeBaseAdapter {
	public ShopListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);

	}

	/**
	 * Starts at 0, so the first row is highlighted before any click, matching the activity's
	 * initial curent.
	 */
	public int mCurrentSelectedPosition = 0;

	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		ShopListAdapter.DepartmentHolder holder = new ShopListAdapter.DepartmentHolder();
		holder.catagory_name = (TextView) cell.findViewById(R.id.catagory_name);
		holder.shop_list_red = cell.findViewById(R.id.shop_list_red);
		holder.layout = (LinearLayout) cell.findViewById(R.id.shop_list_cell_layout);
		return holder;
	}

	@Override
	protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h) {

		final PRODUCT_CATEGORY department = (PRODUCT_CATEGORY) dataList.get(position);
		ShopListAdapter.DepartmentHolder holder = (ShopListAdapter.DepartmentHolder) h;
		holder.catagory_name.setText(department.name);
		// The selected row gets a white background, a visible red marker and border_1 at the top
		// row or border_2 elsewhere. The else branch resets each of these, because a reused
		// convertView could otherwise keep an earlier selected look.
		if (position == mCurrentSelectedPosition) {

			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.catagory_name.setTextColor(Color.parseColor("#3e3535"));
			holder.shop_list_red.setVisibility(View.VISIBLE);
			if (mCurrentSelectedPosition == 0) {
				holder.layout.setBackgroundResource(R.drawable.border_1);
			} else {
				holder.layout.setBackgroundResource(R.drawable.border_2);
			}

		} else {

			convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			holder.catagory_name.setTextColor(Color.parseColor("#3e3535"));
			holder.catagory_name.setBackgroundDrawable(null);
			holder.shop_list_red.setVisibility(View.INVISIBLE);
			holder.layout.setBackgroundDrawable(null);
		}

		return convertView;
	}

	@Override
	public View createCellView() {

		return mInflater.inflate(R.layout.shop_list_cell, null);
	}

	public class DepartmentHolder extends BeeCellHolder {
		public TextView catagory_name;
		public View shop_list_red;
		public LinearLayout layout;
	}

}
