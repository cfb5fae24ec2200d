package com.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The views of one PDefautAdapter row, found once and kept as the row view's tag. The setters
 * return the holder so calls can be chained.
 */
public class PViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final int mLayoutId;
	/**
	 * Adapter position of the item the row shows now.
	 */
	public int position;

	private PViewHolder(Context context, ViewGroup parent, int layoutId) {
		mLayoutId = layoutId;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * The holder of convertView when it was built from layoutId, else a holder on a newly
	 * inflated row.
	 */
	public static PViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		PViewHolder holder = null;
		if (convertView != null && convertView.getTag() instanceof PViewHolder) {
			holder = (PViewHolder) convertView.getTag();
			if (holder.mLayoutId != layoutId) {
				holder = null;
			}
		}
		if (holder == null) {
			holder = new PViewHolder(context, parent, layoutId);
		}
		holder.position = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getmLayoutId() {
		return mLayoutId;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public PViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public PViewHolder setImageUrl(int viewId, String url) {
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId), BeeFrameworkApp.optionsImage);
		return this;
	}

	public PViewHolder setChecked(int viewId, boolean checked) {
		((CompoundButton) getView(viewId)).setChecked(checked);
		return this;
	}

	public PViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}
}
