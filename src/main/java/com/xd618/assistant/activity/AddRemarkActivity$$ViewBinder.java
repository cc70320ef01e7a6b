/*
 * Connects AddRemarkActivity's five view fields to the views in a layout and clears them again.
 * bind runs one lookup-and-cast step per field and uses the field name only in error text. unbind
 * sets the same five fields back to null so the activity stops holding its views.
 */
package com.xd618.assistant.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * FileName：AddRemarkActivity$$ViewBinder
 * Description：添加备注
 */

public class AddRemarkActivity$$ViewBinder<T extends AddRemarkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent from source,
        // and castView fails the same way when the view is not the field's type, so a layout
        // change shows up here.
        view = finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'");
        target.etMsg = (EditText) finder.castView(view, R.id.et_msg, "field 'etMsg'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = (TextView) finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.select_time_relative, "field 'selectTimeRelative'");
        target.selectTimeRelative = (RelativeLayout) finder.castView(view, R.id.select_time_relative, "field 'selectTimeRelative'");
        view = finder.findRequiredView(source, R.id.btn_neg, "field 'btnNeg'");
        target.btnNeg = (Button) finder.castView(view, R.id.btn_neg, "field 'btnNeg'");
        view = finder.findRequiredView(source, R.id.btn_pos, "field 'btnPos'");
        target.btnPos = (Button) finder.castView(view, R.id.btn_pos, "field 'btnPos'");
    }

    @Override
    public void unbind(T target) {
        target.etMsg = null;
        target.timeTv = null;
        target.selectTimeRelative = null;
        target.btnNeg = null;
        target.btnPos = null;
    }
}
