/*
 * Fills the seven view fields of a MemberReturnVisitDPFADetailFragment from its inflated layout
 * and clears them again. bind finds each id through the ButterKnife Finder, which throws when a
 * required view is absent, and casts it to the field's type. unbind nulls all seven fields so that
 * no view reference outlives the fragment's view. The fragment relies on bind having run before
 * initView.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitDPFADetailFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberReturnVisitDPFADetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field description appears only in the error raised when the view is missing.
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
    target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    // Once nulled, these fields are what the fragment's network callback checks before updating
    // the screen.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.nameTv = null;
    target.timeTv = null;
    target.recyclerView = null;
    target.webView = null;
  }
}
