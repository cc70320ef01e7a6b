/*
 * Fills the seven view fields of a MemberRemarkFragment from its inflated layout and clears them
 * again. bind looks up each id through the ButterKnife Finder, which throws if a required view is
 * missing, and then casts the view to the field's type. unbind sets every field back to null so
 * the fragment keeps no view references after its view is gone. bind has to run before the
 * fragment touches any of these fields.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberRemarkFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberRemarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field description is used only in the error message when the id is not found in
    // the layout.
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.noDataTv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.noDataRelative = finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataImg = finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
  }

  @Override public void unbind(T target) {
    // After this the fragment's view fields are null, so async callbacks have to check them before
    // use.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.noDataImg = null;
  }
}
