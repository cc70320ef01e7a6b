/*
 * Connects the views of the keypad layout used by ReceptionShopOrderMLActivity to its fields and
 * releases them afterwards. bind finds each view by id through the Finder, which fails when a
 * required view is missing, and casts it to the field type. unbind nulls the same seventeen
 * fields. The fields may be used only between these two calls.
 */
package com.xd618.assistant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * Generic over T so any subclass of the activity can be bound. It writes the activity's
 * package-private fields directly.
 */
public class ReceptionShopOrderMLActivity$$ViewBinder<T extends ReceptionShopOrderMLActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps, a required lookup and a typed cast. Both are labelled with the
   * field name, so an error says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number_tv, "field 'numberTv'");
    target.numberTv = finder.castView(view, R.id.number_tv, "field 'numberTv'");
    view = finder.findRequiredView(source, R.id.clear_relative, "field 'clearRelative'");
    target.clearRelative = finder.castView(view, R.id.clear_relative, "field 'clearRelative'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv_5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.tv_6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv_6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv_7, "field 'tv7'");
    target.tv7 = finder.castView(view, R.id.tv_7, "field 'tv7'");
    view = finder.findRequiredView(source, R.id.tv_8, "field 'tv8'");
    target.tv8 = finder.castView(view, R.id.tv_8, "field 'tv8'");
    view = finder.findRequiredView(source, R.id.tv_9, "field 'tv9'");
    target.tv9 = finder.castView(view, R.id.tv_9, "field 'tv9'");
    view = finder.findRequiredView(source, R.id.tv_10, "field 'tv10'");
    target.tv10 = finder.castView(view, R.id.tv_10, "field 'tv10'");
    view = finder.findRequiredView(source, R.id.tv_11, "field 'tv11'");
    target.tv11 = finder.castView(view, R.id.tv_11, "field 'tv11'");
    view = finder.findRequiredView(source, R.id.tv_12, "field 'tv12'");
    target.tv12 = finder.castView(view, R.id.tv_12, "field 'tv12'");
    view = finder.findRequiredView(source, R.id.tv_13, "field 'tv13'");
    target.tv13 = finder.castView(view, R.id.tv_13, "field 'tv13'");
    view = finder.findRequiredView(source, R.id.tv_14, "field 'tv14'");
    target.tv14 = finder.castView(view, R.id.tv_14, "field 'tv14'");
    // The label that intiView fills with the maximum amount. Like the keypad views, it must exist
    // in the layout.
    view = finder.findRequiredView(source, R.id.ml_max_tv, "field 'mlMaxTv'");
    target.mlMaxTv = finder.castView(view, R.id.ml_max_tv, "field 'mlMaxTv'");
  }

  /**
   * Drops each reference that bind set, so the activity no longer keeps the bound views.
   */
  @Override public void unbind(T target) {
    target.numberTv = null;
    target.clearRelative = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tv13 = null;
    target.tv14 = null;
    target.mlMaxTv = null;
  }
}
