package com.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.PaymentDetailCell;
import com.renvatec.entity.user.INCOME;

import java.util.ArrayList;

/**
 * Bill rows. Each row is a PaymentDetailCell that binds a whole INCOME itself, so no holder is
 * needed.
 */
public class UserIncomeAdapter extends BeeBaseAdapter
{
    public UserIncomeAdapter(Context context, ArrayList<INCOME> dataList)
    {
        super(context, dataList);
    }

    protected BeeCellHolder createCellHolder(View cellView)
    {
        return null;
    }

    protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
    {
        INCOME data = (INCOME) dataList.get(position);
        // The root of payment_detail_cell must be a PaymentDetailCell, or this cast throws.
        PaymentDetailCell cell = (PaymentDetailCell) convertView;
        cell.bindData(data);
        return null;
    }

    public View createCellView()
    {
        return mInflater.inflate(R.layout.payment_detail_cell, null);
    }
}
