/*
 * Called by ButterKnife.bind in OrderPayActivity to look up the four views by ID and assign them
 * to that activity's package-private fields. findRequiredView fails when an ID is missing from the
 * layout. unbind clears the same four fields.
 */
package com.braneza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braneza.farmlink.R;

public class OrderPayActivity$$ViewBinder<T extends com.braneza.activity.OrderPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view cannot be found.
    view = finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'");
    target.orderSn = finder.castView(view, R.id.order_sn, "field 'orderSn'");
    view = finder.findRequiredView(source, R.id.order_amount, "field 'orderAmount'");
    target.orderAmount = finder.castView(view, R.id.order_amount, "field 'orderAmount'");
    view = finder.findRequiredView(source, R.id.my_amount, "field 'myAmount'");
    target.myAmount = finder.castView(view, R.id.my_amount, "field 'myAmount'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    target.orderSn = null;
    target.orderAmount = null;
    target.myAmount = null;
    target.confirm = null;
  }
}
