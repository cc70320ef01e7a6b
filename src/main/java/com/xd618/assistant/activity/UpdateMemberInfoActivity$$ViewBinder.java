/*
 * Connects UpdateMemberInfoActivity's annotated view fields to the views of its inflated layout
 * and clears them again. bind looks up each id in source through the Finder and casts the view to
 * the field's declared type. unbind nulls the same eleven fields so the activity no longer holds
 * the views.
 */
package com.xd618.assistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class UpdateMemberInfoActivity$$ViewBinder<T extends com.xd618.assistant.activity.UpdateMemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, and the quoted text
    // names the field in that failure, so every id here must exist in activity_update_member_info.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
    view = finder.findRequiredView(source, R.id.sg_tv, "field 'sgTv'");
    target.sgTv = finder.castView(view, R.id.sg_tv, "field 'sgTv'");
    view = finder.findRequiredView(source, R.id.tz_tv, "field 'tzTv'");
    target.tzTv = finder.castView(view, R.id.tz_tv, "field 'tzTv'");
    view = finder.findRequiredView(source, R.id.xx_tv, "field 'xxTv'");
    target.xxTv = finder.castView(view, R.id.xx_tv, "field 'xxTv'");
    view = finder.findRequiredView(source, R.id.xw_tv, "field 'xwTv'");
    target.xwTv = finder.castView(view, R.id.xw_tv, "field 'xwTv'");
    view = finder.findRequiredView(source, R.id.yw_tv, "field 'ywTv'");
    target.ywTv = finder.castView(view, R.id.yw_tv, "field 'ywTv'");
    view = finder.findRequiredView(source, R.id.tw_tv, "field 'twTv'");
    target.twTv = finder.castView(view, R.id.tw_tv, "field 'twTv'");
    view = finder.findRequiredView(source, R.id.jx_tv, "field 'jxTv'");
    target.jxTv = finder.castView(view, R.id.jx_tv, "field 'jxTv'");
    view = finder.findRequiredView(source, R.id.cm_tv, "field 'cmTv'");
    target.cmTv = finder.castView(view, R.id.cm_tv, "field 'cmTv'");
    view = finder.findRequiredView(source, R.id.update_member_tv, "field 'updateMemberTv'");
    target.updateMemberTv = finder.castView(view, R.id.update_member_tv, "field 'updateMemberTv'");
  }

  /**
   * Clears each field that bind sets; the two lists must match field for field whenever a view is
   * added or removed.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.closeImg = null;
    target.sgTv = null;
    target.tzTv = null;
    target.xxTv = null;
    target.xwTv = null;
    target.ywTv = null;
    target.twTv = null;
    target.jxTv = null;
    target.cmTv = null;
    target.updateMemberTv = null;
  }
}
