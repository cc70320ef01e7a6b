/*
 * Connects the StockSearchPicture screen's annotated view fields to the inflated layout, and later
 * lets them go. ButterKnife.bind on the activity leads to bind, which looks up each field's view
 * by resource id in the source, casts it to the field's type and stores it on the target. unbind
 * clears the same sixteen fields, so the target holds no views afterward. bind must run after the
 * layout is set, because every lookup is required.
 */
package com.xd618.assistant.activity.searchactivity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * T is bounded by StockSearchPicture so that the binder can assign that class's package-visible
 * view fields directly.
 */
public class StockSearchPicture$$ViewBinder<T extends StockSearchPicture> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each findRequiredView call fails with its
    // description text, such as field 'appBarTitle', when the id is absent from the source, so a
    // renamed layout id shows up here rather than as a later null.
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    // castView converts the found View to the declared field type, and a mismatch between the
    // layout widget and the field type is reported with the same description.
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sspIm, "field 'sspIm'");
    target.sspIm = finder.castView(view, R.id.sspIm, "field 'sspIm'");
    view = finder.findRequiredView(source, R.id.sspName, "field 'sspName'");
    target.sspName = finder.castView(view, R.id.sspName, "field 'sspName'");
    view = finder.findRequiredView(source, R.id.ssp_zuo, "field 'sspZuo'");
    target.sspZuo = finder.castView(view, R.id.ssp_zuo, "field 'sspZuo'");
    view = finder.findRequiredView(source, R.id.ssp_num, "field 'sspNum'");
    target.sspNum = finder.castView(view, R.id.ssp_num, "field 'sspNum'");
    view = finder.findRequiredView(source, R.id.ssp_you, "field 'sspYou'");
    target.sspYou = finder.castView(view, R.id.ssp_you, "field 'sspYou'");
    view = finder.findRequiredView(source, R.id.ssp_sort, "field 'sspSort'");
    target.sspSort = finder.castView(view, R.id.ssp_sort, "field 'sspSort'");
    view = finder.findRequiredView(source, R.id.ssp_bd_name, "field 'sspBdName'");
    target.sspBdName = finder.castView(view, R.id.ssp_bd_name, "field 'sspBdName'");
    view = finder.findRequiredView(source, R.id.ssp_price, "field 'sspPrice'");
    target.sspPrice = finder.castView(view, R.id.ssp_price, "field 'sspPrice'");
    view = finder.findRequiredView(source, R.id.ssp_sales, "field 'sspSales'");
    target.sspSales = finder.castView(view, R.id.ssp_sales, "field 'sspSales'");
    view = finder.findRequiredView(source, R.id.ssp_tv_h, "field 'sspTvH'");
    target.sspTvH = finder.castView(view, R.id.ssp_tv_h, "field 'sspTvH'");
    view = finder.findRequiredView(source, R.id.ssp_tv_b, "field 'sspTvB'");
    target.sspTvB = finder.castView(view, R.id.ssp_tv_b, "field 'sspTvB'");
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.stock_picture, "field 'stockPicture'");
    target.stockPicture = finder.castView(view, R.id.stock_picture, "field 'stockPicture'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order that bind sets them, and they read as null until bind
    // runs again.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.sspIm = null;
    target.sspName = null;
    target.sspZuo = null;
    target.sspNum = null;
    target.sspYou = null;
    target.sspSort = null;
    target.sspBdName = null;
    target.sspPrice = null;
    target.sspSales = null;
    target.sspTvH = null;
    target.sspTvB = null;
    target.preview = null;
    target.stockPicture = null;
  }
}
