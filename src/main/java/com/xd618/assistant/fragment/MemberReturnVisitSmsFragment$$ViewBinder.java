/*
 * Binds the six views of the SMS return-visit fragment into its fields and clears them again. In
 * bind, each id goes through ButterKnife's findRequiredView, which fails with the given field
 * description if the view is missing. castView then converts it to the field's declared type.
 * unbind sets the same fields back to null, so the fragment keeps no view references after its
 * view is torn down.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitSmsFragment$$ViewBinder<T extends MemberReturnVisitSmsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only labels the field in the error raised when this id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sms_content_et, "field 'smsContentEt'");
    target.smsContentEt = finder.castView(view, R.id.sms_content_et, "field 'smsContentEt'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.send_tv, "field 'sendTv'");
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same order as they were bound; ButterKnife.unbind in the fragment's
    // onDestroyView lands here.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.smsContentEt = null;
    target.recyclerView = null;
    target.sendTv = null;
  }
}
