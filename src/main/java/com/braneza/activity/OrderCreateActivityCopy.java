/*
 * Shows an order confirmation screen. A list holds the sorted shopping cart goods, with a header
 * for the chosen shop (consignee) and payment type and a footer for a short order note. onCreate
 * builds the list, asks ConsigneeModel for the shop list and registers with EventBus.
 * OnHttpResponse then fills the header and sets the shop id on the OrderCreateModel. The create
 * button sends the order with the note, and on success the screen empties the cart, posts refresh
 * messages and closes. onEvent keeps the total price current until onDestroy unregisters from
 * EventBus.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.XListView;
import com.braneza.adapter.SingleOrderCreateAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.ConsigneeModel;
import com.braneza.model.OrderCreateModel;
import com.braneza.model.ShoppingCartModel;
import com.renvatec.c_ordercreate.c_ordercreateApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.entity.CONSIGNEE;
import com.renvatec.entity.ENUM_PAYMENT_TYPE;
import com.user.activity.ShopListActivity;
import com.user.model.SESSION;

/**
 * Implements HttpApiResponse and passes itself to the models, so the shop list and order creation
 * results both come back through OnHttpResponse, which tells them apart by API class.
 */
public class OrderCreateActivityCopy extends BaseActivity implements HttpApiResponse
{
    private RelativeLayout content_btn;
    private LinearLayout content_desc;
    private EditText desc;
    private boolean isclickcontent = false;

    private LinearLayout mConsignneeLayout; //收货信息
    private TextView mConsignneName;
    private TextView mConsignneNumber;
    private TextView mConsignneaddress;

    XListView mOrderGoodListView;//商品列表
    private LinearLayout mAddShopLayout;

    //支付方式
    private LinearLayout mPayOnlineLayout;
    private LinearLayout mPayOfflineLayout;
    private RelativeLayout mAccountPeriodLayout;

    private ImageView mPayOnlineCheck;
    private ImageView mPayOfflineCheck;
    private ImageView mAccountPeriodCheck;

    //   总价

    private TextView mTotalPrice;

    //订单创建

    private Button mCreateButton;

    private ShoppingCartModel mShopingCartModel;

    private ImageView mBackButton;

    /**
     * The only request code onActivityResult handles. Any other code that comes back closes the
     * screen.
     */
    public static final int REQUEST_SHOP = 1;
    public static final int REQUEST_PAY = 2;

    /**
     * The shop returned by ShopListActivity. While it is non-null, every shop list response shows
     * it instead of the first listed shop.
     */
    public CONSIGNEE consignee;

    private OrderCreateModel mOrderCreateModel;
    private ConsigneeModel mConsignneModel;
    private SingleOrderCreateAdapter listAdapter;

    private TextView mTopTextView;

