package com.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over List<T>: each row is a PViewHolder that the subclass fills in convert.
 * With multiType set, the rows take their layout and view type from setSupportType(); otherwise
 * every row uses layoutId.
 */
public abstract class PDefautAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected int mLayoutId;
	private boolean mMultiType;
	private PAdapterSupportType<T> mSupportType;

	public PDefautAdapter(Context context, List<T> datas, int layoutId, boolean multiType) {
		mContext = context;
		mDatas = datas;
		mLayoutId = layoutId;
		mMultiType = multiType;
	}

	public abstract void convert(PViewHolder holder, T item);

	/**
	 * The row types of a multi-type adapter; subclasses that pass multiType return them here.
	 */
	public PAdapterSupportType setSupportType() {
		return null;
	}

	@SuppressWarnings("unchecked")
	private PAdapterSupportType<T> supportType() {
		if (mMultiType && mSupportType == null) {
			mSupportType = setSupportType();
		}
		return mSupportType;
	}

	public List<T> getMyDatas() {
		return mDatas;
	}

	/**
	 * Shows datas in place of the current list.
	 */
	public void notifyDatas(List<T> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		PAdapterSupportType<T> support = supportType();
		return support == null ? 1 : support.getMyViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		PAdapterSupportType<T> support = supportType();
		return support == null ? 0 : support.getMyItemViewType(position, getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		PAdapterSupportType<T> support = supportType();
		int layoutId = support == null ? mLayoutId : support.getLayoutId(position, item);
		PViewHolder holder = PViewHolder.get(mContext, convertView, parent, layoutId, position);
		convert(holder, item);
		return holder.getConvertView();
	}
}
