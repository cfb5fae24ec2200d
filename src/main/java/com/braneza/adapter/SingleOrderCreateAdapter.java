/*
 * Flattens a list of BUY_PRODUCTGROUP into one run of BUY_PRODUCT rows for a read-only list,
 * numbering products from 1 across all groups. initData rebuilds that flat list whenever the
 * groups are set, and getView draws each row from it. setAllCheck writes check state onto the
 * products and into ShoppingCartModel's unchecked map.
 */
package com.braneza.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.braneza.view.ShoppingCartItem;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;

import java.util.ArrayList;
import java.util.List;

public class SingleOrderCreateAdapter extends BaseAdapter {
	Context context;
	List<BUY_PRODUCTGROUP> mDatas;
	
	List<BUY_PRODUCT>mProducts = new ArrayList<BUY_PRODUCT>();
	/**
	 * Running row number, reset to 1 at the start of each rebuild.
	 */
	Integer countTemp = 1;
	
	/**
	 * Unlike the other constructor, this one does not call initData, so no rows show until
	 * notifyDataChange is called.
	 */
	public SingleOrderCreateAdapter(Context context, ArrayList<BUY_PRODUCTGROUP> datas, boolean bool){
		this.mDatas = datas;
		this.context = context;
	}
	
	public SingleOrderCreateAdapter(Context context, List<BUY_PRODUCTGROUP> datas){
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
			
			// Numbering carries on across groups: groups of 2 and 3 products give positions 1 to
			// 5.
			for (BUY_PRODUCTGROUP theOne : mDatas) {

				for ( BUY_PRODUCT product :theOne.list) {
					product.product.position = countTemp;
					mProducts.add(product);
					countTemp++;
				}
			}
		}
	}
	
	/**
	 * Same walk, but only products with isCheck set are kept and numbered, so skipped products
	 * take no number.
	 */
	private void initData(boolean initData){
		countTemp = 1;
		mProducts.clear();
		if(mDatas!=null){
			
			for (BUY_PRODUCTGROUP theOne : mDatas) {

				for ( BUY_PRODUCT product :theOne.list) {
					if(product.isCheck){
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
		// Rows without a category_id get type 2 and show as an empty TextView; the rest get type
		// 1.
		return mProducts.get(position).category_id ==null ? 2 : 1 ;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		// A new view is built on every call; convertView is not reused.
		View vi = null;
		switch (viewType) {
		case 2:
			vi = new TextView(context);

			break;//分类的item
		case 1:
			
			vi = ((Activity)context).getLayoutInflater().inflate(R.layout.shopping_cart_item, null);

			break;
		default:
			if(vi == null){
				vi = new TextView(context);
				
			}
			break;
		}
		switch (viewType) {

		case 1:
			
			((ShoppingCartItem)vi).mEditable = false;
			((ShoppingCartItem)vi).bindData(mProducts.get(position).product, position, position+"-"+position);

			break;

		case 2:
			
			

			break;
		default:

			break;
		}
		
		return vi;
	}
	
	/**
	 * Only groups with a category_id are touched. Checking clears the model's unchecked map, while
	 * unchecking records each product there under its id.
	 */
	public void setAllCheck(boolean checked){
		if(checked){
			for(BUY_PRODUCTGROUP group : mDatas){
				if(group.category_id != null){
					for(BUY_PRODUCT pd : group.list){
						pd.product.isCheck = true;
						ShoppingCartModel.getInstance().mNotCheckedPdMap.clear();
					}
				}
			}
		}else{
			for(BUY_PRODUCTGROUP group : mDatas){
				if(group.category_id != null){
					for(BUY_PRODUCT pd : group.list){
						pd.product.isCheck = false;
						ShoppingCartModel.getInstance().mNotCheckedPdMap.put(pd.product.id, pd.product);
					}
				}
			}
		}
		this.notifyDataSetChanged();
	}

}
