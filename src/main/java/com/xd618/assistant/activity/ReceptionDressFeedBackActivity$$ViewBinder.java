/*
 * Wires the views of the try-on feedback screen into the activity's fields, and clears those
 * fields again. bind looks up each view by resource id in the given source and casts it to the
 * field's type. unbind nulls the same seventeen fields. bind must run before the activity reads
 * any of these fields, and after unbind they are all null.
 */
package com.xd618.assistant.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generic over T so the same binder serves any subclass of the activity; it assigns the activity's
 * package-visible fields directly.
 */
public class ReceptionDressFeedBackActivity$$ViewBinder<T extends ReceptionDressFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted field text passed with each id only labels
    // the failure message ButterKnife produces when a required view is absent or has the wrong
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.shop_img, "field 'shopImg'");
    target.shopImg = finder.castView(view, R.id.shop_img, "field 'shopImg'");
    view = finder.findRequiredView(source, R.id.shop_name_tv, "field 'shopNameTv'");
    target.shopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'shopNameTv'");
    view = finder.findRequiredView(source, R.id.shop_type_tv, "field 'shopTypeTv'");
    target.shopTypeTv = finder.castView(view, R.id.shop_type_tv, "field 'shopTypeTv'");
    view = finder.findRequiredView(source, R.id.shop_price_tv, "field 'shopPriceTv'");
    target.shopPriceTv = finder.castView(view, R.id.shop_price_tv, "field 'shopPriceTv'");
    view = finder.findRequiredView(source, R.id.shop_number_tv, "field 'shopNumberTv'");
    target.shopNumberTv = finder.castView(view, R.id.shop_number_tv, "field 'shopNumberTv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submitTv'");
    target.submitTv = finder.castView(view, R.id.submit_tv, "field 'submitTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The color, size and beixing groups each bind a tag flow layout, a row container and an
    // image; the activity shows or hides the container and image of a group together.
    view = finder.findRequiredView(source, R.id.color_flow_layout, "field 'colorFlowLayout'");
    target.colorFlowLayout = finder.castView(view, R.id.color_flow_layout, "field 'colorFlowLayout'");
    view = finder.findRequiredView(source, R.id.color_linear, "field 'colorLinear'");
    target.colorLinear = finder.castView(view, R.id.color_linear, "field 'colorLinear'");
    view = finder.findRequiredView(source, R.id.color_img, "field 'colorImg'");
    target.colorImg = finder.castView(view, R.id.color_img, "field 'colorImg'");
    view = finder.findRequiredView(source, R.id.size_flow_layout, "field 'sizeFlowLayout'");
    target.sizeFlowLayout = finder.castView(view, R.id.size_flow_layout, "field 'sizeFlowLayout'");
    view = finder.findRequiredView(source, R.id.size_linear, "field 'sizeLinear'");
    target.sizeLinear = finder.castView(view, R.id.size_linear, "field 'sizeLinear'");
    view = finder.findRequiredView(source, R.id.size_img, "field 'sizeImg'");
    target.sizeImg = finder.castView(view, R.id.size_img, "field 'sizeImg'");
    view = finder.findRequiredView(source, R.id.beixing_flow_layout, "field 'beixingFlowLayout'");
    target.beixingFlowLayout = finder.castView(view, R.id.beixing_flow_layout, "field 'beixingFlowLayout'");
    view = finder.findRequiredView(source, R.id.beixing_linear, "field 'beixingLinear'");
    target.beixingLinear = finder.castView(view, R.id.beixing_linear, "field 'beixingLinear'");
    view = finder.findRequiredView(source, R.id.beixing_img, "field 'beixingImg'");
    target.beixingImg = finder.castView(view, R.id.beixing_img, "field 'beixingImg'");
  }

  /**
   * Only the field references are dropped so the views can be collected after the activity is
   * gone; listeners already set on the views are left attached.
   */
  @Override
  public void unbind(T target) {
    target.shopImg = null;
    target.shopNameTv = null;
    target.shopTypeTv = null;
    target.shopPriceTv = null;
    target.shopNumberTv = null;
    target.cancelTv = null;
    target.submitTv = null;
    target.recyclerView = null;
    target.colorFlowLayout = null;
    target.colorLinear = null;
    target.colorImg = null;
    target.sizeFlowLayout = null;
    target.sizeLinear = null;
    target.sizeImg = null;
    target.beixingFlowLayout = null;
    target.beixingLinear = null;
    target.beixingImg = null;
  }
}
