/*
 * Connects MedalActivity's four view fields to the views in its layout and releases them again.
 * bind looks up each required view by id in the source and casts it to the field's type. unbind
 * sets the same four fields back to null, so the activity keeps no view references after it.
 */
package com.xd618.assistant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MedalActivity$$ViewBinder<T extends com.xd618.assistant.activity.MedalActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes the required lookup fail, and the field name given here appears in
        // the message.
        view = finder.findRequiredView(source, R.id.my_medal_num, "field 'myMedalNum'");
        target.myMedalNum = finder.castView(view, R.id.my_medal_num, "field 'myMedalNum'");
        view = finder.findRequiredView(source, R.id.medal_gridview, "field 'medalRv'");
        target.medalRv = finder.castView(view, R.id.medal_gridview, "field 'medalRv'");
        view = finder.findRequiredView(source, R.id.medal_null, "field 'medalNull'");
        target.medalNull = finder.castView(view, R.id.medal_null, "field 'medalNull'");
        view = finder.findRequiredView(source, R.id.medal_close, "field 'medalClose'");
        target.medalClose = finder.castView(view, R.id.medal_close, "field 'medalClose'");
    }

    @Override
    public void unbind(T target) {
        target.myMedalNum = null;
        target.medalRv = null;
        target.medalNull = null;
        target.medalClose = null;
    }
}
