/*
 * Shows one product as a list row and lets the user change how many of it sit in the shopping
 * cart, through a minus button, an editable count and a plus button. onFinishInflate runs init,
 * which finds the child views and attaches listeners. bindData must then attach a PRODUCT before
 * any of those listeners fire, because each one reads simplegoodDetail. Each change writes the
 * count through ShoppingCartModel.addToCarts, refreshState reads it back to set visibility, and
 * cartCreate, cartChange or cartMin post Message events on the default EventBus. The handler built
 * in init carries the long-press steps' display updates and the switch to the faster step
 * interval.
 */
package com.braneza.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.view.ToastView;
import com.external.eventbus.EventBus;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.farmlink.R;
import com.braneza.fragment.HomeFragment;
import com.braneza.model.ShoppingCartModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.entity.PRODUCT;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

/**
 * Cart row for one PRODUCT with a minus button, an editable count and a plus button. Counting
 * works only while SESSION city is null; otherwise bindData disables the field and swaps in the
 * alternate button images. buyNumber is written on the UI thread only, long-press steps
 * included.
 */
public class NewGoodItemCell extends LinearLayout implements View.OnTouchListener {
    private ImageView mGoodCellPhoto;
    private TextView mGoodCellTitle;
    private TextView mGoodCellDesc;
    private TextView mGoodRemark;
    private TextView mGoodCellShopPrice;
    private TextView mGoodOnsalePrice;

    private TextView mGoodPackagePrice;    //折合单价
    private TextView mGoodWeight;      //重量
    private TextView mGoodsTagRestaurant;
    private TextView mGoodsTagSnack;
    private TextView mGoodsTagWine;
    public ImageView mMin;
    public ImageView mAdd;

    /**
     * Found under this cell by the id goods_item and cast to this class; a click on it opens the
     * product detail screen.
     */
    private NewGoodItemCell mGoodsItem;
    private EditText mEditNum;
    private ToastView toast;

    private SharedPreferences.Editor editor;
    /**
     * Set only by bindData; the watcher, both buttons, refreshState and showDetail all dereference
     * it.
     */
    PRODUCT simplegoodDetail;
    private ImageView mGoodNewsIco;
    private View maskView;   //遮罩层
    Context mContext;
    /**
     * The preferences named "user_info"; only the boolean "isLogin" is read, and when it is false,
     * plus actions open the login screen instead of counting.
     */
    private SharedPreferences shared;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public static final int CHANGE_SPEED = 1;// 改变速度（设置type）

    public static final int FAST_ADD = 150;// 快速间隔（毫秒）
    /**
     * Handler message codes for the long-press steps, kept distinct from CHANGE_SPEED so that
     * handleMessage can tell them apart.
     */
    public static final int NUM_ADD = 0;
    public static final int NUM_REMOVE = 2;

    public static final int SLOW_ADD = 300;// 慢速间隔（毫秒）
    /**
     * Static, so one interval is shared by every cell: each long press resets it to SLOW_ADD, and
     * a delayed CHANGE_SPEED sets it to FAST_ADD for all of them.
     */
    public static int type = SLOW_ADD;// 当前间隔（默认慢速）

