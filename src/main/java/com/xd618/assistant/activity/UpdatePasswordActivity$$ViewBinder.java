/*
 * Connects UpdatePasswordActivity's six annotated fields (title, toolbar, three password inputs
 * and the submit view) to views found in source by id, casting each view to its field type. unbind
 * sets the same six fields back to null.
 */
package com.xd618.assistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class UpdatePasswordActivity$$ViewBinder<T extends com.xd618.assistant.activity.UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field name if its id is missing, so
   * activity_update_password must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.password_1_et, "field 'password1Et'");
    target.password1Et = finder.castView(view, R.id.password_1_et, "field 'password1Et'");
    view = finder.findRequiredView(source, R.id.password_2_et, "field 'password2Et'");
    target.password2Et = finder.castView(view, R.id.password_2_et, "field 'password2Et'");
    view = finder.findRequiredView(source, R.id.password_3_et, "field 'password3Et'");
    target.password3Et = finder.castView(view, R.id.password_3_et, "field 'password3Et'");
    view = finder.findRequiredView(source, R.id.update_password_tv, "field 'updatePasswordTv'");
    target.updatePasswordTv = finder.castView(view, R.id.update_password_tv, "field 'updatePasswordTv'");
  }

  /**
   * Must clear the same fields that bind sets, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.toolbar = null;
    target.password1Et = null;
    target.password2Et = null;
    target.password3Et = null;
    target.updatePasswordTv = null;
  }
}
