/*
 * Attaches the fragment's nine layout views to its fields by resource id, and later detaches them.
 * bind looks up each view in the given source and casts it to the field's type. It also hangs a
 * click listener on the share_ll container that forwards to the fragment's onViewClicked. unbind
 * sets the same fields back to null so the fragment holds no views after its layout is gone.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

public class ShareCenterFragment$$ViewBinder<T extends ShareCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source layout, so each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.share_price, "field 'sharePrice'");
    target.sharePrice = finder.castView(view, R.id.share_price, "field 'sharePrice'");
    view = finder.findRequiredView(source, R.id.share_add_goods_rv, "field 'shareAddGoodsRv'");
    target.shareAddGoodsRv = finder.castView(view, R.id.share_add_goods_rv, "field 'shareAddGoodsRv'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.share_add_coupon_rv, "field 'shareAddCouponRv'");
    target.shareAddCouponRv = finder.castView(view, R.id.share_add_coupon_rv, "field 'shareAddCouponRv'");
    // The description names both the field and the method because this one view feeds the shareLl
    // field and the onViewClicked handler.
    view = finder.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = finder.castView(view, R.id.share_ll, "field 'shareLl'");
    // DebouncingOnClickListener calls doClick only for the first of rapid repeated taps, then
    // forwards to the fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind; the listener on share_ll stays on the view itself and is not
    // removed here.
    target.searchView = null;
    target.sharePrice = null;
    target.shareAddGoodsRv = null;
    target.btnShare = null;
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.shareAddCouponRv = null;
    target.shareLl = null;
  }
}
