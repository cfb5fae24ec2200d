package com.paycash.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.braneza.farmlink.R;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.entity.user.ENUM_RECHARGE_TYPE;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.user.model.AddRechargeModel;
import com.user.model.AddRechageApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Balance screen: shows the balance passed as "unarmored" and recharges it by WeChat. The
 * recharge is first recorded with the server (/c_user/addRecharge, type WeChat), then handed to
 * WeChat as a payment request; the result comes back to WXPayEntryActivity. The balance changes
 * only once a payment succeeds.
 */
public class UserAccount extends BaseActivity implements View.OnClickListener, BusinessResponse
{
    private TextView mBalance;
    private EditText mAmount;
    private TextView mRecharge;

    private AddRechargeModel mAddRechargeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_account);
        dealBackTitleFont(1, "余额");

        mBalance = (TextView) findViewById(R.id.account_balance);
        mAmount = (EditText) findViewById(R.id.account_amount);
        mRecharge = (TextView) findViewById(R.id.account_recharge);

        // The extra is null when the profile had no stored user yet.
        String unarmored = getIntent().getStringExtra("unarmored");
        mBalance.setText((unarmored == null ? "0" : unarmored) + "元");

        mRecharge.setOnClickListener(this);

        mAddRechargeModel = new AddRechargeModel(this);
        mAddRechargeModel.addResponseListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.account_recharge:
            String amount = mAmount.getText().toString().trim();
            double money = 0;
            try
            {
                money = Double.parseDouble(amount);
            } catch (NumberFormatException e)
            {
                money = 0;
            }
            if (money <= 0)
            {
                ToastUtil.toastShow(this, "请输入充值金额");
            } else
            {
                mAddRechargeModel.api.request.amount = amount;
                mAddRechargeModel.api.request.type = String.valueOf(ENUM_RECHARGE_TYPE.PAYMENT_WEIXIN.value());
                mAddRechargeModel.api.request.recharge_sn = String.valueOf(System.currentTimeMillis());
                mAddRechargeModel.api.request.remark = "微信充值";
                mAddRechargeModel.add();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Called only for a recorded recharge (errno 0).
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        if (url.endsWith(AddRechageApi.apiURI))
        {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.prepayId = mAddRechargeModel.api.request.recharge_sn;
            api.sendReq(req);
        }
    }
}
