/*
 * Connects MySettingActivity's eleven view fields (title, toolbar, the two switches, the phone
 * label and the six clickable rows) to the views in its layout. bind looks up each required view
 * by id in the source and casts it to the declared field type. A missing id or a view of the wrong
 * type fails with the field name in the message. unbind sets all eleven fields back to null.
 */
package com.xd618.assistant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class MySettingActivity$$ViewBinder<T extends com.xd618.assistant.activity.MySettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.my_info_relative, "field 'myInfoRelative'");
        target.myInfoRelative = finder.castView(view, R.id.my_info_relative, "field 'myInfoRelative'");
        view = finder.findRequiredView(source, R.id.my_password_relative, "field 'myPasswordRelative'");
        target.myPasswordRelative = finder.castView(view, R.id.my_password_relative, "field 'myPasswordRelative'");
        // The two switch fields hold SwitchButton views, so the cast targets that widget type.
        view = finder.findRequiredView(source, R.id.switch_btn1, "field 'switchBtn1'");
        target.switchBtn1 = finder.castView(view, R.id.switch_btn1, "field 'switchBtn1'");
        view = finder.findRequiredView(source, R.id.switch_btn2, "field 'switchBtn2'");
        target.switchBtn2 = finder.castView(view, R.id.switch_btn2, "field 'switchBtn2'");
        view = finder.findRequiredView(source, R.id.mine_set_num, "field 'mineSetNum'");
        target.mineSetNum = finder.castView(view, R.id.mine_set_num, "field 'mineSetNum'");
        view = finder.findRequiredView(source, R.id.kf_relative, "field 'kfRelative'");
        target.kfRelative = finder.castView(view, R.id.kf_relative, "field 'kfRelative'");
        view = finder.findRequiredView(source, R.id.jy_relative, "field 'jyRelative'");
        target.jyRelative = finder.castView(view, R.id.jy_relative, "field 'jyRelative'");
        view = finder.findRequiredView(source, R.id.about_relative, "field 'aboutRelative'");
        target.aboutRelative = finder.castView(view, R.id.about_relative, "field 'aboutRelative'");
        view = finder.findRequiredView(source, R.id.quit_relative, "field 'quitRelative'");
        target.quitRelative = finder.castView(view, R.id.quit_relative, "field 'quitRelative'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the activity drop its view references once it is unbound.
        target.appBarTitle = null;
        target.toolbar = null;
        target.myInfoRelative = null;
        target.myPasswordRelative = null;
        target.switchBtn1 = null;
        target.switchBtn2 = null;
        target.mineSetNum = null;
        target.kfRelative = null;
        target.jyRelative = null;
        target.aboutRelative = null;
        target.quitRelative = null;
    }
}
