/*
 * Fills each view field of a ReturnOfGoodsSureActivity with the view at its layout id, and clears
 * those fields again. bind looks up sixteen ids in source one after another and casts each view to
 * the field's declared type before assigning it. unbind sets the same sixteen fields to null. The
 * quoted field names are used only in error messages, and the class keeps no state of its own.
 */
package com.xd618.assistant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReturnOfGoodsSureActivity$$ViewBinder<T extends com.xd618.assistant.activity.ReturnOfGoodsSureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws an exception naming the field when the id is absent from source.
   * Binding therefore stops at the first missing view, and fields earlier in this sequence stay
   * assigned while later ones stay unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv'");
    // castView returns the view typed as the field's class, here a TextView. It fails with the
    // same field description if the view at that id has some other type.
    target.totalPriceTv = finder.castView(view, R.id.total_price_tv, "field 'totalPriceTv'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
    view = finder.findRequiredView(source, R.id.dzq_tv, "field 'dzqTv'");
    target.dzqTv = finder.castView(view, R.id.dzq_tv, "field 'dzqTv'");
    view = finder.findRequiredView(source, R.id.dzq_cb, "field 'dzqCb'");
    target.dzqCb = finder.castView(view, R.id.dzq_cb, "field 'dzqCb'");
    view = finder.findRequiredView(source, R.id.dzq_relative, "field 'dzqRelative'");
    target.dzqRelative = finder.castView(view, R.id.dzq_relative, "field 'dzqRelative'");
    view = finder.findRequiredView(source, R.id.yhq_tv, "field 'yhqTv'");
    target.yhqTv = finder.castView(view, R.id.yhq_tv, "field 'yhqTv'");
    view = finder.findRequiredView(source, R.id.yhq_cb, "field 'yhqCb'");
    target.yhqCb = finder.castView(view, R.id.yhq_cb, "field 'yhqCb'");
    view = finder.findRequiredView(source, R.id.yhq_relative, "field 'yhqRelative'");
    target.yhqRelative = finder.castView(view, R.id.yhq_relative, "field 'yhqRelative'");
    view = finder.findRequiredView(source, R.id.jf_tv, "field 'jfTv'");
    target.jfTv = finder.castView(view, R.id.jf_tv, "field 'jfTv'");
    view = finder.findRequiredView(source, R.id.jf_cb, "field 'jfCb'");
    target.jfCb = finder.castView(view, R.id.jf_cb, "field 'jfCb'");
    view = finder.findRequiredView(source, R.id.jf_relative, "field 'jfRelative'");
    target.jfRelative = finder.castView(view, R.id.jf_relative, "field 'jfRelative'");
    view = finder.findRequiredView(source, R.id.ml_tv, "field 'mlTv'");
    target.mlTv = finder.castView(view, R.id.ml_tv, "field 'mlTv'");
    view = finder.findRequiredView(source, R.id.ml_cb, "field 'mlCb'");
    target.mlCb = finder.castView(view, R.id.ml_cb, "field 'mlCb'");
    view = finder.findRequiredView(source, R.id.ml_relative, "field 'mlRelative'");
    target.mlRelative = finder.castView(view, R.id.ml_relative, "field 'mlRelative'");
    view = finder.findRequiredView(source, R.id.pay_price_tv, "field 'payPriceTv'");
    target.payPriceTv = finder.castView(view, R.id.pay_price_tv, "field 'payPriceTv'");
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'sureTv'");
    target.sureTv = finder.castView(view, R.id.sure_tv, "field 'sureTv'");
  }

  /**
   * Drops the sixteen view references that bind assigned, so the activity no longer holds views
   * after unbinding. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.totalPriceTv = null;
    target.closeImg = null;
    target.dzqTv = null;
    target.dzqCb = null;
    target.dzqRelative = null;
    target.yhqTv = null;
    target.yhqCb = null;
    target.yhqRelative = null;
    target.jfTv = null;
    target.jfCb = null;
    target.jfRelative = null;
    target.mlTv = null;
    target.mlCb = null;
    target.mlRelative = null;
    target.payPriceTv = null;
    target.sureTv = null;
  }
}
