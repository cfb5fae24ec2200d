/*
 * Shows one shop in a list and drives list-wide actions through the default EventBus. The cell is
 * registered only while it is attached to a window. bindData fills the name, address, contact and
 * delivery time, sets the review-status label and wires the buttons. The buttons post android
 * Messages that carry the bound consignee: what 10008 makes it the default and 10004 deletes it,
 * while binding an approved shop posts 10015. Every registered cell receives 10008 in onEvent and
 * shows the selected icon only when the ids match, so just the tapped shop's row looks selected.
 */
package com.braneza.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.renvatec.entity.CONSIGNEE;
import com.renvatec.entity.ENUM_SHOP_STATUS;
import com.user.activity.AddShopActivity;

public class ShopListCell extends LinearLayout {
    private Context mContext;
    private TextView name;//收货人
    private TextView address;//详细地址
    private ImageView status;
    private LinearLayout delete;
    private LinearLayout edit;
    private LinearLayout setDefault;
    /**
     * Found with the same id as status, so both fields hold the same ImageView.
     */
    private ImageView mDefaultButton;//默认地址
    private TextView mStatusName;//审核状态
    private TextView mPhoneNumber;//电话
    private TextView mOwnerName;//联系人
    private Button mDeleteBtn;
    private TextView mOwnerSendTime;//送货时间
    private TextView mSendTimeBefore;//送货时间旁边的字段

    private String mStrStartTime;//开始时间
    private String mStrEndTime;//结束时间

    private CONSIGNEE mConsignee;

    public ShopListCell(Context context) {
        super(context);
        mContext = context;
    }

    public ShopListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ShopListCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    public ShopListCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        name = (TextView) findViewById(R.id.shop_name);
        address = (TextView) findViewById(R.id.address);
        status = (ImageView) findViewById(R.id.status);
        setDefault = (LinearLayout) findViewById(R.id.set_default);
        edit = (LinearLayout) findViewById(R.id.edit);
        delete = (LinearLayout) findViewById(R.id.delete);
        mDefaultButton = (ImageView) findViewById(R.id.status);
        mStatusName = (TextView) findViewById(R.id.status_name);
        mPhoneNumber = (TextView) findViewById(R.id.phone_number);
        mOwnerName = (TextView) findViewById(R.id.shopownername);
        mOwnerSendTime = (TextView) findViewById(R.id.sendtime);
        mSendTimeBefore = (TextView) findViewById(R.id.sendtime_before);

        mDeleteBtn = (Button) findViewById(R.id.btn_delete);

        // Keeps the row itself from taking clicks; the listeners set in bindData are on child
        // views.
        setClickable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration lasts from attach to detach, so a cell that is off the window receives no
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called after inflation. The desc listener dials a fixed number with ACTION_CALL,
     * which Android permits only with the CALL_PHONE permission.
     */
    public void bindData(final CONSIGNEE data) {

        findViewById(R.id.desc).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"400-000-0000"));
                    mContext.startActivity(intent);
            }
        });

        name.setText(data.name);//店铺名称
        address.setText(data.address);//详细地址
        mPhoneNumber.setText(data.contact_mobile);//联系电话
        mOwnerName.setText(data.contact_name);//联系人姓名

        // Both branches show the time row; a null or empty best_time shows "-----" instead of
        // hiding the row.
        if (data.best_time!=null&&data.best_time.length()>0){
            mOwnerSendTime.setVisibility(View.VISIBLE);
            mSendTimeBefore.setVisibility(View.VISIBLE);
            mOwnerSendTime.setText(data.best_time);
        } else {
            mOwnerSendTime.setVisibility(View.VISIBLE);
            mSendTimeBefore.setVisibility(View.VISIBLE);
            mOwnerSendTime.setText("-----");
        }


        // The listeners below and onEvent read mConsignee, not data, so they act on the shop most
        // recently bound to this cell.
        mConsignee = data;
        setDefault.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 10008;
                msg.obj = mConsignee;
                EventBus.getDefault().post(msg);
                // The icon is also set here. Because this cell is registered, its own onEvent
                // receives the same 10008 message and compares ids.
                mDefaultButton.setImageResource(R.drawable.d5_shop_selected);
            }
        });

        // Approved shops can be made default but cannot be deleted from here. Other statuses hide
        // the default control with INVISIBLE, which keeps its space, and show the delete button.
        // The layout view is hidden in both cases.
        if (data.status==(ENUM_SHOP_STATUS.APPROVED.value())){
            Message message = new Message();
            message.what = 10015;
            message.obj = mConsignee;
            EventBus.getDefault().post(message);
            setDefault.setVisibility(View.VISIBLE);
            findViewById(R.id.layout).setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.GONE);
        } else {
            setDefault.setVisibility(View.INVISIBLE);
            findViewById(R.id.layout).setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.VISIBLE);
        }

        // A status outside these three leaves the previous label text in place.
        if (data.status==ENUM_SHOP_STATUS.APPROVED.value()){
            mStatusName.setText("审核通过");
        } else if (data.status==ENUM_SHOP_STATUS.APPROVING.value()){
            mStatusName.setText("审核中");
        } else if (data.status==ENUM_SHOP_STATUS.REJECTED.value()){
            mStatusName.setText("审核未通过");
        }

        edit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The editor path casts mContext to Activity for the slide transition, so this
                // cell must be shown inside an Activity.
                if (mConsignee.status!=2) {//当ststus=2的时候,当前用户不属于开通了团送的城市

                    Intent intent = new Intent(mContext, AddShopActivity.class);
                    intent.putExtra("consignee", mConsignee);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }else {
                    ToastUtil.toastShow(mContext, "city no open use tpl");
                }
            }
        });


        // The button and the delete area post the same 10004 message.
        mDeleteBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 10004;
                msg.obj = mConsignee;
                EventBus.getDefault().post(msg);
            }
        });

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 10004;
                msg.obj = mConsignee;
                EventBus.getDefault().post(msg);
            }
        });
    }

    /**
     * Every object posted on the default bus while the cell is registered arrives here and is cast
     * to Message, so posts must be Message instances. mConsignee must already be bound when a
     * 10008 arrives, because its id is compared.
     */
    public void onEvent(Object event) {
        Message message = (Message) event;
        if (message.what == 10008) {
            CONSIGNEE consignee = ((CONSIGNEE) message.obj);
            if (consignee.id.equals(mConsignee.id))
                mDefaultButton.setImageResource(R.drawable.d5_shop_selected);
            else
                mDefaultButton.setImageResource(R.drawable.d5_shop_normal);
        }
    }
}
