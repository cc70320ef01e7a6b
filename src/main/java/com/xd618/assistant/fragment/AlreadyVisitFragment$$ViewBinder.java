/*
 * Looks up the four views that AlreadyVisitFragment binds and stores each one, cast to its
 * declared type, into the matching package-private field of the target. unbind sets the same four
 * fields back to null, so the fragment's callbacks must check for null after its view is
 * destroyed.
 */
package com.xd618.assistant.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AlreadyVisitFragment$$ViewBinder<T extends com.xd618.assistant.fragment.AlreadyVisitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source. A
    // layout missing any of these ids therefore fails at bind time rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = (XRefreshView) finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = (TextView) finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = (RelativeLayout) finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.recyclerView = null;
  }
}
