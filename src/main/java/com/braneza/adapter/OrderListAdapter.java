/*
 * Lists orders: each row is an OrderItemView inflated from order_item, and bindData passes it the
 * ORDER_INFO at that position. No holder is built, so the view keeps its own references.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.OrderItemView;
import com.renvatec.entity.ORDER_INFO;

import java.util.List;

public class OrderListAdapter extends BeeBaseAdapter
{
    public OrderListAdapter(Context context, List dataList)
    {
        super(context, dataList);

    }

    protected BeeCellHolder createCellHolder(View cellView)
    {
        return  null;
    }

	protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
	{
		ORDER_INFO data = (ORDER_INFO) dataList.get(position);
		// The cast requires the root of order_item to be an OrderItemView.
		OrderItemView orderItemView = (OrderItemView) convertView;
		orderItemView.bindData(data);
		return null;
	}

	public View createCellView()
	{
		return mInflater.inflate(R.layout.order_item, null);
	}
}
