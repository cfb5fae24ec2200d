package com.braneza.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.fragment.BaseFragment;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ClearEditText;
import com.BeeFramework.view.MyDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.activity.OrderCreateActivity;
import com.braneza.activity.ProductSearchActivity;
import com.braneza.adapter.SingleShopCarAdapter2;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.renvatec.c_shopcarcheck.c_shopcarcheckApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;
import com.renvatec.entity.CITY;
import com.renvatec.entity.PRODUCT;
import com.user.UserMessageConstant;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;
import com.user.model.UserModel;
import com.util.ArithUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShoppingCartFragment extends BaseFragment implements
        HttpApiResponse, BusinessResponse,IXListViewListener,View.OnClickListener{
    public static final int SORT_BYTIME = 0;
    public static final int SORT_BYCATEGORY = 1;
    public static int currentSort = SORT_BYTIME;
    private View header;
    private XListView mProductList;
    private SingleShopCarAdapter2 listAdapter;
    private Button mNextPace;
    private FrameLayout mainView;
    /**
     * Static and shared with other code; setChaeckeUI recomputes it from the model's unchecked
     * map, so values written elsewhere only last until the next setChaeckeUI call.
     */
    public static boolean mAllCheckFlag = true;
    private Button mChooseDone;
    private TextView mGoodsCount;
    private TextView mGoodsPay;
    private ShoppingCartModel mCartModel;
    /**
     * When true, getBuy_products adds no empty separator rows and initCartBottomBar shows delete
     * and favourite instead of price and submit.
     */
    private boolean isEdit;// 判断当前是否为编辑状态
    private LinearLayout mEmptyLayout;
    private LinearLayout mPdFootbarLayout;


    /*底部*/
    private TextView mfootSubmit;
    private ImageView mfootCheckBox;
    private FrameLayout mfootCheckLayout;
    private TextView mFootPrice;
    private TextView mfootDel;
    private TextView mfootAddColl;
    private TextView mTextHeji;

    /*登录状态下的内容区*/
    private LinearLayout mLoginLayout;
    /*未登录状态*/
    private LinearLayout mUnloginLayout;
    private TextView mLoginButton;

    private UserModel mUserModel;
    /**
     * Preferences file "user_info"; initCity reads and writes the stored city under CITY_DATA
     * through this editor.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private CITY old_city;
    private CITY new_city;


    /**
     * These three views live in the list header, so they are reachable only while the header is
     * attached to mProductList.
     */
    public LinearLayout input_layout;
    public ClearEditText  input_text;
    public Button btn_search;


    /**
     * Runs on the thread that created the fragment. OnHttpResponse sends it a message only while
     * subFlag is true, and it then repeats the checkout branch of notifyCardStart with its own
     * toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(mCartModel.hasCheckedPd()) {
                mfootCheckBox.setFocusable(true);
                mfootSubmit.setFocusableInTouchMode(true);
                // Moves focus onto the footer checkbox, away from the search field, before the
                // field is cleared.
                mfootCheckBox.requestFocus();

                keyword = "";
                input_text.setText("");
                Intent it = new Intent(ShoppingCartFragment.this.getActivity(),
                        OrderCreateActivity.class);
                // The order screen receives the total exactly as the footer text shows it, unit
                // included.
                it.putExtra("price", mFootPrice.getText().toString().trim());
                ShoppingCartFragment.this.getActivity().startActivity(it);
            } else {
                ToastUtil.toastShow(getActivity(), "请选择相应的商品或者删除下架商品后提交");
            }

        }
    };


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the root gets explicit match-parent layout params here.
        mainView = (FrameLayout) inflater.inflate(R.layout.shopping_cart, null);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        header = inflater.inflate(R.layout.shopping_cart_header, null);

        input_layout = (LinearLayout) header.findViewById(R.id.input_layout);
        input_text = (ClearEditText) header.findViewById(R.id.edit_search);
        btn_search = (Button) header.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        //推荐信息
        View view = getActivity().getLayoutInflater().inflate(R.layout.search_nodata, null);
        // Row of the no-results popup: opens the product search screen with the current keyword,
        // then clears the field and closes the popup.
        view.findViewById(R.id.text_product_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                intent.putExtra("keyword", input_text.getText().toString());
                keyword = "";
                input_text.setText("");
                getActivity().startActivity(intent);
                onDismiss();
            }
        });
        view.findViewById(R.id.review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        // Created once per view. show() dims the window to half alpha, and this dismiss listener
        // sets it back to 1 and clears the dim flag.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        // 设置外部区域能否被点击
        popupWindow.setOutsideTouchable(true);
        // 是否获得焦点
        popupWindow.setFocusable(true);

        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword mirrors the field on every edit, so setting the field's text also resets
                // keyword.
                keyword = s.toString();
                if (s.toString().length() > 0) {
                    // The fade-in runs only when the button goes from GONE to visible, not on
                    // every keystroke.
                    if (btn_search.getVisibility() == View.GONE) {
                        btn_search.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(btn_search, "alpha", 0, 1).setDuration(1000).start();
                    }
                } else {
                    // An emptied field ends the search: the full cart list and the footer price
                    // are restored. Any setText("") elsewhere in this class also takes this path.
                    btn_search.setVisibility(View.GONE);
                    listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
                    notifyFootPrice();
                }
            }
        });

        RadioGroup toggleSort = (RadioGroup) header.findViewById(R.id.radio_group);
        toggleSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.order_by_time:
                        currentSort = SORT_BYTIME;
                        break;
                    case R.id.order_by_category:
                        currentSort = SORT_BYCATEGORY;
                        break;
                }
                // With an active search the filter is run again under the new order; otherwise the
                // whole cart is rebuilt.
                if (input_layout.getVisibility() == View.VISIBLE && input_text.getText().toString().length() > 0) {
                    todoSearch();
                } else {
                    listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
                }
            }
        });

        // mNextPace, mGoodsCount and mGoodsPay come from this footer view; setCount writes into
        // it.
        View footer = inflater.inflate(R.layout.shopping_cart_footer, null);

        mProductList = (XListView) mainView.findViewById(R.id.product_list);
        mNextPace = (Button) footer.findViewById(R.id.shopping_footer_nextpace);
        mGoodsCount = (TextView) footer.findViewById(R.id.shopping_footer_count);
        mGoodsPay = (TextView) footer.findViewById(R.id.shopping_footer_pay);
        // Looked up in the host activity, not in this fragment's layout.
        mChooseDone = (Button) getActivity().findViewById(R.id.choose_done);

        // Shared singleton; every list and price refresh in this class reads from it.
        mCartModel = ShoppingCartModel.getInstance();
        mEmptyLayout = (LinearLayout) mainView.findViewById(R.id.product_empty);
        mPdFootbarLayout = (LinearLayout) mainView.findViewById(R.id.produce_footbar);

        mUnloginLayout = (LinearLayout) mainView.findViewById(R.id.unlogin_layout);
        mLoginLayout = (LinearLayout) mainView.findViewById(R.id.product_list_layout);

        // keyword and t are empty here, so by-time order uses productMap directly.
        List<BUY_PRODUCT> mProducts = getBuy_products();
        listAdapter = new SingleShopCarAdapter2(getActivity(), mProducts,
                R.layout.shopping_cart_item_new1, true);

        mProductList.setAdapter(listAdapter);
        mProductList.addHeaderView(header);
        // Pull-to-refresh calls onRefresh, which re-runs the cart verification; load-more is
        // turned off and hidden.
        mProductList.setPullRefreshEnable(true);
        mProductList.setPullLoadEnable(false);
        mProductList.loadMoreHide();
        mProductList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mProductList.setFocusable(false);
        mProductList.cleanFoot();
        mProductList.setXListViewListener(this, 0);
        mLoginButton = (TextView) mainView.findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(it);
            }
        });
        shared = getActivity().getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        editor = shared.edit();

        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);

        // A non-null, non-empty access_token counts as logged in; otherwise only the login prompt
        // is shown.
        if (SESSION.getInstance().access_token != null
                && SESSION.getInstance().access_token.length() > 0) {
            mUnloginLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            isEmpty();
            setCount();
        } else {
            mUnloginLayout.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
        }

        mNextPace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), OrderCreateActivity.class);
                getActivity().startActivity(it);
            }
        });
        // Must run before the city block below, which uses mfootSubmit, because that field is
        // assigned inside initCartBottomBar.
        initCartBottomBar(mainView);

        // A non-null session city disables both submit buttons and greys them; a null city enables
        // them in orange.
        if (SESSION.getInstance().city != null) {
            mNextPace.setEnabled(false);
            mfootSubmit.setEnabled(false);
            mfootSubmit.setBackgroundColor(Color.parseColor("#9d9d9d"));
            mNextPace.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_login_selected_drawable));
        } else {
            mNextPace.setEnabled(true);
            mfootSubmit.setEnabled(true);
            mfootSubmit.setBackgroundColor(Color.parseColor("#ff6633"));
            mNextPace.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_login_normal_drawable));
        }

        // Sends the current rows to the server for verification; flagged items come back through
        // OnHttpResponse.
        notifyCardStart();

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is checked first, so onResume and onHiddenChanged can both run without
        // registering twice; onPause undoes it.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
        mCartModel.getShopCardsNew();
        // A true "exit" flag in "userpd" is consumed once: it is reset to false, then every item
        // is checked and the checkbox icon is recomputed.
        SharedPreferences userpd = getActivity().getSharedPreferences("userpd", Context.MODE_PRIVATE);
        boolean exit = userpd.getBoolean("exit", false);
        if (exit) {
            SharedPreferences.Editor editor = userpd.edit();
            editor.putBoolean("exit", false);
            editor.commit();
            mCartModel.checkAll(exit, listAdapter);
            mAllCheckFlag = !exit;
            setChaeckeUI();
        }
        // Logged-in refresh order: rows first, then empty state, counts and price, verification,
        // and a user-info request.
        if (SESSION.getInstance().access_token != null
                && SESSION.getInstance().access_token.length() > 0) {
            mUnloginLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
            isEmpty();
            setCount();
            notifyFootPrice();
            notifyCardStart();
            mUserModel.getUserInfo();
        }
        // Announces to other EventBus subscribers that the cart screen was entered.
        Message msg = new Message();
        msg.what = UserMessageConstant.SHOPINGCARTFRAGMENT_ENTER;
        EventBus.getDefault().post(msg);
    }

    /**
     * Turns cart data into adapter rows and numbers product.position from 1 across all rows it
     * adds. Outside edit mode an empty BUY_PRODUCT row is inserted before the items (by time) or
     * before each group (by category). Example by category, not editing, groups with category_id
     * "1" (two items) and "2" (one item): sorting puts "2" first, giving [empty, item of "2" pos
     * 1, empty, items of "1" pos 2 and 3].
     */
    public List<BUY_PRODUCT> getBuy_products(List t) {
        List<BUY_PRODUCT> mProducts = new ArrayList<BUY_PRODUCT>();
        mProducts.clear();
        int countTemp = 1;
        //默认加入时间排序
        if (currentSort == SORT_BYTIME) {
            // With no keyword, t is ignored and every entry of productMap is listed in the map's
            // iteration order.
            if (TextUtils.isEmpty(keyword)) {
                if (!isEdit) {
                    mProducts.add(new BUY_PRODUCT());
                }
                for (Map.Entry<String, BUY_PRODUCT> entry : ShoppingCartModel.productMap.entrySet()) {
                    BUY_PRODUCT pdt = entry.getValue();
                    pdt.product.position = countTemp;
                    mProducts.add(pdt);
                    countTemp++;
                }
            } else if (t != null && t.size() > 0) {
                if (!isEdit) {
                    mProducts.add(new BUY_PRODUCT());
                }
                for (Object product : t) {
                    BUY_PRODUCT pdt = (BUY_PRODUCT)product;
                    pdt.product.position = countTemp;
                    mProducts.add(pdt);
                    countTemp++;
                }
            }
        } else {
            // By category, t must hold BUY_PRODUCTGROUP items; it is sorted in place, descending
            // by category_id string.
            if (t != null && t.size() > 0) {
                //按分类排序
                Collections.sort(t, new Comparator<BUY_PRODUCTGROUP>() {
                    @Override
                    public int compare(BUY_PRODUCTGROUP lhs, BUY_PRODUCTGROUP rhs) {
                        return rhs.category_id.compareTo(lhs.category_id);
                    }
                });
                for (Object theOne : t) {
                    BUY_PRODUCTGROUP group = (BUY_PRODUCTGROUP)theOne;
                    if (!isEdit) {
                        mProducts.add(new BUY_PRODUCT());
                    }
                    for (BUY_PRODUCT product : group.list) {
                        product.product.position = countTemp;
                        mProducts.add(product);
                        countTemp++;
                    }
                }
            } else if (ShoppingCartModel.instance.cart_group.size() != 0){
                // With no groups given but a non-empty cart, the model's sorted groups are fetched
                // and this method runs again with them.
                mProducts = getBuy_products(ShoppingCartModel.getInstance().sortShopCard());
            }
        }
        return mProducts;
    }

    /**
     * Same as passing null: by time this lists productMap unless a keyword is set.
     */
    public List<BUY_PRODUCT> getBuy_products() {
        return getBuy_products(null);
    }

    /**
     * All-checked only when the unchecked map exists and is empty; a null map counts as not all
     * checked.
     */
    public void setChaeckeUI() {
        if (mCartModel.mNotCheckedPdMap != null&&mCartModel.mNotCheckedPdMap.size()==0)
            mAllCheckFlag = true;
        else {
            mAllCheckFlag = false;
        }
        mfootCheckBox.setImageResource(mAllCheckFlag ? R.drawable.bg_check_sel
                : R.drawable.bg_check_nor);

    }

    /**
     * Runs at view creation and again on every edit-mode switch. It rebinds every footer listener
     * and picks the visible footer views from isEdit, so isEdit must be set before calling it.
     */
    private void initCartBottomBar(View view) {

        // A fresh SkuModel per call; the favourite listener below captures this instance.
        SkuModel mSkuModel = new SkuModel(getActivity());

        // Only lowers the flag; setChaeckeUI further down derives the final value.
        if (mCartModel.mNotCheckedPdMap != null&&mCartModel.mNotCheckedPdMap.size()>0)
            mAllCheckFlag = false;

        mfootCheckBox = (ImageView) view.findViewById(R.id.cart_footbar_checkbox); // 全选
        mfootCheckLayout = (FrameLayout) view.findViewById(R.id.cart_footbar_checkLayout);
        mfootSubmit = (TextView) view.findViewById(R.id.cart_footbar_submit); // 提交
        mFootPrice = (TextView) view.findViewById(R.id.cart_footbar_price); // 合计
        mfootDel = (TextView) view.findViewById(R.id.cart_footbar_del);
        mfootAddColl = (TextView) view.findViewById(R.id.cart_footbar_addColl);
        mTextHeji = (TextView) view.findViewById(R.id.cart_footbar_texthj);
        // Checkout mode shows submit, price and the total label; edit mode shows delete and
        // move-to-favourites. The total label uses INVISIBLE, so it keeps its space.
        mfootSubmit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mFootPrice.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mfootDel.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mfootAddColl.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mTextHeji.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);

        // 移入收藏
        mfootAddColl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled while the requests are sent and enabled again after the
                // loop.
                mfootAddColl.setEnabled(false);
                int index = 0;
                boolean checked = false;
                for (BUY_PRODUCTGROUP group : mCartModel.sortShopCard()) {
                    for (BUY_PRODUCT product : group.list) {
                        // index counts every item whose sku_id parses to zero or less, and every
                        // checked item; only checked items with a positive sku_id are sent to
                        // addFavor, along with the running index.
                        Integer number = Integer.valueOf(product.sku_id);
                        if (number <= 0){

                            checked = true;
                            index++;
                        } else {
                            // An item counts as checked when its sku_id is absent from
                            // mNotCheckedPdMap.
                            if (mCartModel.mNotCheckedPdMap.get(product.sku_id) == null) {

                                mSkuModel.addFavor(product.sku_id, SESSION.getInstance().access_token, ShoppingCartFragment.this, index);
                                index++;
                            }
                        }
                    }
                }
                mfootAddColl.setEnabled(true);
            }
        });

        // 删除购物车商品
        mfootDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, only a toast is shown.
                if (!mCartModel.hasCheckedPd()) {
                    ToastUtil.toastShow(getActivity(), "当前无可删除的商品");
                } else {
                    // When no item is unchecked, the dialog asks whether to empty the whole cart;
                    // otherwise it asks to delete the selected items.
                    String msg = "是否清空购物车 ？";
                    if (mCartModel.mNotCheckedPdMap.size()>0){
                        msg ="确认要删除选中商品吗 ？";
                    }
                    final MyDialog dialog = new MyDialog(getActivity(), msg);
                    dialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming first saves any quantities edited in this session, then
                            // deletes. The same save loop appears in autoSubmit and in the
                            // leave-edit event.
                            List<BUY_PRODUCT> temp = listAdapter.getMyDatas();
                            for (int i=0;i<temp.size();i++) {
                                // A missing entry at row i means the quantity was not edited, so
                                // the stored buy_number is used.
                                Integer num = listAdapter.mEditNumlist.get(i);
                                if (num==null){
                                    num = temp.get(i).buy_number;
                                }


                                // Rows with a null category_id are skipped.
                                if (temp.get(i).category_id==null){
                                }else {
                                    // Only changed quantities are sent to addToCarts, so untouched
                                    // rows cause no model update.
                                    if (num!=temp.get(i).buy_number){
                                        mCartModel.addToCarts(temp.get(i).sku_id, num==null?temp.get(i).buy_number:num,temp.get(i).product.user_remark,temp.get(i).product);
                                    }

                                }
                            }
                            mCartModel.clearCheckedProduct();
                            // The edited-quantity record is emptied after the save so it does not
                            // carry over to the next edit session.
                            listAdapter.mEditNumlist.clear();
                            dialog.dismiss();
                        }
                    });

                    dialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Sets the checkbox icon from the model before the toggle listener is bound.
        setChaeckeUI();
        mfootCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips every item's check state through the model and adapter, then recomputes
                // the icon from the model.
                mCartModel.checkAll(!mAllCheckFlag, listAdapter);
                mAllCheckFlag = !mAllCheckFlag;
                setChaeckeUI();
                // Unchecking all writes a zero total directly instead of asking the model.
                if (!mAllCheckFlag) {
                    mFootPrice.setText("0.00 元");
                } else {
                    notifyFootPrice();

                }
            }
        });

        mfootSubmit.setOnClickListener(new View.OnClickListener() {
            // 结算
            @Override
            public void onClick(View v) {
                // Checkout does not verify again: it opens the order screen if something is
                // checked, or shows a toast.
                notifyCardStart(true);
            }
        });

        notifyFootPrice();

    }

    private void notifyFootPrice() {

        // A negative total is shown as "0.0元". Example: 12.5 gives "12.5元", and -1 gives "0.0元".
        mFootPrice.setText(mCartModel.getPriceMoveCheck() >= 0 ? mCartModel.getPriceMoveCheck() + "元" : "0.0元");

    }

    /**
     * Showing the fragment reloads the cart, re-registers with EventBus and reapplies the city and
     * login rules from onCreateView. Hiding it clears the search and leaves edit mode.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The model is reloaded before the rows are rebuilt, so the list reflects its current
            // contents.
            mCartModel.getShopCardsNew();
            listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));

            if (!EventBus.getDefault().isregister(this)) {
                EventBus.getDefault().register(this);
            }

            if (SESSION.getInstance().city != null) {

                mNextPace.setEnabled(false);
                mfootSubmit.setEnabled(false);
                mfootSubmit.setBackgroundColor(Color.parseColor("#9d9d9d"));
                mNextPace.setBackground(getResources().getDrawable(R.drawable.round_button_login_selected_drawable));
            } else {

                mNextPace.setEnabled(true);
                mfootSubmit.setEnabled(true);
                mfootSubmit.setBackgroundColor(Color.parseColor("#ff6633"));
                mNextPace.setBackground(getResources().getDrawable(R.drawable.round_button_login_normal_drawable));
            }

            if (SESSION.getInstance().access_token != null
                    && SESSION.getInstance().access_token.length() > 0) {
                mUnloginLayout.setVisibility(View.GONE);
                mLoginLayout.setVisibility(View.VISIBLE);
            } else {
                mUnloginLayout.setVisibility(View.VISIBLE);
                mLoginLayout.setVisibility(View.GONE);
            }

            isEmpty();
            setCount();
            notifyFootPrice();
            setChaeckeUI();
            notifyCardStart();
        } else {
            // The setText runs the text watcher, which also restores the full list; keyword is
            // therefore empty when autoSubmit checks it.
            keyword = "";
            input_text.setText("");
            autoSubmit();
        }

    }

    /*当切换到其他页面时,判断如果当前状态为编辑,则自动执行只结算的功能*/
    private void autoSubmit() {
        // Edit mode is read from the host activity's top button text: any text other than "编辑" is
        // taken as editing.
        TextView textView = (TextView) getActivity().findViewById(R.id.main_top_carEdBt);
        if (!textView.getText().toString().equals("编辑")) {
            isEdit = false;
            // Pending quantity edits are saved with the same rule as the delete dialog before the
            // normal adapter is restored.
            List<BUY_PRODUCT> temp = listAdapter.getMyDatas();
            for (int i = 0; i < temp.size(); i++) {
                Integer num = listAdapter.mEditNumlist.get(i);
                if (num == null) {
                    num = temp.get(i).buy_number;
                }
                if (temp.get(i).category_id != null) {
                    if (num != temp.get(i).buy_number) {
                        mCartModel.addToCarts(temp.get(i).sku_id, num == null ? temp.get(i).buy_number : num, temp.get(i).product.user_remark, temp.get(i).product);
                    }

                }
            }
            // isEdit is already false, so the rebuilt rows include the empty separator rows again.
            listAdapter = new SingleShopCarAdapter2(getActivity(), getBuy_products(),
                    R.layout.shopping_cart_item_new1,true);
            mProductList.setAdapter(listAdapter);
            // The search header is added back only while the list has one header or fewer, so it
            // is not added twice.
            if (mProductList.getHeaderViewsCount()<=1) {
                mProductList.addHeaderView(header);
            }
            initCartBottomBar(mainView);
            if (TextUtils.isEmpty(keyword)) {
                listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
            } else {
                todoSearch();
            }

            textView.setText("编辑");
            // Unregisters here as well, since this path runs while the fragment is being hidden.
            if (EventBus.getDefault().isregister(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EVENTBUS接收信息类
     * 
     * @param event
     */
    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onEvent(Object event) {

        // EventBus delivers every posted object here; only android.os.Message events are handled,
        // and they are routed by their what value.
        if (event.getClass() == Message.class) {

            Message message = (Message) event;

            // These two codes reload the model and rebuild the rows, keeping an active search,
            // then refresh the empty state, counts and price.
            if (message.what == 10001
                    || message.what == 10003) {
                mCartModel.getShopCardsNew();
                if (TextUtils.isEmpty(keyword)) {
                    listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
                } else {
                    todoSearch();
                }
                isEmpty();
                setCount();
                notifyFootPrice();
            }

            // Rebuilds from the model's sorted groups whether or not a keyword is set.
            if (message.what == 10011) {
                mCartModel.getShopCardsNew();
                listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
                isEmpty();
                setCount();
                notifyFootPrice();

            }
            // Reloads the model and refreshes the empty state, counts and price, but leaves the
            // adapter rows as they are.
            if (message.what == 10012) {
                mCartModel.getShopCardsNew();
                isEmpty();
                setCount();
                notifyFootPrice();
            }

            // Refreshes only the empty state, counts and price from the model as it stands.
            if (message.what == 10014) {
                isEmpty();
                setCount();
                notifyFootPrice();

            }

            // 显示或隐藏搜索栏
            if (message.what == 10016) {
                // Clears the search and scrolls to the top before the bar fades in or out over one
                // second.
                input_text.setText("");
                mProductList.setSelection(0);
                if (input_layout.getVisibility() == View.GONE) {
                    input_layout.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(input_layout, "alpha", 0, 1).setDuration(1000).start();
                } else {
                    // Fading out keeps the bar visible until the animation ends; only then is it
                    // set to GONE.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(input_layout, "alpha", 1, 0).setDuration(1000);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            input_layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
            }

            // Clears the all-checked flag; setChaeckeUI then recomputes it from the model.
            if (message.what == 268579926) {
                mAllCheckFlag = false;
                setChaeckeUI();
            }

            if (message.what == 268579927) {
                notifyFootPrice();
            }

            // 点击编辑的时候相应按钮才会有用
            if (message.what == 268579928) {
                // isEdit must be set before getBuy_products and initCartBottomBar, which both read
                // it. Edit rows use the item_new2 layout and the header is removed.
                isEdit = true;
                listAdapter = new SingleShopCarAdapter2(getActivity(), getBuy_products(),
                        R.layout.shopping_cart_item_new2,false);
                mProductList.setAdapter(listAdapter);
                mProductList.removeHeaderView(header);
                initCartBottomBar(mainView);
                if (TextUtils.isEmpty(keyword)) {
                    listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
                } else {
                    todoSearch();
                }
            }

            // 编辑状态下点击完成会变成以下逻辑
            if (message.what == 268579929) {
                // Leaving edit mode saves changed quantities as in the delete dialog, then goes
                // back to the item_new1 adapter, the search header and the checkout footer.
                isEdit = false;
                List<BUY_PRODUCT> temp = listAdapter.getMyDatas();
                for (int i=0;i<temp.size();i++) {
                    Integer num = listAdapter.mEditNumlist.get(i);
                    if (num==null){
                        num = temp.get(i).buy_number;

                    }
                    if (temp.get(i).category_id==null){
                    }else {
                        if (num!=temp.get(i).buy_number){
                            mCartModel.addToCarts(temp.get(i).sku_id, num==null?temp.get(i).buy_number:num,temp.get(i).product.user_remark,temp.get(i).product);
                        }

                    }
                }
                listAdapter = new SingleShopCarAdapter2(getActivity(), getBuy_products(),
                        R.layout.shopping_cart_item_new1,true);
                mProductList.setAdapter(listAdapter);
                // The header is added back without the count check that autoSubmit uses.
                mProductList.addHeaderView(header);
                initCartBottomBar(mainView);
                if (TextUtils.isEmpty(keyword)) {
                    listAdapter.notifyDatas(getBuy_products(mCartModel.sortShopCard()));
                } else {
                    todoSearch();
                }
            }

        }

    }

    /**
     * 判断购物车是否为空
     */
    private void isEmpty() {
        // Emptiness depends only on totalSku_num: zero hides the list and footer bar and shows the
        // empty layout.
        if (mCartModel.totalSku_num == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mProductList.setVisibility(View.GONE);
            mPdFootbarLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mProductList.setVisibility(View.VISIBLE);
            mPdFootbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置购物车商品总数，商品总价格
     */
    private void setCount() {
        mGoodsCount.setText(String.valueOf(mCartModel.totalSku_num));
        // The total is formatted with ArithUtil.formatNumber before the unit is appended.
        String totalPrice = ArithUtil.formatNumber(mCartModel.totalprice);
        mGoodsPay.setText(totalPrice + "元");
    }

    /**
     * Handles server responses by class. A c_shopcarcheckApi result updates flagged rows and,
     * while subFlag is set, posts once to handler to open the order screen.
     */
    @Override
    public void OnHttpResponse(HttpApi api) {
        // 购物车列表接口返回

        if (api.getClass().equals(c_shoplistApi.class)) {

        }

        // 购物车商品是否下架接口返回

        if (api.getClass().equals(c_shopcarcheckApi.class)) {

            c_shopcarcheckApi checkApi = (c_shopcarcheckApi) api;
            notifyCard(checkApi);
            if (subFlag){
                subFlag = false;
            handler.sendMessage(Message.obtain());
            }
        }
    }

    /**
     * Pull-to-refresh re-runs the cart verification.
     */
    @Override
    public void onRefresh(int id) {
        notifyCardStart();
    }

    @Override
    public void onLoadMore(int id) {

    }

    /**
     * The default entry point, used on create, resume and refresh, verifies the cart without
     * checking out.
     */
    public void notifyCardStart() {
        notifyCardStart(false);
    }

    private boolean subFlag = false;
    public void notifyCardStart(boolean checkout) {
        // The pull-to-refresh spinner is stopped at once; it does not wait for the server reply.
        mProductList.stopRefresh();
        // subFlag is cleared, as the order screen is opened here, so a c_shopcarcheckApi
        // response still on its way does not open it again.
        subFlag = false;
        SkuModel mSkuModel = new SkuModel(getActivity());
        if (checkout) {
            // Checkout needs at least one checked item; it clears the search and passes the footer
            // price text to OrderCreateActivity.
            if (mCartModel.hasCheckedPd()) {
                mfootCheckBox.setFocusable(true);
                mfootSubmit.setFocusableInTouchMode(true);
                mfootCheckBox.requestFocus();

                keyword = "";
                input_text.setText("");
                Intent it = new Intent(getActivity(),
                        OrderCreateActivity.class);
                it.putExtra("price", mFootPrice.getText().toString().trim());
                getActivity().startActivity(it);
            } else {
                ToastUtil.toastShow(getActivity(), "请选择相应的商品");
            }
        } else {
            // Sends the rows that getBuy_products() builds, with this fragment as the response
            // listener.
            mSkuModel.shopskuverify((ArrayList<BUY_PRODUCT>)getBuy_products(), ShoppingCartFragment.this);
        }
    }

    /**
     * 购物车商品校验接口 c_shopskuverify 回调
     */
    private void notifyCard(c_shopcarcheckApi checkApi) {

        // Each product in the response is matched to adapter rows by sku_id; rows with a null
        // sku_id, such as the empty rows, never match.
        if (checkApi.response.data != null && checkApi.response.data.size() > 0) {
            for (PRODUCT flagged : checkApi.response.data) {
                for (BUY_PRODUCT product : listAdapter.getMyDatas()) {
                    if (product.sku_id!=null&&product.sku_id.equals(flagged.id)) {
                        // A matched row is unchecked, and its product object is replaced by the
                        // server's copy.
                        product.isCheck = false;
                        // The row's list position is copied onto the server's product first, so
                        // numbering stays the same after the swap.
                        flagged.position = product.product.position;
                        product.product = flagged;
                        listAdapter.notifyDataSetChanged();

                    }
                }
            }
        }

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus
            status) throws JSONException {
        if (url.endsWith("/c_user/getuserinfo")) {
        }

    }

    /**
     * Parses user info. When it carries a non-empty city that differs by en_name from the one
     * stored under CITY_DATA, it shows a toast and sends the "my.homefragment.datafresh"
     * broadcast. The new city is stored whenever one is present.
     */
    private void initCity(JSONObject jo) {
        c_usergetuserinfoResponse response = new c_usergetuserinfoResponse();
        try {
            response.fromJson(jo);
            if (response.user.city != null && !"".equals(response.user.city)) {

                new_city = new CITY();
                old_city = new CITY();
                new_city.id = response.user.city_id;
                new_city.en_name = response.user.city;
                new_city.local_name = response.user.local_name;

                // With no stored city there is nothing to compare, so no toast or broadcast is
                // sent; the new city is still saved.
                String city = shared.getString("CITY_DATA", "");
                if (city != null && !"".equals(city) && city.length() > 0) {

                    old_city.fromJson(new JSONObject(city));

                    if (!old_city.en_name.equals(new_city.en_name)) {

                        ToastUtil.toastShow(getActivity(),"当前已为您切换至" + new_city.local_name);

                        getActivity().sendBroadcast(new Intent
                                ("my.homefragment.datafresh"));
                    }
                }
                // Saved with commit, which writes synchronously.
                editor.putString("CITY_DATA", new_city.toJson().toString());
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The header search button is the only view that uses this listener. It runs the filter and
     * sets BaseActivity.FOCUS_SHOP to "-1".
     */
    @Override
    public void onClick(View v) {
        todoSearch();
        BaseActivity.FOCUS_SHOP = "-1";
    }

    public PopupWindow popupWindow;

    public void onDismiss() {
        popupWindow.dismiss();
    }

    public static String keyword;
    /**
     * Dims the window behind to half alpha and centres the no-results popup over the search
     * button; the popup's dismiss listener undoes the dimming.
     */
    public void show() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.showAtLocation(btn_search, Gravity.CENTER, 0, 0);
    }

    /**
     * Filters the cart by whether each product name contains the field's text. String.contains is
     * case-sensitive, so "apple" matches "apple pie" but not "Apple". An empty keyword matches
     * every product.
     */
    public void todoSearch() {
        List dataList = new ArrayList();
        keyword = input_text.getText().toString();
        ArrayList<BUY_PRODUCT> matches = new ArrayList<>();
        if (currentSort == SORT_BYCATEGORY) {
            for (BUY_PRODUCTGROUP group : mCartModel.sortShopCard()) {
                boolean isThisGroup = false;
                // matches is reused for every group. addAll copies its items into the new group
                // before the next clear. The new group keeps category_id and baseOffset, so
                // category sorting still applies.
                matches.clear();
                for (BUY_PRODUCT product : group.list) {
                    // Only groups with at least one match are kept. Each kept group is a new group
                    // holding just the matching items.
                    if (product.product.name.contains(keyword)) {
                        isThisGroup = true;
                        matches.add(product);
                    }
                }
                if (isThisGroup) {
                    BUY_PRODUCTGROUP groupNew = new BUY_PRODUCTGROUP();
                    groupNew.list.addAll(matches);
                    groupNew.category_id = group.category_id;
                    groupNew.baseOffset = group.baseOffset;

                    dataList.add(groupNew);
                }
            }
        } else {
            // By time, matches are taken from productMap in its iteration order as plain
            // BUY_PRODUCT items, the shape getBuy_products expects for that order.
            for (Map.Entry<String, BUY_PRODUCT> entry : ShoppingCartModel.productMap.entrySet()) {
                if (entry.getValue().product.name.contains(keyword)) {
                    dataList.add(entry.getValue());
                }
            }
        }
        // No match opens the no-results popup and leaves the current rows shown.
        if (dataList.size() == 0) {
            show();
        } else {
            listAdapter.notifyDatas(getBuy_products(dataList));
        }

    }
}
