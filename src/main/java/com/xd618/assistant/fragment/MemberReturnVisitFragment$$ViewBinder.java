/*
 * Connects the fragment's inflated layout to its eleven widget fields, and later detaches them.
 * bind looks up each layout id in the source view, requires that it exists, casts it to the
 * field's type and assigns it to the target. unbind sets the same fields back to null. The
 * fragment calls bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView, so the fields are usable only between those two calls.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberReturnVisitFragment$$ViewBinder<T extends MemberReturnVisitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by the same two steps: findRequiredView locates the id under source, then
   * castView converts the result to the field's declared type. Any field added here also has to be
   * cleared in unbind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to name the field in the error that is raised when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.return_visit_type_tv, "field 'returnVisitTypeTv'");
    target.returnVisitTypeTv = finder.castView(view, R.id.return_visit_type_tv, "field 'returnVisitTypeTv'");
    view = finder.findRequiredView(source, R.id.return_visit_number_tv, "field 'returnVisitNumberTv'");
    target.returnVisitNumberTv = finder.castView(view, R.id.return_visit_number_tv, "field 'returnVisitNumberTv'");
    view = finder.findRequiredView(source, R.id.wechat_tv, "field 'wechatTv'");
    target.wechatTv = finder.castView(view, R.id.wechat_tv, "field 'wechatTv'");
    view = finder.findRequiredView(source, R.id.tq_tv, "field 'tqTv'");
    target.tqTv = finder.castView(view, R.id.tq_tv, "field 'tqTv'");
    view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.message_tv, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.hdzt_tv, "field 'hdztTv'");
    target.hdztTv = finder.castView(view, R.id.hdzt_tv, "field 'hdztTv'");
    view = finder.findRequiredView(source, R.id.dpfa_tv, "field 'dpfaTv'");
    target.dpfaTv = finder.castView(view, R.id.dpfa_tv, "field 'dpfaTv'");
    view = finder.findRequiredView(source, R.id.tssp_tv, "field 'tsspTv'");
    target.tsspTv = finder.castView(view, R.id.tssp_tv, "field 'tsspTv'");
  }

  /**
   * Sets every field assigned in bind back to null, so the fragment keeps no references to views
   * after its view hierarchy is torn down.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.returnVisitTypeTv = null;
    target.returnVisitNumberTv = null;
    target.wechatTv = null;
    target.tqTv = null;
    target.messageTv = null;
    target.hdztTv = null;
    target.dpfaTv = null;
    target.tsspTv = null;
  }
}
