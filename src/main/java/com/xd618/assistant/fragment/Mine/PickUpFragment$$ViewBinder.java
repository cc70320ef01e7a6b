/*
 * Binds PickUpFragment's three view fields (the title text, the right-hand text and the toolbar)
 * from the inflated layout when ButterKnife.bind is called, throwing if any id is missing, and
 * sets them back to null on unbind.
 */
package com.xd618.assistant.fragment.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class PickUpFragment$$ViewBinder<T extends com.xd618.assistant.fragment.Mine.PickUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
  }
}
