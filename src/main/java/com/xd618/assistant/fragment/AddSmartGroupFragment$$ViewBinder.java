/*
 * Wires each widget of the add-smart-group screen into the matching field of the fragment, and
 * later lets those references go. bind looks up every id in the given source and casts it to the
 * type the field declares. unbind sets the same seventeen fields back to null. The fragment calls
 * ButterKnife.bind and ButterKnife.unbind, and those calls reach these two methods, so bind must
 * run before any bound field is read.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

//这是生成的代码，不要改
public class AddSmartGroupFragment$$ViewBinder<T extends AddSmartGroupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one id in source and then assigns the view to target. The description
   * string names the field, so if the layout lacks that id, the error points at the field. A
   * widget whose type differs from the field's declared type fails at bind time, not later when
   * the fragment uses it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; only the typed field on target keeps the
    // reference.
    view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
    target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.value_tv_1, "field 'valueTv1'");
    target.valueTv1 = finder.castView(view, R.id.value_tv_1, "field 'valueTv1'");
    // Each row container is bound beside the TextView that shows its value: the fragment listens
    // for clicks on the row and writes the chosen value into the TextView.
    view = finder.findRequiredView(source, R.id.member_level_linear, "field 'memberLevelLinear'");
    target.memberLevelLinear = finder.castView(view, R.id.member_level_linear, "field 'memberLevelLinear'");
    view = finder.findRequiredView(source, R.id.value_tv_2, "field 'valueTv2'");
    target.valueTv2 = finder.castView(view, R.id.value_tv_2, "field 'valueTv2'");
    view = finder.findRequiredView(source, R.id.member_number_linear, "field 'memberNumberLinear'");
    target.memberNumberLinear = finder.castView(view, R.id.member_number_linear, "field 'memberNumberLinear'");
    view = finder.findRequiredView(source, R.id.value_tv_3, "field 'valueTv3'");
    target.valueTv3 = finder.castView(view, R.id.value_tv_3, "field 'valueTv3'");
    view = finder.findRequiredView(source, R.id.member_money_linear, "field 'memberMoneyLinear'");
    target.memberMoneyLinear = finder.castView(view, R.id.member_money_linear, "field 'memberMoneyLinear'");
    view = finder.findRequiredView(source, R.id.value_tv_4, "field 'valueTv4'");
    target.valueTv4 = finder.castView(view, R.id.value_tv_4, "field 'valueTv4'");
    view = finder.findRequiredView(source, R.id.member_day_buy_linear, "field 'memberDayBuyLinear'");
    target.memberDayBuyLinear = finder.castView(view, R.id.member_day_buy_linear, "field 'memberDayBuyLinear'");
    view = finder.findRequiredView(source, R.id.value_tv_5, "field 'valueTv5'");
    target.valueTv5 = finder.castView(view, R.id.value_tv_5, "field 'valueTv5'");
    view = finder.findRequiredView(source, R.id.member_day_no_buy_linear, "field 'memberDayNoBuyLinear'");
    target.memberDayNoBuyLinear = finder.castView(view, R.id.member_day_no_buy_linear, "field 'memberDayNoBuyLinear'");
    view = finder.findRequiredView(source, R.id.value_tv_6, "field 'valueTv6'");
    target.valueTv6 = finder.castView(view, R.id.value_tv_6, "field 'valueTv6'");
    view = finder.findRequiredView(source, R.id.member_day_tag_linear, "field 'memberDayTagLinear'");
    target.memberDayTagLinear = finder.castView(view, R.id.member_day_tag_linear, "field 'memberDayTagLinear'");
  }

  /**
   * Clears the fields in the same order bind set them, dropping the fragment's hold on the old
   * layout. Until bind runs again, every one of these fields reads as null.
   */
  @Override public void unbind(T target) {
    target.appBarTitle = null;
    target.appBarRightTv = null;
    target.toolbar = null;
    target.tipTv = null;
    target.nameEt = null;
    target.valueTv1 = null;
    target.memberLevelLinear = null;
    target.valueTv2 = null;
    target.memberNumberLinear = null;
    target.valueTv3 = null;
    target.memberMoneyLinear = null;
    target.valueTv4 = null;
    target.memberDayBuyLinear = null;
    target.valueTv5 = null;
    target.memberDayNoBuyLinear = null;
    target.valueTv6 = null;
    target.memberDayTagLinear = null;
  }
}
