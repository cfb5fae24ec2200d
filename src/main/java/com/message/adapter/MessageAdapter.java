/*
 * Fills the message_item cells of the message list from MESSAGE objects using BeeBaseAdapter's
 * cell pattern. createCellView inflates a cell, createCellHolder looks up its views once, and
 * bindData writes the message at a position into them. Content and time are shown for every
 * message, while its type picks the icon, the title and the order-number fields. refreshUI sets
 * the list and asks the view to redraw.
 */
package com.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.renvatec.entity.message.ENUM_MESSAGE_TYPE;
import com.renvatec.entity.message.MESSAGE;

import java.util.ArrayList;

public class MessageAdapter extends BeeBaseAdapter {

    /**
     * The raw ArrayList must hold only MESSAGE objects, because bindData casts each element it
     * reads.
     */
    public MessageAdapter(Context context, ArrayList aList) {
        super(context, aList);

    }
    private class MyViewholder extends BeeCellHolder {
        TextView msg_time;
        TextView msg_detail;
        TextView good_detail;
        ImageView imageView;
        TextView textView;
        TextView textinfo;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        MyViewholder viewholder = new MyViewholder();
        viewholder.msg_time = (TextView) cellView.findViewById(R.id.msg_time);
        viewholder.msg_detail = (TextView) cellView.findViewById(R.id.msg_detail);
        viewholder.imageView = (ImageView) cellView.findViewById(R.id.imageview);
        viewholder.textView = (TextView) cellView.findViewById(R.id.textView);
        viewholder.good_detail = (TextView) cellView.findViewById(R.id.good_desc);
        viewholder.textinfo = (TextView) cellView.findViewById(R.id.textinfo);
        return viewholder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        MESSAGE message = (MESSAGE) dataList.get(position);
        MyViewholder viewholderSetData = (MyViewholder)h;
        // content is parsed as HTML, so any tags in it turn into formatting rather than showing as
        // text.
        viewholderSetData.msg_detail.setText(Html.fromHtml(message.content));
        viewholderSetData.msg_time.setText(message.created_at);
        // Cells are reused and only some types set the icon and title, and only ORDER fills the
        // order number. Resetting them first stops an earlier row's icon, title or number showing
        // on another type.
        viewholderSetData.imageView.setImageResource(R.drawable.dtext);
        viewholderSetData.textView.setText("");
        viewholderSetData.textinfo.setText("");
        viewholderSetData.good_detail.setText("");

        // ORDER is the only type that fills the label and the order number, which comes from
        // order_sn. RECHARGE and FORWARD_ACCOUNT use the same bank-card icon. Other types, such as
        // TEXT, LINK and PRODUCT, keep the reset icon and an empty title.
        if(message.type == ENUM_MESSAGE_TYPE.ORDER.value()){
            viewholderSetData.imageView.setImageResource(R.drawable.dtext);
            viewholderSetData.textinfo.setText("订单号：");
            viewholderSetData.textView.setText("订单提醒");
            viewholderSetData.good_detail.setText(message.order_sn);
        }else if (message.type == ENUM_MESSAGE_TYPE.RECHARGE.value()){
            viewholderSetData.imageView.setImageResource(R.drawable.dbank_card);
            viewholderSetData.textView.setText("充值通知");
        }else if (message.type == ENUM_MESSAGE_TYPE.ACCOUNT_PERIOD.value()){
            viewholderSetData.imageView.setImageResource(R.drawable.dcalculator);
            viewholderSetData.textView.setText("账期提醒");
        }else if (message.type == ENUM_MESSAGE_TYPE.FORWARD_ACCOUNT.value()){
            viewholderSetData.imageView.setImageResource(R.drawable.dbank_card);
            viewholderSetData.textView.setText("汇款信息");
        }
        return null;
    }
    /**
     * Stores the reference it is given. The activity passes the model's messagesList, which is the
     * same instance the constructor received, so the call mostly serves to trigger
     * notifyDataSetChanged.
     */
    public void refreshUI(ArrayList<MESSAGE>  mlist) {

        dataList = mlist;

        notifyDataSetChanged();
    }

    @Override
    public View createCellView() {
        // The cell is inflated without a parent, and bindData fills it later.
        return mInflater.inflate(R.layout.message_item, null);
    }

}
