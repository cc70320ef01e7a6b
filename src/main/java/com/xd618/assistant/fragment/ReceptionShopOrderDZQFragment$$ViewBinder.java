/*
 * Copies views from the inflated layout into the fields of ReceptionShopOrderDZQFragment, and
 * later clears them. ButterKnife.bind, called from the fragment's onCreateView, reaches bind. bind
 * looks up each id in source through the finder, checks the view's type with castView and stores
 * it. ButterKnife.unbind, called from onDestroyView, reaches unbind, which sets the same seven
 * fields back to null.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReceptionShopOrderDZQFragment$$ViewBinder<T extends ReceptionShopOrderDZQFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and castView fails when
        // the view is not of the cast type; the quoted field name is what the error message
        // reports.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.noDataTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
        target.noDataRelative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
        target.appBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.noDataImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, the fragment's network callbacks see recyclerView as null and skip
        // their view updates.
        target.recyclerView = null;
        target.noDataTv = null;
        target.noDataRelative = null;
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.noDataImg = null;
    }
}
