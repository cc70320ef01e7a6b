/*
 * Connects QRcodeActivity's toolbar, pull-to-refresh list and empty-state widgets to the views of
 * its layout. bind looks up each view by resource id and casts it into the matching field, and
 * unbind clears those same fields.
 */
package com.xd618.assistant.activity.searchactivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;

public class QRcodeActivity$$ViewBinder<T extends QRcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = (TextView) finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = (TextView) finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.qr_xrefreshview, "field 'qrXrefreshview'");
    target.qrXrefreshview = (XRefreshView) finder.castView(view, R.id.qr_xrefreshview, "field 'qrXrefreshview'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = (TextView) finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = (RelativeLayout) finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
    target.noDataImg = (ImageView) finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
  }

  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.qrXrefreshview = null;
    target.noDataTv = null;
    target.noDataRelative = null;
    target.noDataImg = null;
  }
}
