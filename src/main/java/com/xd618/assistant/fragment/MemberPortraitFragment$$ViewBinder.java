/*
 * Wires a MemberPortraitFragment's fields to the views in its inflated layout, and clears them
 * again. bind looks up each of the 24 views by resource id in source, casts it to the type of the
 * matching field and assigns it straight into target. That direct assignment is why those fields
 * are in the same package and are not private. unbind sets the same 24 fields back to null. The
 * fragment calls bind through ButterKnife.bind in onCreateView, after inflating, and unbind
 * through ButterKnife.unbind in onDestroyView, so the pair brackets the life of one view
 * hierarchy.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MemberPortraitFragment$$ViewBinder<T extends com.xd618.assistant.fragment.MemberPortraitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes the whole bind
   * fail with an exception instead of leaving a null field. The quoted text names the field in
   * that error. The steps follow the fragment's field order and do not depend on each other.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    // castView takes its target type from the field being assigned, here TextView. A layout whose
    // view under this id has another class therefore fails here at bind time rather than at first
    // use.
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.top_name_tv, "field 'topNameTv'");
    target.topNameTv = finder.castView(view, R.id.top_name_tv, "field 'topNameTv'");
    view = finder.findRequiredView(source, R.id.top_mobile_tv, "field 'topMobileTv'");
    target.topMobileTv = finder.castView(view, R.id.top_mobile_tv, "field 'topMobileTv'");
    view = finder.findRequiredView(source, R.id.update_head_relative, "field 'updateHeadRelative'");
    target.updateHeadRelative = finder.castView(view, R.id.update_head_relative, "field 'updateHeadRelative'");
    view = finder.findRequiredView(source, R.id.portrait_img_1, "field 'portraitImg1'");
    target.portraitImg1 = finder.castView(view, R.id.portrait_img_1, "field 'portraitImg1'");
    view = finder.findRequiredView(source, R.id.portrait_bottom_linear_1, "field 'portraitBottomLinear1'");
    // The portraitBottomLinear fields are declared as ImageView in the fragment, so the views
    // under the portrait_bottom_linear ids must be ImageViews despite the name.
    target.portraitBottomLinear1 = finder.castView(view, R.id.portrait_bottom_linear_1, "field 'portraitBottomLinear1'");
    view = finder.findRequiredView(source, R.id.xfkz_linear, "field 'xfkzLinear'");
    target.xfkzLinear = finder.castView(view, R.id.xfkz_linear, "field 'xfkzLinear'");
    view = finder.findRequiredView(source, R.id.portrait_img_2, "field 'portraitImg2'");
    target.portraitImg2 = finder.castView(view, R.id.portrait_img_2, "field 'portraitImg2'");
    view = finder.findRequiredView(source, R.id.portrait_bottom_linear_2, "field 'portraitBottomLinear2'");
    target.portraitBottomLinear2 = finder.castView(view, R.id.portrait_bottom_linear_2, "field 'portraitBottomLinear2'");
    view = finder.findRequiredView(source, R.id.hyyg_linear, "field 'hyygLinear'");
    target.hyygLinear = finder.castView(view, R.id.hyyg_linear, "field 'hyygLinear'");
    view = finder.findRequiredView(source, R.id.portrait_img_3, "field 'portraitImg3'");
    target.portraitImg3 = finder.castView(view, R.id.portrait_img_3, "field 'portraitImg3'");
    view = finder.findRequiredView(source, R.id.portrait_bottom_linear_3, "field 'portraitBottomLinear3'");
    target.portraitBottomLinear3 = finder.castView(view, R.id.portrait_bottom_linear_3, "field 'portraitBottomLinear3'");
    view = finder.findRequiredView(source, R.id.zntj_linear, "field 'zntjLinear'");
    target.zntjLinear = finder.castView(view, R.id.zntj_linear, "field 'zntjLinear'");
    view = finder.findRequiredView(source, R.id.portrait_img_4, "field 'portraitImg4'");
    target.portraitImg4 = finder.castView(view, R.id.portrait_img_4, "field 'portraitImg4'");
    view = finder.findRequiredView(source, R.id.portrait_bottom_linear_4, "field 'portraitBottomLinear4'");
    target.portraitBottomLinear4 = finder.castView(view, R.id.portrait_bottom_linear_4, "field 'portraitBottomLinear4'");
    view = finder.findRequiredView(source, R.id.syj_linear, "field 'syjLinear'");
    target.syjLinear = finder.castView(view, R.id.syj_linear, "field 'syjLinear'");
    // fl_tab_container is also the container id the fragment passes to loadMultipleRootFragment,
    // so this view must exist before the four child pages are loaded into it.
    view = finder.findRequiredView(source, R.id.fl_tab_container, "field 'flTabContainer'");
    target.flTabContainer = finder.castView(view, R.id.fl_tab_container, "field 'flTabContainer'");
    view = finder.findRequiredView(source, R.id.portrait_tv_1, "field 'portraitTv1'");
    target.portraitTv1 = finder.castView(view, R.id.portrait_tv_1, "field 'portraitTv1'");
    view = finder.findRequiredView(source, R.id.portrait_tv_2, "field 'portraitTv2'");
    target.portraitTv2 = finder.castView(view, R.id.portrait_tv_2, "field 'portraitTv2'");
    view = finder.findRequiredView(source, R.id.portrait_tv_3, "field 'portraitTv3'");
    target.portraitTv3 = finder.castView(view, R.id.portrait_tv_3, "field 'portraitTv3'");
    view = finder.findRequiredView(source, R.id.portrait_tv_4, "field 'portraitTv4'");
    target.portraitTv4 = finder.castView(view, R.id.portrait_tv_4, "field 'portraitTv4'");
  }

  /**
   * Nulls every field bind set, in the same order, so the fragment holds no view references after
   * its view is destroyed. The fragment object can live on, and the next onCreateView binds the
   * fields again; any use of them in between sees null.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.headImg = null;
    target.topNameTv = null;
    target.topMobileTv = null;
    target.updateHeadRelative = null;
    target.portraitImg1 = null;
    target.portraitBottomLinear1 = null;
    target.xfkzLinear = null;
    target.portraitImg2 = null;
    target.portraitBottomLinear2 = null;
    target.hyygLinear = null;
    target.portraitImg3 = null;
    target.portraitBottomLinear3 = null;
    target.zntjLinear = null;
    target.portraitImg4 = null;
    target.portraitBottomLinear4 = null;
    target.syjLinear = null;
    target.flTabContainer = null;
    target.portraitTv1 = null;
    target.portraitTv2 = null;
    target.portraitTv3 = null;
    target.portraitTv4 = null;
  }
}
