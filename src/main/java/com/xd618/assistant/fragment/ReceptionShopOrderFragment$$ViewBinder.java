/*
 * Links the target fragment's view fields to views in its layout, and later clears those links.
 * bind looks up each view by its R.id inside the source object through the ButterKnife Finder,
 * casts it to the type of the matching field and stores it on the target. unbind sets the same
 * fields back to null. The binder keeps no state of its own; all state lives in the target's
 * fields. So bind must run once the layout holding these ids exists and before the target reads
 * any field, and unbind belongs where the views are no longer used.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * T is ReceptionShopOrderFragment or any subclass, so one binder serves all of them. Because bind
 * and unbind assign the fields directly from another class in the same package, none of the bound
 * fields can be private.
 */
public class ReceptionShopOrderFragment$$ViewBinder<T extends ReceptionShopOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every statement in this method follows one pattern. findRequiredView asks the finder to search
   * source for the id, and fails when no view has it; the quoted "field '...'" text only names the
   * field in that failure. castView then returns the view as the field's declared type, with the
   * same text used if the view's class does not fit. The (View) cast changes nothing, since
   * findRequiredView already returns a View.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The app bar title, its right-hand text, the toolbar and the list come first. If any lookup
    // in this method throws, fields assigned earlier keep their new views and later fields keep
    // whatever they held before, so the target can be left partly bound.
    target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    // These views sit next to openRelative by name, but openRelative is bound near the end of this
    // method. Statement order only decides which fields are already set when a lookup fails; it
    // does not change the final result.
    target.openTv = finder.castView((View) finder.findRequiredView(source, R.id.open_tv, "field 'openTv'"), R.id.open_tv, "field 'openTv'");
    target.openImg = finder.castView((View) finder.findRequiredView(source, R.id.open_img, "field 'openImg'"), R.id.open_img, "field 'openImg'");
    target.allImg = finder.castView((View) finder.findRequiredView(source, R.id.all_img, "field 'allImg'"), R.id.all_img, "field 'allImg'");
    // From here through the wdjf entries, one group of six ids repeats for each prefix: a numbered
    // label tv_N, a prefix text view, a prefix count view, a numbered image img_N, a prefix
    // container and a prefix image. For N=1 the prefix is yhq, giving tv1, yhqTv, yhqNumberTv,
    // img1, yhqRelative and yhqImg.
    target.tv1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
    target.yhqTv = finder.castView((View) finder.findRequiredView(source, R.id.yhq_tv, "field 'yhqTv'"), R.id.yhq_tv, "field 'yhqTv'");
    target.yhqNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.yhq_number_tv, "field 'yhqNumberTv'"), R.id.yhq_number_tv, "field 'yhqNumberTv'");
    target.img1 = finder.castView((View) finder.findRequiredView(source, R.id.img_1, "field 'img1'"), R.id.img_1, "field 'img1'");
    target.yhqRelative = finder.castView((View) finder.findRequiredView(source, R.id.yhq_relative, "field 'yhqRelative'"), R.id.yhq_relative, "field 'yhqRelative'");
    target.yhqImg = finder.castView((View) finder.findRequiredView(source, R.id.yhq_img, "field 'yhqImg'"), R.id.yhq_img, "field 'yhqImg'");
    target.tv2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_2, "field 'tv2'"), R.id.tv_2, "field 'tv2'");
    // Second six-id group, N=2 with prefix dzq: tv2, dzqTv, dzqNumberTv, img2, dzqRelative,
    // dzqImg.
    target.dzqTv = finder.castView((View) finder.findRequiredView(source, R.id.dzq_tv, "field 'dzqTv'"), R.id.dzq_tv, "field 'dzqTv'");
    target.dzqNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.dzq_number_tv, "field 'dzqNumberTv'"), R.id.dzq_number_tv, "field 'dzqNumberTv'");
    target.img2 = finder.castView((View) finder.findRequiredView(source, R.id.img_2, "field 'img2'"), R.id.img_2, "field 'img2'");
    target.dzqRelative = finder.castView((View) finder.findRequiredView(source, R.id.dzq_relative, "field 'dzqRelative'"), R.id.dzq_relative, "field 'dzqRelative'");
    target.dzqImg = finder.castView((View) finder.findRequiredView(source, R.id.dzq_img, "field 'dzqImg'"), R.id.dzq_img, "field 'dzqImg'");
    target.tv3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_3, "field 'tv3'"), R.id.tv_3, "field 'tv3'");
    // Third six-id group, N=3 with prefix czk, same shape as the two above.
    target.czkTv = finder.castView((View) finder.findRequiredView(source, R.id.czk_tv, "field 'czkTv'"), R.id.czk_tv, "field 'czkTv'");
    target.czkNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.czk_number_tv, "field 'czkNumberTv'"), R.id.czk_number_tv, "field 'czkNumberTv'");
    target.img3 = finder.castView((View) finder.findRequiredView(source, R.id.img_3, "field 'img3'"), R.id.img_3, "field 'img3'");
    target.czkRelative = finder.castView((View) finder.findRequiredView(source, R.id.czk_relative, "field 'czkRelative'"), R.id.czk_relative, "field 'czkRelative'");
    target.czkImg = finder.castView((View) finder.findRequiredView(source, R.id.czk_img, "field 'czkImg'"), R.id.czk_img, "field 'czkImg'");
    target.tv4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_4, "field 'tv4'"), R.id.tv_4, "field 'tv4'");
    // Fourth six-id group, N=4 with prefix wdhb.
    target.wdhbTv = finder.castView((View) finder.findRequiredView(source, R.id.wdhb_tv, "field 'wdhbTv'"), R.id.wdhb_tv, "field 'wdhbTv'");
    target.wdhbNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.wdhb_number_tv, "field 'wdhbNumberTv'"), R.id.wdhb_number_tv, "field 'wdhbNumberTv'");
    target.img4 = finder.castView((View) finder.findRequiredView(source, R.id.img_4, "field 'img4'"), R.id.img_4, "field 'img4'");
    target.wdhbRelative = finder.castView((View) finder.findRequiredView(source, R.id.wdhb_relative, "field 'wdhbRelative'"), R.id.wdhb_relative, "field 'wdhbRelative'");
    target.wdhbImg = finder.castView((View) finder.findRequiredView(source, R.id.wdhb_img, "field 'wdhbImg'"), R.id.wdhb_img, "field 'wdhbImg'");
    target.tv5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_5, "field 'tv5'"), R.id.tv_5, "field 'tv5'");
    // Fifth six-id group, N=5 with prefix wdzh.
    target.wdzhTv = finder.castView((View) finder.findRequiredView(source, R.id.wdzh_tv, "field 'wdzhTv'"), R.id.wdzh_tv, "field 'wdzhTv'");
    target.wdzhNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.wdzh_number_tv, "field 'wdzhNumberTv'"), R.id.wdzh_number_tv, "field 'wdzhNumberTv'");
    target.img5 = finder.castView((View) finder.findRequiredView(source, R.id.img_5, "field 'img5'"), R.id.img_5, "field 'img5'");
    target.wdzhRelative = finder.castView((View) finder.findRequiredView(source, R.id.wdzh_relative, "field 'wdzhRelative'"), R.id.wdzh_relative, "field 'wdzhRelative'");
    target.wdzhImg = finder.castView((View) finder.findRequiredView(source, R.id.wdzh_img, "field 'wdzhImg'"), R.id.wdzh_img, "field 'wdzhImg'");
    target.tv6 = finder.castView((View) finder.findRequiredView(source, R.id.tv_6, "field 'tv6'"), R.id.tv_6, "field 'tv6'");
    // Sixth and last six-id group, N=6 with prefix wdjf; the groups after allImg1 use a shorter
    // shape.
    target.wdjfTv = finder.castView((View) finder.findRequiredView(source, R.id.wdjf_tv, "field 'wdjfTv'"), R.id.wdjf_tv, "field 'wdjfTv'");
    target.wdjfNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.wdjf_number_tv, "field 'wdjfNumberTv'"), R.id.wdjf_number_tv, "field 'wdjfNumberTv'");
    target.img6 = finder.castView((View) finder.findRequiredView(source, R.id.img_6, "field 'img6'"), R.id.img_6, "field 'img6'");
    target.wdjfRelative = finder.castView((View) finder.findRequiredView(source, R.id.wdjf_relative, "field 'wdjfRelative'"), R.id.wdjf_relative, "field 'wdjfRelative'");
    target.wdjfImg = finder.castView((View) finder.findRequiredView(source, R.id.wdjf_img, "field 'wdjfImg'"), R.id.wdjf_img, "field 'wdjfImg'");
    // allImg1 has its own id, all_img_1, distinct from all_img bound above, so the two fields hold
    // separate views.
    target.allImg1 = finder.castView((View) finder.findRequiredView(source, R.id.all_img_1, "field 'allImg1'"), R.id.all_img_1, "field 'allImg1'");
    // From here the groups shrink to four ids per prefix, with no tv_N label and no prefix text
    // view: a count view, img_N, a container and an image. For N=7 that is sgrlNumberTv, img7,
    // sgrlRelative and sgrlImg. N=8 uses sck and N=9 uses ml the same way.
    target.sgrlNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.sgrl_number_tv, "field 'sgrlNumberTv'"), R.id.sgrl_number_tv, "field 'sgrlNumberTv'");
    target.img7 = finder.castView((View) finder.findRequiredView(source, R.id.img_7, "field 'img7'"), R.id.img_7, "field 'img7'");
    target.sgrlRelative = finder.castView((View) finder.findRequiredView(source, R.id.sgrl_relative, "field 'sgrlRelative'"), R.id.sgrl_relative, "field 'sgrlRelative'");
    target.sgrlImg = finder.castView((View) finder.findRequiredView(source, R.id.sgrl_img, "field 'sgrlImg'"), R.id.sgrl_img, "field 'sgrlImg'");
    // Group N=8, prefix sck.
    target.sckNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.sck_number_tv, "field 'sckNumberTv'"), R.id.sck_number_tv, "field 'sckNumberTv'");
    target.img8 = finder.castView((View) finder.findRequiredView(source, R.id.img_8, "field 'img8'"), R.id.img_8, "field 'img8'");
    target.sckRelative = finder.castView((View) finder.findRequiredView(source, R.id.sck_relative, "field 'sckRelative'"), R.id.sck_relative, "field 'sckRelative'");
    target.sckImg = finder.castView((View) finder.findRequiredView(source, R.id.sck_img, "field 'sckImg'"), R.id.sck_img, "field 'sckImg'");
    // Group N=9, prefix ml, the last numbered image in this method.
    target.mlNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.ml_number_tv, "field 'mlNumberTv'"), R.id.ml_number_tv, "field 'mlNumberTv'");
    target.img9 = finder.castView((View) finder.findRequiredView(source, R.id.img_9, "field 'img9'"), R.id.img_9, "field 'img9'");
    target.mlRelative = finder.castView((View) finder.findRequiredView(source, R.id.ml_relative, "field 'mlRelative'"), R.id.ml_relative, "field 'mlRelative'");
    target.mlImg = finder.castView((View) finder.findRequiredView(source, R.id.ml_img, "field 'mlImg'"), R.id.ml_img, "field 'mlImg'");
    // Two text views for totals, bound between the groups and the reduce rows.
    target.totalNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.total_number_tv, "field 'totalNumberTv'"), R.id.total_number_tv, "field 'totalNumberTv'");
    target.totalMoneyTv = finder.castView((View) finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'"), R.id.total_money_tv, "field 'totalMoneyTv'");
    // Each reduce entry is a text view plus its container. They follow the same prefix order as
    // the groups above: yhq, dzq, czk, wdhb, wdzh, wdjf, then sgrl, sck and ml. The zkj pair has
    // no matching group and is bound separately further down.
    target.yhqReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.yhq_reduce_tv, "field 'yhqReduceTv'"), R.id.yhq_reduce_tv, "field 'yhqReduceTv'");
    target.yhqReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.yhq_reduce_relative, "field 'yhqReduceRelative'"), R.id.yhq_reduce_relative, "field 'yhqReduceRelative'");
    target.dzqReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.dzq_reduce_tv, "field 'dzqReduceTv'"), R.id.dzq_reduce_tv, "field 'dzqReduceTv'");
    target.dzqReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.dzq_reduce_relative, "field 'dzqReduceRelative'"), R.id.dzq_reduce_relative, "field 'dzqReduceRelative'");
    target.czkReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.czk_reduce_tv, "field 'czkReduceTv'"), R.id.czk_reduce_tv, "field 'czkReduceTv'");
    target.czkReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.czk_reduce_relative, "field 'czkReduceRelative'"), R.id.czk_reduce_relative, "field 'czkReduceRelative'");
    target.wdhbReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.wdhb_reduce_tv, "field 'wdhbReduceTv'"), R.id.wdhb_reduce_tv, "field 'wdhbReduceTv'");
    target.wdhbReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.wdhb_reduce_relative, "field 'wdhbReduceRelative'"), R.id.wdhb_reduce_relative, "field 'wdhbReduceRelative'");
    target.wdzhReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.wdzh_reduce_tv, "field 'wdzhReduceTv'"), R.id.wdzh_reduce_tv, "field 'wdzhReduceTv'");
    target.wdzhReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.wdzh_reduce_relative, "field 'wdzhReduceRelative'"), R.id.wdzh_reduce_relative, "field 'wdzhReduceRelative'");
    target.wdjfReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.wdjf_reduce_tv, "field 'wdjfReduceTv'"), R.id.wdjf_reduce_tv, "field 'wdjfReduceTv'");
    target.wdjfReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.wdjf_reduce_relative, "field 'wdjfReduceRelative'"), R.id.wdjf_reduce_relative, "field 'wdjfReduceRelative'");
    // The reduce pairs for the three four-id prefixes, sgrl, sck and ml, close out this run.
    target.sgrlReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.sgrl_reduce_tv, "field 'sgrlReduceTv'"), R.id.sgrl_reduce_tv, "field 'sgrlReduceTv'");
    target.sgrlReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.sgrl_reduce_relative, "field 'sgrlReduceRelative'"), R.id.sgrl_reduce_relative, "field 'sgrlReduceRelative'");
    target.sckReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.sck_reduce_tv, "field 'sckReduceTv'"), R.id.sck_reduce_tv, "field 'sckReduceTv'");
    target.sckReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.sck_reduce_relative, "field 'sckReduceRelative'"), R.id.sck_reduce_relative, "field 'sckReduceRelative'");
    target.mlReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.ml_reduce_tv, "field 'mlReduceTv'"), R.id.ml_reduce_tv, "field 'mlReduceTv'");
    target.mlReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.ml_reduce_relative, "field 'mlReduceRelative'"), R.id.ml_reduce_relative, "field 'mlReduceRelative'");
    // xj, wx, zfb and ylk each get an image and a container. Here only xj and ylk also get a line
    // image; the line images for wx and zfb are bound at the very end of this method.
    target.xjImg = finder.castView((View) finder.findRequiredView(source, R.id.xj_img, "field 'xjImg'"), R.id.xj_img, "field 'xjImg'");
    target.xjRelative = finder.castView((View) finder.findRequiredView(source, R.id.xj_relative, "field 'xjRelative'"), R.id.xj_relative, "field 'xjRelative'");
    target.xjLineImg = finder.castView((View) finder.findRequiredView(source, R.id.xj_line_img, "field 'xjLineImg'"), R.id.xj_line_img, "field 'xjLineImg'");
    target.wxImg = finder.castView((View) finder.findRequiredView(source, R.id.wx_img, "field 'wxImg'"), R.id.wx_img, "field 'wxImg'");
    target.wxRelative = finder.castView((View) finder.findRequiredView(source, R.id.wx_relative, "field 'wxRelative'"), R.id.wx_relative, "field 'wxRelative'");
    target.zfbImg = finder.castView((View) finder.findRequiredView(source, R.id.zfb_img, "field 'zfbImg'"), R.id.zfb_img, "field 'zfbImg'");
    target.zfbRelative = finder.castView((View) finder.findRequiredView(source, R.id.zfb_relative, "field 'zfbRelative'"), R.id.zfb_relative, "field 'zfbRelative'");
    target.ylkImg = finder.castView((View) finder.findRequiredView(source, R.id.ylk_img, "field 'ylkImg'"), R.id.ylk_img, "field 'ylkImg'");
    target.ylkRelative = finder.castView((View) finder.findRequiredView(source, R.id.ylk_relative, "field 'ylkRelative'"), R.id.ylk_relative, "field 'ylkRelative'");
    target.ylkLineImg = finder.castView((View) finder.findRequiredView(source, R.id.ylk_line_img, "field 'ylkLineImg'"), R.id.ylk_line_img, "field 'ylkLineImg'");
    // Payment amount, submit text and the bottom container, followed by openRelative, which goes
    // with openTv and openImg bound near the top.
    target.payMoneyTv = finder.castView((View) finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'"), R.id.pay_money_tv, "field 'payMoneyTv'");
    target.submitTv = finder.castView((View) finder.findRequiredView(source, R.id.submit_tv, "field 'submitTv'"), R.id.submit_tv, "field 'submitTv'");
    target.bottomLinear = finder.castView((View) finder.findRequiredView(source, R.id.bottom_linear, "field 'bottomLinear'"), R.id.bottom_linear, "field 'bottomLinear'");
    target.openRelative = finder.castView((View) finder.findRequiredView(source, R.id.open_relative, "field 'openRelative'"), R.id.open_relative, "field 'openRelative'");
    // The zkj reduce pair uses the same text-plus-container shape as the other reduce rows.
    target.zkjReduceTv = finder.castView((View) finder.findRequiredView(source, R.id.zkj_reduce_tv, "field 'zkjReduceTv'"), R.id.zkj_reduce_tv, "field 'zkjReduceTv'");
    target.zkjReduceRelative = finder.castView((View) finder.findRequiredView(source, R.id.zkj_reduce_relative, "field 'zkjReduceRelative'"), R.id.zkj_reduce_relative, "field 'zkjReduceRelative'");
    // yl gets the full trio of image, container and line image in one place, unlike wx and zfb.
    target.ylImg = finder.castView((View) finder.findRequiredView(source, R.id.yl_img, "field 'ylImg'"), R.id.yl_img, "field 'ylImg'");
    target.ylRelative = finder.castView((View) finder.findRequiredView(source, R.id.yl_relative, "field 'ylRelative'"), R.id.yl_relative, "field 'ylRelative'");
    target.ylLineImg = finder.castView((View) finder.findRequiredView(source, R.id.yl_line_img, "field 'ylLineImg'"), R.id.yl_line_img, "field 'ylLineImg'");
    // The wx and zfb line images come last. Since every lookup is independent, this placement
    // changes nothing when all ids are found.
    target.wxLineImg = finder.castView((View) finder.findRequiredView(source, R.id.wx_line_img, "field 'wxLineImg'"), R.id.wx_line_img, "field 'wxLineImg'");
    target.zfbLineImg = finder.castView((View) finder.findRequiredView(source, R.id.zfb_line_img, "field 'zfbLineImg'"), R.id.zfb_line_img, "field 'zfbLineImg'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the target stops
   * referring to those views. It does no lookups, so a missing id cannot make it fail. A field
   * added to bind needs a matching line here, or that field keeps its view after unbind. Any code
   * in the target that reads these fields between this call and the next bind gets null.
   */
  @Override
  public void unbind(T target) {
    // App bar, toolbar, list and the open row's text and image, cleared in bind's order.
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.openTv = null;
    target.openImg = null;
    target.allImg = null;
    // The six-id groups for N=1 to 6 are cleared group by group, each in the order bind used.
    target.tv1 = null;
    target.yhqTv = null;
    target.yhqNumberTv = null;
    target.img1 = null;
    target.yhqRelative = null;
    target.yhqImg = null;
    target.tv2 = null;
    target.dzqTv = null;
    target.dzqNumberTv = null;
    target.img2 = null;
    target.dzqRelative = null;
    target.dzqImg = null;
    target.tv3 = null;
    target.czkTv = null;
    target.czkNumberTv = null;
    target.img3 = null;
    target.czkRelative = null;
    target.czkImg = null;
    target.tv4 = null;
    target.wdhbTv = null;
    target.wdhbNumberTv = null;
    target.img4 = null;
    target.wdhbRelative = null;
    target.wdhbImg = null;
    target.tv5 = null;
    target.wdzhTv = null;
    target.wdzhNumberTv = null;
    target.img5 = null;
    target.wdzhRelative = null;
    target.wdzhImg = null;
    target.tv6 = null;
    target.wdjfTv = null;
    target.wdjfNumberTv = null;
    target.img6 = null;
    target.wdjfRelative = null;
    target.wdjfImg = null;
    // allImg1 and then the four-id groups for N=7 to 9.
    target.allImg1 = null;
    target.sgrlNumberTv = null;
    target.img7 = null;
    target.sgrlRelative = null;
    target.sgrlImg = null;
    target.sckNumberTv = null;
    target.img8 = null;
    target.sckRelative = null;
    target.sckImg = null;
    target.mlNumberTv = null;
    target.img9 = null;
    target.mlRelative = null;
    target.mlImg = null;
    // The two totals views, then each reduce text view with its container, in the same prefix
    // order as bind.
    target.totalNumberTv = null;
    target.totalMoneyTv = null;
    target.yhqReduceTv = null;
    target.yhqReduceRelative = null;
    target.dzqReduceTv = null;
    target.dzqReduceRelative = null;
    target.czkReduceTv = null;
    target.czkReduceRelative = null;
    target.wdhbReduceTv = null;
    target.wdhbReduceRelative = null;
    target.wdzhReduceTv = null;
    target.wdzhReduceRelative = null;
    target.wdjfReduceTv = null;
    target.wdjfReduceRelative = null;
    target.sgrlReduceTv = null;
    target.sgrlReduceRelative = null;
    target.sckReduceTv = null;
    target.sckReduceRelative = null;
    target.mlReduceTv = null;
    target.mlReduceRelative = null;
    // Payment rows, payment amount, submit text, the bottom container, openRelative, the zkj pair,
    // the yl trio and the trailing wx and zfb line images. This ends with the last field bind
    // sets, so nothing bound is left holding a view.
    target.xjImg = null;
    target.xjRelative = null;
    target.xjLineImg = null;
    target.wxImg = null;
    target.wxRelative = null;
    target.zfbImg = null;
    target.zfbRelative = null;
    target.ylkImg = null;
    target.ylkRelative = null;
    target.ylkLineImg = null;
    target.payMoneyTv = null;
    target.submitTv = null;
    target.bottomLinear = null;
    target.openRelative = null;
    target.zkjReduceTv = null;
    target.zkjReduceRelative = null;
    target.ylImg = null;
    target.ylRelative = null;
    target.ylLineImg = null;
    target.wxLineImg = null;
    target.zfbLineImg = null;
  }
}
