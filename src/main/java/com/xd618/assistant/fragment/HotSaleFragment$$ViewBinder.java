/*
 * Binds HotSaleFragment's five view fields to views looked up by id in the given source and clears
 * them in unbind. Each lookup is required, and the quoted field name identifies which binding a
 * missing view belongs to.
 */
package com.xd618.assistant.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class HotSaleFragment$$ViewBinder<T extends HotSaleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView locates the view by id; castView then converts it to the field's
        // declared type before assignment.
        view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        view = finder.findRequiredView(source, R.id.hs_tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.hs_tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops references to views that belong to a destroyed layout.
        target.appBarTitle = null;
        target.toolbar = null;
        target.appBarRightTv = null;
        target.tab = null;
        target.viewPager = null;
    }
}
