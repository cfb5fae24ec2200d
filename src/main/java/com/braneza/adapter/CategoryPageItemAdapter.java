/*
 * Lists product categories: each row is inflated from category_page_item_cell, and bindData hands
 * the PRODUCT_CATEGORY at that position to the row view itself, which fills in its own content.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.CategoryPageItemCellView;
import com.renvatec.entity.PRODUCT_CATEGORY;

import java.util.ArrayList;

public class CategoryPageItemAdapter extends BeeBaseAdapter
{
    public CategoryPageItemAdapter(Context c, ArrayList dataList)
    {
        super(c, dataList);
    }

    public class DepartmentHolder extends BeeCellHolder
    {
        public TextView catagory_name;
    }

    public View createCellView()
    {
        return mInflater.inflate(R.layout.category_page_item_cell, null);
    }

    /**
     * Builds a DepartmentHolder that keeps the catagory_name text view, so the lookup by id is
     * done when the holder is built and not in bindData.
     */
    protected BeeCellHolder createCellHolder(View cellView)
    {
        BeeCellHolder holder = new DepartmentHolder();
        ((DepartmentHolder)holder).catagory_name =(TextView)cellView.findViewById(R.id.catagory_name);
        return holder;
    }

    protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
    {
        PRODUCT_CATEGORY entity = (PRODUCT_CATEGORY)dataList.get(position);
        // The cast requires the root of category_page_item_cell to be a CategoryPageItemCellView;
        // the holder is not used for binding here.
        CategoryPageItemCellView view = (CategoryPageItemCellView) convertView;
        view.bindData(entity);
        return convertView;
    }

    public int mCurrentSelectedPosition = 0;
}
