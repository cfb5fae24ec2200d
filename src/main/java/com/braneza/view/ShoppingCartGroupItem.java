/*
 * Shows one cart group as a vertical list of ShoppingCartItem rows. bindData keeps a group rebuilt
 * from the given one's JSON. It does nothing when the group, position and edit flag are unchanged;
 * otherwise it clears the container and inflates one item row per product. isOnMeasure is true
 * from the start of a measure pass until the next layout pass.
 */
package com.braneza.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.braneza.farmlink.R;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;

import org.json.JSONException;

public class ShoppingCartGroupItem extends LinearLayout {

    Context mContext;
    private LinearLayout mProductGroupLayout;
    private BUY_PRODUCTGROUP mGroup;
    private View line1;
    private View line2;
    private View line3;
    public boolean isOnMeasure = true;
    private int totalAllposition = 0;
    private int mPosition;
    private boolean mEditedable;

    public ShoppingCartGroupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }

    void init() {
        mProductGroupLayout = (LinearLayout) findViewById(R.id.product_group);
        line2 = findViewById(R.id.product_line2);
        line3 = findViewById(R.id.product_line3);
    }

    /**
     * position becomes the prefix of each row key; for example, group 3, product 1 gives "3-1".
     * The host context must be an Activity, because its layout inflater is used.
     */
    public void bindData(BUY_PRODUCTGROUP productGroup, int position , boolean editedable) {

        // If the new group serialises to the same JSON as the last one, and position and
        // editedable are the same too, the rebuild is skipped.
        if (mGroup != null && position == mPosition && editedable == mEditedable) {
            //数据相同
            try {
                String groupJsonStr = mGroup.toJson().toString();
                String productGroupJsonStr = productGroup.toJson().toString();
                if (groupJsonStr.equals(productGroupJsonStr)) {
                    return;
                }
            } catch (JSONException e) {
                // A JSON failure here falls through to a full rebuild.
                e.printStackTrace();
            }
        }
        mGroup = new BUY_PRODUCTGROUP();
        // These are updated before the rebuild, so the next call compares against this call's
        // values.
        mPosition = position;
        mEditedable = editedable;

        try {
            mGroup.fromJson(productGroup.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProductGroupLayout.removeAllViews();

        for (int i = 0; i < mGroup.list.size(); i++){

            final BUY_PRODUCT product = mGroup.list.get(i);
            product.product.position = product.position;//把购物车中的position传给商品
            ShoppingCartItem shoppingCartItem = (ShoppingCartItem) ((Activity) mContext).getLayoutInflater().inflate(R.layout.shopping_cart_item, null);

            // Set before bindData, so the row's bindData already sees the edit flag.
            shoppingCartItem.mEditable = editedable;
            shoppingCartItem.bindData(product.product, i, position + "-" + i);
            mProductGroupLayout.addView(shoppingCartItem);
        }
    }
}
