/*
 * Copies the four views that MemberVoucherDZQFragment marks with @Bind out of the inflated list
 * layout into that fragment's fields, and clears them again on unbind. The fragment's
 * ButterKnife.bind and ButterKnife.unbind calls drive the two methods.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberVoucherDZQFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberVoucherDZQFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so
    // the layout given to this binder must contain every one of these four ids.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the fragment's references to the destroyed view tree, so the
    // fragment must not touch these fields after onDestroyView.
    target.recyclerView = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.noDataImg = null;
  }
}
