package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ToDoFragment$$ViewBinder<T extends ToDoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception quoting the field description if the id is missing, and
    // each castView fails the same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.backlog_iv_head, "field 'backlogIvHead'");
    target.backlogIvHead = finder.castView(view, R.id.backlog_iv_head, "field 'backlogIvHead'");
    view = finder.findRequiredView(source, R.id.backlog_tv1, "field 'backlogTv1'");
    target.backlogTv1 = finder.castView(view, R.id.backlog_tv1, "field 'backlogTv1'");
    view = finder.findRequiredView(source, R.id.backlog_tv2, "field 'backlogTv2'");
    target.backlogTv2 = finder.castView(view, R.id.backlog_tv2, "field 'backlogTv2'");
    view = finder.findRequiredView(source, R.id.backlog_callback_tv, "field 'backlogCallbackTv'");
    target.backlogCallbackTv = finder.castView(view, R.id.backlog_callback_tv, "field 'backlogCallbackTv'");
    view = finder.findRequiredView(source, R.id.backlog_subscribe_tv, "field 'backlogSubscribeTv'");
    target.backlogSubscribeTv = finder.castView(view, R.id.backlog_subscribe_tv, "field 'backlogSubscribeTv'");
    view = finder.findRequiredView(source, R.id.backlog_rv, "field 'backlogRv'");
    target.backlogRv = finder.castView(view, R.id.backlog_rv, "field 'backlogRv'");
  }

  /**
   * Nulling releases the views; any field left out here would keep holding a view after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.backlogIvHead = null;
    target.backlogTv1 = null;
    target.backlogTv2 = null;
    target.backlogCallbackTv = null;
    target.backlogSubscribeTv = null;
    target.backlogRv = null;
  }
}
