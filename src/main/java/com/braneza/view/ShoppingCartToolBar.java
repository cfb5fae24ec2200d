/*
 * Bottom cart bar that mirrors the shared ShoppingCartModel. It shows the SKU count and the
 * checked price, switches between an empty and a filled look, and sends clicks to the cart screen,
 * the login screen or order creation. Child views are bound in init, which runs only from
 * onFinishInflate, so the bar works only when inflated from a layout holding those ids. While
 * attached to a window it is registered on the EventBus, and onEvent either redraws through
 * refreshState or plays the badge pulse.
 */
package com.braneza.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.selrorio.activity.ShopCarActivity;
import com.external.eventbus.EventBus;
import com.braneza.activity.OrderCreateActivity;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCartToolBar extends FrameLayout {
    private Context mContext;
    public ImageView mShopCartBadge;
    private TextView mShopCartNumber;
    private TextView mShopCartPrice;
    private Button mChooseDone;
    /**
     * Set by refreshState: true when the cart holds at least one SKU. The badge click uses it to
     * choose between opening the cart screen and showing a toast.
     */
    private boolean ispass = false;

    public ShoppingCartToolBar(Context context) {
        super(context);
        mContext = context;
    }

    public ShoppingCartToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ShoppingCartToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so binding happens here; none of the constructors
        // call init.
        init();
    }

    public ShoppingCartToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;

    }


    private void init() {
        mShopCartNumber = (TextView) findViewById(R.id.cart_num);
        mShopCartPrice = (TextView) findViewById(R.id.total_price);
        mShopCartBadge = (ImageView) findViewById(R.id.shoping_cart_badge);
        mChooseDone = (Button) findViewById(R.id.choose_done);
        refreshState();
        mShopCartBadge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ispass) {
                    Intent mIntent = new Intent(mContext, ShopCarActivity.class);
                    mIntent.setAction("FROM_SHOPCARD");
                    mContext.startActivity(mIntent);
                } else {
                    ToastUtil.toastShow(mContext, "请先选择商品");
                }
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isregister check stops a view that is attached again from registering twice. The
        // unregister on detach stops a removed bar from receiving events.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Rebuilds the bar from the model: the count from totalSku_num, the price from
     * getPriceMoveCheck plus the yuan sign. Zero SKUs gives grey text, the empty badge and no
     * button listener; any other count gives red text, the full badge and a checkout listener.
     */
    public void refreshState() {

        // The lines below read getInstance() at once, so they depend on this constructor leaving
        // an instance behind.
        if (ShoppingCartModel.getInstance() == null) {
            new ShoppingCartModel(mContext);
        }

        int totalnumber = ShoppingCartModel.getInstance().totalSku_num;
        mShopCartNumber.setText(String.valueOf(totalnumber));
        mShopCartPrice.setText(ShoppingCartModel.getInstance().getPriceMoveCheck() + "元");

        if (totalnumber == 0) {
            ispass = false;
            mChooseDone.setText("请选择");
            mChooseDone.setClickable(true);
            mChooseDone.setBackgroundResource(R.drawable.shopping_cart_button_disable);
            mShopCartBadge.setImageResource(R.drawable.shopping_cart_empty);
            mShopCartNumber.setTextColor(getResources().getColor(R.color.text_grey_color));
            mShopCartPrice.setTextColor(getResources().getColor(R.color.text_grey_color));
            mChooseDone.setOnClickListener(null);
        } else {
            ispass = true;
            mChooseDone.setText("去结算");
            if (SESSION.getInstance().city != null) {
                mChooseDone.setEnabled(false);
                mChooseDone.setBackgroundResource(R.drawable.round_button_login_selected_drawable);
            } else {
                mChooseDone.setEnabled(true);
                mChooseDone.setBackgroundResource(R.drawable.round_button_login_normal_drawable);
            }
            mShopCartBadge.setImageResource(R.drawable.icon_shoppingcart);
            mShopCartNumber.setTextColor(getResources().getColor(R.color.text_red_color));
            mShopCartPrice.setTextColor(getResources().getColor(R.color.text_red_color));
            mChooseDone.setClickable(false);
            // A new listener replaces the old one on every refresh. Its checks run at click time,
            // against the model as it is then.
            mChooseDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checkout needs a nonzero checked price and hasCheckedPd true. For example,
                    // two checked items with no deleted product pass, while any product with
                    // is_del 1 anywhere leads to the toast.
                    if (ShoppingCartModel.getInstance().getPriceMoveCheck() != 0 && hasCheckedPd()) {
                        // A null or empty token means no logged-in user, so login opens instead of
                        // order creation.
                        if (SESSION.getInstance().access_token == null
                                || SESSION.getInstance().access_token.equals("") || SESSION.getInstance().access_token.length() <= 0) {
                            Intent it = new Intent(mContext, UserLoginActivity.class);
                            mContext.startActivity(it);
                        } else {
                            Intent it = new Intent(mContext, OrderCreateActivity.class);
                            mContext.startActivity(it);
                        }
                    } else {
                        ToastUtil.toastShow(getContext(), "请选择相应的商品或者删除下架商品后提交");
                    }
                }
            });
        }
    }

    /**
     * Copies the map's groups into a list, then scans the products. A checked product sets the
     * result to true, and the first product with is_del 1 forces false and leaves both loops. For
     * example, [checked, unchecked] gives true, [unchecked] gives false, and [checked, deleted]
     * gives false.
     */
    public boolean hasCheckedPd() {
        boolean flag = false;

        List<BUY_PRODUCTGROUP> productsList = new ArrayList<BUY_PRODUCTGROUP>();

        for (Map.Entry<String, BUY_PRODUCTGROUP> entry : ShoppingCartModel.getInstance().cart_groupMap.entrySet()) {
            productsList.add(entry.getValue());
        }

        // any removed product in the cart blocks the check-out
        outer:
        for (BUY_PRODUCTGROUP group : productsList) {
            for (BUY_PRODUCT single : group.list) {
                if (single.isCheck) {
                    flag = true;
                }
                if(single.product.is_del == 1){
                    flag = false;
                    break outer;
                }
            }
        }
        return flag;
    }


    /**
     * Gets each object posted to the bus while registered. The cast throws ClassCastException for
     * anything that is not a Message. Three what codes trigger a redraw, one triggers the pulse,
     * and all others are ignored.
     */
    public void onEvent(Object arg) {
        Message event = (Message) arg;
        if (event.what == 10001 || event.what == 10003 || event.what == 10009) {
            refreshState();
        } else if (event.what == 10005) {
            showScale();
        }
    }


    /**
     * 显示图标点击效果
     */
    @SuppressLint("NewApi")
    public void showScale() {
        // Resetting the scale makes a pulse start from normal size even if an earlier one was cut
        // off.
        mShopCartBadge.setScaleX(1);
        mShopCartBadge.setScaleY(1);
        // Grows the badge by 5% over 100 ms, and AnticipateInterpolator first dips it slightly
        // smaller. The end callback starts showScaleBack, so one call gives a pulse of about 200
        // ms.
        mShopCartBadge.animate().scaleY(1.05f).scaleX(1.05f)
                .setInterpolator(new AnticipateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showScaleBack();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).setDuration(100).start();
    }

    /**
     * 返回图标点击效果
     */
    public void showScaleBack() {
        // Swaps in a no-op listener because a ViewPropertyAnimator keeps its listener for later
        // animations. Keeping showScale's listener would call showScaleBack again at the end of
        // each shrink.
        mShopCartBadge.animate().scaleY(1.0f).scaleX(1.0f)
                .setInterpolator(new AnticipateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).setDuration(100).start();
    }
}
