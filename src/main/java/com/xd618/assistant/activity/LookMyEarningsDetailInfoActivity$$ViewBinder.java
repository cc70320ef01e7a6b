/*
 * Binds the title text, close image and recycler view of LookMyEarningsDetailInfoActivity by id,
 * and unbind nulls all three so the activity drops its view references.
 */
package com.xd618.assistant.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class LookMyEarningsDetailInfoActivity$$ViewBinder<T extends LookMyEarningsDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All three lookups are required: a layout without one of these ids fails at bind time with the
   * quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.closeImg = null;
    target.recyclerView = null;
  }
}
