/*
 * Wires the four views that HotSaleListFragment marks with @Bind. bind finds each id in the
 * inflated layout through the ButterKnife finder, which fails if a required view is missing, and
 * casts it into the matching field. unbind sets the same four fields back to null, and that null
 * is what the fragment's check on noDataRelative relies on to skip late callbacks.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class HotSaleListFragment$$ViewBinder<T extends HotSaleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_sale_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.hot_sale_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.noDataImg = null;
    target.noDataTv = null;
    target.noDataRelative = null;
  }
}