    public NewGoodItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        shared = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init needs the inflated children, so it runs here and not in the constructor.
        init();
    }

    void init() {
        // The long-press steps send NUM_ADD or NUM_REMOVE instead of setting the text themselves.
        // Here buyNumber is copied into the field and visibility is refreshed before the cart
        // event is posted.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // CHANGE_SPEED changes only the interval; the running step picks it up the next
                // time it calls postDelayed.
                if (msg.what == CHANGE_SPEED) {
                    type = FAST_ADD;
                } else {
                    // Setting the text fires the TextWatcher, which also writes buyNumber to the
                    // cart and posts cartChange and cartMin before the events posted below.
                    mEditNum.setText(buyNumber + "");
                    refreshState();
                    if (msg.what == NUM_ADD) {
                        cartCreate();
                    } else if (msg.what == NUM_REMOVE) {
                        cartChange();
                    }
                }
                return false;
            }
        });
        /**
         * 查看商品详情
         */
        if (mGoodsItem == null) {
            mGoodsItem = (NewGoodItemCell) this.findViewById(R.id.goods_item);
        }
        mGoodsItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDetail();
            }
        });

        if (mGoodCellPhoto == null) {
            mGoodCellPhoto = (ImageView) this.findViewById(R.id.gooditem_photo);
        }

        if (mGoodCellTitle == null) {
            mGoodCellTitle = (TextView) this.findViewById(R.id.good_title);
        }

        if (mGoodCellDesc == null) {
            mGoodCellDesc = (TextView) this.findViewById(R.id.good_desc);
        }

        if (mGoodRemark == null) {
            mGoodRemark = (TextView) this.findViewById(R.id.good_remark);
        }

        if (mGoodCellShopPrice == null) {
            mGoodCellShopPrice = (TextView) this.findViewById(R.id.shop_price);
        }

        if (mGoodOnsalePrice == null) {
            mGoodOnsalePrice = (TextView) this.findViewById(R.id.on_sale_price);
        }
        if (mGoodPackagePrice == null) {
            mGoodPackagePrice = (TextView) this.findViewById(R.id.package_price);
        }
        if (mGoodWeight == null) {
            mGoodWeight = (TextView) this.findViewById(R.id.good_weight);
        }

        if (mGoodNewsIco == null) {
            mGoodNewsIco = (ImageView) this.findViewById(R.id.good_news_ico);
        }

        if (mEditNum == null) {
            mEditNum = (EditText) this.findViewById(R.id.shop_car_item_editNum);
            // buyNumber is still 0 from its initializer, so the field starts at "0"; the watcher
            // is attached only afterwards, so this write reaches no cart.
            mEditNum.setText(buyNumber + "");
            mEditNum.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Moves the cursor to the end so typed digits append; returning false lets the
                    // EditText still handle the touch.
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    return false;
                }
            });
            mEditNum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                }
            });
            mEditNum.addTextChangedListener(new TextWatcher() {
                String previousText = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Remembers the text before each edit for the leading-zero check in
                    // afterTextChanged.
                    previousText = mEditNum.getText().toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String editNumStr = mEditNum.getText().toString();
                    // An empty field stores 0 in the cart and stops there, without refreshing
                    // visibility or posting events.
                    if (TextUtils.isEmpty(editNumStr)) {
                        ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, 0, simplegoodDetail);
                        return;
                    }
                    // Text starting with "0" is ignored unless the previous text was "1" or "0".
                    // For example, "012" after "12" returns here, while "0" replacing "1" is
                    // processed and stored.
                    if (editNumStr.length() >= 1 && editNumStr.startsWith("0") && !"1".equals(previousText) && !"0".equals(previousText)) {
                        return;
                    }

                    if (mEditNum.getText().toString() != null && mEditNum.getText().toString().length() > 0) {
                        // Parsed as a float and truncated, so "3.7" becomes 3; text that is not a
                        // number makes Float.valueOf throw NumberFormatException.
                        buyNumber = Float.valueOf(s.toString()).intValue();
                    }

                    if (mEditNum.getText().toString().length() == 0) {
                        mEditNum.setText("");
                        mEditNum.setSelection(1);
                    }
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    // Programmatic setText calls from refreshState and the buttons also reach this
                    // point, so each of them writes to the cart and posts both events.
                    ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                    cartChange();
                    cartMin();
                }
            });
        }

        if (mMin == null) {
            mMin = (ImageView) this.findViewById(R.id.shop_car_item_min);

            // The same onTouch is attached to both buttons, so lifting or dragging off either one
            // ends the long-press steps.
            mMin.setOnTouchListener(this);

            mMin.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press starts steps on the UI thread that decrement once every type
                    // ms while HomeFragment.longPressing stays true. onTouch clears the flag on release
                    // or on a drag of more than 10 px.
                    if (SESSION.getInstance().city == null) {
                        HomeFragment.longPressing = true;

                        type = SLOW_ADD;
                        handler.sendEmptyMessageDelayed(CHANGE_SPEED, 5000);// 5秒后加速
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (HomeFragment.longPressing) {
                                    // An exception in one step is swallowed, and the next step is
                                    // still scheduled.
                                    try {
                                        // An empty field counts as 1, so the first step lands on
                                        // 0.
                                        if (TextUtils.isEmpty(mEditNum.getText().toString())) {
                                            buyNumber = 1;
                                        } else {
                                            buyNumber = Float.valueOf((mEditNum.getText().toString())).intValue();
                                        }

                                        buyNumber = buyNumber - 1;

                                        // The field already read "0"; returning skips postDelayed
                                        // below, which ends the steps.
                                        if (buyNumber < 0) {
                                            return;
                                        }
                                        // At 0 NUM_REMOVE shows "0" and hides the field and the
                                        // minus button, so the next step stops.
                                        handler.sendEmptyMessage(NUM_REMOVE);
                                        // The NUM_REMOVE message runs only after this Runnable
                                        // returns on the same thread, so its refreshState already
                                        // sees this write.
                                        ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                                    } catch (Exception e) {

                                    }
                                    handler.postDelayed(this, type);// 按当前速度间隔
                                }
                            }
                        });
                    }
                    return true;
                }
            });

            mMin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (SESSION.getInstance().city == null) {
                            // As in the long press, an empty field counts as 1 so the click lands
                            // on 0.
                            if (TextUtils.isEmpty(mEditNum.getText().toString())) {
                                buyNumber = 1;
                            } else {
                                buyNumber = Float.valueOf((mEditNum.getText().toString())).intValue();
                            }

                            buyNumber = buyNumber - 1;

                            if (buyNumber < 0) {
                                return;
                            }
                            // At 0 the field is not set here; refreshState reads 0 from the cart,
                            // writes "0" and hides the field and the minus button.
                            if (buyNumber != 0) {
                                mEditNum.setText(buyNumber + "");
                            }

                            ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                            refreshState();
                            cartChange();
                        }

                    }catch (Exception e){

                    }
                }
            });

        }

        if (mAdd == null) {
            mAdd = (ImageView) this.findViewById(R.id.shop_car_item_sum);
            mAdd.setOnTouchListener(this);

            mAdd.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Without a login, both the long press and the click on plus open
                    // UserLoginActivity and leave the count unchanged.
                    if (!shared.getBoolean("isLogin", false)) {
                        mContext.startActivity(new Intent(mContext, UserLoginActivity.class));

                    } else {
                        if (SESSION.getInstance().city == null) {
                            HomeFragment.longPressing = true;

                            type = SLOW_ADD;
                            handler.sendEmptyMessageDelayed(CHANGE_SPEED, 5000);// 5秒后加速
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (HomeFragment.longPressing) {

                                        // An empty field counts as 0, so the first step lands on
                                        // 1.
                                        if (TextUtils.isEmpty(mEditNum.getText().toString())) {
                                            buyNumber = 0;
                                        } else {
                                            buyNumber = Float.valueOf((mEditNum.getText().toString())).intValue();
                                        }
                                        // 999 is the upper limit. The steps stop there without
                                        // writing.
                                        if (buyNumber == 999) {
                                            return;
                                        }
                                        buyNumber = buyNumber + 1;

                                        // Queued before the cart write, but handled only after
                                        // this Runnable returns, so the display reads the new
                                        // count.
                                        handler.sendEmptyMessage(NUM_ADD);

                                        ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                                        // Rescheduled only while the flag is still true; a release
                                        // or a drag ends the steps once the current run returns.
                                        handler.postDelayed(this, type);// 按当前速度间隔
                                    }
                                }
                            });


                        }
                    }
                    return true;
                }
            });

            mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!shared.getBoolean("isLogin", false)) {
                        mContext.startActivity(new Intent(mContext, UserLoginActivity.class));

                    } else {
                        if (SESSION.getInstance().city == null) {
                            if (TextUtils.isEmpty(mEditNum.getText().toString())) {
                                buyNumber = 0;
                            } else {
                                buyNumber = Float.valueOf((mEditNum.getText().toString())).intValue();
                            }
                            // At 999 the click does nothing: no write, no refresh and no event.
                            if (buyNumber != 999){
                                buyNumber = buyNumber + 1;
                                mEditNum.setText(buyNumber + "");
                                ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
                                refreshState();
                                cartCreate();
                            }


                        }
                    }

                }
            });

        }

        if (maskView == null) {
            maskView = this.findViewById(R.id.mask_view);
        }
    }

    /**
     * 刷新数量
     */
    public void refreshState() {
        if (ShoppingCartModel.getInstance() == null) {
            new ShoppingCartModel(mContext);
        }
        // The displayed count comes from the cart for this product id, not from buyNumber.
        int num = ShoppingCartModel.getInstance()
                .getCartProductNumber(simplegoodDetail.id);

        // INVISIBLE rather than GONE keeps the row layout in place when the count reaches 0. The
        // text is set in both branches, which fires the TextWatcher again.
        if (num == 0) {
            mEditNum.setVisibility(View.INVISIBLE);
            mEditNum.setText(String.valueOf(num));
            mMin.setVisibility(View.INVISIBLE);
        } else {
            mEditNum.setVisibility(View.VISIBLE);
            mEditNum.setText(String.valueOf(num));
            mMin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created in init, so it is null until inflation finishes.
     */
    public Handler handler;
    /**
     * Y position of the last ACTION_DOWN on either button; it is compared with move events to
     * detect a drag.
     */
    public float startY = 0;

    public void bindData(final PRODUCT simplegoods, String stype, boolean from_search) {
        simplegoods.from_search = from_search;

        // A non-null city disables the field and swaps the button images; the button handlers
        // check the same condition, so counting stops too.
        if (SESSION.getInstance().city == null) {
            mEditNum.setFocusable(true);
            mEditNum.setFocusableInTouchMode(true);
            mEditNum.setEnabled(true);
            mMin.setImageResource(R.drawable.a0_home_reduce);
            mAdd.setImageResource(R.drawable.a0_home_add_to);
        } else {
            mEditNum.setFocusable(false);
            mEditNum.setFocusableInTouchMode(false);
            mEditNum.setEnabled(false);
            mMin.setImageResource(R.drawable.a0_home_reduce1);
            mAdd.setImageResource(R.drawable.a0_home_add_to2);
        }
        // Assigned before refreshState, because refreshState's setText fires the watcher, which
        // reads simplegoodDetail.
        simplegoodDetail = simplegoods;
        refreshState();

        ImageLoader.getInstance().displayImage(
                simplegoodDetail.pic_url,
                mGoodCellPhoto, BeeFrameworkApp.optionsImage);

        // The name is trimmed without a null check, so a null name throws here.
        mGoodCellTitle.setText(simplegoodDetail.name.trim());
        if (simplegoodDetail.spec != null && simplegoodDetail.spec.length() > 0) {
            mGoodCellDesc.setVisibility(View.VISIBLE);
            mGoodCellDesc.setText(simplegoodDetail.spec.trim());
        } else {
            mGoodCellDesc.setVisibility(View.GONE);
        }

        if (simplegoodDetail.remark != null && simplegoodDetail.remark.length() > 0) {
            mGoodRemark.setVisibility(View.VISIBLE);
            mGoodRemark.setText(simplegoodDetail.remark.trim());
        } else {
            mGoodRemark.setVisibility(View.GONE);
        }

        Utils.formatBalance(simplegoodDetail.unit_price);
        mGoodCellShopPrice.setText(Html.fromHtml(Utils.formatBalanceHomeFragment(simplegoodDetail.unit_price) + "元/" + simplegoodDetail.unit_name));

        if (simplegoods.id.equals(BaseActivity.HOME_PRODUCEID)) {
        }

        // Replaces the cursor listener set in init. A touch now only records this product's id in
        // the static BaseActivity.HOME_PRODUCEID, and returning false still lets the field take
        // focus.
        mEditNum.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseActivity.HOME_PRODUCEID = simplegoods.id;

                return false;
            }
        });
        if (simplegoodDetail.discount_price != null
                && simplegoodDetail.discount_price.length() > 0) {
            // The class removes every character except digits, '.', '(' and ')', so "¥12.50"
            // becomes "12.50" before parsing.
            double discount_price = Double.parseDouble(simplegoodDetail.discount_price.replaceAll("[^(0-9\\.)]", ""));


            // A discount of 0.01 or more shows the news icon and replaces the shop price text with
            // the discount price; a smaller discount leaves the shop price as it is.
            if (discount_price >= 0.01f) {
                mGoodNewsIco.setVisibility(View.VISIBLE);
                mGoodOnsalePrice.setVisibility(View.GONE);
                mGoodCellShopPrice.setText(Html.fromHtml(Utils.formatBalanceHomeFragment(simplegoodDetail.discount_price) + "元/" + simplegoodDetail.unit_name));


            } else {
                mGoodNewsIco.setVisibility(View.GONE);
                mGoodOnsalePrice.setVisibility(View.GONE);

                mGoodOnsalePrice.setText(Html.fromHtml(Utils.formatBalanceHomeFragment(simplegoodDetail.discount_price) + "元/" + simplegoodDetail.unit_name));

            }

        } else {
            mGoodNewsIco.setVisibility(View.GONE);
            mGoodOnsalePrice.setVisibility(View.GONE);
            // Clears every paint flag on the on-sale text.
            mGoodOnsalePrice.getPaint().setFlags(0);
        }

        // The weight line needs a measure name and a unit_number that is non-empty and greater
        // than 0; otherwise both views are hidden.
        if (simplegoodDetail.measure_name != null && simplegoodDetail.measure_name.length() > 0 && simplegoodDetail.unit_number != null && !"".equals(simplegoodDetail.unit_number) && Double.parseDouble(simplegoodDetail.unit_number) > 0) {
            mGoodWeight.setVisibility(View.GONE);
            mGoodPackagePrice.setVisibility(View.GONE);
            if (simplegoodDetail.unit_number == null || "".equals(simplegoodDetail.unit_number)) {
                simplegoodDetail.unit_number = "1.00";
            }
            mGoodWeight.setText(Utils.formatPriceBalance(simplegoodDetail.unit_number) + simplegoodDetail.measure_name + "/" + simplegoodDetail.unit_name);
            double discountDb = 0;
            if (!TextUtils.isEmpty(simplegoodDetail.discount_price)) {
                discountDb = Double.parseDouble(simplegoodDetail.discount_price.replaceAll("[^(0-9\\.)]", ""));
            }
            double weight = Double.parseDouble(simplegoodDetail.unit_number.replaceAll("[^(0-9\\.)]", ""));
            double priceDb = Double.parseDouble(simplegoodDetail.unit_price.replaceAll("[^(0-9\\.)]", ""));

            // Guards the division. For example, unit_price "20.00" with unit_number "2.5" and no
            // discount gives 8.0 per measure; a discount above 0.001 is used instead of the price.
            if (weight > 0.001) {
                double num = 0;
                if (discountDb > 0.001) {
                    num = discountDb / weight;
                } else {
                    num = priceDb / weight;
                }
                mGoodPackagePrice.setText(Utils.formatBalance(num + "") + "元/" + simplegoodDetail.measure_name);
            }
        } else {
            mGoodWeight.setVisibility(View.GONE);
            mGoodPackagePrice.setVisibility(View.GONE);
        }

        // A click on the photo also opens the detail screen, as a click on the whole row does.
        mGoodCellPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDetail();
            }
        });
    }

    /**
     * Posts two events: the first carries this cell and the class name of the hosting Context
     * under "classname"; the second carries only its what code.
     */
    void cartCreate() {
        Message message = new Message();
        message.what = 10010;
        message.obj = this;
        Bundle bundle = new Bundle();
        bundle.putString("classname", mContext.getClass().getName());
        message.setData(bundle);
        EventBus.getDefault().post(message);
        Message messageHome = new Message();
        messageHome.what = 10001;
        EventBus.getDefault().post(messageHome);
    }

    void cartMin() {
        Message message = new Message();
        message.what = 10014;
        message.obj = this;
        EventBus.getDefault().post(message);
    }

    void cartChange() {
        Message message = new Message();
        message.what = 10003;
        message.obj = this;
        EventBus.getDefault().post(message);

    }

    /**
     * Passes the product id as "product_id". mContext must be an Activity, because of the cast
     * below.
     */
    void showDetail() {
        Intent intent = new Intent(this.mContext, GoodsDetailActivity.class);
        intent.putExtra("product_id", this.simplegoodDetail.id);
        this.mContext.startActivity(intent);
        ((Activity) this.mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * The last count computed by a button or the watcher. Every button action reloads it from the
     * field before changing it.
     */
    int buyNumber = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // HomeFragment.longPressing is static, so clearing it stops a running long-press loop started by
        // any cell. Returning false lets click and long click still receive the events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saves the starting point for the drag distance checked on ACTION_MOVE.
                startY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical travel counts; for example, a finger that moves 12 px up or down
                // ends the steps, and one that moves 8 px does not.
                float distance = Math.abs(event.getY() - startY);

                // 手指滑动超过阈值时停止连续加减
                if (distance > 10){
                    HomeFragment.longPressing = false;
                }

                Log.e("sss", Math.abs(event.getY() - startY) + "-----down-startY---" + startY + "---move--startY--");

                break;
            case MotionEvent.ACTION_UP:
                HomeFragment.longPressing = false;

                break;
        }

        return false;
    }
}
