/*
 * Binds five view fields of the fragment to views looked up by id in the given source, and clears
 * them again on unbind. For each field, bind first finds the required view, then casts it to the
 * field's declared type. unbind nulls exactly the same five fields, so the fragment keeps no view
 * references once its view is torn down.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitWechatFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberReturnVisitWechatFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so a layout without any of these ids breaks at bind time instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = finder.castView(view, R.id.app_bar_title,
                "field 'appBarTitle'");
        view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv,
                "field 'appBarRightTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar,
                "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv'");
        target.sendTv = finder.castView(view, R.id.send_tv,
                "field 'sendTv'");
        view = finder.findRequiredView(source, R.id.wechat_content_et, "field 'wechatContentEt'");
        target.wechatContentEt = finder.castView(view, R.id.wechat_content_et,
                "field 'wechatContentEt'");
    }

    @Override
    public void unbind(T target) {
        // Must clear every field that bind sets; a field added to bind also needs a matching line
        // here.
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.sendTv = null;
        target.wechatContentEt = null;
    }
}
