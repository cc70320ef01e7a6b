/*
 * Shows the signed-in employee's earnings screen: a header filled from the cached member info,
 * monthly figures and a ranking loaded from a server, and a list of wage entries that opens a
 * detail screen. onCreateView binds the views and calls initView, which sets up the toolbar, the
 * click listeners and the list adapter, then fills the header through loadInfoData. Only after the
 * enter animation ends does the fragment show a loading dialog and request the earnings. A
 * response code of "098" starts a token refresh that repeats the request when the refresh
 * succeeds, or logs the user out when it fails. myEarningsBean holds the last successful response,
 * and item clicks read from it.
 */
package com.xd618.assistant.fragment.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.LookMyEarningsDetailInfoActivity;
import com.xd618.assistant.adapter.MyEarningsAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MyEarningsBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyLinearLayoutManager;

/**
 * 我的收益
 */
public class MyEarningsFragment extends BaseFragment implements View.OnClickListener, MyEarningsAdapter.ItemClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.my_earning_head_img)
    ImageView myEarningHeadImg;
    @Bind(R.id.my_earning_name_tv)
    TextView myEarningNameTv;
    @Bind(R.id.my_earning_time_tv)
    TextView myEarningTimeTv;
    @Bind(R.id.my_earning_salary_tv)
    TextView myEarningSalaryTv;
    @Bind(R.id.commission_ranking_tv)
    TextView commissionRankingTv;
    @Bind(R.id.my_earning_deduct_tv)
    TextView myEarningDeductTv;
    @Bind(R.id.my_earning_deduct_linear)
    LinearLayout myEarningDeductLinear;
    @Bind(R.id.my_earning_commission_tv)
    TextView myEarningCommissionTv;
    @Bind(R.id.my_earning_commission_linear)
    LinearLayout myEarningCommissionLinear;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.earning_total_tv)
    TextView earningTotalTv;

    /**
     * Adapter for the wage list; created in initView and given the wage entries from each
     * successful response.
     */
    private MyEarningsAdapter myEarningsAdapter;
    /**
     * Last parsed earnings response; it stays null until the first success, and onItemClick
     * indexes its wage list by adapter position, so the adapter's rows must come from this same
     * list.
     */
    private MyEarningsBean myEarningsBean;

    public MyEarningsFragment() {
    }

    /**
     * The arguments are an empty Bundle; nothing here reads them.
     */
    public static MyEarningsFragment newInstance() {
        Bundle args = new Bundle();
        MyEarningsFragment fragment = new MyEarningsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_earning, container, false);
        // Binding must come before initView, because initView uses the bound fields right away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View v) {
        setTitle(appBarTitle, getString(R.string.my_earning_title));
        initToolbarNav(toolbar);
        myEarningDeductLinear.setOnClickListener(this);
        myEarningCommissionLinear.setOnClickListener(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(_mActivity);
        linearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        myEarningsAdapter = new MyEarningsAdapter(_mActivity);
        myEarningsAdapter.setItemClickListener(this);
        recyclerView.setAdapter(myEarningsAdapter);
        // The header is filled at once from cached data, while the network figures wait for
        // onEnterAnimationEnd.
        loadInfoData();
    }

    private void loadInfoData() {
        // The photo path from the member info is appended to a fixed host prefix, so it must begin
        // with a path. Display options built around a default head icon resource are passed along
        // with it.
        ImageLoaderUtils.getImageLoader()
                .displayImage("http://ftp.shop-assistant.example:8080" + ShopApplication.getInstance()
                        .getMemberInfoBean().getEmp_photo(), myEarningHeadImg, ImageLoaderUtils.getCircleDisplayImageOptions(R.mipmap.icon_white_default_head));
        // With a mobile number, the name reads as name(mobile): name A with mobile 123 shows as
        // A(123). With an empty mobile, only the name is shown.
        if (!AppUtils.isStringEmpty(ShopApplication.getInstance().getMemberInfoBean().getEmp_mobile())) {
            myEarningNameTv.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_name() + "(" +
                    ShopApplication.getInstance().getMemberInfoBean().getEmp_mobile() + ")");
        } else {
            myEarningNameTv.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_name());
        }
        // Only the first ten characters of emp_sysdate are formatted into the my_earning_1 text. A
        // value shorter than ten characters leaves the time view unchanged, which also keeps
        // substring from throwing.
        if (ShopApplication.getInstance().getMemberInfoBean().getEmp_sysdate().length() >= 10) {
            myEarningTimeTv.setText(String.format(getString(R.string.my_earning_1),
                    ShopApplication.getInstance().getMemberInfoBean().getEmp_sysdate().substring(0, 10)));
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The dialog opened here is closed by disDialog in getMyEarnings or its callbacks. For
        // code "098" it stays open across the token refresh and the repeated request.
        showDialog(false, getString(R.string.loading));
        getMyEarnings();
    }

    /**
     * 获取收益详情
     */
    private void getMyEarnings() {
        // The token is read from shared preferences with an empty default. If it is empty, no
        // request is sent, the dialog is closed and a toast tells the user.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The token is sent as the POST parameters built by MapService.tokenParam. The callback
        // runs later, possibly after the fragment's view has been destroyed.
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/My/myInCome", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                // After onDestroyView, unbind sets the bound fields to null, so a null field means
                // the views are gone and the response is dropped.
                if (myEarningSalaryTv == null) {
                    return;
                }
                // The common envelope is parsed first for code and msg: "0" fills the screen,
                // "098" leads to a token refresh, and any other code shows msg in a toast.
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(bean.getCode())) {
                    disDialog();
                    myEarningsBean = JsonUtils.getMyEarnings(_mActivity, JsonUtils.commonData(_mActivity, response));
                    //初始化信息
                    myEarningSalaryTv.setText(AppUtils.getDoubleDecimalFormatTWO(myEarningsBean.getCurrentmonthwage()));
                    // Unlike the other figures, currentmonthpay arrives as text and is parsed
                    // here, so a non-numeric value throws NumberFormatException.
                    myEarningDeductTv.setText(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(myEarningsBean.getCurrentmonthpay())));
                    myEarningCommissionTv.setText(AppUtils.getDoubleDecimalFormatTWO(myEarningsBean.getCurrentcommissionpay()));
                    // The total is written only when sumwagemap is present; otherwise
                    // earningTotalTv keeps its previous text.
                    if (myEarningsBean.getSumwagemap() != null) {
                        earningTotalTv.setText("¥" + AppUtils.getDoubleDecimalFormatTWO(myEarningsBean.getSumwagemap().getSumwagemoney()));
                    }
                    // Concatenating with an empty string turns the grade into its text form
                    // whatever its type.
                    commissionRankingTv.setText(myEarningsBean.getGrade() + "");
                    myEarningsAdapter.setDataRefresh(myEarningsBean.getWagelist());
                } else if ("098".equals(bean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    private void refreshToken() {
        // A successful refresh calls getMyEarnings again, which reads the token afresh from shared
        // preferences. A failed refresh closes the dialog and logs the user out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                getMyEarnings();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, and the null check in the earnings callback
        // relies on this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The two summary rows open web content with codes 10 and 11; clicks on other views do
        // nothing.
        if (i == R.id.my_earning_deduct_linear) {
            UIHelper.toWebViewContent(_mActivity, 10);
        } else if (i == R.id.my_earning_commission_linear) {
            UIHelper.toWebViewContent(_mActivity, 11);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The wage entry at the clicked position is put into the Intent under the key
        // wagelistBean, and the detail activity must read it with the same key. putExtra requires
        // the entry to be Serializable or Parcelable.
        Intent intent = new Intent(_mActivity, LookMyEarningsDetailInfoActivity.class);
        intent.putExtra("wagelistBean", myEarningsBean.getWagelist().get(position));
        startActivity(intent);
    }
}
