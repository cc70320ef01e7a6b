/*
 * Binds LoginActivity's four view fields to their views by id and clears them again. bind looks
 * each id up in source and casts it to the field's type, and unbind nulls the same four fields so
 * the activity no longer holds those views.
 */
package com.xd618.assistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when its id is absent, so a
   * layout lacking any of these four ids cannot bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bh_et, "field 'bhEt'");
    target.bhEt = finder.castView(view, R.id.bh_et, "field 'bhEt'");
    view = finder.findRequiredView(source, R.id.account_et, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.account_et, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
  }

  @Override public void unbind(T target) {
    target.bhEt = null;
    target.accountEt = null;
    target.passwordEt = null;
    target.loginTv = null;
  }
}
