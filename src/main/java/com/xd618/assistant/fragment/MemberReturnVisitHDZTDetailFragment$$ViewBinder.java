/*
 * Copies the three views that carry @Bind in MemberReturnVisitHDZTDetailFragment from the inflated
 * layout into its fields, using findRequiredView, which fails if an id is missing. unbind sets
 * them back to null, so the fragment stops holding views once its view is destroyed.
 */
package com.xd618.assistant.fragment;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitHDZTDetailFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberReturnVisitHDZTDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.appBarTitle = finder.castView(finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView(finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView, after which these fields
   * are null.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
  }
}
