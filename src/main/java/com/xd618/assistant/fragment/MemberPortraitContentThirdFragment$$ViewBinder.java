/*
 * Connects the five view fields of the recommendation fragment to views found by id in an inflated
 * layout. Each found view is cast to its field's type. unbind nulls all five fields again, and the
 * fragment checks xrefreshview against null before touching its views.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberPortraitContentThirdFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberPortraitContentThirdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, so the inflated
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.shop_recycler_view, "field 'shopRecyclerView'");
    target.shopRecyclerView = finder.castView(view, R.id.shop_recycler_view, "field 'shopRecyclerView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in the fragment's onDestroyView.
    target.shopRecyclerView = null;
    target.xrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.noDataImg = null;
  }
}
