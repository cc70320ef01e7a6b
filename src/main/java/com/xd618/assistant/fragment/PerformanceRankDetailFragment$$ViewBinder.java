/*
 * Connects the seven view fields of PerformanceRankDetailFragment to views in its inflated layout,
 * and disconnects them again. The fragment's ButterKnife.bind call runs bind and its
 * ButterKnife.unbind call runs unbind, so these fields are non-null only between those two calls.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class PerformanceRankDetailFragment$$ViewBinder<T extends PerformanceRankDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks up a view by id in source, the inflated layout, and casts it to the
    // field's declared type. The quoted text names the field in the error ButterKnife raises when
    // the id is absent.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same seven fields that bind set. The fragment reaches this through
    // ButterKnife.unbind in onDestroyView.
    target.appBarTitle = null;
    target.toolbar = null;
    target.appBarRightTv = null;
    target.headImg = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.recyclerView = null;
  }
}
