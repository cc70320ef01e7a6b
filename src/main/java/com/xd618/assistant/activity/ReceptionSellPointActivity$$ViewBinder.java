/*
 * Connects each widget field of ReceptionSellPointActivity to its view in the inflated layout, and
 * later releases those references. bind looks up every view by its resource id, casts it to the
 * field's type and assigns it. unbind sets the same nine fields back to null, so it must follow
 * bind, and the activity must not use the fields after that.
 */
package com.xd618.assistant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReceptionSellPointActivity$$ViewBinder<T extends com.xd618.assistant.activity.ReceptionSellPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is missing from the layout, and the quoted field
    // description goes into its error, so each of these ids must exist in the activity's layout.
    View view;
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
    view = finder.findRequiredView(source, R.id.shop_img, "field 'shopImg'");
    target.shopImg = finder.castView(view, R.id.shop_img, "field 'shopImg'");
    view = finder.findRequiredView(source, R.id.shop_name_tv, "field 'shopNameTv'");
    target.shopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'shopNameTv'");
    view = finder.findRequiredView(source, R.id.shop_number_tv, "field 'shopNumberTv'");
    target.shopNumberTv = finder.castView(view, R.id.shop_number_tv, "field 'shopNumberTv'");
    view = finder.findRequiredView(source, R.id.shop_type_tv, "field 'shopTypeTv'");
    target.shopTypeTv = finder.castView(view, R.id.shop_type_tv, "field 'shopTypeTv'");
    view = finder.findRequiredView(source, R.id.shop_price_tv, "field 'shopPriceTv'");
    target.shopPriceTv = finder.castView(view, R.id.shop_price_tv, "field 'shopPriceTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sell_point_et, "field 'sellPointEt'");
    target.sellPointEt = finder.castView(view, R.id.sell_point_et, "field 'sellPointEt'");
    view = finder.findRequiredView(source, R.id.add_tv, "field 'addTv'");
    target.addTv = finder.castView(view, R.id.add_tv, "field 'addTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be collected once the activity is gone; this list must
    // match the fields assigned in bind.
    target.closeImg = null;
    target.shopImg = null;
    target.shopNameTv = null;
    target.shopNumberTv = null;
    target.shopTypeTv = null;
    target.shopPriceTv = null;
    target.recyclerView = null;
    target.sellPointEt = null;
    target.addTv = null;
  }
}
