/*
 * Shows the user's shops, the CONSIGNEE entries held by ConsigneeModel, in a list. The list is
 * reloaded on every onResume and after each delete or set-default reply. The activity is the
 * HttpApiResponse for these requests and tells the replies apart by their concrete HttpApi class.
 * Delete and set-default start from EventBus messages handled in onEvent, and delete is confirmed
 * in a dialog first. When opened with the FORM_ORDER extra, tapping an approved shop hands it back
 * to the caller as the result.
 */
package com.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.MyDialog;
import com.external.eventbus.EventBus;
import com.braneza.adapter.ShopListAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.ConsigneeModel;
import com.renvatec.c_shopdelete.c_shopdeleteApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.c_shopupdatedefault.c_shopupdatedefaultApi;
import com.renvatec.entity.CONSIGNEE;
import com.renvatec.entity.ENUM_SHOP_STATUS;
import com.user.model.ShopDefaultModel;
import com.user.model.ShopDeleteModel;

public class ShopListActivity extends BaseActivity implements HttpApiResponse{
    /**
     * Owns mConsignees. The adapter is given this list in onCreate, and a list reply only calls
     * notifyDataSetChanged, so the rows follow the model only as long as it refills that same
     * list.
     */
    private ConsigneeModel consigneeModel;
    private ShopListAdapter adapter;
    private ShopDeleteModel mShopDeleteModel;
    private ShopDefaultModel mShopDefaultModel;
    private LinearLayout mLlShopEidt;
    @Bind(R.id.shop_listView)
    ListView shopListView;
    private View footer;
    /**
     * Read once in onCreate and passed into every getList call.
     */
    private Boolean isFromOrder;
    @Bind(R.id.user_top_view_back)
    ImageView userTopViewBack;
    @Bind(R.id.user_top_view_title)
    TextView userTopViewTitle;
    private LinearLayout mPhoneLayout;
    /**
     * Set to true when a list reply contains at least one approved shop.
     */
    public boolean flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list);
        ButterKnife.bind(this);
        consigneeModel = new ConsigneeModel(this);
        mShopDeleteModel = new ShopDeleteModel(this);
        mShopDefaultModel = new ShopDefaultModel(this);
        footer = getLayoutInflater().inflate(R.layout.shop_list_footer, null);
        adapter = new ShopListAdapter(this, consigneeModel.mConsignees);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View empty_view = mInflater.inflate(R.layout.empty_listview, null);
        empty_view.findViewById(R.id.add_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(ShopListActivity.this, AddShopActivity.class);
                startActivity(it);
                ShopListActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        // The footer is added before setAdapter, which older platform versions require; tapping it
        // opens AddShopActivity.
        shopListView.addFooterView(footer);
        shopListView.setAdapter(adapter);
        ((ViewGroup) shopListView.getParent()).addView(empty_view);
        shopListView.setEmptyView(empty_view);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ShopListActivity.this, AddShopActivity.class);
                startActivity(it);
            }
        });
        dealBackTitleFont(1, "店铺");

        isFromOrder = getIntent().getBooleanExtra("FORM_ORDER", false);
        if (isFromOrder)
        {
            // Item taps are handled only when the screen was opened to pick a shop for an order.
            shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The footer's position equals the number of shops (position 3 with 3 shops),
                    // so this bound check ignores taps on the footer.
                    if (i < 0 || i >= consigneeModel.mConsignees.size())
                    {
                        return;
                    }
                    CONSIGNEE consignee = consigneeModel.mConsignees.get(i);
                    // An approved shop is returned with RESULT_OK. Any other status shows a "shop
                    // not approved" toast and finishes without setting a result, so the caller
                    // receives RESULT_CANCELED.
                    if (consignee.status == ENUM_SHOP_STATUS.APPROVED.value())
                    {
                        Intent it = new Intent();
                        it.putExtra("consignee", consignee);
                        ShopListActivity.this.setResult(Activity.RESULT_OK, it);
                        finish();
                    }else
                    {
                        ToastUtil.toastShow(ShopListActivity.this,"该店铺未审核通过");
                        finish();
                    }
                }
            });
        }
        findViewById(R.id.desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which needs
                // the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
            }
        });
        mPhoneLayout = (LinearLayout) this.findViewById(R.id.phone_layout);
        // Kept hidden until a list reply contains at least one shop.
        mPhoneLayout.setVisibility(View.GONE);
        // Paired with unregister in onDestroy, so onEvent receives messages only while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so shops added in AddShopActivity show up on return.
        consigneeModel.getList(this,isFromOrder);
    }

    @OnClick(R.id.user_top_view_back)
    void back(){
        finish();
    }
   
    @Override
    public void OnHttpResponse(HttpApi response) {
    	// Exact class equality is used, so only these three concrete request types are recognised;
    	// any other reply is ignored.
    	if(response.getClass().equals(c_shoplistApi.class))
    	{
	    	adapter.notifyDataSetChanged();
            initShopEidt();
            for (int i = 0; i < consigneeModel.mConsignees.size(); i++) {
                if(ENUM_SHOP_STATUS.APPROVED.value() == consigneeModel.mConsignees.get(i).status)
                {
                    flag = true;
                }
            }
            if (!flag) {
            }
            if (consigneeModel.mConsignees.size() > 0) {
                mPhoneLayout.setVisibility(View.VISIBLE);
            } else {
                mPhoneLayout.setVisibility(View.GONE);
            }
    	}else if(response.getClass().equals(c_shopdeleteApi.class)){
            // After a delete or a set-default reply the whole list is fetched again, and that list
            // reply refreshes the adapter.
            consigneeModel.getList(this,isFromOrder);
        }else if(response.getClass().equals(c_shopupdatedefaultApi.class)){
            consigneeModel.getList(this,isFromOrder);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every event is read as a Message. Code 10004 asks to delete the shop in obj after
     * confirmation, code 10008 makes it the default at once, and code 10015 only records its id on
     * mShopDefaultModel.
     */
    public void onEvent(Object event) {/*此方法是 EventBus 的订阅者响应方法*/
        Message message = (Message) event;
       if(message.what == 10004){
            final CONSIGNEE consignee = (CONSIGNEE)message.obj;
            // The shop's id and status are stored before the dialog opens, so a confirmed delete
            // acts on the shop from this message.
            mShopDeleteModel.shop_id = consignee.id;
            mShopDeleteModel.status = consignee.status;
           final MyDialog myDialog = new MyDialog(this,"是否删除该店铺");
           myDialog.show();
           myDialog.negative.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   myDialog.dismiss();
               }
           });
           myDialog.positive.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   myDialog.dismiss();
                   // The delete reply comes back through OnHttpResponse, which reloads the list.
                   mShopDeleteModel.delete(ShopListActivity.this);
               }
           });
        }else if(message.what == 10008){
            CONSIGNEE consignee = (CONSIGNEE)message.obj;
            mShopDefaultModel.shop_id = consignee.id;
            mShopDefaultModel.setDefault(this);
        }else if(message.what == 10015) {
           CONSIGNEE consignee = (CONSIGNEE)message.obj;
           mShopDefaultModel.shop_id = consignee.id;
       }
    }

    /**
     * Runs on every list reply. It shows the edit row only when there is at least one shop and
     * replaces its click listener each time.
     */
    private void initShopEidt() {
        mLlShopEidt = (LinearLayout) findViewById(R.id.ll_shopeidt);
        if(consigneeModel.mConsignees!=null&&consigneeModel.mConsignees.size()!=0){
            mLlShopEidt.setVisibility(View.VISIBLE);
        }else {
            mLlShopEidt.setVisibility(View.GONE);
        }
        mLlShopEidt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit always targets the first shop in the list. If that shop is REJECTED, a
                // toast is shown instead of opening AddShopActivity with it.
                if(consigneeModel.mConsignees.get(0).status!=ENUM_SHOP_STATUS.REJECTED.value()){
                    Intent it = new Intent(ShopListActivity.this, AddShopActivity.class);
                    it.putExtra("consignee", consigneeModel.mConsignees.get(0));
                    startActivity(it);
                    ShopListActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }else{
                    ToastUtil.toastShow(ShopListActivity.this,"city no open use tpl");
                }
            }
        });
    }
}
