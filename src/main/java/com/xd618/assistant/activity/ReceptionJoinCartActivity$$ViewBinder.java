/*
 * Connects each view field of ReceptionJoinCartActivity to its view in the inflated layout, and
 * disconnects them again. bind looks up every id in source through the finder, casts the view to
 * the field's declared type and stores it on the target. unbind sets the same 29 fields back to
 * null. bind must run after the layout is set and before any field is read, because every field
 * stays null until then.
 */
package com.xd618.assistant.activity;

import android.view.View;

import com.xd618.assistant.R;

public class ReceptionJoinCartActivity$$ViewBinder<T extends com.xd618.assistant.activity.ReceptionJoinCartActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines handles one field: findRequiredView fails with an exception naming the
   * quoted field if the id is absent from source, and castView fails the same way if the view is
   * not of the field's type. Fields earlier in the sequence stay assigned when a later lookup
   * fails.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string serves only the error message, so a renamed field with an unchanged
    // string still binds but reports the old name on failure.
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
    view = finder.findRequiredView(source, R.id.join_tv, "field 'joinTv'");
    target.joinTv = finder.castView(view, R.id.join_tv, "field 'joinTv'");
    // The colour, size and cup groups each bind three views: a tag flow layout, the row around it
    // and an arrow image, which the activity hides together when a group has no options.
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
    // The quantity controls are bound next: the minus area, the editable count and the plus area,
    // all read by the activity's click handler.
    view = finder.findRequiredView(source, R.id.reduce_relative, "field 'reduceRelative'");
    target.reduceRelative = finder.castView(view, R.id.reduce_relative, "field 'reduceRelative'");
    view = finder.findRequiredView(source, R.id.shop_number_et, "field 'shopNumberEt'");
    target.shopNumberEt = finder.castView(view, R.id.shop_number_et, "field 'shopNumberEt'");
    view = finder.findRequiredView(source, R.id.add_relative, "field 'addRelative'");
    target.addRelative = finder.castView(view, R.id.add_relative, "field 'addRelative'");
    view = finder.findRequiredView(source, R.id.storage_tv, "field 'storageTv'");
    target.storageTv = finder.castView(view, R.id.storage_tv, "field 'storageTv'");
    view = finder.findRequiredView(source, R.id.other_img, "field 'otherImg'");
    target.otherImg = finder.castView(view, R.id.other_img, "field 'otherImg'");
    // The other-stock views come next: the list of other stores, the toggle row and the no-data
    // row shown in its place when the list is empty.
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.other_storage_relative, "field 'otherStorageRelative'");
    target.otherStorageRelative = finder.castView(view, R.id.other_storage_relative, "field 'otherStorageRelative'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.storage_relative, "field 'storageRelative'");
    target.storageRelative = finder.castView(view, R.id.storage_relative, "field 'storageRelative'");
    view = finder.findRequiredView(source, R.id.no_data_linear, "field 'noDataLinear'");
    target.noDataLinear = finder.castView(view, R.id.no_data_linear, "field 'noDataLinear'");
    view = finder.findRequiredView(source, R.id.number_tv, "field 'numberTv'");
    target.numberTv = finder.castView(view, R.id.number_tv, "field 'numberTv'");
    view = finder.findRequiredView(source, R.id.number_img, "field 'numberImg'");
    target.numberImg = finder.castView(view, R.id.number_img, "field 'numberImg'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  /**
   * Releases every bound view so the target no longer holds references to them; any field read
   * after this call is null.
   */
  @Override public void unbind(T target) {
    target.shopImg = null;
    target.shopNameTv = null;
    target.shopTypeTv = null;
    target.shopPriceTv = null;
    target.shopNumberTv = null;
    target.cancelTv = null;
    target.joinTv = null;
    target.colorFlowLayout = null;
    target.colorLinear = null;
    target.colorImg = null;
    target.sizeFlowLayout = null;
    target.sizeLinear = null;
    target.sizeImg = null;
    target.beixingFlowLayout = null;
    target.beixingLinear = null;
    target.beixingImg = null;
    target.reduceRelative = null;
    target.shopNumberEt = null;
    target.addRelative = null;
    target.storageTv = null;
    target.otherImg = null;
    target.flowLayout = null;
    target.otherStorageRelative = null;
    target.noDataTv = null;
    target.storageRelative = null;
    target.noDataLinear = null;
    target.numberTv = null;
    target.numberImg = null;
    target.noDataImg = null;
  }
}
