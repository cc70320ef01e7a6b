/*
 * Binds the eight views VisitRecordActivity uses into the activity's fields: the title, toolbar
 * and right-hand title text, the record list and its refresh wrapper, and the empty-state
 * container, icon and text. unbind clears them again. Each id is looked up as required and cast to
 * the field's declared type. A layout missing one of these ids, or holding a different view type,
 * therefore fails inside ButterKnife.bind in onCreate, before initView configures the list.
 */
package com.xd618.assistant.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;

public class VisitRecordActivity$$ViewBinder<T extends com.xd618.assistant.activity.VisitRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.shop_recycler_view, "field 'shopRecyclerView'");
        target.shopRecyclerView = finder.castView(view, R.id.shop_recycler_view, "field 'shopRecyclerView'");
        view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
        target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
        view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
        target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
        view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
        target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
        view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
        target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    }

    @Override
    public void unbind(T target) {
        // Clears all eight fields so the activity no longer holds its view hierarchy. Network
        // callbacks that arrive after unbind must not read these views.
        target.appBarTitle = null;
        target.toolbar = null;
        target.shopRecyclerView = null;
        target.xrefreshview = null;
        target.noDataTv = null;
        target.noDataRelative = null;
        target.appBarRightTv = null;
        target.noDataImg = null;
    }

}
