/*
 * Binds WebViewActivity's four annotated view fields to their views by id when the activity calls
 * ButterKnife.bind, casting each view to its field type, and clears them on unbind.
 */
package com.xd618.assistant.activity;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class WebViewActivity$$ViewBinder<T extends com.xd618.assistant.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.appBarRightTv = null;
    target.webView = null;
  }
}
