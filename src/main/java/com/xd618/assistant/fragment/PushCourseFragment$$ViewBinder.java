/*
 * Binds the ten views of PushCourseFragment's layout to its fields and wires two of them to the
 * fragment's click handler. bind looks up each required view by id and casts it to the field type.
 * For the search field and search button, it also installs a debouncing click listener that
 * forwards to onViewClicked. unbind nulls all ten fields but leaves those listeners on the views.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;

public class PushCourseFragment$$ViewBinder<T extends com.xd618.assistant.fragment.PushCourseFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the method, because this id is used twice: once for
    // the field and once for the click binding.
    view = finder.findRequiredView(source, R.id.search_edt, "field 'searchEdt' and method 'onViewClicked'");
    target.searchEdt = finder.castView(view, R.id.search_edt, "field 'searchEdt'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled and re-enabled on the main thread, so a quick double tap calls onViewClicked only
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The button shares the same onViewClicked method; the fragment tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.push_rv, "field 'pushRv'");
    target.pushRv = finder.castView(view, R.id.push_rv, "field 'pushRv'");
    view = finder.findRequiredView(source, R.id.push_refreshview, "field 'pushRefreshview'");
    target.pushRefreshview = finder.castView(view, R.id.push_refreshview, "field 'pushRefreshview'");
  }

  /**
   * Only the field references are cleared. Any reply that arrives after this point will find
   * pushRefreshview null, which the fragment's callbacks check for.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.searchEdt = null;
    target.searchBtn = null;
    target.noDataImg = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.pushRv = null;
    target.pushRefreshview = null;
  }
}
