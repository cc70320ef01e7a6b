/*
 * Fills the fragment's view fields by resource id and routes clicks on the input field, the "all
 * conversion" text and the convert button to the fragment's single onViewClicked(View) handler.
 * bind runs each lookup in turn, casts the found view into its field and attaches listeners where
 * needed. unbind clears those same fields again.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

/**
 * The type bound lets one binder serve ConversionXingDouFragment or any subclass, writing straight
 * into its package-visible fields.
 */
public class ConversionXingDouFragment$$ViewBinder<T extends ConversionXingDouFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is cast into its field before
    // the next findRequiredView call overwrites it.
    View view;
    // findRequiredView fails bind with an error when the id is absent from the inflated layout,
    // and the description string is the text that error names.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_my_xingdou, "field 'tvMyXingdou'");
    target.tvMyXingdou = finder.castView(view, R.id.tv_my_xingdou, "field 'tvMyXingdou'");
    view = finder.findRequiredView(source, R.id.my_integrals, "field 'myIntegrals'");
    target.myIntegrals = finder.castView(view, R.id.my_integrals, "field 'myIntegrals'");
    // The description names both the field and the method, because this view feeds the
    // integralsEdt field and is also a click source for onViewClicked.
    view = finder.findRequiredView(source, R.id.integrals_edt, "field 'integralsEdt' and method 'onViewClicked'");
    target.integralsEdt = finder.castView(view, R.id.integrals_edt, "field 'integralsEdt'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap produces one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_conversion, "field 'tvAllConversion' and method 'onViewClicked'");
    target.tvAllConversion = finder.castView(view, R.id.tv_all_conversion, "field 'tvAllConversion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_conversion, "field 'btnConversion' and method 'onViewClicked'");
    target.btnConversion = finder.castView(view, R.id.btn_conversion, "field 'btnConversion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // convertScale only displays text, so unlike the three views above it gets no click listener.
    view = finder.findRequiredView(source, R.id.convert_scale, "field 'convertScale'");
    target.convertScale = finder.castView(view, R.id.convert_scale, "field 'convertScale'");
  }

  @Override
  public void unbind(T target) {
    // All nine fields are nulled, so the fragment stops referring to views after its view is
    // destroyed; onViewClicked and the response callbacks must not run after this.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.tvMyXingdou = null;
    target.myIntegrals = null;
    target.integralsEdt = null;
    target.tvAllConversion = null;
    target.btnConversion = null;
    target.convertScale = null;
  }
}
