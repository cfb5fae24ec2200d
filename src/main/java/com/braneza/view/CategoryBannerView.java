package com.braneza.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of category_banner: the home category pager. Each page comes from CategoryPagerAdapter and
 * pages by a horizontal swipe, as in BannerView.
 */
public class CategoryBannerView extends BannerView {

    public CategoryBannerView(Context context) {
        super(context);
    }

    public CategoryBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
