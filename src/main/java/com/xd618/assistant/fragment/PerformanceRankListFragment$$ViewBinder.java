/*
 * Connects the seven view fields of PerformanceRankListFragment to views in its inflated layout
 * and releases them again. The fragment's ButterKnife.bind call in onCreateView reaches bind,
 * which looks up each id under the source view and casts it to the field's type. Its
 * ButterKnife.unbind call in onDestroyView reaches unbind, which clears the same fields.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class PerformanceRankListFragment$$ViewBinder<T extends PerformanceRankListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls finds one id under the source and then casts it. findRequiredView fails
    // with an error quoting the description string when the id is absent, so a layout missing any
    // of these ids stops binding at that field.
    View view;
    view = finder.findRequiredView(source, R.id.head_img_2, "field 'headImg2'");
    target.headImg2 = finder.castView(view, R.id.head_img_2, "field 'headImg2'");
    view = finder.findRequiredView(source, R.id.name_tv_2, "field 'nameTv2'");
    target.nameTv2 = finder.castView(view, R.id.name_tv_2, "field 'nameTv2'");
    view = finder.findRequiredView(source, R.id.head_img_1, "field 'headImg1'");
    target.headImg1 = finder.castView(view, R.id.head_img_1, "field 'headImg1'");
    view = finder.findRequiredView(source, R.id.name_tv_1, "field 'nameTv1'");
    target.nameTv1 = finder.castView(view, R.id.name_tv_1, "field 'nameTv1'");
    view = finder.findRequiredView(source, R.id.head_img_3, "field 'headImg3'");
    target.headImg3 = finder.castView(view, R.id.head_img_3, "field 'headImg3'");
    view = finder.findRequiredView(source, R.id.name_tv_3, "field 'nameTv3'");
    target.nameTv3 = finder.castView(view, R.id.name_tv_3, "field 'nameTv3'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the fragment keeps no views of a destroyed layout; until
    // the next bind these fields read as null.
    target.headImg2 = null;
    target.nameTv2 = null;
    target.headImg1 = null;
    target.nameTv1 = null;
    target.headImg3 = null;
    target.nameTv3 = null;
    target.recyclerView = null;
  }
}
