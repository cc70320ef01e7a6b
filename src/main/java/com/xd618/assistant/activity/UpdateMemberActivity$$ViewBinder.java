/*
 * Connects the update-member screen's thirteen view fields to the views in its layout, and later
 * releases them. bind looks up each id in the source through the finder, casts the view to the
 * field's type and stores it on the target. unbind sets the same thirteen fields back to null, so
 * any use of a field after unbind meets null.
 */
package com.xd618.assistant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class UpdateMemberActivity$$ViewBinder<T extends UpdateMemberActivity> implements
        ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. A missing id makes findRequiredView fail with the quoted field
     * description, and a view of the wrong type fails in castView, so the layout must hold all
     * thirteen ids with matching view types.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string is passed twice, once for the lookup and once for the cast, so
        // either failure names the same field.
        target.appBarTitle = finder.castView((View) finder.findRequiredView(source, R.id
                .app_bar_title, "field 'appBarTitle'"), R.id.app_bar_title, "field 'appBarTitle'");
        target.appBarRightTv = finder.castView((View) finder.findRequiredView(source, R.id
                .app_bar_right_tv, "field 'appBarRightTv'"), R.id.app_bar_right_tv, "field " +
                "'appBarRightTv'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar,
                "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.headImg = finder.castView((View) finder.findRequiredView(source, R.id.head_img,
                "field 'headImg'"), R.id.head_img, "field 'headImg'");
        target.topNameTv = finder.castView((View) finder.findRequiredView(source, R.id
                .top_name_tv, "field 'topNameTv'"), R.id.top_name_tv, "field 'topNameTv'");
        target.topMobileTv = finder.castView((View) finder.findRequiredView(source, R.id
                .top_mobile_tv, "field 'topMobileTv'"), R.id.top_mobile_tv, "field 'topMobileTv'");
        target.updateHeadRelative = finder.castView((View) finder.findRequiredView(source, R.id
                .update_head_relative, "field 'updateHeadRelative'"), R.id.update_head_relative,
                "field 'updateHeadRelative'");
        target.nameEt = finder.castView((View) finder.findRequiredView(source, R.id.name_et,
                "field 'nameEt'"), R.id.name_et, "field 'nameEt'");
        target.sexTv = finder.castView((View) finder.findRequiredView(source, R.id.sex_tv,
                "field 'sexTv'"), R.id.sex_tv, "field 'sexTv'");
        target.mobileEt = finder.castView((View) finder.findRequiredView(source, R.id.mobile_et,
                "field 'mobileEt'"), R.id.mobile_et, "field 'mobileEt'");
        target.typeTv = finder.castView((View) finder.findRequiredView(source, R.id.type_tv,
                "field 'typeTv'"), R.id.type_tv, "field 'typeTv'");
        target.birthdayTv = finder.castView((View) finder.findRequiredView(source, R.id
                .birthday_tv, "field 'birthdayTv'"), R.id.birthday_tv, "field 'birthdayTv'");
        target.remarkEt = finder.castView((View) finder.findRequiredView(source, R.id.remark_et,
                "field 'remarkEt'"), R.id.remark_et, "field 'remarkEt'");
    }

    /**
     * Clears exactly the fields that bind set, which leaves the target holding no references to
     * the old views.
     */
    @Override
    public void unbind(T target) {
        target.appBarTitle = null;
        target.appBarRightTv = null;
        target.toolbar = null;
        target.headImg = null;
        target.topNameTv = null;
        target.topMobileTv = null;
        target.updateHeadRelative = null;
        target.nameEt = null;
        target.sexTv = null;
        target.mobileEt = null;
        target.typeTv = null;
        target.birthdayTv = null;
        target.remarkEt = null;
    }
}
