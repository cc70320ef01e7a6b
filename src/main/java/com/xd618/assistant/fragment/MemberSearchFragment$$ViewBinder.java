/*
 * Connects the views of a MemberSearchFragment layout to that fragment's fields and later clears
 * them. bind looks each view up by id in source, casts it to the field's type and stores it on the
 * target, then gives the return row a click listener that forwards to onViewClicked. unbind sets
 * the same fields back to null. The fragment's network callbacks test for those nulls to tell that
 * the views are gone.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

@SuppressWarnings("unchecked")
public class MemberSearchFragment$$ViewBinder<T extends MemberSearchFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from source, and the description string
        // becomes part of the error message. castView then casts the found view to the type of the
        // field being assigned.
        target.appBarTitle = finder.castView(finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarRightTv = finder.castView(finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.memXrefreshview = finder.castView(finder.findRequiredView(source, R.id.mem_xrefreshview, "field 'memXrefreshview'"), R.id.mem_xrefreshview, "field 'memXrefreshview'");
        target.memEdit = finder.castView(finder.findRequiredView(source, R.id.memEdit, "field 'memEdit'"), R.id.memEdit, "field 'memEdit'");
        target.memberBtn = finder.castView(finder.findRequiredView(source, R.id.member_btn, "field 'memberBtn'"), R.id.member_btn, "field 'memberBtn'");
        target.noDataTv = finder.castView(finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'"), R.id.no_data_tv, "field 'noDataTv'");
        target.noDataRelative = finder.castView(finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'"), R.id.no_data_relative, "field 'noDataRelative'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.noDataImg = finder.castView(finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'"), R.id.no_data_img, "field 'noDataImg'");
        target.memPermission = finder.castView(finder.findRequiredView(source, R.id.mem_permission, "field 'memPermission'"), R.id.mem_permission, "field 'memPermission'");
        target.returnTv = finder.castView(finder.findRequiredView(source, R.id.return_tv, "field 'returnTv'"), R.id.return_tv, "field 'returnTv'");
        // A single lookup serves both the returnRl field and its click handler, which is why the
        // description names both.
        View view = finder.findRequiredView(source, R.id.return_rl, "field 'returnRl' and method 'onViewClicked'");
        target.returnRl = finder.castView(view, R.id.return_rl, "field 'returnRl'");
        // A debouncing listener ignores clicks that arrive too soon after one it has just handled,
        // so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // This runs through ButterKnife.unbind in the fragment's onDestroyView, after which every
        // bound field here is null.
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.memXrefreshview = null;
        target.memEdit = null;
        target.memberBtn = null;
        target.noDataTv = null;
        target.noDataRelative = null;
        target.recyclerView = null;
        target.noDataImg = null;
        target.memPermission = null;
        target.returnTv = null;
        target.returnRl = null;
    }
}
