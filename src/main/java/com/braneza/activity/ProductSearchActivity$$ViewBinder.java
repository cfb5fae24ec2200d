/*
 * Binds the ten views of ProductSearchActivity's layout to its package-visible fields and clears
 * them again. bind looks up each view by resource id in the given source and casts it to the
 * field's declared type. unbind sets the same fields back to null so the activity no longer holds
 * the views.
 */
package com.braneza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braneza.farmlink.R;

public class ProductSearchActivity$$ViewBinder<T extends com.braneza.activity.ProductSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field, and the quoted field name only labels that failure. The cast type
   * comes from the field being assigned, for example ImageView for mNavBackButton and FrameLayout
   * for mHotGridLayout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_back_button, "field 'mNavBackButton'");
    target.mNavBackButton = finder.castView(view, R.id.nav_back_button, "field 'mNavBackButton'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.search_text, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.tipslayout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tipslayout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.search_tips, "field 'mSearchTipsListView'");
    target.mSearchTipsListView = finder.castView(view, R.id.search_tips, "field 'mSearchTipsListView'");
    view = finder.findRequiredView(source, R.id.product_history, "field 'product_history'");
    target.product_history = finder.castView(view, R.id.product_history, "field 'product_history'");
    view = finder.findRequiredView(source, R.id.pruduct_temp_add_layout, "field 'mProductTempAddLayout'");
    target.mProductTempAddLayout = finder.castView(view, R.id.pruduct_temp_add_layout, "field 'mProductTempAddLayout'");
    view = finder.findRequiredView(source, R.id.product_temp_add_img, "field 'mProductTempImg'");
    target.mProductTempImg = finder.castView(view, R.id.product_temp_add_img, "field 'mProductTempImg'");
    view = finder.findRequiredView(source, R.id.clear_histoary, "field 'clear_histoary'");
    target.clear_histoary = finder.castView(view, R.id.clear_histoary, "field 'clear_histoary'");
    view = finder.findRequiredView(source, R.id.hot_grid_layout, "field 'mHotGridLayout'");
    target.mHotGridLayout = finder.castView(view, R.id.hot_grid_layout, "field 'mHotGridLayout'");
  }

  /**
   * Must list the same fields as bind. A field left out here would keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNavBackButton = null;
    target.mSearchInput = null;
    target.mSearchText = null;
    target.tagLayout = null;
    target.mSearchTipsListView = null;
    target.product_history = null;
    target.mProductTempAddLayout = null;
    target.mProductTempImg = null;
    target.clear_histoary = null;
    target.mHotGridLayout = null;
  }
}
