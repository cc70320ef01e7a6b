/*
 * Connects a MyGrowthFragment to its inflated layout. bind looks up each view by resource id
 * through the supplied ButterKnife Finder and stores it in the matching package-visible field of
 * the fragment. It also wires five of those views to the fragment's onViewClicked handler, and
 * unbind clears the same fields again. bind must run after the layout is inflated and before the
 * fragment reads any bound field, and unbind belongs where the view hierarchy is torn down. Every
 * lookup is required, so a layout lacking any listed id fails during bind rather than at first
 * use.
 */
package com.xd618.assistant.fragment.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xd618.assistant.R;

/**
 * The type parameter lets the binder serve MyGrowthFragment or any subclass, since it only touches
 * fields and the onViewClicked method that these types share.
 */
public class MyGrowthFragment$$ViewBinder<T extends com.xd618.assistant.fragment.Mine.MyGrowthFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order and reuse one local view variable. Each find is followed at
   * once by its cast and, where needed, its listener, so a listener always lands on the view just
   * found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source.
    // castView converts the View to the field's declared type and also reports the description if
    // the types do not match, so a layout whose app_bar_title is not a TextView stops here.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.my_growth_head_img, "field 'myGrowthHeadImg'");
    target.myGrowthHeadImg = finder.castView(view, R.id.my_growth_head_img, "field 'myGrowthHeadImg'");
    view = finder.findRequiredView(source, R.id.my_growth_name_tv, "field 'myGrowthNameTv'");
    target.myGrowthNameTv = finder.castView(view, R.id.my_growth_name_tv, "field 'myGrowthNameTv'");
    // The description names both the field and onViewClicked because this view serves both. It is
    // one of five ids whose taps go to the fragment, the others being my_growth_surplus_pea,
    // my_growth_surplus_integrals, my_growth_achievement_salary and click_look.
    view = finder.findRequiredView(source, R.id.my_growth_convert_img, "field 'myGrowthConvertImg' and method 'onViewClicked'");
    target.myGrowthConvertImg = finder.castView(view, R.id.my_growth_convert_img, "field 'myGrowthConvertImg'");
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself, so a
    // quick double tap does not open two screens. doClick receives the tapped view, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final parameter captured by this anonymous listener, so the view keeps a
        // reference to the fragment for as long as it holds the listener.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_earning_head, "field 'myEarningHead'");
    target.myEarningHead = finder.castView(view, R.id.my_earning_head, "field 'myEarningHead'");
    view = finder.findRequiredView(source, R.id.surplus_im1, "field 'surplusIm1'");
    target.surplusIm1 = finder.castView(view, R.id.surplus_im1, "field 'surplusIm1'");
    view = finder.findRequiredView(source, R.id.surplus_pea_tv, "field 'surplusPeaTv'");
    target.surplusPeaTv = finder.castView(view, R.id.surplus_pea_tv, "field 'surplusPeaTv'");
    view = finder.findRequiredView(source, R.id.my_growth_surplus_pea_tv, "field 'myGrowthSurplusPeaTv'");
    target.myGrowthSurplusPeaTv = finder.castView(view, R.id.my_growth_surplus_pea_tv, "field 'myGrowthSurplusPeaTv'");
    // This uses the same field-plus-handler pattern as the convert image. onViewClicked tells
    // these views apart only through p0.getId().
    view = finder.findRequiredView(source, R.id.my_growth_surplus_pea, "field 'myGrowthSurplusPea' and method 'onViewClicked'");
    target.myGrowthSurplusPea = finder.castView(view, R.id.my_growth_surplus_pea, "field 'myGrowthSurplusPea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.surplus_im2, "field 'surplusIm2'");
    target.surplusIm2 = finder.castView(view, R.id.surplus_im2, "field 'surplusIm2'");
    view = finder.findRequiredView(source, R.id.surplus_integrals_tv, "field 'surplusIntegralsTv'");
    target.surplusIntegralsTv = finder.castView(view, R.id.surplus_integrals_tv, "field 'surplusIntegralsTv'");
    view = finder.findRequiredView(source, R.id.my_growth_surplus_integrals_tv, "field 'myGrowthSurplusIntegralsTv'");
    target.myGrowthSurplusIntegralsTv = finder.castView(view, R.id.my_growth_surplus_integrals_tv, "field 'myGrowthSurplusIntegralsTv'");
    // A third tappable row, bound exactly like the two before it.
    view = finder.findRequiredView(source, R.id.my_growth_surplus_integrals, "field 'myGrowthSurplusIntegrals' and method 'onViewClicked'");
    target.myGrowthSurplusIntegrals = finder.castView(view, R.id.my_growth_surplus_integrals, "field 'myGrowthSurplusIntegrals'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.surplus_im3, "field 'surplusIm3'");
    target.surplusIm3 = finder.castView(view, R.id.surplus_im3, "field 'surplusIm3'");
    view = finder.findRequiredView(source, R.id.surplus_achievement_tv, "field 'surplusAchievementTv'");
    target.surplusAchievementTv = finder.castView(view, R.id.surplus_achievement_tv, "field 'surplusAchievementTv'");
    view = finder.findRequiredView(source, R.id.my_growth_surplus_achievement_tv, "field 'myGrowthSurplusAchievementTv'");
    target.myGrowthSurplusAchievementTv = finder.castView(view, R.id.my_growth_surplus_achievement_tv, "field 'myGrowthSurplusAchievementTv'");
    view = finder.findRequiredView(source, R.id.my_growth_achievement_salary, "field 'myGrowthAchievementSalary' and method 'onViewClicked'");
    target.myGrowthAchievementSalary = finder.castView(view, R.id.my_growth_achievement_salary, "field 'myGrowthAchievementSalary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_up_integrals_tv, "field 'addUpIntegralsTv'");
    target.addUpIntegralsTv = finder.castView(view, R.id.add_up_integrals_tv, "field 'addUpIntegralsTv'");
    // click_look also gets a debounced listener here, but the fragment replaces it with its own
    // View.OnClickListener when no plan data arrives.
    view = finder.findRequiredView(source, R.id.click_look, "field 'clickLook' and method 'onViewClicked'");
    target.clickLook = finder.castView(view, R.id.click_look, "field 'clickLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.distance_next_grade, "field 'distanceNextGrade'");
    target.distanceNextGrade = finder.castView(view, R.id.distance_next_grade, "field 'distanceNextGrade'");
    view = finder.findRequiredView(source, R.id.my_grade, "field 'myGrade'");
    target.myGrade = finder.castView(view, R.id.my_grade, "field 'myGrade'");
    view = finder.findRequiredView(source, R.id.progress_grade, "field 'progressGrade'");
    target.progressGrade = finder.castView(view, R.id.progress_grade, "field 'progressGrade'");
    // The layout id is medal_gridview while the field is medalRv. castView checks against the
    // field's declared RecyclerView type, so renaming either side means changing both this lookup
    // and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.medal_gridview, "field 'medalRv'");
    target.medalRv = finder.castView(view, R.id.medal_gridview, "field 'medalRv'");
    view = finder.findRequiredView(source, R.id.target_money, "field 'targetMoney'");
    target.targetMoney = finder.castView(view, R.id.target_money, "field 'targetMoney'");
    view = finder.findRequiredView(source, R.id.progress_target, "field 'progressTarget'");
    target.progressTarget = finder.castView(view, R.id.progress_target, "field 'progressTarget'");
    view = finder.findRequiredView(source, R.id.target_money_short, "field 'targetMoneyShort'");
    target.targetMoneyShort = finder.castView(view, R.id.target_money_short, "field 'targetMoneyShort'");
    view = finder.findRequiredView(source, R.id.tv_do_card, "field 'tvDoCard'");
    target.tvDoCard = finder.castView(view, R.id.tv_do_card, "field 'tvDoCard'");
    view = finder.findRequiredView(source, R.id.progress_do_card, "field 'progressDoCard'");
    target.progressDoCard = finder.castView(view, R.id.progress_do_card, "field 'progressDoCard'");
    view = finder.findRequiredView(source, R.id.over_do_card, "field 'overDoCard'");
    target.overDoCard = finder.castView(view, R.id.over_do_card, "field 'overDoCard'");
    // ll_target, ll_target_week and ll_target_day are the containers that the fragment hides when
    // the monthly, weekly or daily plan is missing from the response.
    view = finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.ll_target, "field 'llTarget'");
    view = finder.findRequiredView(source, R.id.my_growth_name_describe, "field 'myGrowthNameDescribe'");
    target.myGrowthNameDescribe = finder.castView(view, R.id.my_growth_name_describe, "field 'myGrowthNameDescribe'");
    view = finder.findRequiredView(source, R.id.my_medal_num, "field 'myMedalNum'");
    target.myMedalNum = finder.castView(view, R.id.my_medal_num, "field 'myMedalNum'");
    view = finder.findRequiredView(source, R.id.target_money_pic, "field 'targetMoneyPic'");
    target.targetMoneyPic = finder.castView(view, R.id.target_money_pic, "field 'targetMoneyPic'");
    view = finder.findRequiredView(source, R.id.do_card_pic, "field 'doCardPic'");
    target.doCardPic = finder.castView(view, R.id.do_card_pic, "field 'doCardPic'");
    view = finder.findRequiredView(source, R.id.target_money_pic_week, "field 'targetMoneyPicWeek'");
    target.targetMoneyPicWeek = finder.castView(view, R.id.target_money_pic_week, "field 'targetMoneyPicWeek'");
    view = finder.findRequiredView(source, R.id.target_money_week, "field 'targetMoneyWeek'");
    target.targetMoneyWeek = finder.castView(view, R.id.target_money_week, "field 'targetMoneyWeek'");
    view = finder.findRequiredView(source, R.id.progress_target_week, "field 'progressTargetWeek'");
    target.progressTargetWeek = finder.castView(view, R.id.progress_target_week, "field 'progressTargetWeek'");
    view = finder.findRequiredView(source, R.id.target_money_short_week, "field 'targetMoneyShortWeek'");
    target.targetMoneyShortWeek = finder.castView(view, R.id.target_money_short_week, "field 'targetMoneyShortWeek'");
    view = finder.findRequiredView(source, R.id.do_card_pic_week, "field 'doCardPicWeek'");
    target.doCardPicWeek = finder.castView(view, R.id.do_card_pic_week, "field 'doCardPicWeek'");
    view = finder.findRequiredView(source, R.id.tv_do_card_week, "field 'tvDoCardWeek'");
    target.tvDoCardWeek = finder.castView(view, R.id.tv_do_card_week, "field 'tvDoCardWeek'");
    view = finder.findRequiredView(source, R.id.progress_do_card_week, "field 'progressDoCardWeek'");
    target.progressDoCardWeek = finder.castView(view, R.id.progress_do_card_week, "field 'progressDoCardWeek'");
    view = finder.findRequiredView(source, R.id.over_do_card_week, "field 'overDoCardWeek'");
    target.overDoCardWeek = finder.castView(view, R.id.over_do_card_week, "field 'overDoCardWeek'");
    view = finder.findRequiredView(source, R.id.ll_target_week, "field 'llTargetWeek'");
    target.llTargetWeek = finder.castView(view, R.id.ll_target_week, "field 'llTargetWeek'");
    view = finder.findRequiredView(source, R.id.target_money_pic_day, "field 'targetMoneyPicDay'");
    target.targetMoneyPicDay = finder.castView(view, R.id.target_money_pic_day, "field 'targetMoneyPicDay'");
    view = finder.findRequiredView(source, R.id.target_money_day, "field 'targetMoneyDay'");
    target.targetMoneyDay = finder.castView(view, R.id.target_money_day, "field 'targetMoneyDay'");
    view = finder.findRequiredView(source, R.id.progress_target_day, "field 'progressTargetDay'");
    target.progressTargetDay = finder.castView(view, R.id.progress_target_day, "field 'progressTargetDay'");
    view = finder.findRequiredView(source, R.id.target_money_short_day, "field 'targetMoneyShortDay'");
    target.targetMoneyShortDay = finder.castView(view, R.id.target_money_short_day, "field 'targetMoneyShortDay'");
    view = finder.findRequiredView(source, R.id.do_card_pic_day, "field 'doCardPicDay'");
    target.doCardPicDay = finder.castView(view, R.id.do_card_pic_day, "field 'doCardPicDay'");
    view = finder.findRequiredView(source, R.id.tv_do_card_day, "field 'tvDoCardDay'");
    target.tvDoCardDay = finder.castView(view, R.id.tv_do_card_day, "field 'tvDoCardDay'");
    view = finder.findRequiredView(source, R.id.progress_do_card_day, "field 'progressDoCardDay'");
    target.progressDoCardDay = finder.castView(view, R.id.progress_do_card_day, "field 'progressDoCardDay'");
    view = finder.findRequiredView(source, R.id.over_do_card_day, "field 'overDoCardDay'");
    target.overDoCardDay = finder.castView(view, R.id.over_do_card_day, "field 'overDoCardDay'");
    view = finder.findRequiredView(source, R.id.ll_target_day, "field 'llTargetDay'");
    target.llTargetDay = finder.castView(view, R.id.ll_target_day, "field 'llTargetDay'");
    // lineMonth and lineWeek are declared as plain View, so the found view is assigned without a
    // cast and any view type in the layout is accepted for these two ids.
    view = finder.findRequiredView(source, R.id.line_month, "field 'lineMonth'");
    target.lineMonth = view;
    view = finder.findRequiredView(source, R.id.line_week, "field 'lineWeek'");
    target.lineWeek = view;
    // medalNull is the last binding. A new @Bind field in the fragment needs a matching lookup
    // here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.medal_null, "field 'medalNull'");
    target.medalNull = finder.castView(view, R.id.medal_null, "field 'medalNull'");
  }

  /**
   * Sets every field assigned in bind back to null in the same order. It removes no click
   * listeners, so the views themselves still reference the fragment until they are discarded.
   */
  @Override
  public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.myGrowthHeadImg = null;
    target.myGrowthNameTv = null;
    target.myGrowthConvertImg = null;
    target.myEarningHead = null;
    target.surplusIm1 = null;
    target.surplusPeaTv = null;
    target.myGrowthSurplusPeaTv = null;
    target.myGrowthSurplusPea = null;
    target.surplusIm2 = null;
    target.surplusIntegralsTv = null;
    target.myGrowthSurplusIntegralsTv = null;
    target.myGrowthSurplusIntegrals = null;
    target.surplusIm3 = null;
    target.surplusAchievementTv = null;
    target.myGrowthSurplusAchievementTv = null;
    target.myGrowthAchievementSalary = null;
    target.addUpIntegralsTv = null;
    target.clickLook = null;
    target.distanceNextGrade = null;
    target.myGrade = null;
    target.progressGrade = null;
    target.medalRv = null;
    target.targetMoney = null;
    target.progressTarget = null;
    target.targetMoneyShort = null;
    target.tvDoCard = null;
    target.progressDoCard = null;
    target.overDoCard = null;
    target.llTarget = null;
    target.myGrowthNameDescribe = null;
    target.myMedalNum = null;
    target.targetMoneyPic = null;
    target.doCardPic = null;
    target.targetMoneyPicWeek = null;
    target.targetMoneyWeek = null;
    target.progressTargetWeek = null;
    target.targetMoneyShortWeek = null;
    target.doCardPicWeek = null;
    target.tvDoCardWeek = null;
    target.progressDoCardWeek = null;
    target.overDoCardWeek = null;
    target.llTargetWeek = null;
    target.targetMoneyPicDay = null;
    target.targetMoneyDay = null;
    target.progressTargetDay = null;
    target.targetMoneyShortDay = null;
    target.doCardPicDay = null;
    target.tvDoCardDay = null;
    target.progressDoCardDay = null;
    target.overDoCardDay = null;
    target.llTargetDay = null;
    // lineMonth and lineWeek are cleared like the cast fields, even though bind assigned them
    // directly.
    target.lineMonth = null;
    target.lineWeek = null;
    target.medalNull = null;
  }
}
