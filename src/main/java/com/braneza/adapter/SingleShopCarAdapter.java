/*
 * Builds the flat row list for the editable cart, choosing its source from the static sort mode
 * and search keyword on ShoppingCartFragment. With sort mode 0 the rows are one placeholder
 * followed by either every product in ShoppingCartModel.productMap or, when a keyword is set, the
 * products passed in. Otherwise the passed list is taken as groups and sorted, and each group gets
 * a placeholder ahead of its products. setAllCheck keeps row check flags in step with the model's
 * unchecked map.
 */
package com.braneza.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.farmlink.R;
import com.braneza.fragment.ShoppingCartFragment;
import com.braneza.model.ShoppingCartModel;
import com.braneza.view.ShoppingCartItem;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SingleShopCarAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw-typed: it holds BUY_PRODUCT items in keyword mode and BUY_PRODUCTGROUP items in grouped
	 * mode, so the casts in initData depend on the mode at the time.
	 */
	public List mDatas;
	
	List<BUY_PRODUCT>mProducts = new ArrayList<BUY_PRODUCT>();
	Integer countTemp = 1;
	
	
	public SingleShopCarAdapter(Context context, ArrayList datas){
		this.mDatas = datas;
		this.context = context;
		initData();
	}
	
	public void notifyDataChange(ArrayList dataList)
	{
		this.mDatas = dataList;
		initData();
		this.notifyDataSetChanged();
	}
	private void initData(){
		countTemp = 1;
		mProducts.clear();
		if(mDatas!=null){
			if(ShoppingCartFragment.currentSort == 0){
				if(TextUtils.isEmpty(ShoppingCartFragment.keyword)){
					// Without a keyword, rows come from the model's productMap in its iteration
					// order; mDatas is only checked for null.
					mProducts.add(new BUY_PRODUCT());
					Iterator <Map.Entry<String, BUY_PRODUCT>>it =  ShoppingCartModel.productMap.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, BUY_PRODUCT> entry = it.next();
						
							entry.getValue().product.position = countTemp;
							mProducts.add(entry.getValue());
							countTemp++;

					}
				}else{
					mProducts.add(new BUY_PRODUCT());
					for (Object object : mDatas) {
						BUY_PRODUCT product = (BUY_PRODUCT)object;
						product.product.position = countTemp;
						mProducts.add(product);
						countTemp++;
					}
				}
				
			}else{
				// Sorts the caller's list in place by category_id; a null category_id sorts as "",
				// as a missing one parses.
				Collections.sort(mDatas, new Comparator<BUY_PRODUCTGROUP>() {

					@Override
					public int compare(BUY_PRODUCTGROUP lhs,
							BUY_PRODUCTGROUP rhs) {
						return (lhs.category_id == null ? "" : lhs.category_id).compareTo(rhs.category_id == null ? "" : rhs.category_id);
					}
				});
				for (Object theOne : mDatas) {
					BUY_PRODUCTGROUP tempGroup = (BUY_PRODUCTGROUP)theOne;
					// Placeholders take no number: groups of 2 and 1 products give the rows
					// placeholder, 1, 2, placeholder, 3.
					mProducts.add(new BUY_PRODUCT());
					for ( BUY_PRODUCT product :tempGroup.list) {
						product.product.position = countTemp;
						mProducts.add(product);
						countTemp++;
					}
				}
			}
			
			
		}
	}

	@Override
	public int getCount() {
		return mProducts.size();
	}

	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Rows with a null category_id are drawn as an empty TextView; product rows get the
		// editable shopping_cart_item view.
		return mProducts.get(position).category_id ==null ? 2 : 1 ;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		View vi = null;
		switch (viewType) {
		case 1:
			vi = ((Activity)context).getLayoutInflater().inflate(R.layout.shopping_cart_item, null);
			((ShoppingCartItem)vi).mEditable = true;
			((ShoppingCartItem)vi).bindData(mProducts.get(position).product, position, position+"-"+position);
			break;
		case 2:
			vi = new TextView(context);
			break;//分类的item
		default:
			if(vi == null){
				vi = new TextView(context);
				
			}
			break;
		}
		
		return vi;
	}
	public void setAllCheck(boolean checked){
		if(checked){
			ShoppingCartModel.getInstance().mNotCheckedPdMap.clear();
			for (BUY_PRODUCT product : mProducts) {
				product.isCheck = true;
			}
		}else{
			// Rows whose product is null are skipped when unchecking, since the map is keyed by
			// product id.
			for (BUY_PRODUCT product : mProducts) {
				if(product.product != null){
					product.isCheck = false;
					ShoppingCartModel.getInstance().mNotCheckedPdMap.put(product.product.id, product.product);
				}
			}
		}
		
		this.notifyDataSetChanged();
	}

}
