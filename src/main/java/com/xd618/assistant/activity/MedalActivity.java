/*
 * Shows the user's medals in a centered dialog-style window that is five sixths of the screen
 * wide. onCreate binds the views, then init sizes the window and intiView sets up the grid and
 * starts loadMedals. loadMedals posts the stored token and fills the grid and the count label from
 * the reply. A reply code of 098 goes through refreshToken, which reruns loadMedals on success or
 * logs the user out on failure. Tapping the close icon finishes the activity with an exit
 * animation.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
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
import com.xd618.assistant.adapter.mine.MedalGridViewAdapter;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.MinePageBean.MyGrowthBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyGridLayoutManager;
import com.xd618.assistant.view.RecyclerViewForScrollView;

import java.util.List;

public class MedalActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.medal_close)
    ImageView medalClose;
    @Bind(R.id.medal_gridview)
    RecyclerViewForScrollView medalRv;
    @Bind(R.id.medal_null)
    TextView medalNull;
    @Bind(R.id.my_medal_num)
    TextView myMedalNum;

    private int screenWidth;
    private MedalGridViewAdapter medalGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window opens full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_medal);
        // Binding must come before init, because intiView uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 设置窗口位置和宽度
     */
    private void init() {
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Example: a 1080-pixel-wide screen gives 1080 * 5 / 6 = 900 pixels.
        layoutParams.width = screenWidth * 5 / 6;
        getWindow().setAttributes(layoutParams);
        intiView();
    }

    /**
     * 初始化勋章页面
     */
    private void intiView() {
        medalGridViewAdapter = new MedalGridViewAdapter(this);
        // Vertical scrolling is turned off here and nested scrolling below, so the grid does not
        // scroll on its own inside its parent.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 5, 1, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        medalRv.setLayoutManager(layoutManager);
        medalRv.setHasFixedSize(true);
        medalRv.setNestedScrollingEnabled(false);
        medalRv.setAdapter(medalGridViewAdapter);
        medalClose.setOnClickListener(this);
        loadMedals();
    }


    /**
     * 请求网络数据
     */
    private void loadMedals() {
        // With no stored token no request is sent; the loading dialog is dismissed and a toast is
        // shown.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/myGroup", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(MedalActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(String response) {
                MyGrowthBean myGrowthBean = SearchJsonUtils.getMyGrowthDataCommon(response.toString());
                MyGrowthBean.DataBean dataBean = myGrowthBean.getData();
                // Code 0 is success. The dialog is dismissed on the 0 and other-code branches but
                // not on 098, so it stays up while the token is refreshed and the load is retried.
                if ("0".equals(myGrowthBean.getCode())) {
                    disDialog();
                    // An empty list shows the empty-state text and a count of zero. Otherwise the
                    // count comes from the employee info, so a count of 3 gives (共3枚).
                    if (dataBean.getMedallist().size() == 0) {
                        medalNull.setVisibility(View.VISIBLE);
                        myMedalNum.setText("(" + "共0枚" + ")");
                    } else {
                        medalNull.setVisibility(View.GONE);
                        myMedalNum.setText("(" + "共" + dataBean.getEmployeeinfo().getEmp_medalcount() + "枚" + ")");
                    }
                    List<MyGrowthBean.DataBean.MedallistBean> dataList = dataBean.getMedallist();
                    // The adapter receives the list even when it is empty.
                    medalGridViewAdapter.setDataRefresh(dataList);

                } else if ("098".equals(myGrowthBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(MedalActivity.this, myGrowthBean.getMsg());
                }

            }
        }, SearchMapService.initMyGrowth(token));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one; 0 means no
        // enter animation for the screen shown next.
        this.overridePendingTransition(0, R.anim.dialog_exit);
    }

    /**
     * On refresh success the whole load runs again with the new token; on failure the dialog is
     * dismissed and the user is logged out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadMedals();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(MedalActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so any click that arrives here closes the
        // page.
        finish();
    }
}
