/*
 * Copies the sixteen views that ReceptionFragment uses out of an inflated layout into its fields,
 * and clears them again. bind looks up each id in source through the ButterKnife finder and casts
 * the view to the type of the field it is assigned to. unbind nulls the same sixteen fields. The
 * fragment calls bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package com.xd618.assistant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

/**
 * The type bound is T extends ReceptionFragment, so a subclass instance can be bound too. The
 * fields are written directly, which is why they are package-private in the fragment.
 */
public class ReceptionFragment$$ViewBinder<T extends ReceptionFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.appBarRightTv = finder.castView((View) finder.findRequiredView(source,R.id.app_bar_right_tv,"field 'appBarRightTv'"),R.id.app_bar_right_tv,"field 'appBarRightTv'");
        target.headImg = finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
        target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.pointsTv = finder.castView((View) finder.findRequiredView(source, R.id.points_tv, "field 'pointsTv'"), R.id.points_tv, "field 'pointsTv'");
        target.remarkTv = finder.castView((View) finder.findRequiredView(source, R.id.remark_tv, "field 'remarkTv'"), R.id.remark_tv, "field 'remarkTv'");
        target.todaySalesTv = finder.castView((View) finder.findRequiredView(source, R.id.today_sales_tv, "field 'todaySalesTv'"), R.id.today_sales_tv, "field 'todaySalesTv'");
        target.todaySalesLinear = finder.castView((View) finder.findRequiredView(source, R.id.today_sales_linear, "field 'todaySalesLinear'"), R.id.today_sales_linear, "field 'todaySalesLinear'");
        target.todayReceptionTv = finder.castView((View) finder.findRequiredView(source, R.id.today_reception_tv, "field 'todayReceptionTv'"), R.id.today_reception_tv, "field 'todayReceptionTv'");
        target.todayReceptionLinear = finder.castView((View) finder.findRequiredView(source, R.id.today_reception_linear, "field 'todayReceptionLinear'"), R.id.today_reception_linear, "field 'todayReceptionLinear'");
        target.todayAppointmentTv = finder.castView((View) finder.findRequiredView(source, R.id.today_appointment_tv, "field 'todayAppointmentTv'"), R.id.today_appointment_tv, "field 'todayAppointmentTv'");
        target.todayAppointmentLinear = finder.castView((View) finder.findRequiredView(source, R.id.today_appointment_linear, "field 'todayAppointmentLinear'"), R.id.today_appointment_linear, "field 'todayAppointmentLinear'");
        target.startReceptionImg = finder.castView((View) finder.findRequiredView(source, R.id.start_reception_img, "field 'startReceptionImg'"), R.id.start_reception_img, "field 'startReceptionImg'");
        target.unNumberTv=finder.castView((View)finder.findRequiredView(source,R.id.un_number_tv,"field 'unNumberTv'"),R.id.un_number_tv,"field 'unNumberTv'");
        target.messageRelative=finder.castView((View)finder.findRequiredView(source,R.id.message_relative,"field 'messageRelative'"),R.id.message_relative,"field 'messageRelative'");
    }

    @Override
    public void unbind(T target) {
        target.appBarTitle = null;
        target.toolbar = null;
        target.appBarRightTv=null;
        target.headImg = null;
        target.nameTv = null;
        target.pointsTv = null;
        target.remarkTv = null;
        target.todaySalesTv = null;
        target.todaySalesLinear = null;
        target.todayReceptionTv = null;
        target.todayReceptionLinear = null;
        target.todayAppointmentTv = null;
        target.todayAppointmentLinear = null;
        target.startReceptionImg = null;
        target.unNumberTv=null;
        target.messageRelative=null;
    }
}
