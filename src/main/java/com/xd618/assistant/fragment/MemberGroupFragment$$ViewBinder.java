/*
 * Connects MemberGroupFragment's eight view fields to the views of an inflated layout and clears
 * them again. bind looks up each view by resource id in the source and casts it to the field's
 * type. unbind nulls the same eight fields, so the fragment holds no view references once its view
 * is torn down.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MemberGroupFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberGroupFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = (TextView) finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
        view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.appBarRightTv = (TextView) finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.group_number_tv, "field 'groupNumberTv'");
        target.groupNumberTv = (TextView) finder.castView(view, R.id.group_number_tv, "field 'groupNumberTv'");
        view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
        target.noDataTv = (TextView) finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
        view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
        target.noDataRelative = (RelativeLayout) finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
        target.noDataImg = (ImageView) finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    }

    @Override
    public void unbind(T target) {
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.groupNumberTv = null;
        target.noDataTv = null;
        target.noDataRelative = null;
        target.recyclerView = null;
        target.noDataImg = null;
    }
}
