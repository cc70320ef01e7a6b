/*
 * Lets the user pick red packets to deduct from an order, keeps their total at or below the order
 * price, and hands that total and their ids back to the previous screen. newInstance packs mobile
 * and price into arguments that onCreate reads, and onCreateView binds the views and builds a
 * two-column grid. After the enter animation, getCanUseHB posts the token and mobile: code "0"
 * fills the list, and "098" refreshes the token and retries. Each tap or reset changes select
 * flags and calls setTopView, which recomputes the ids and the sum that the use button returns
 * under code 104.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.ReceptionShopWDHBAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MyRedPacketBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReceptionShopOrderWDHBFragment extends BaseFragment implements View.OnClickListener,ReceptionShopWDHBAdapter.ItemClickListener{

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.need_pay_tv)
    TextView needPayTv;
    @Bind(R.id.already_pay_tv)
    TextView alreadyPayTv;
    @Bind(R.id.re_use_tv)
    TextView reUseTv;
    @Bind(R.id.use_tv)
    TextView useTv;
    @Bind(R.id.top_linear)
    LinearLayout topLinear;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    /**
     * 手机号码和价格
     */
    private String mobile;
    /**
     * The order total as a string; onItemClick parses it to cap the selected sum, so it must hold
     * a number.
     */
    private String price;
    @Bind(R.id.bottom_linear)
    LinearLayout bottomLinear;
    private ReceptionShopWDHBAdapter receptionShopWDHBAdapter;
    private static final String ARG_MOBILE = "mobile";//手机号
    private static final String ARG_PRICE = "price";//价格 根据这个价格 判断可不可以被选中
    /**
     * The list shown by the adapter. Each bean's select flag is the only record of which packets
     * are chosen, and setTopView derives hbIds and alreadyPrice from those flags.
     */
    private List<MyRedPacketBean> myRedPacketBeanList = new ArrayList<>();
    /**
     * Comma-separated getRpr_id values of the selected packets, for example "5,9"; it is empty
     * when nothing is selected.
     */
    private String hbIds;
    private double alreadyPrice = 0;
    /**
     * 实例化对象 需要 上一个界面要使用的数据
     * @param mobile 手机号
     * @param price 总价
     * @return 对象
     */
    public static ReceptionShopOrderWDHBFragment newInstance(String mobile,String price) {
        // Both values go into the arguments bundle, which onCreate reads back. A fragment created
        // any other way has null arguments, and onCreate then fails.
        Bundle args = new Bundle();
        ReceptionShopOrderWDHBFragment fragment = new ReceptionShopOrderWDHBFragment();
        args.putString(ARG_MOBILE, mobile);
        args.putString(ARG_PRICE, price);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reception_shop_czk, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getArguments().getString(ARG_MOBILE);
        price = getArguments().getString(ARG_PRICE);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.reception_shop_order_yhq_title));
        initToolbarNav(toolbar);

        useTv.setOnClickListener(this);
        reUseTv.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
        receptionShopWDHBAdapter = new ReceptionShopWDHBAdapter(_mActivity);
        receptionShopWDHBAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionShopWDHBAdapter);

    }

    /**
     * 动画执行完 才加载数据
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading starts only after the enter animation. Every exit path of getCanUseHB closes
        // this dialog except the token refresh, which keeps it open through the retry.
        showDialog(false,getString(R.string.loading));
        getCanUseHB();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取可用的红包 参数为 token 和 mobile
     */
    private void getCanUseHB() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The callback can run after onDestroyView, when unbind has nulled the view fields. That
        // is why the branches that touch views check recyclerView first.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/showCanUseHB", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                if (recyclerView != null) {
                    setViewNoData(false);
                }
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                //0表示成功 098表示TOKEN失效
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    if (recyclerView == null) {
                        return;
                    }
                    // Replaces the whole list, so any earlier selection is lost; the new beans'
                    // own select flags decide the starting sum in setTopView.
                    myRedPacketBeanList = JsonUtils.getMyRedPacketList(_mActivity, JsonUtils.commonData(_mActivity,response));
                    setTopView();
                    if (myRedPacketBeanList.size()!=0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // Leaves the dialog open. refreshToken reruns this request on success or logs
                    // out on failure, and a second "098" starts another refresh, with no limit.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.canUseCardParam(token,mobile));
    }

    /**
     * 刷新红包列表并更新上下视图
     */
    private void setTopView() {
        // Recomputes everything from the list on each call, so callers only need to change select
        // flags. For example, selected beans with ids 5 and 9 and money 10 and 2.5 give hbIds
        // "5,9" and alreadyPrice 12.5. The last coloring starts one character before the formatted
        // amount: a 20-character text ending in "12.50" is colored from index 14 up to 20.
        receptionShopWDHBAdapter.setDataRefresh(myRedPacketBeanList);
        needPayTv.setText(String.format(getString(R.string.reception_shop_order_czk_7), price));
        // Colors from index 4 to the end, so the first four characters of the formatted text stay
        // plain.
        AppUtils.setTextPositionColor(needPayTv, 4, needPayTv.getText().length());
        alreadyPrice = 0;
        hbIds = "";
        int selectedCount = 0;
        for (int i = 0; i < myRedPacketBeanList.size(); i++) {
                if (myRedPacketBeanList.get(i).isSelect()) {
                    // The first id is taken alone and each later one gets a comma in front, so the
                    // string has no leading or trailing comma.
                    if (selectedCount == 0) {
                        hbIds = String.valueOf(myRedPacketBeanList.get(i).getRpr_id());
                    } else {
                        hbIds = hbIds + "," + String.valueOf(myRedPacketBeanList.get(i).getRpr_id());
                    }
                    // Adds the raw doubles; only the text that is shown and returned goes through
                    // getDoubleDecimalFormatTWO.
                    alreadyPrice = alreadyPrice + myRedPacketBeanList.get(i).getRpr_money();
                    selectedCount++;
                }
        }
        //已抵扣
        alreadyPayTv.setText(String.format(getString(R.string.reception_shop_order_czk_11),
                selectedCount,
                AppUtils.getDoubleDecimalFormatTWO(alreadyPrice)));
        //只拿价格 设置颜色的位置
        AppUtils.setTextPositionColor(alreadyPayTv,
                alreadyPayTv.getText().length() - AppUtils.getDoubleDecimalFormatTWO(alreadyPrice).length() - 1,
                alreadyPayTv.getText().length());

    }

    /**
     * 更新token
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //获取数据
                getCanUseHB();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * 设置无数据
     * @param isHaveData true表示有数据
     */
    private void setViewNoData(boolean isHaveData) {
        if (isHaveData) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);

            noDataImg.setBackgroundResource(R.mipmap.no_data_hb);
            noDataTv.setText(getString(R.string.no_data_36));
        }

    }

    @Override
    public void onItemClick(int position) {
        // A packet that is not yet selected is refused when its money would push the sum past
        // price. Deselecting is always allowed, and reaching price exactly is allowed. For
        // example, with price "20" and alreadyPrice 12.5, tapping an unselected 10 gives 22.5 >
        // 20, so a toast shows and nothing changes. A price that does not parse throws
        // NumberFormatException.
        if (!myRedPacketBeanList.get(position).isSelect() &&alreadyPrice+myRedPacketBeanList.get(position).getRpr_money()>Double.parseDouble(price)) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_order_czk_13));
        } else {
            myRedPacketBeanList.get(position).setSelect(!myRedPacketBeanList.get(position).isSelect());
            setTopView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_use_tv:
                // Clears every select flag, and setTopView then recounts the sum to zero.
                for (int i = 0; i < myRedPacketBeanList.size(); i++) {
                    myRedPacketBeanList.get(i).setSelect(false);
                }
                hbIds = "";
                setTopView();
                break;
            case R.id.use_tv:
                //返回上一个界面 并传回抵扣金额和被选中的红包的ids
                Bundle bundle = new Bundle();
                // Returns the deduction as text from getDoubleDecimalFormatTWO, plus the ids,
                // which are empty when nothing is selected, under result code 104, and then closes
                // this screen.
                bundle.putString("price", AppUtils.getDoubleDecimalFormatTWO(alreadyPrice));
                bundle.putString("hbIds", hbIds);
                //结果请求码 104
                setFragmentResult(104, bundle);
                _mActivity.onBackPressed();
                break;

        }
    }
}
