/*
 * Shows a centered dialog activity with the full-screen flag that loads one member's body
 * measurements from the server into editable fields and posts the edited values back. init reads
 * the member id and name from the launching Intent, then getMemberInfo fetches the record and
 * setMemberInfo fills the fields. A click on the save view opens a loading dialog and calls
 * saveMemberInfo, which finishes the activity on success. For reply code 098, both requests
 * refresh the token through ActionUtils and rerun the same request, and they log the user out if
 * the refresh fails.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VipDimensionalBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

/**
 * 会员信息页面
 *
 */
public class UpdateMemberInfoActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.sg_tv)
    EditText sgTv;
    @Bind(R.id.tz_tv)
    EditText tzTv;
    @Bind(R.id.xx_tv)
    EditText xxTv;
    @Bind(R.id.xw_tv)
    EditText xwTv;
    @Bind(R.id.yw_tv)
    EditText ywTv;
    @Bind(R.id.tw_tv)
    EditText twTv;
    @Bind(R.id.jx_tv)
    EditText jxTv;
    @Bind(R.id.cm_tv)
    EditText cmTv;
    @Bind(R.id.update_member_tv)
    TextView updateMemberTv;

    /**
     * Display name from the "MiName" extra; when it is empty, the title falls back to the
     * update_member_info string.
     */
    private String miName;
    /**
     * Member id from the "miId" extra, or 0 when absent. It is sent as a string in both the query
     * and the save request, and the key's case must match what the launching code puts into the
     * Intent.
     */
    private int miId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update_member_info);
        ButterKnife.bind(this);
        // Touches outside the window do not close it, so the screen is left only through close_img
        // or a successful save, and both go through finish.
        this.setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        this.getWindow().setAttributes((p));

        miId = getIntent().getIntExtra("miId", 0);
        miName = getIntent().getStringExtra("MiName");

        closeImg.setOnClickListener(this);
        updateMemberTv.setOnClickListener(this);

        if (AppUtils.isStringEmpty(miName)) {
            nameTv.setText(getString(R.string.update_member_info));
        } else {
            nameTv.setText(miName);
        }

        getMemberInfo();
    }

    /**
     * 得到会员信息
     */
    private void getMemberInfo() {
        // Without a stored token no request is sent; the dialog is dismissed and a toast is shown
        // instead.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryVipDimensional", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // After a network failure the save view is disabled, so fields that were never
                // filled from the server cannot be posted.
                updateMemberTv.setEnabled(false);
                ToastUtils.displayShortToast(UpdateMemberInfoActivity.this, e.toString());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(UpdateMemberInfoActivity.this, response);
                // Code "0" parses the data section into a VipDimensionalBean and fills the fields.
                // Code "098" leaves the dialog up and goes through refreshToken, which calls
                // getMemberInfo again. Any other code shows the server's message.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    String  data  = JsonUtils.commonData(UpdateMemberInfoActivity.this, response);
                    VipDimensionalBean vipDimensionalBean = JsonUtils.getVipDimensionalBean(UpdateMemberInfoActivity.this, data);
                    setMemberInfo(vipDimensionalBean);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(UpdateMemberInfoActivity.this, commonBean.getMsg());
                }
            }
        }, MapService.getMemberInfo(token, String.valueOf(miId)));
    }


    /**
     * On a successful refresh getMemberInfo runs again and reads the token from SharedPreferences
     * anew. On failure the dialog is closed and UIHelper.loginOut is called.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberInfo();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(UpdateMemberInfoActivity.this);
            }
        });
    }

    /**
     * 设置会员信息
     */
    private void setMemberInfo(VipDimensionalBean vipDimensionalBean) {
        // When AppUtils.isStringEmpty reports height, weight, bust, waist, hips or size empty,
        // that field shows "0". Blood type and foot type are set exactly as received, with no
        // default.
        if (AppUtils.isStringEmpty(vipDimensionalBean.getMi_height()))
            sgTv.setText("0");
        else
            sgTv.setText(vipDimensionalBean.getMi_height());

        if (AppUtils.isStringEmpty(vipDimensionalBean.getMi_bodyweight()))
            tzTv.setText("0");
        else
            tzTv.setText(vipDimensionalBean.getMi_bodyweight());

        xxTv.setText(vipDimensionalBean.getMi_bloodtype());

        if (AppUtils.isStringEmpty(vipDimensionalBean.getMi_bust()))
            xwTv.setText("0");
        else
            xwTv.setText(vipDimensionalBean.getMi_bust());

        if (AppUtils.isStringEmpty(vipDimensionalBean.getMi_waist()))
            ywTv.setText("0");
        else
            ywTv.setText(vipDimensionalBean.getMi_waist());

        if (AppUtils.isStringEmpty(vipDimensionalBean.getMi_hips()))
            twTv.setText("0");
        else
            twTv.setText(vipDimensionalBean.getMi_hips());

        jxTv.setText(vipDimensionalBean.getMi_foottype());
        if (AppUtils.isStringEmpty(vipDimensionalBean.getMi_size()))
            cmTv.setText("0");
        else
            cmTv.setText(vipDimensionalBean.getMi_size());
    }

    /**
     * 保存会员度量
     */
    private void saveMemberInfo() {
        // Same token guard as getMemberInfo; here it also closes the loading dialog that onClick
        // opened.
        String token = (String) SharedPreferencesUtils.getParam(UpdateMemberInfoActivity.this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(UpdateMemberInfoActivity.this, getString(R.string.no_token));
            return;
        }
        // The body is built from the current text of all eight fields in the order height, weight,
        // blood type, bust, waist, hips, foot type, size. The text is read when the call is made,
        // so a retry after a token refresh sends whatever the fields hold then.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/updateVipDimensional", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(UpdateMemberInfoActivity.this, e.toString());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(UpdateMemberInfoActivity.this, response);
                // Success toasts, closes the dialog and finishes, so the exit animation plays;
                // code 098 refreshes the token and repeats the save.
                if ("0".equals(commonBean.getCode())) {
                    ToastUtils.displayShortToast(UpdateMemberInfoActivity.this, getString(R.string.update_member_info_success));
                    disDialog();
                    finish();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenSave();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(UpdateMemberInfoActivity.this, commonBean.getMsg());
                }
            }
        }, MapService.saveMemberInfo(token, String.valueOf(miId), sgTv.getText().toString(), tzTv.getText().toString(),
                xxTv.getText().toString(), xwTv.getText().toString(), ywTv.getText().toString(),
                twTv.getText().toString(), jxTv.getText().toString(), cmTv.getText().toString()));
    }

    /**
     * Counterpart of refreshToken for the save path: a successful refresh reruns saveMemberInfo,
     * and a failed one closes the dialog and logs out.
     */
    private void refreshTokenSave() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                saveMemberInfo();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(UpdateMemberInfoActivity.this);
            }
        });
    }

    /**
     * Every close, including the one after a successful save, plays dialog_exit instead of the
     * default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img: {
                this.finish();
            }
            break;
            case R.id.update_member_tv: {
                // The loading dialog opened here is closed by saveMemberInfo's token guard or its
                // callbacks, not by this method.
                showDialog(false, getString(R.string.loading));
                saveMemberInfo();
            }
            break;
        }
    }
}
