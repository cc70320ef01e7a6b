/*
 * Copies the four views of the payment layout into ReceptionShopOrderPayFragment's fields on bind
 * and sets them to null on unbind. Both methods are reached through ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView. A missing id or a wrong view type makes
 * findRequiredView or castView fail with the quoted field name.
 */
package com.xd618.assistant.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReceptionShopOrderPayFragment$$ViewBinder<T extends ReceptionShopOrderPayFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.payMoneyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'"), R.id.pay_money_tv, "field 'payMoneyTv'");
        target.erWeiMaCodeImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.er_wei_ma_code_img, "field 'erWeiMaCodeImg'"), R.id.er_wei_ma_code_img, "field 'erWeiMaCodeImg'");
        target.giveUpRelative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.give_up_relative, "field 'giveUpRelative'"), R.id.give_up_relative, "field 'giveUpRelative'");
        target.finishRelative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.finish_relative, "field 'finishRelative'"), R.id.finish_relative, "field 'finishRelative'");
    }

    @Override
    public void unbind(T target) {
        // Once these are nulled after the fragment's view is destroyed, any later use of these
        // fields throws NullPointerException.
        target.payMoneyTv = null;
        target.erWeiMaCodeImg = null;
        target.giveUpRelative = null;
        target.finishRelative = null;
    }
}
