// Replacement for the app's missing framework, written from its callers: base of the app's list
// adapters. Subclasses make a cell (createCellView), its holder (createCellHolder) and fill it
// (bindData); the holder is kept in the cell's tag while the cell is reused.
package com.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BeeBaseAdapter extends BaseAdapter {
    public static class BeeCellHolder {
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List dataList;

    public BeeBaseAdapter(Context context, List dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public abstract View createCellView();

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView = convertView;
        BeeCellHolder holder;
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            cellView.setTag(holder);
        } else {
            holder = cellView.getTag() instanceof BeeCellHolder ? (BeeCellHolder) cellView.getTag() : null;
        }
        bindData(position, cellView, parent, holder);
        return cellView;
    }
}
