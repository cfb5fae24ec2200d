/*
 * Binds ShopListActivity's back button, title and list fields to views in its layout and makes the
 * back button call back(). unbind sets the same three fields to null. findRequiredView fails with
 * the given description text when a view id is not present in the layout.
 */
package com.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braneza.farmlink.R;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_top_view_back, "field 'userTopViewBack' and method 'back'");
    target.userTopViewBack = finder.castView(view, R.id.user_top_view_back, "field 'userTopViewBack'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a single burst calls back()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.user_top_view_title, "field 'userTopViewTitle'");
    target.userTopViewTitle = finder.castView(view, R.id.user_top_view_title, "field 'userTopViewTitle'");
    view = finder.findRequiredView(source, R.id.shop_listView, "field 'shopListView'");
    target.shopListView = finder.castView(view, R.id.shop_listView, "field 'shopListView'");
  }

  /**
   * Only the activity's references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.userTopViewBack = null;
    target.userTopViewTitle = null;
    target.shopListView = null;
  }
}
