/*
 * Shows a full-screen dialog-style screen where the user types a remark for a member, picks a date
 * and sends both to the server. onCreate binds the views, then init reads the member id extra,
 * stretches the window, wires the clicks and builds the date picker. The time field starts as
 * today and only the picker changes it; addNewMemberRemark sends it with miId and the message. A
 * reply code of 098 passes control to refreshTokenAdd, which reruns the send on success or logs
 * out on failure. Code 0 posts two EventBus events and closes the screen.
 */
package com.xd618.assistant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.event.UpdateRemarkEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 本文件用于 会员信息——增加备注 界面
 */

public class AddRemarkActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Filled by AddRemarkActivity$$ViewBinder during ButterKnife.bind in onCreate, and null before
     * that call.
     */
    @Bind(R.id.et_msg)
    EditText etMsg;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.select_time_relative)
    RelativeLayout selectTimeRelative;
    @Bind(R.id.btn_neg)
    Button btnNeg;
    @Bind(R.id.btn_pos)
    Button btnPos;

    /**
     * 屏幕的宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 日期选择器
     */
    private TimePickerView pvTime;
    /**
     * 提交日期
     */
    private String time;
    /**
     * 会员ID
     */
    private String miId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏属性
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        setContentView(R.layout.activity_add_remark);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and init must follow binding because it sets listeners and text on these fields.
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        miId = getIntent().getStringExtra("miId");
        //弹窗铺满整个屏幕
        screenWidth = getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay()
                .getHeight();
        android.view.WindowManager.LayoutParams wl = getWindow()
                .getAttributes();
        wl.gravity = Gravity.CENTER;
        // Sizing the window to the full display makes the dialog cover the whole screen instead of
        // wrapping its content.
        wl.width = screenWidth;
        wl.height = screenHeight;
        getWindow().setAttributes(wl);
        intiView();
        initTimePicker();
    }

    /**
     * 初始化界面
     */
    private void intiView() {
        btnNeg.setOnClickListener(this);
        btnPos.setOnClickListener(this);
        selectTimeRelative.setOnClickListener(this);
        // time is the date value sent with the remark, and the label is formatted from the same
        // value.
        time = AppUtils.getTodayTime();
        timeTv.setText(String.format(getString(R.string.member_info_16), AppUtils.getTodayTime()));
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the transition applies to this close: 0 gives the screen
        // below no enter animation, and dialog_exit animates this one out.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_neg://取消
                finish();
                break;
            case R.id.btn_pos://发送
                // The text is trimmed first, so a message of only spaces counts as empty and is
                // refused with a toast before any request.
                String msg = etMsg.getText().toString().trim();
                if (AppUtils.isStringEmpty(msg)) {
                    ToastUtils.displayShortToast(this, getString(R.string.member_remark_3));
                    return;
                }
                // The loading dialog stays up until a response path calls disDialog; the 098 path
                // does not, so it stays shown through the token refresh and the resend.
                showDialog(false, getString(R.string.loading));
                addNewMemberRemark(msg);
                break;
            case R.id.select_time_relative://日历
                //时间选择器
                pvTime.show(view);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //控制时间范围：从今天起到十年后
        Calendar selectedDate = Calendar.getInstance(); //系统当前时间
        // The range runs from today to the same month and day ten years later: for day D of month
        // M in year Y, the last date that can be picked is day D of month M in year Y+10.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 10, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // The picker shows only year, month and day wheels, with empty labels; a pick replaces
            // time and rewrites the label in the same format as the first text.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                time = AppUtils.getTime(date);
                timeTv.setText(String.format(getString(R.string.member_info_16), AppUtils.getTime(date)));
            }

        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")//因为type选择器中不存在时分秒选择，所以选择不显示就行
                .isCenterLabel(false)//设置标题是否居中
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)//设置滚轮文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .build();

    }

    /**
     * 添加新备注请求
     *
     * @param msg 备注信息
     */
    private void addNewMemberRemark(final String msg) {
        // The token is read again from SharedPreferences on every call, so a resend after
        // refreshTokenAdd uses whatever is stored then; an empty token ends the send with a toast
        // and no request.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(AddRemarkActivity.this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> callback_addremark = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a transport failure the dialog closes and a fixed retry message is shown; the
                // screen stays open and keeps the typed text.
                disDialog();
                ToastUtils.displayShortToast(AddRemarkActivity.this, "备注保存失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                CommonBean common = JsonUtils.commonParse(AddRemarkActivity.this, response);
                // Only code "0" counts as success: the server message is shown, both events let
                // subscribers reload, and the screen closes.
                if ("0".equals(common.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(AddRemarkActivity.this, common.getMsg());
                    EventBus.getDefault().post(new UpdateMemberInfoEvent());
                    EventBus.getDefault().post(new UpdateRemarkEvent());
                    finish();
                } else if ("098".equals(common.getCode())) {
                    refreshTokenAdd(msg);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(AddRemarkActivity.this, common.getMsg());
                }
            }
        };
        // Sends the token, member id, message and the currently chosen time; the callback above
        // handles the reply.
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/dealtWith/addVipRemark",
                callback_addremark, MapService.addRemark(token, miId, msg, time));
    }

    private void refreshTokenAdd(final String msg) {
        // When the refresh succeeds, the whole send repeats with the same text; when it fails, the
        // dialog closes and UIHelper.loginOut is called.
        ActionUtils.refreshToken(AddRemarkActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                addNewMemberRemark(msg);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(AddRemarkActivity.this);
            }
        });
    }
}
