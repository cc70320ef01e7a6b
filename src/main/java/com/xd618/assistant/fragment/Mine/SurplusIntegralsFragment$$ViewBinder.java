/*
 * Copies six views out of an inflated SurplusIntegralsFragment layout into the fragment's @Bind
 * fields, looking each one up by resource id, and clears the same six fields on unbind.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class SurplusIntegralsFragment$$ViewBinder<T extends SurplusIntegralsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view is not the field's declared type; the quoted text names the field in either error.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_my_integrals, "field 'tvMyIntegrals'");
    target.tvMyIntegrals = finder.castView(view, R.id.tv_my_integrals, "field 'tvMyIntegrals'");
    view = finder.findRequiredView(source, R.id.my_integrals_rv, "field 'myIntegralsRv'");
    target.myIntegralsRv = finder.castView(view, R.id.my_integrals_rv, "field 'myIntegralsRv'");
    view = finder.findRequiredView(source, R.id.my_integrals1, "field 'myIntegrals1'");
    target.myIntegrals1 = finder.castView(view, R.id.my_integrals1, "field 'myIntegrals1'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; after it the fragment's null check on
   * tvMyIntegrals sees the view as gone.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.tvMyIntegrals = null;
    target.myIntegralsRv = null;
    target.myIntegrals1 = null;
  }
}
