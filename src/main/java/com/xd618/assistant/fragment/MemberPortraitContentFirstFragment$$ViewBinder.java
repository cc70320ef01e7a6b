/*
 * Copies the seven number text views out of an inflated layout into the fragment's fields when
 * ButterKnife.bind runs, and clears those fields again on unbind. Each field is found by its
 * resource id and then cast to the field's declared type.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberPortraitContentFirstFragment$$ViewBinder<T extends MemberPortraitContentFirstFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing, so the bound
   * layout must contain all seven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number_tv_1, "field 'numberTv1'");
    target.numberTv1 = finder.castView(view, R.id.number_tv_1, "field 'numberTv1'");
    view = finder.findRequiredView(source, R.id.number_tv_2, "field 'numberTv2'");
    target.numberTv2 = finder.castView(view, R.id.number_tv_2, "field 'numberTv2'");
    view = finder.findRequiredView(source, R.id.number_tv_3, "field 'numberTv3'");
    target.numberTv3 = finder.castView(view, R.id.number_tv_3, "field 'numberTv3'");
    view = finder.findRequiredView(source, R.id.number_tv_4, "field 'numberTv4'");
    target.numberTv4 = finder.castView(view, R.id.number_tv_4, "field 'numberTv4'");
    view = finder.findRequiredView(source, R.id.number_tv_5, "field 'numberTv5'");
    target.numberTv5 = finder.castView(view, R.id.number_tv_5, "field 'numberTv5'");
    view = finder.findRequiredView(source, R.id.number_tv_6, "field 'numberTv6'");
    target.numberTv6 = finder.castView(view, R.id.number_tv_6, "field 'numberTv6'");
    view = finder.findRequiredView(source, R.id.number_tv_7, "field 'numberTv7'");
    target.numberTv7 = finder.castView(view, R.id.number_tv_7, "field 'numberTv7'");
  }

  /**
   * Nulling the fields lets the fragment test a field for null to learn that its view has been
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.numberTv1 = null;
    target.numberTv2 = null;
    target.numberTv3 = null;
    target.numberTv4 = null;
    target.numberTv5 = null;
    target.numberTv6 = null;
    target.numberTv7 = null;
  }
}
