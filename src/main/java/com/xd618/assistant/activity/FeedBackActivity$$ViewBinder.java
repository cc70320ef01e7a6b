/*
 * Connects FeedBackActivity's title text, toolbar, input field and submit text to their views, and
 * clears those four references again on unbind.
 */
package com.xd618.assistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * FileName：FeedBackActivity$$ViewBinder
 * Description：意见反馈提交
 */

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field if its id is absent or the view has
        // another type, so all four ids must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = (TextView) finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.feed_back_et, "field 'feedBackEt'");
        target.feedBackEt = (EditText) finder.castView(view, R.id.feed_back_et, "field 'feedBackEt'");
        view = finder.findRequiredView(source, R.id.feed_back_tv, "field 'feedBackTv'");
        target.feedBackTv = (TextView) finder.castView(view, R.id.feed_back_tv, "field 'feedBackTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references, so the fields must not be
        // used after this.
        target.appBarTitle = null;
        target.toolbar = null;
        target.feedBackEt = null;
        target.feedBackTv = null;
    }
}
