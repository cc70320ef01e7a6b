/*
 * Copies views out of the inflated layout into the fragment's bound fields, and clears those
 * fields again later. bind looks up each of the eight ids as a required view and casts it to the
 * field's declared type. unbind sets the same eight fields back to null. The fragment's
 * ButterKnife.bind and ButterKnife.unbind calls are what reach these two methods.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberInfoTagFragment$$ViewBinder<T extends MemberInfoTagFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each field takes the same two
        // steps: find the view, then cast it.
        View view;
        // The description string names the field, so if the layout lacks this id, ButterKnife's
        // error points at appBarTitle.
        view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
        view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
        target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
        view = finder.findRequiredView(source, R.id.select_rv, "field 'selectRv'");
        target.selectRv = finder.castView(view, R.id.select_rv, "field 'selectRv'");
        view = finder.findRequiredView(source, R.id.no_data_tv_1, "field 'noDataTv1'");
        target.noDataTv1 = finder.castView(view, R.id.no_data_tv_1, "field 'noDataTv1'");
        view = finder.findRequiredView(source, R.id.un_select_rv, "field 'unSelectRv'");
        target.unSelectRv = finder.castView(view, R.id.un_select_rv, "field 'unSelectRv'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the destroyed view hierarchy be collected while the
        // fragment instance lives on; the fragment's null check on unSelectRv relies on this.
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.noDataTv = null;
        target.selectRv = null;
        target.noDataTv1 = null;
        target.unSelectRv = null;
        target.scrollView = null;
    }
}
