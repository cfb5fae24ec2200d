/*
 * Shows a newly created order's number and amount and pays it from the user's balance. The order
 * arrives as the serializable extra ORDER_DATA. The balance is read from the "user" JSON stored in
 * shared preferences. Confirm calls OrderPayModel.pay with this activity as callback, and the
 * reply shows a toast and returns to MainActivity.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.braneza.farmlink.R;
import com.braneza.model.OrderPayModel;
import com.renvatec.entity.CREATE_ORDER_RESPONSE;
import com.renvatec.entity.user.USER;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity implements HttpApiResponse{
    private CREATE_ORDER_RESPONSE mOrder;
    private OrderPayModel mOrderPayModel;

    private ImageView mBackButton;
    TextView mTitleTextView;
    @Bind(R.id.order_sn)
    TextView orderSn;
    @Bind(R.id.order_amount)
    TextView orderAmount;
    @Bind(R.id.my_amount)
    TextView myAmount;
    @Bind(R.id.confirm)
    Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_activity);

        dealBackTitleFont(1, "订单付款");
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; every @Bind field is null until then.
        ButterKnife.bind(this);
        mOrder=(CREATE_ORDER_RESPONSE)getIntent().getSerializableExtra("ORDER_DATA");
        mOrderPayModel = new OrderPayModel(this);
        // mOrder must be present in the intent, since its fields are read right away.
        mOrderPayModel.mOrderId = mOrder.order_id;

        orderSn.setText(mOrder.sn);
        orderAmount.setText(mOrder.buy_amount);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOrderPayModel.pay(OrderPayActivity.this);
            }
        });

        // An empty or malformed string makes the JSONObject constructor throw; the catch then
        // leaves user unfilled and the balance line shows whatever USER holds by default.
        String userStr = shared.getString("user", "");

        USER user = new USER();
        try {
            JSONObject jsonObject = new JSONObject(userStr);
            user.fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myAmount.setText(user.balance);
    }

    @Override
    public void OnHttpResponse(HttpApi httpApi) {
        // Shows the payment-success toast without inspecting httpApi.
        ToastView toast = new ToastView(OrderPayActivity.this, "付款成功");
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Intent mIntent=new Intent(this,MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it, this
        // one included, are finished.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }
}
