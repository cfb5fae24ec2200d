/*
 * Category cell filled by bindData after inflation. onFinishInflate looks up the icon and name
 * views and sets one tap listener; bindData stores the category and fills those views. The stored
 * category is what the listener sends, so each bind also changes where a tap goes.
 */
package com.braneza.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.BeeFrameworkApp;
import com.braneza.farmlink.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.entity.PRODUCT_CATEGORY;
import com.selrorio.activity.CategoryActivity;

/**
 * One category cell of the home category pager: picture and name. A tap opens CategoryActivity
 * for this category.
 */
public class CategoryPageItemCellView extends LinearLayout {

    private Context mContext;
    private ImageView mCategoryIcon;
    private TextView mCategoryName;
    /**
     * Null until the first bindData; the tap listener checks it.
     */
    private PRODUCT_CATEGORY mCategory;

    public CategoryPageItemCellView(Context context) {
        super(context);
        mContext = context;
    }

    public CategoryPageItemCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The child views exist only once inflation has finished, so they are looked up here. A cell
     * built with a constructor alone never runs init, and bindData on it fails on the null name
     * view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        mCategoryIcon = (ImageView) findViewById(R.id.category_icon);
        mCategoryName = (TextView) findViewById(R.id.catagory_name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CategoryActivity reads this extra unconditionally, so no tap goes out before a bind.
                if (mCategory != null) {
                    Intent intent = new Intent(mContext, CategoryActivity.class);
                    // The category object itself goes as the extra, so PRODUCT_CATEGORY must be
                    // Serializable or Parcelable for this putExtra to compile.
                    intent.putExtra(CategoryActivity.CATEGORY, mCategory);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * category must not be null, since its name is read.
     */
    public void bindData(PRODUCT_CATEGORY category) {
        mCategory = category;
        mCategoryName.setText(category.name);
        ImageLoader.getInstance().displayImage(category.pic_url, mCategoryIcon, BeeFrameworkApp.optionsImage);
    }
}
