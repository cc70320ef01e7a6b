/*
 * Shows a centred dialog window where the user picks which of four deductions to apply to a return
 * amount, then reports the choice back to the caller. onCreate inflates and binds the views. init
 * then sizes the window, wires the listeners and reads the deduction amounts and the total from
 * the starting Intent, and setLayoutView fills the text and hides rows whose amount is zero.
 * Toggling a check box goes through onCheckedChanged to setPrice, which updates payPrice and
 * refuses any box that would bring it to zero or below. The confirm button returns the four check
 * states with result code 1001.
 */
package com.xd618.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.ReturnOfGoodsTotalBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ToastUtils;

/**
 * 确认积分抵扣页面
 */
public class ReturnOfGoodsSureActivity extends BaseDialogActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.total_price_tv)
    TextView totalPriceTv;
    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.dzq_tv)
    TextView dzqTv;
    @Bind(R.id.dzq_cb)
    CheckBox dzqCb;
    @Bind(R.id.dzq_relative)
    RelativeLayout dzqRelative;
    @Bind(R.id.yhq_tv)
    TextView yhqTv;
    @Bind(R.id.yhq_cb)
    CheckBox yhqCb;
    @Bind(R.id.yhq_relative)
    RelativeLayout yhqRelative;
    @Bind(R.id.jf_tv)
    TextView jfTv;
    @Bind(R.id.jf_cb)
    CheckBox jfCb;
    @Bind(R.id.jf_relative)
    RelativeLayout jfRelative;
    @Bind(R.id.ml_tv)
    TextView mlTv;
    @Bind(R.id.ml_cb)
    CheckBox mlCb;
    @Bind(R.id.ml_relative)
    RelativeLayout mlRelative;
    @Bind(R.id.pay_price_tv)
    TextView payPriceTv;
    @Bind(R.id.sure_tv)
    TextView sureTv;
    /**
     * Display width in pixels. It is read once in init and used only to size this window.
     */
    private int screenWidth;
    private ReturnOfGoodsTotalBean.YouhuiinfoBean youhuiinfoBean=new ReturnOfGoodsTotalBean.YouhuiinfoBean();
    /**
     * payPrice starts at totalPrice. setPrice subtracts an amount when its box is checked and adds
     * it back when the box is unchecked.
     */
    private double totalPrice=0,payPrice=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 取消状态栏
        setContentView(R.layout.activity_return_of_goods_sure);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede init, which uses them.
        ButterKnife.bind(this);
        // Touches outside the window do not close it, so the user leaves only through the close
        // image or the confirm button.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init(){
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is five sixths of the display, using integer arithmetic: a 1080-pixel display
        // gives 1080 * 5 / 6 = 900.
        params.width = screenWidth * 5 / 6;
        getWindow().setAttributes(params);
        closeImg.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        dzqCb.setOnCheckedChangeListener(this);
        yhqCb.setOnCheckedChangeListener(this);
        jfCb.setOnCheckedChangeListener(this);
        mlCb.setOnCheckedChangeListener(this);
        // The caller must supply the serialized discount bean. It replaces the empty default, and
        // every amount shown or subtracted later is read from it.
        youhuiinfoBean=(ReturnOfGoodsTotalBean.YouhuiinfoBean) getIntent().getSerializableExtra("youhuiinfoBean");
        // A missing total reads as 0.
        totalPrice=getIntent().getDoubleExtra("totalPrice",0);
        // The payable amount begins as the whole total; deductions come off only as boxes are
        // checked.
        payPrice=totalPrice;
        setLayoutView();
    }

    private void setLayoutView(){
        totalPriceTv.setText(String.format(getString(R.string.return_of_goods_18), AppUtils.getDoubleDecimalFormatTWO(totalPrice)));
        // A row is shown only when its amount's two-decimal text is not "0.00". A box whose row is
        // gone cannot be toggled by the user.
        if("0.00".equals(AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getDzqmoney()))){
            dzqRelative.setVisibility(View.GONE);
        }else {
            dzqRelative.setVisibility(View.VISIBLE);
            dzqTv.setText(String.format(getString(R.string.return_of_goods_19),AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getDzqmoney())));
        }
        if("0.00".equals(AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getYhqmoney()))){
            yhqRelative.setVisibility(View.GONE);
        }else {
            yhqRelative.setVisibility(View.VISIBLE);
            yhqTv.setText(String.format(getString(R.string.return_of_goods_20),AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getYhqmoney())));
        }
        if("0.00".equals(AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getJfmoney()))){
            jfRelative.setVisibility(View.GONE);
        }else {
            jfRelative.setVisibility(View.VISIBLE);
            jfTv.setText(String.format(getString(R.string.return_of_goods_21),AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getJfmoney())));
        }
        if("0.00".equals(AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getMlmoney()))){
            mlRelative.setVisibility(View.GONE);
        }else {
            mlRelative.setVisibility(View.VISIBLE);
            mlTv.setText(String.format(getString(R.string.return_of_goods_22),AppUtils.getDoubleDecimalFormatTWO(youhuiinfoBean.getMlmoney())));
        }
        payPriceTv.setText(String.format(getString(R.string.return_of_goods_23),AppUtils.getDoubleDecimalFormatTWO(payPrice)));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, from close or from confirm, so both exits play the dialog exit
        // animation. The 0 means no animation for the activity being revealed.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_img:
                // Closing without setResult leaves the result as RESULT_CANCELED with no data,
                // which lets the caller tell a cancel from a confirmation.
                finish();
                break;
            case R.id.sure_tv:
                Intent intent=new Intent();
                intent.putExtra("isDzq",dzqCb.isChecked());
                intent.putExtra("isYhq",yhqCb.isChecked());
                intent.putExtra("isJf",jfCb.isChecked());
                intent.putExtra("isMl",mlCb.isChecked());
                // The caller reads the four booleans under these keys, and result code 1001 marks
                // a confirmation.
                setResult(1001,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box is matched to the bean amount for its own row, so the amount subtracted or
        // restored is the one shown beside that box.
        switch (buttonView.getId()){
            case R.id.dzq_cb:
                setPrice(dzqCb,youhuiinfoBean.getDzqmoney(),isChecked);
                break;
            case R.id.yhq_cb:
                setPrice(yhqCb,youhuiinfoBean.getYhqmoney(),isChecked);
                break;
            case R.id.jf_cb:
                setPrice(jfCb,youhuiinfoBean.getJfmoney(),isChecked);
                break;
            case R.id.ml_cb:
                setPrice(mlCb,youhuiinfoBean.getMlmoney(),isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Worked case: with a total of 100, checking a box worth 30 gives 70. Then checking a box
     * worth 80 gives -10, which shows a toast and unchecks that box. The uncheck fires
     * onCheckedChanged again with isChecked false, adding 80 back to reach 70 before this outer
     * call continues. A result of exactly 0 is refused the same way.
     */
    private void setPrice(CheckBox cb,double price,boolean isChecked){
        if(isChecked){
            payPrice=payPrice-price;
            if(payPrice<=0){
                ToastUtils.displayShortToast(this,getString(R.string.return_of_goods_25));
                // 取消勾选会再次回调 setPrice，由其恢复金额
                cb.setChecked(false);
            }
        }else {
            payPrice=payPrice+price;
        }
        // Runs on both paths. After a refused check the nested call has already restored payPrice
        // and set this text, so the outer call writes the same value again.
        payPriceTv.setText(String.format(getString(R.string.return_of_goods_23),AppUtils.getDoubleDecimalFormatTWO(payPrice)));
    }
}
