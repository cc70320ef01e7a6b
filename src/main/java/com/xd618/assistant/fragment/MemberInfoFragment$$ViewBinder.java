/*
 * Connects the member detail fragment's view fields to the views in its inflated layout, and
 * clears them again when the view goes away. The fragment's ButterKnife.bind(this, view) call in
 * onCreateView runs bind, and its ButterKnife.unbind(this) call in onDestroyView runs unbind. Both
 * methods write directly into the fragment's package-private fields, so those fields must stay
 * non-private and the two classes must stay in the same package. bind and unbind each touch the
 * same forty fields, so adding or removing a bound view means changing a line in both methods.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 描述:会员详情
 */
public class MemberInfoFragment$$ViewBinder<T extends MemberInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The target is the fragment and the source is its freshly inflated root view. initView runs
     * right after this and uses these fields, so every listener and tint set there depends on each
     * assignment below succeeding.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is not in the layout,
        // rather than returning null. castView then checks the view against the field's declared
        // type, so a layout widget of the wrong class fails here instead of at first use. Every
        // line below follows the same two-step pattern, with the field name repeated in the error
        // text.
        target.appBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.headImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
        target.sexIconImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sex_icon_img, "field 'sexIconImg'"), R.id.sex_icon_img, "field 'sexIconImg'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.codeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.code_tv, "field 'codeTv'"), R.id.code_tv, "field 'codeTv'");
        target.byxfTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.byxf_tv, "field 'byxfTv'"), R.id.byxf_tv, "field 'byxfTv'");
        target.xfzeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.xfze_tv, "field 'xfzeTv'"), R.id.xfze_tv, "field 'xfzeTv'");
        target.zddsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zdds_tv, "field 'zddsTv'"), R.id.zdds_tv, "field 'zddsTv'");
        target.voucherNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.voucher_number_tv, "field 'voucherNumberTv'"), R.id.voucher_number_tv, "field 'voucherNumberTv'");
        target.voucherLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.voucher_linear, "field 'voucherLinear'"), R.id.voucher_linear, "field 'voucherLinear'");
        target.pointsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.points_tv, "field 'pointsTv'"), R.id.points_tv, "field 'pointsTv'");
        target.moneyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'"), R.id.money_tv, "field 'moneyTv'");
        // addTagTv and addRemarkTv are declared as ImageView here and in the fragment, so the
        // layout entries under these ids must be image views for the cast to pass.
        target.addTagTv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_tag_tv, "field 'addTagTv'"), R.id.add_tag_tv, "field 'addTagTv'");
        target.lineTagImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.line_tag_img, "field 'lineTagImg'"), R.id.line_tag_img, "field 'lineTagImg'");
        // flowLayout must be a TagFlowLayout in the layout. The fragment later gives it a
        // TagAdapter built from the member's tag names and attaches a tag click listener.
        target.flowLayout = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'"), R.id.flow_layout, "field 'flowLayout'");
        target.addRemarkTv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_remark_tv, "field 'addRemarkTv'"), R.id.add_remark_tv, "field 'addRemarkTv'");
        target.lineRemarkImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.line_remark_img, "field 'lineRemarkImg'"), R.id.line_remark_img, "field 'lineRemarkImg'");
        target.timeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
        target.contentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
        // remarkRelative is one of the views the fragment hides or shows depending on whether the
        // loaded remark has text.
        target.remarkRelative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.remark_relative, "field 'remarkRelative'"), R.id.remark_relative, "field 'remarkRelative'");
        target.visitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.visit_tv, "field 'visitTv'"), R.id.visit_tv, "field 'visitTv'");
        target.lineVisitImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.line_visit_img, "field 'lineVisitImg'"), R.id.line_visit_img, "field 'lineVisitImg'");
        target.visitHeadImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.visit_head_img, "field 'visitHeadImg'"), R.id.visit_head_img, "field 'visitHeadImg'");
        target.visitNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.visit_name_tv, "field 'visitNameTv'"), R.id.visit_name_tv, "field 'visitNameTv'");
        target.visitDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.visit_date_tv, "field 'visitDateTv'"), R.id.visit_date_tv, "field 'visitDateTv'");
        // visitRelative is hidden or shown together with the other visit views, depending on
        // whether the response carries visit info.
        target.visitRelative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.visit_relative, "field 'visitRelative'"), R.id.visit_relative, "field 'visitRelative'");
        target.visitContentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.visit_content_tv, "field 'visitContentTv'"), R.id.visit_content_tv, "field 'visitContentTv'");
        target.visitTypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.visit_type_tv, "field 'visitTypeTv'"), R.id.visit_type_tv, "field 'visitTypeTv'");
        target.visitWayTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.visit_way_tv, "field 'visitWayTv'"), R.id.visit_way_tv, "field 'visitWayTv'");
        target.lastTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.last_time_tv, "field 'lastTimeTv'"), R.id.last_time_tv, "field 'lastTimeTv'");
        target.zxlxLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.zxlx_linear, "field 'zxlxLinear'"), R.id.zxlx_linear, "field 'zxlxLinear'");
        target.mobileLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mobile_linear, "field 'mobileLinear'"), R.id.mobile_linear, "field 'mobileLinear'");
        target.visitLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.visit_linear, "field 'visitLinear'"), R.id.visit_linear, "field 'visitLinear'");
        // memberHxImg gets a color filter in the fragment's initView, which runs only after this
        // binding has completed.
        target.memberHxImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.member_hx_img, "field 'memberHxImg'"), R.id.member_hx_img, "field 'memberHxImg'");
        target.memberHxLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.member_hx_linear, "field 'memberHxLinear'"), R.id.member_hx_linear, "field 'memberHxLinear'");
        // lineVisit1Img and lineVisit2Img have no descriptive comment in the fragment. They are
        // switched between visible and gone together with the rest of the visit section.
        target.lineVisit1Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.line_visit_1_img, "field 'lineVisit1Img'"), R.id.line_visit_1_img, "field 'lineVisit1Img'");
        target.lineVisit2Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.line_visit_2_img, "field 'lineVisit2Img'"), R.id.line_visit_2_img, "field 'lineVisit2Img'");
        // Last lookup. If any earlier required view is missing, this line is never reached and the
        // fragment's fields stay partly assigned.
        target.visitRecordLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.visit_record_linear, "field 'visitRecordLinear'"), R.id.visit_record_linear, "field 'visitRecordLinear'");
    }

    /**
     * Runs from onDestroyView after EventBus unregistration, so no event delivered through
     * EventBus can reach these fields once they are cleared. A network response that arrives later
     * still finds them null, which is why the fragment's load callback checks headImg before
     * filling the layout.
     */
    @Override
    public void unbind(T target) {
        // Every field assigned in bind is set back to null here. This way the fragment holds no
        // reference to the destroyed view hierarchy until onCreateView inflates and binds a new
        // one.
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.headImg = null;
        target.sexIconImg = null;
        target.nameTv = null;
        target.codeTv = null;
        target.byxfTv = null;
        target.xfzeTv = null;
        target.zddsTv = null;
        target.voucherNumberTv = null;
        target.voucherLinear = null;
        target.pointsTv = null;
        target.moneyTv = null;
        target.addTagTv = null;
        target.lineTagImg = null;
        target.flowLayout = null;
        target.addRemarkTv = null;
        target.lineRemarkImg = null;
        target.timeTv = null;
        target.contentTv = null;
        target.remarkRelative = null;
        target.visitTv = null;
        target.lineVisitImg = null;
        target.visitHeadImg = null;
        target.visitNameTv = null;
        target.visitDateTv = null;
        target.visitRelative = null;
        target.visitContentTv = null;
        target.visitTypeTv = null;
        target.visitWayTv = null;
        target.lastTimeTv = null;
        target.zxlxLinear = null;
        target.mobileLinear = null;
        target.visitLinear = null;
        target.memberHxImg = null;
        target.memberHxLinear = null;
        target.lineVisit1Img = null;
        target.lineVisit2Img = null;
        // Final field cleared. It mirrors the last assignment in bind, so any new bound field
        // needs a matching null assignment in this list.
        target.visitRecordLinear = null;
    }
}
