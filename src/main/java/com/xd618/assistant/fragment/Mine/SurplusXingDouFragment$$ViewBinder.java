/*
 * Copies six views, including the XRefreshView that wraps the list, out of an inflated
 * SurplusXingDouFragment layout into the fragment's @Bind fields by resource id, and clears the
 * same six fields on unbind.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;

public class SurplusXingDouFragment$$ViewBinder<T extends SurplusXingDouFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout and castView fails on a view
    // of the wrong type, each error naming the field quoted here.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_my_xingdou, "field 'tvMyXingdou'");
    target.tvMyXingdou = finder.castView(view, R.id.tv_my_xingdou, "field 'tvMyXingdou'");
    view = finder.findRequiredView(source, R.id.my_xingdou_rv, "field 'myXingdouRv'");
    target.myXingdouRv = finder.castView(view, R.id.my_xingdou_rv, "field 'myXingdouRv'");
    view = finder.findRequiredView(source, R.id.in_xingdou_xrefreshview, "field 'inXingdouXrefreshview'");
    target.inXingdouXrefreshview = finder.castView(view, R.id.in_xingdou_xrefreshview, "field 'inXingdouXrefreshview'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; the null checks on inXingdouXrefreshview
   * in the fragment's callbacks rely on this clearing.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.tvMyXingdou = null;
    target.myXingdouRv = null;
    target.inXingdouXrefreshview = null;
  }
}
