/*
 * Binds SearchReturnOfGoodsFragment's five view fields (a search EditText, a search text, a top
 * row, a time text and a list) from the layout passed as source, and sets them to null on unbind.
 * Each lookup is by resource id and fails with the quoted field name if the view is absent, and
 * each cast must match the field's declared type.
 */
package com.xd618.assistant.fragment.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class SearchReturnOfGoodsFragment$$ViewBinder<T extends com.xd618.assistant.fragment.Mine.SearchReturnOfGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit'");
    target.mineMemberEdit = finder.castView(view, R.id.mine_member_edit, "field 'mineMemberEdit'");
    view = finder.findRequiredView(source, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    target.mineMemberSearchTv = finder.castView(view, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
    view = finder.findRequiredView(source, R.id.top_linear, "field 'topLinear'");
    target.topLinear = finder.castView(view, R.id.top_linear, "field 'topLinear'");
    view = finder.findRequiredView(source, R.id.select_time_tv, "field 'selectTimeTv'");
    target.selectTimeTv = finder.castView(view, R.id.select_time_tv, "field 'selectTimeTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mineMemberEdit = null;
    target.mineMemberSearchTv = null;
    target.topLinear = null;
    target.selectTimeTv = null;
    target.recyclerView = null;
  }
}
