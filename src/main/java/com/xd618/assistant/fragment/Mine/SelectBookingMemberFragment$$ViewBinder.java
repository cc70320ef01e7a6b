/*
 * Looks up each view in SelectBookingMemberFragment's layout by resource ID and stores it in the
 * matching field of the fragment, then clears those fields again on unbind. bind runs against the
 * inflated root passed as source. Every lookup is required, so a layout missing any of the ten IDs
 * fails at bind time instead of leaving a null field. Once unbind has run, any code that still
 * touches these fields, such as late network callbacks, has to check for null first.
 */
package com.xd618.assistant.fragment.Mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.xd618.assistant.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SelectBookingMemberFragment$$ViewBinder<T extends SelectBookingMemberFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of calls first finds the view, with the description string naming the field in
        // the error raised if the ID is absent. It then casts the view to the field's declared
        // type, so an ID that points at a view of the wrong class also fails here.
        View view;
        view = (View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.mine_member_edit, "field 'mineMemberEdit'");
        target.mineMemberEdit = finder.castView(view, R.id.mine_member_edit, "field 'mineMemberEdit'");
        view = (View) finder.findRequiredView(source, R.id.mine_member_search_tv,
                "field 'mineMemberSearchTv'");
        target.mineMemberSearchTv = finder.castView(view, R.id.mine_member_search_tv, "field 'mineMemberSearchTv'");
        view = (View) finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
        target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
        view = (View) finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
        target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
        view = (View) finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
        target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
        target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
    }
    
    @Override
    public void unbind(T target) {
        // Dropping the references lets the destroyed view hierarchy be collected. The fragment's
        // network callbacks test xrefreshview for null to detect this unbound state.
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.mineMemberEdit = null;
        target.mineMemberSearchTv = null;
        target.xrefreshview = null;
        target.noDataTv = null;
        target.noDataRelative = null;
        target.recyclerView = null;
        target.noDataImg = null;
    }
}
