/*
 * Binds four views from the fragment's layout into fields of KeyMemberListFragment, and clears
 * them again. ButterKnife calls bind when the fragment binds its inflated view, and unbind when
 * the fragment unbinds in onDestroyView. After unbind the fields are null, and the fragment's
 * response callback checks for that.
 */
package com.xd618.assistant.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class KeyMemberListFragment$$ViewBinder<T extends KeyMemberListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout that lacks any of these ids fails here instead of
    // leaving a field null. castView then checks the found view against the field's type.
    target.noDataTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.noDataRelative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.recyclerView = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.noDataImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
  }

  @Override
  public void unbind(T target) {
    target.noDataTv = null;
    target.noDataRelative = null;
    target.recyclerView = null;
    target.noDataImg = null;
  }
}
