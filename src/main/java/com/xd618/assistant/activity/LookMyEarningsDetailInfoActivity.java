/*
 * Dialog-styled activity that shows the breakdown of one wage entry passed in the intent. init
 * sizes the window, sets up the list and its adapter and reads the entry; then
 * setMyEarningsDetailInfo sets the title and starts the request. The response is parsed into
 * MyEarningsDetailBean items and handed to the adapter. The "098" code triggers a token refresh
 * that retries the same request, and a failed refresh logs the user out. The loading dialog stays
 * up across that retry and is dismissed on every other outcome.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MyEarningDetailAdapter;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MyEarningsBean;
import com.xd618.assistant.bean.MyEarningsDetailBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LookMyEarningsDetailInfoActivity extends BaseDialogActivity implements View.OnClickListener{


    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set from the intent extra in init and read for the title and the request parameters, so it
     * must be present before setMyEarningsDetailInfo runs.
     */
    private MyEarningsBean.WagelistBean wagelistBean;
    /**
     * Starts empty and is replaced, not appended to, by each successful response.
     */
    private List<MyEarningsDetailBean> myEarningsDetailBeanList = new ArrayList<>();
    private int screenWidth;
    private MyEarningDetailAdapter myEarningDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_look_my_earnings_detail_info);
        ButterKnife.bind(this);
        // The window is closed through close_img rather than by touching outside it.
        setFinishOnTouchOutside(false);
        init();
    }
    private void init(){

        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params= getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 5/6 of the display width with integer division: 1080 px gives 5400 / 6 =
        // 900 px, and 1081 px also gives 900.
        params.width = 5*screenWidth/6;
        getWindow().setAttributes(params);
        closeImg.setOnClickListener(this);



        wagelistBean = (MyEarningsBean.WagelistBean) getIntent().getSerializableExtra("wagelistBean");

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        myEarningDetailAdapter = new MyEarningDetailAdapter(this);
        // The adapter is attached before the request starts, so the response has a target to
        // refresh.
        recyclerView.setAdapter(myEarningDetailAdapter);

        setMyEarningsDetailInfo();
    }
    private void setMyEarningsDetailInfo(){
        nameTv.setText(wagelistBean.getWa_yearmonth()+getString(R.string.my_earning_5));
        showDialog(false, getString(R.string.loading));
        getMyEarningsDetail();
    }

    private void getMyEarningsDetail(){
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        // Sends the token together with the entry's year-month and its numeric wa_id converted to
        // a string.
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/QueryOtherWageProject", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
                // A network failure only dismisses the dialog; no message is shown and the list
                // stays as it was.
                disDialog();
            }

            @Override
            public void onResponse(final String response) {
                CommonBean mCommonBean = JsonUtils.commonParse(LookMyEarningsDetailInfoActivity.this, response);
                if ("0".equals(mCommonBean.getCode())) {
                    disDialog();
                    myEarningsDetailBeanList = JsonUtils.getMyEarningDetail(LookMyEarningsDetailInfoActivity.this, JsonUtils.commonData(LookMyEarningsDetailInfoActivity.this, response));
                    myEarningDetailAdapter.setDataRefresh(myEarningsDetailBeanList);
                } else if ("098".equals(mCommonBean.getCode())) {
                    // The dialog is left showing here because refreshToken either retries this
                    // request or dismisses the dialog on failure.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(LookMyEarningsDetailInfoActivity.this, mCommonBean.getMsg());
                }
            }
        }, MapService.getMyEarningDetailParam(token,wagelistBean.getWa_yearmonth(),String.valueOf(wagelistBean.getWa_id())));
    }
    private void refreshToken() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // getMyEarningsDetail reads the token from SharedPreferences again on each call.
                getMyEarningsDetail();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // A failed refresh sends the user through UIHelper.loginOut.
                UIHelper.loginOut(LookMyEarningsDetailInfoActivity.this);
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        // Applies to every finish call, including close_img: there is no enter animation for the
        // next screen, and dialog_exit plays for this one.
        overridePendingTransition(0,R.anim.dialog_exit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_img:
                finish();
                break;
        }

    }
}