    /**
     * The order of steps matters. The list view must exist before initContent adds its footer.
     * mOrderCreateModel must exist before the pay_day_id check sets its pay type. The header rows
     * must be looked up before their listeners are attached.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_create);

        mOrderGoodListView = (XListView) this.findViewById(R.id.good_list);
        mOrderGoodListView.setPullRefreshEnable(false);
        mOrderGoodListView.setPullLoadEnable(false);
        mOrderGoodListView.loadMoreHide();

        // The cart is loaded with getShopCardsNew before sortShopCard, and the adapter gets the
        // sorted result.
        mShopingCartModel = ShoppingCartModel.getInstance();
        mShopingCartModel.getShopCardsNew();
        listAdapter = new SingleOrderCreateAdapter(this, mShopingCartModel.sortShopCard());
        mOrderGoodListView.setAdapter(listAdapter);

        dealBackTitleFont(1, "订单确认");

        //添加头部各个组件
        View headerView = this.getLayoutInflater().inflate(R.layout.order_header, null);

        // These views live in the inflated header, not the activity layout, so they are looked up
        // on headerView.
        mConsignneName = (TextView) headerView.findViewById(R.id.consignnee_name);
        mConsignneNumber = (TextView) headerView.findViewById(R.id.consignnee_number);
        mConsignneaddress = (TextView) headerView.findViewById(R.id.consignnee_address);
        mConsignneeLayout = (LinearLayout) headerView.findViewById(R.id.consignnee_layout);
        ImageView chooseshop = (ImageView) headerView.findViewById(R.id.choose_shop);
        chooseshop.setImageDrawable(getResources().getDrawable(R.drawable.order_create_shop_ico));

        mOrderGoodListView.addHeaderView(headerView);  //头部添加

        // Creates desc, which the create button reads when tapped, and adds the note editor as the
        // list footer.
        initContent();

        mAddShopLayout = (LinearLayout) this.findViewById(R.id.addLayout);
        mAddShopLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(OrderCreateActivityCopy.this, ShopListActivity.class);
                // Opens the shop picker under key FORM_ORDER. The picked shop comes back through
                // onActivityResult with REQUEST_SHOP.
                it.putExtra("FORM_ORDER", true);
                startActivityForResult(it, REQUEST_SHOP);
            }
        });

        mOrderCreateModel = new OrderCreateModel(this);
        // COD stays the pay type until one of the payment rows is tapped, unless the account
        // period row is the only one shown.
        mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.COD;

        //得到三个按钮选中
        mPayOnlineCheck = (ImageView) headerView.findViewById(R.id.pay_online_check);
        mPayOfflineCheck = (ImageView) headerView.findViewById(R.id.pay_offline_check);
        mAccountPeriodCheck = (ImageView) headerView.findViewById(R.id.account_period_check);

        mPayOnlineLayout = (LinearLayout) headerView.findViewById(R.id.pay_online_layout);
        mPayOfflineLayout = (LinearLayout) headerView.findViewById(R.id.pay_offline_layout);

        mAccountPeriodLayout = (RelativeLayout) headerView.findViewById(R.id.account_period_layout);

        mTotalPrice = (TextView) this.findViewById(R.id.total_price);
        // Shows the cart total once at creation. Later changes arrive as EventBus message 10012 in
        // onEvent.
        mTotalPrice.setText(mShopingCartModel.totalprice + "元");

        mCreateButton = (Button) this.findViewById(R.id.create_button);
        mCreateButton.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                // Header visibility acts as the "shop chosen" flag. Only OnHttpResponse makes the
                // header visible, and it sets mShopId at the same moment, so a gone header means
                // no shop id has been set.
                if (mConsignneeLayout.getVisibility() == View.GONE)
                {
                    ToastView toast = new ToastView(OrderCreateActivityCopy.this, "请选择店铺~~");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else
                {
                    // The note is trimmed before sending, so "  fresh  " is sent as "fresh" and an
                    // all-space note becomes empty.
                    String desc_temp = desc.getText().toString().trim();
                    mOrderCreateModel.orderCreate(OrderCreateActivityCopy.this, desc_temp);
                }
            }
        });

        mPayOnlineLayout.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                mPayOnlineCheck.setImageResource(R.drawable.d5_shop_selected);
                mPayOfflineCheck.setImageResource(R.drawable.order_check);
                mAccountPeriodCheck.setImageResource(R.drawable.order_check);
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ONLINE;
            }
        });
        // A null or empty pay_day_id leaves status at 0, which shows the online and offline rows.
        String statusStr = SESSION.getInstance().userInfo.pay_day_id;
        int status = 0;
        if (statusStr != null && statusStr.length() > 0)
        {
            status = Integer.parseInt(statusStr);
        }
        // Only the exact value 1 selects and shows the account period row. Any other number, such
        // as 0 or 2, hides it and shows the online and offline rows.
        if (status == 1)
        {//1, 代表支持账期支付， 0 表示不支持
            mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ACCOUNT_PERIOD;
            mAccountPeriodCheck.setImageResource(R.drawable.d5_shop_selected);
            mAccountPeriodLayout.setVisibility(View.VISIBLE);
            mPayOnlineLayout.setVisibility(View.GONE);
            mPayOfflineLayout.setVisibility(View.GONE);
        } else
        {
            mAccountPeriodLayout.setVisibility(View.GONE);
            mPayOnlineLayout.setVisibility(View.VISIBLE);
            mPayOfflineLayout.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the row is hidden, so its layout state alone decides
        // whether it can be tapped.
        mPayOfflineLayout.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                mPayOnlineCheck.setImageResource(R.drawable.order_check);
                mPayOfflineCheck.setImageResource(R.drawable.d5_shop_selected);
                mAccountPeriodCheck.setImageResource(R.drawable.order_check);
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.COD;
            }
        });
        mAccountPeriodLayout.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                mPayOnlineCheck.setImageResource(R.drawable.order_check);
                mPayOfflineCheck.setImageResource(R.drawable.order_check);
                mAccountPeriodCheck.setImageResource(R.drawable.d5_shop_selected);
                mOrderCreateModel.mPayType = ENUM_PAYMENT_TYPE.ACCOUNT_PERIOD;
            }
        });

        //获取收货地址信息

        mConsignneModel = new ConsigneeModel(this);
        // The reply arrives in OnHttpResponse as a c_shoplistApi and fills the shop header.
        mConsignneModel.getList(this, true);

        // Paired with the unregister in onDestroy, so the screen receives onEvent messages only
        // while it is alive.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the footer: an order note editor plus a delete control that clears it. Typing past 30
     * characters is cut back one character.
     */
    private void initContent()
    {
        View contentview = LayoutInflater.from(this).inflate(R.layout.contentdesc_ordercreate, null);
        contentview.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                desc.setText("");
            }
        });

        desc = (EditText) contentview.findViewById(R.id.desc);
        desc.addTextChangedListener(new TextWatcher()
        {
            // Keeps the CharSequence handed to beforeTextChanged. afterTextChanged reads its
            // length to decide whether to cut the text.
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                //s 输入框中变化后的字符串
                // start 输入字符的开始位置
                //before 输入字符前的个数
                //count 输入字符的个数
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                selectionStart = desc.getSelectionStart();
                selectionEnd = desc.getSelectionEnd();
                // Example: with 31 characters and the cursor at 31, delete(30, 31) removes the
                // last typed character, leaving 30. The cursor is then put back at the saved
                // selection start.
                if (temp.length() > 30)
                {
                    ToastUtil.toastShow(OrderCreateActivityCopy.this, "最多输入30个字");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    desc.setText(s);
                    desc.setSelection(tempSelection);//恢复光标位置
                }

                // The delete control shows only while text remains. Clearing through it runs this
                // watcher again and hides it.
                if (desc.getText().toString().length() > 0)
                {
                    contentview.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                } else
                {
                    contentview.findViewById(R.id.delete).setVisibility(View.GONE);
                }
            }
        });
        mOrderGoodListView.addFooterView(contentview);
    }

    /**
     * Called for both the shop list and the order creation replies, and branches on the exact API
     * class.
     */
    public void OnHttpResponse(HttpApi api)
    {
        if (api.getClass().equals(c_shoplistApi.class))
        {

            // By default the first shop in the list fills the header and becomes the order's shop
            // id. An empty list hides the header, which blocks the create button.
            if (mConsignneModel.mConsignees.size() > 0)
            {
                CONSIGNEE consignee = mConsignneModel.mConsignees.get(0);
                mConsignneName.setText(consignee.name);
                mConsignneNumber.setText(consignee.contact_mobile);
                mConsignneaddress.setText(consignee.address);
                mConsignneeLayout.setVisibility(View.VISIBLE);
                mOrderCreateModel.mShopId = consignee.id;
            } else
            {
                mConsignneeLayout.setVisibility(View.GONE);
            }

            // Runs after the default, so a shop picked in ShopListActivity replaces the first
            // entry's name, phone, address and id.
            if (consignee != null)
            {
                mConsignneName.setText(consignee.name);
                mConsignneNumber.setText(consignee.contact_mobile);
                mConsignneaddress.setText(consignee.address);
                mConsignneeLayout.setVisibility(View.VISIBLE);
                mOrderCreateModel.mShopId = consignee.id;

                mConsignneeLayout.setVisibility(View.VISIBLE);
            }
        } else if (api.getClass().equals(c_ordercreateApi.class))
        {
            c_ordercreateApi orderCreateApi = (c_ordercreateApi) api;
            // errno 0 counts as success. Any other value shows the server's errmsg and keeps the
            // screen open so the user can retry.
            if (orderCreateApi.response.errno == 0)
            {
                // The cart products and groups are emptied before the EventBus messages are
                // posted.
                mShopingCartModel.clearProduct();
                mShopingCartModel.cart_group.clear();

                //   通知刷新购物车combine   number

                Message msg = new Message();
                msg.what = 10003;
                EventBus.getDefault().post(msg);

                Message refreshMsg = new Message();
                refreshMsg.what = 10011;
                EventBus.getDefault().post(refreshMsg);
                ToastView toast = new ToastView(this, "订单创建成功");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Closes the confirmation screen only after a successful create.
                finish();
            } else
            {
                ToastUtil.toastShow(this, orderCreateApi.response.errmsg);
            }
        }
    }

    /**
     * REQUEST_SHOP with RESULT_OK stores the picked shop. REQUEST_SHOP with any other result is
     * ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_SHOP:
            {
                if (resultCode == RESULT_OK)
                {
                    consignee = (CONSIGNEE) data.getSerializableExtra("consignee");
                    // Fetches the shop list again. The stored consignee is applied when that reply
                    // reaches OnHttpResponse.
                    mConsignneModel.getList(this, true);
                }
                break;
            }

            default:
            {
                // Any request code other than REQUEST_SHOP, REQUEST_PAY included, finishes the
                // screen whatever the result code.
                this.finish();
            }
        }
    }

    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Unregisters from EventBus to match the register call in onCreate.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Casts every received event to Message. Only what 10012 is acted on, by redrawing the total
     * from the shared cart model.
     */
    public void onEvent(Object event)
    {
        Message message = (Message) event;
        switch (message.what)
        {
            case 10012:
            {
                mTotalPrice.setText(mShopingCartModel.totalprice + "元");
                break;
            }

            default:
                break;
        }
    }
}
