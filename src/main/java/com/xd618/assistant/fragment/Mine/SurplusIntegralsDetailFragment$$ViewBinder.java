/*
 * Binds and releases the view fields of SurplusIntegralsDetailFragment for ButterKnife. bind looks
 * up seven views by resource id in source and casts each to its field's type, and unbind nulls the
 * same seven fields. The fragment calls bind in onCreateView and unbind in onDestroyView, and its
 * network callbacks test inXrefreshview for null to tell whether unbind has already run.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;

public class SurplusIntegralsDetailFragment$$ViewBinder<T extends SurplusIntegralsDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.appBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.integralsDetailType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.integrals_detail_type, "field 'integralsDetailType'"), R.id.integrals_detail_type, "field 'integralsDetailType'");
        target.integralsDetailNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.integrals_detail_num, "field 'integralsDetailNum'"), R.id.integrals_detail_num, "field 'integralsDetailNum'");
        target.integralsDetailRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.integrals_detail_rv, "field 'integralsDetailRv'"), R.id.integrals_detail_rv, "field 'integralsDetailRv'");
        // The refresh container comes from the XRefreshView library; castView fails at bind time
        // if the view under this id in the layout has another type.
        target.inXrefreshview = (XRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.in_xrefreshview, "field 'inXrefreshview'"), R.id.in_xrefreshview, "field 'inXrefreshview'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here are the same set bind assigned, so both lists must change
        // together.
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.integralsDetailType = null;
        target.integralsDetailNum = null;
        target.integralsDetailRv = null;
        target.inXrefreshview = null;
    }
}
