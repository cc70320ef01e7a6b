/*
 * Wires the voucher fragment's layout views into its fields and clears them again. bind looks up
 * each of nine ids in the source view through the Finder, casts each view to its field's type and
 * stores it on the target. unbind sets the same nine fields back to null. The fragment calls bind
 * from onCreateView and unbind from onDestroyView, so these fields are non-null only between those
 * two calls.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitVoucherFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberReturnVisitVoucherFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes a description string that is reported if the id is missing. castView
   * then converts the view to the field's declared type, using the same id and description. Every
   * lookup here is required, so a layout that lacks any of these ids makes binding fail instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.noDataTv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
    target.noDataRelative = finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.sendTv = finder.castView((View) finder.findRequiredView(source, R.id.send_tv, "field 'sendTv'"), R.id.send_tv, "field 'sendTv'");
    target.noDataImg = finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
    target.typeTv = finder.castView((View) finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'");
  }

  /**
   * Releases the same fields that bind set, so the fragment holds no views after its view
   * hierarchy is gone.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.sendTv = null;
    target.noDataImg = null;
    target.typeTv = null;
  }
}
