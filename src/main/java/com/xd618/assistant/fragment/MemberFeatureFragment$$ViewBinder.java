/*
 * Copies views out of an inflated layout into the fields of a MemberFeatureFragment, and clears
 * them again. bind finds each id through the Finder, casts the view to the field's declared type
 * and stores it. unbind sets the same thirteen fields back to null, so the target must not use
 * them after unbinding.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * Generic over T so that subclasses of MemberFeatureFragment bind through the same code. It writes
 * the target's fields directly, so those fields must stay visible to this package and cannot be
 * private.
 */
public class MemberFeatureFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberFeatureFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids fails during binding instead
   * of leaving a null field. The quoted string names the field in that failure. The single view
   * variable is reused between each lookup and its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.feature_number_1, "field 'featureNumber1'");
    target.featureNumber1 = finder.castView(view, R.id.feature_number_1, "field 'featureNumber1'");
    view = finder.findRequiredView(source, R.id.feature_number_2, "field 'featureNumber2'");
    target.featureNumber2 = finder.castView(view, R.id.feature_number_2, "field 'featureNumber2'");
    view = finder.findRequiredView(source, R.id.feature_number_3, "field 'featureNumber3'");
    target.featureNumber3 = finder.castView(view, R.id.feature_number_3, "field 'featureNumber3'");
    view = finder.findRequiredView(source, R.id.feature_number_4, "field 'featureNumber4'");
    target.featureNumber4 = finder.castView(view, R.id.feature_number_4, "field 'featureNumber4'");
    view = finder.findRequiredView(source, R.id.add_feature_linear, "field 'addFeatureLinear'");
    target.addFeatureLinear = finder.castView(view, R.id.add_feature_linear, "field 'addFeatureLinear'");
    view = finder.findRequiredView(source, R.id.category_recycler_view, "field 'categoryRecyclerView'");
    target.categoryRecyclerView = finder.castView(view, R.id.category_recycler_view, "field 'categoryRecyclerView'");
    view = finder.findRequiredView(source, R.id.feature_relative, "field 'featureRelative'");
    target.featureRelative = finder.castView(view, R.id.feature_relative, "field 'featureRelative'");
    view = finder.findRequiredView(source, R.id.add_tv, "field 'addTv'");
    target.addTv = finder.castView(view, R.id.add_tv, "field 'addTv'");
    view = finder.findRequiredView(source, R.id.look_tv, "field 'lookTv'");
    target.lookTv = finder.castView(view, R.id.look_tv, "field 'lookTv'");
    view = finder.findRequiredView(source, R.id.add_feature_view, "field 'addFeatureView'");
    target.addFeatureView = finder.castView(view, R.id.add_feature_view, "field 'addFeatureView'");
  }

  /**
   * Clears the same set of fields that bind filled, so the fragment keeps no views once its
   * hierarchy is gone. MemberFeatureFragment reaches this through ButterKnife.unbind in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.appBarRightTv = null;
    target.featureNumber1 = null;
    target.featureNumber2 = null;
    target.featureNumber3 = null;
    target.featureNumber4 = null;
    target.addFeatureLinear = null;
    target.categoryRecyclerView = null;
    target.featureRelative = null;
    target.addTv = null;
    target.lookTv = null;
    target.addFeatureView = null;
  }
}
