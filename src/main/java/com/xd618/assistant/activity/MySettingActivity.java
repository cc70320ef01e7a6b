/*
 * Runs the settings page: a toolbar title, a support phone number, two on/off switches saved on
 * the server, and rows that open other pages, call support or log out. initView wires the clicks
 * and fills the switches with loadData from the member info held by the application. Only after
 * that does it attach the switch listeners. Toggling a switch posts the new value through
 * updateSelect, which on success writes it into the shared member info and saves that as JSON in
 * preferences. The update and logout requests both treat code 098 as an expired token: they
 * refresh it and retry the same call, or log the user out if the refresh fails.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;
import com.xd618.assistant.view.AlertDialog;

public class MySettingActivity extends BaseActivity {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.my_info_relative)
    RelativeLayout myInfoRelative;
    @Bind(R.id.my_password_relative)
    RelativeLayout myPasswordRelative;
    @Bind(R.id.switch_btn1)
    SwitchButton switchBtn1;
    @Bind(R.id.switch_btn2)
    SwitchButton switchBtn2;
    @Bind(R.id.mine_set_num)
    TextView mineSetNum;
    @Bind(R.id.kf_relative)
    RelativeLayout kfRelative;
    @Bind(R.id.jy_relative)
    RelativeLayout jyRelative;
    @Bind(R.id.about_relative)
    RelativeLayout aboutRelative;
    @Bind(R.id.quit_relative)
    RelativeLayout quitRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * setTitle and initToolbarNav come from BaseActivity and fill in the toolbar's title and
     * navigation.
     */
    private void initView() {
        setTitle(appBarTitle, getString(R.string.mine_info_title));
        initToolbarNav(toolbar);
        // All six rows use this activity as their listener; onClick tells them apart by view id.
        myInfoRelative.setOnClickListener(this);
        myPasswordRelative.setOnClickListener(this);
        kfRelative.setOnClickListener(this);
        jyRelative.setOnClickListener(this);
        aboutRelative.setOnClickListener(this);
        quitRelative.setOnClickListener(this);
        // The same Constants.PHONE number is offered in the support call dialog.
        mineSetNum.setText(Constants.PHONE);

        loadData();
        // Listeners are attached after loadData, so setting the initial checked state does not
        // fire update requests.
        setSwitchSelect();
    }

    // "0" 表示开启，其他值表示关闭
    private void loadData() {
        // Any value other than "0", including "1" or null, leaves the switch off.
        if ("0".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_commend_isshow())) {
            switchBtn1.setChecked(true);
        } else if ("1".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_commend_isshow())) {
            switchBtn1.setChecked(false);
        } else {
            switchBtn1.setChecked(false);
        }
        if ("0".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_regvip_sync())) {
            switchBtn2.setChecked(true);
        } else if ("1".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_regvip_sync())) {
            switchBtn2.setChecked(false);
        } else {
            switchBtn2.setChecked(false);
        }
    }

    //设置开关切换监听
    private void setSwitchSelect() {
        switchBtn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to "0" and unchecked to "1", the same coding loadData reads. For
                // example, turning switchBtn2 off posts "1" to the sync update endpoint.
                if (isChecked) {
                    updateSelect("http://api.shop.example:8081/RXAPI/smart/my/updateEmpCommend", "0");
                } else if (!isChecked) {
                    updateSelect("http://api.shop.example:8081/RXAPI/smart/my/updateEmpCommend", "1");
                }
            }
        });
        switchBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateSelect("http://api.shop.example:8081/RXAPI/smart/my/updateEmpRegVipSync", "0");
                } else if (!isChecked) {
                    updateSelect("http://api.shop.example:8081/RXAPI/smart/my/updateEmpRegVipSync", "1");
                }
            }
        });
    }

    /**
     * 更新开关设置
     */
    private void updateSelect(final String url, final String isShow) {
        // Without a token nothing is posted; a toast explains why.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(mContext, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // Listeners are detached before loadData resets both switches from the stored
                // member info, so undoing the toggle does not send another request. They are
                // attached again right after.
                switchBtn1.setOnCheckedChangeListener(null);
                switchBtn2.setOnCheckedChangeListener(null);
                loadData();
                setSwitchSelect();
                // The message is shown only when the exception and its text are both present.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.displayShortToast(mContext, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // commonParse turns the reply into a CommonBean whose code picks the branch below.
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // Both switches share this method, so the url decides which member-info field
                    // gets the value.
                    if ("http://api.shop.example:8081/RXAPI/smart/my/updateEmpCommend".equals(url)) {
                        if ("0".equals(isShow)) {
                            ShopApplication.getInstance().getMemberInfoBean().setEmp_commend_isshow("0");
                        } else if ("1".equals(isShow)) {
                            ShopApplication.getInstance().getMemberInfoBean().setEmp_commend_isshow("1");
                        }
                    } else if ("http://api.shop.example:8081/RXAPI/smart/my/updateEmpRegVipSync".equals(url)) {
                        if ("0".equals(isShow)) {
                            ShopApplication.getInstance().getMemberInfoBean().setEmp_regvip_sync("0");
                        } else if ("1".equals(isShow)) {
                            ShopApplication.getInstance().getMemberInfoBean().setEmp_regvip_sync("1");
                        }

                    }
                    // Saving the whole bean as JSON under member_info keeps the stored copy in
                    // step with the in-memory one.
                    String memberJson = new Gson().toJson(ShopApplication.getInstance().getMemberInfoBean());
                    SharedPreferencesUtils.setParam(mContext, "member_info", memberJson);
                } else if ("098".equals(commonBean.getCode())) {
                    // Code 098 refreshes the token and repeats the same update with the same url
                    // and value.
                    refreshTokenOther(url, isShow);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }

            }
        }, MapService.updateSelectParam(token, isShow, isShow));

    }

    /**
     * Token刷新处理
     */
    private void refreshTokenOther(final String url, final String isShow) {
        // On refresh failure the dialog is dismissed and the user is logged out instead of
        // retrying.
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                updateSelect(url, isShow);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Row clicks are matched by id, and every click, handled or not, is then passed to the
        // superclass handler.
        switch (v.getId()) {
            case R.id.my_info_relative://修改个人信息
                UIHelper.showActivity(this, UpdateInfoActivity.class);
                break;
            case R.id.my_password_relative://修改密码
                UIHelper.showActivity(this, UpdatePasswordActivity.class);
                break;
            case R.id.kf_relative:
                sureAlertDialog(Constants.PHONE);
                break;
            case R.id.jy_relative://意见反馈
                UIHelper.showActivity(this, FeedBackActivity.class);
                break;
            case R.id.about_relative:
                UIHelper.toWebViewContent(this, 6);
                break;
            case R.id.quit_relative:
                quitAccount();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * 使用电话
     */
    private void sureAlertDialog(final String phone) {
        // The number is padded with blank lines for display. Only the positive button starts the
        // call; the negative one runs no code of its own.
        new AlertDialog(this).builder().setMsg("\n" + phone + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(MySettingActivity.this, phone);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //退出账号监听器
    private ActionSheetDialog.OnSheetItemClickListener quitAccountObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int checkedItem) {
            // Only item 1 starts logout. The loading dialog is shown first so that every branch of
            // loginOut has one to dismiss.
            switch (which) {
                case 1:
                    showDialog(false, getString(R.string.loading));
                    loginOut();//退出用户
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 退出账号
     */
    private void quitAccount() {
        // The sheet can be cancelled, but not by touching outside it.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.action_sheet_1), ActionSheetDialog.SheetItemColor.BlackTheme, quitAccountObjectListener).show();
    }

    /**
     * 退出用户
     */
    private void loginOut() {
        // Without a token no logout request is sent; the loading dialog opened from the sheet is
        // dismissed and a toast is shown.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(mContext, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/dgLogout", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(mContext, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                // Code 0 clears the session locally through UIHelper.loginOut; 098 refreshes the
                // token and retries the logout.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    //退出账号
                    UIHelper.loginOut((Activity) mContext);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }

            }
        }, MapService.tokenParam(token));

    }


    /**
     * Success retries the server logout with the new token; failure dismisses the dialog and logs
     * out locally.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loginOut();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }
}
