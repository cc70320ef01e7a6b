/*
 * Shows one employee's performance detail: a header with photo, name and phone, then a list
 * comparing each metric with the store average. newInstance packs the chosen RankBean and period
 * into the arguments, and onCreate reads them back. onCreateView binds the views and sets up the
 * toolbar, and onEnterAnimationEnd attaches the list adapter, shows a loading dialog and posts the
 * detail request. A successful reply is parsed into a RankDetailJsonBean and turned into rows,
 * each with a trend flag, by setRankDetailData. A token-expiry code triggers a token refresh that
 * retries the request, and replies that arrive after onDestroyView are dropped.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.PerformanceRankDetailAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.RankBean;
import com.xd618.assistant.bean.RankDetailBean;
import com.xd618.assistant.bean.RankDetailJsonBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.ArrayList;
import java.util.List;

public class PerformanceRankDetailFragment extends BaseFragment implements View.OnClickListener, PerformanceRankDetailAdapter.ItemClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them. The
     * period string is stored under the ARG_FLAG key.
     */
    private static final String ARG_RANK_BEAN = "rankBean";
    private static final String ARG_FLAG = "flag";

    /**
     * The employee chosen in the ranking, restored in onCreate. Only its emp code is sent with the
     * detail request.
     */
    private RankBean rankBean;
    /**
     * Passed unchanged into the request parameters, together with the token and the emp code.
     */
    private String period;

    /**
     * These view fields are filled by the ViewBinder during ButterKnife.bind in onCreateView and
     * set back to null by ButterKnife.unbind in onDestroyView. Code running outside that window,
     * such as a late network callback, can find them null.
     */
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;



    /**
     * Created in onEnterAnimationEnd rather than in onCreateView. setRankDetailData writes its
     * rows here, so results can only be shown once this has been created.
     */
    private PerformanceRankDetailAdapter performanceRankDetailAdapter;

    /**
     * Stores both values in the fragment's arguments Bundle instead of in fields, so onCreate can
     * read them back, including when Android recreates the fragment from saved state. RankBean
     * goes in with putSerializable.
     */
    public static PerformanceRankDetailFragment newInstance(RankBean rankBean, String period) {
        PerformanceRankDetailFragment fragment = new PerformanceRankDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RANK_BEAN, rankBean);
        args.putString(ARG_FLAG, period);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null if the fragment was created without newInstance or
        // setArguments; these two lines would then throw NullPointerException.
        rankBean = (RankBean) getArguments().getSerializable(ARG_RANK_BEAN);
        period = getArguments().getString(ARG_FLAG);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // machinery adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_performance_rank_detail, container, false);
        // Binding must come before initView, which reads the toolbar and appBarTitle fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {

        // Both calls go to BaseFragment helpers. The title is the fixed performance-rank string,
        // not the employee's name; the name appears in nameTv once data arrives.
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.performance_rank_title));

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The list is set up before the request is sent, so performanceRankDetailAdapter already
        // exists when setRankDetailData calls setDataRefresh on it.
        LinearLayoutManager llm = new LinearLayoutManager(_mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        performanceRankDetailAdapter = new PerformanceRankDetailAdapter(_mActivity);
        performanceRankDetailAdapter.setItemClickListener(this);
        recyclerView.setAdapter(performanceRankDetailAdapter);

        // Each outcome of queryEmpRankDetail dismisses this dialog: missing token, network error,
        // success, any other error code, or a failed token refresh. A token-expiry reply leaves it
        // showing while the refresh and retry run.
        showDialog(false, getString(R.string.loading));
        queryEmpRankDetail();
    }

    /**
     * 获取个人员工排名详情数据
     */
    private void queryEmpRankDetail() {
        // Reads the token from shared preferences with an empty default. If it is empty or
        // missing, no request is sent and the caller's dialog is dismissed.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The callback runs when the async post finishes, possibly after the user has left the
        // screen, so it must not assume the views still exist.
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // The common envelope is parsed first; its code selects one of three paths: "0"
                // success, "098" token refresh, or anything else as an error.
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(bean.getCode())) {
                    // The dialog is dismissed before the null check, so it is removed even when
                    // the reply is dropped.
                    disDialog();
                    // headImg is null only after ButterKnife.unbind has run in onDestroyView. All
                    // bound fields are null then, and setRankDetailData would throw on the first
                    // view it touches.
                    if (headImg == null) {
                        return;
                    }
                    // commonData extracts the payload part of the reply, and getRankDetail turns
                    // that payload into the bean that drives both the header and the list.
                    String json = JsonUtils.commonData(_mActivity, response);

                    RankDetailJsonBean rankDetailJsonBean = JsonUtils.getRankDetail(_mActivity, json);
                    setRankDetailData(rankDetailJsonBean);
                } else if ("098".equals(bean.getCode())) {
                    // Codes other than "0" and "098" fall to the next branch and show the server's
                    // message. This branch does not dismiss the dialog, because refreshToken
                    // either retries the query or dismisses it itself.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        };
        // Posts asynchronously with parameters built from the token, rankBean's emp code and
        // period; the reply reaches resultCallback above.
        OkHttpClientManager.postAsyn("http://api.shopassist.example:8081/RXAPI/smart/query/queryEmpDetailInfo", resultCallback, MapService.getRankDetail(token, rankBean.getEmp_code(), period));
    }

    /**
     * 设置列表的数据
     */
    private void setRankDetailData(RankDetailJsonBean rankDetailJsonBean) {
        // The photo URL is a fixed image-server address followed by the emp_photo path from the
        // reply. The rounded display options use the white default head icon as the image to show
        // when none loads.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shopassist.example:8080" + rankDetailJsonBean.getEmpinfo().getEmp_photo(), headImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.icon_white_default_head, 1000));
        nameTv.setText(rankDetailJsonBean.getEmpinfo().getEmp_name());
        phoneTv.setText(rankDetailJsonBean.getEmpinfo().getEmp_mobile());

        // Builds fifteen rows in a fixed order, matching the string resources list_1 to list_15.
        // Each row holds a label, the employee's value, the store average and a trend: "2" when
        // the two are equal, "0" when the employee is above the average, "1" when below.
        List<RankDetailBean> rankDetailBeanList = new ArrayList<>();
        RankDetailBean rankDetailBean = new RankDetailBean();
        rankDetailBean.setName(getString(R.string.performance_rank_detail_list_1));
        rankDetailBean.setPersonal_value(rankDetailJsonBean.getReceivecount());//接待数
        rankDetailBean.setStore_value(rankDetailJsonBean.getReceivecountavg());//门店平均接待数
        // Receive counts are compared as integers. For example, personal "12" and store "10": 12
        // == 10 fails, 12 > 10 holds, so the trend is "0". Both strings must be plain integers, or
        // parseInt throws NumberFormatException.
        if (Integer.parseInt(rankDetailBean.getPersonal_value()) == Integer.parseInt(rankDetailBean.getStore_value())) {
            rankDetailBean.setTrend("2");
        } else if (Integer.parseInt(rankDetailBean.getPersonal_value()) > Integer.parseInt(rankDetailBean.getStore_value())) {
            rankDetailBean.setTrend("0");
        } else if (Integer.parseInt(rankDetailBean.getPersonal_value()) < Integer.parseInt(rankDetailBean.getStore_value())) {
            rankDetailBean.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean);

        RankDetailBean rankDetailBean1 = new RankDetailBean();
        rankDetailBean1.setName(getString(R.string.performance_rank_detail_list_2));
        // The sales amount comes from baseinfo, while its store average sits at the top level of
        // the reply. Both raw strings are parsed to double and formatted by AppUtils, so the row
        // stores the formatted text.
        rankDetailBean1.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getBaseinfo().getSummoney())));//销售额
        rankDetailBean1.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getAvgsellmoneyavg())));//门店平均销售额
        // The comparison parses the formatted strings back to double, so the trend follows the
        // shown values: two inputs that format to the same text count as equal and get "2".
        if (Double.parseDouble(rankDetailBean1.getPersonal_value()) == Double.parseDouble(rankDetailBean1.getStore_value())) {
            rankDetailBean1.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean1.getPersonal_value()) > Double.parseDouble(rankDetailBean1.getStore_value())) {
            rankDetailBean1.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean1.getPersonal_value()) < Double.parseDouble(rankDetailBean1.getStore_value())) {
            rankDetailBean1.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean1);

        RankDetailBean rankDetailBean2 = new RankDetailBean();
        rankDetailBean2.setName(getString(R.string.performance_rank_detail_list_3));
        // The sales quantity comes from baseinfo and its average from the top level. Like the
        // receive count, it is stored as received and compared as an integer.
        rankDetailBean2.setPersonal_value(rankDetailJsonBean.getBaseinfo().getShl_amount());//销售量
        rankDetailBean2.setStore_value(rankDetailJsonBean.getSellamountavg());//门店平均销售量
        if (Integer.parseInt(rankDetailBean2.getPersonal_value()) == Integer.parseInt(rankDetailBean2.getStore_value())) {
            rankDetailBean2.setTrend("2");
        } else if (Integer.parseInt(rankDetailBean2.getPersonal_value()) > Integer.parseInt(rankDetailBean2.getStore_value())) {
            rankDetailBean2.setTrend("0");
        } else if (Integer.parseInt(rankDetailBean2.getPersonal_value()) < Integer.parseInt(rankDetailBean2.getStore_value())) {
            rankDetailBean2.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean2);

        RankDetailBean rankDetailBean3 = new RankDetailBean();
        rankDetailBean3.setName(getString(R.string.performance_rank_detail_list_4));
        // This rate row, like every row from here down except the new-member count, uses the
        // sales-amount pattern: format both values, then compare the formatted strings as doubles.
        rankDetailBean3.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getReceiverate())));//接待成交率
        rankDetailBean3.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getReceiverateavg())));//门店平均接待成交率
        if (Double.parseDouble(rankDetailBean3.getPersonal_value()) == Double.parseDouble(rankDetailBean3.getStore_value())) {
            rankDetailBean3.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean3.getPersonal_value()) > Double.parseDouble(rankDetailBean3.getStore_value())) {
            rankDetailBean3.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean3.getPersonal_value()) < Double.parseDouble(rankDetailBean3.getStore_value())) {
            rankDetailBean3.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean3);

        RankDetailBean rankDetailBean4 = new RankDetailBean();
        rankDetailBean4.setName(getString(R.string.performance_rank_detail_list_5));
        rankDetailBean4.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getTryrate())));//试衣成交率
        rankDetailBean4.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getTryrateavg())));//门店平均试衣成交率
        if (Double.parseDouble(rankDetailBean4.getPersonal_value()) == Double.parseDouble(rankDetailBean4.getStore_value())) {
            rankDetailBean4.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean4.getPersonal_value()) > Double.parseDouble(rankDetailBean4.getStore_value())) {
            rankDetailBean4.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean4.getPersonal_value()) < Double.parseDouble(rankDetailBean4.getStore_value())) {
            rankDetailBean4.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean4);

        RankDetailBean rankDetailBean5 = new RankDetailBean();
        rankDetailBean5.setName(getString(R.string.performance_rank_detail_list_6));
        rankDetailBean5.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getDealrate())));//成交率
        rankDetailBean5.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getDealrateavg())));//门店平均成交率
        if (Double.parseDouble(rankDetailBean5.getPersonal_value()) == Double.parseDouble(rankDetailBean5.getStore_value())) {
            rankDetailBean5.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean5.getPersonal_value()) > Double.parseDouble(rankDetailBean5.getStore_value())) {
            rankDetailBean5.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean5.getPersonal_value()) < Double.parseDouble(rankDetailBean5.getStore_value())) {
            rankDetailBean5.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean5);

        RankDetailBean rankDetailBean6 = new RankDetailBean();
        rankDetailBean6.setName(getString(R.string.performance_rank_detail_list_7));
        // Same double pattern, using the joint rate and its store average.
        rankDetailBean6.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getJointrate())));//关联率
        rankDetailBean6.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getJointrateavg())));//门店平均关联率
        if (Double.parseDouble(rankDetailBean6.getPersonal_value()) == Double.parseDouble(rankDetailBean6.getStore_value())) {
            rankDetailBean6.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean6.getPersonal_value()) > Double.parseDouble(rankDetailBean6.getStore_value())) {
            rankDetailBean6.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean6.getPersonal_value()) < Double.parseDouble(rankDetailBean6.getStore_value())) {
            rankDetailBean6.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean6);

        RankDetailBean rankDetailBean7 = new RankDetailBean();
        rankDetailBean7.setName(getString(R.string.performance_rank_detail_list_8));
        // Same double pattern. The trend only says whether the employee's return rate is above,
        // below or equal to the store's; it does not judge which direction is better.
        rankDetailBean7.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getBackrate())));//退货率
        rankDetailBean7.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getBackrateavg())));//门店平均退货率
        if (Double.parseDouble(rankDetailBean7.getPersonal_value()) == Double.parseDouble(rankDetailBean7.getStore_value())) {
            rankDetailBean7.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean7.getPersonal_value()) > Double.parseDouble(rankDetailBean7.getStore_value())) {
            rankDetailBean7.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean7.getPersonal_value()) < Double.parseDouble(rankDetailBean7.getStore_value())) {
            rankDetailBean7.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean7);

        RankDetailBean rankDetailBean8 = new RankDetailBean();
        rankDetailBean8.setName(getString(R.string.performance_rank_detail_list_9));
        // New member counts are the third integer row, stored as received and compared with
        // parseInt, like the receive count and the sales quantity.
        rankDetailBean8.setPersonal_value(rankDetailJsonBean.getNewvipmember());//新增会员数
        rankDetailBean8.setStore_value(rankDetailJsonBean.getNewvipmemberavg());//门店平均新增会员数
        if (Integer.parseInt(rankDetailBean8.getPersonal_value()) == Integer.parseInt(rankDetailBean8.getStore_value())) {
            rankDetailBean8.setTrend("2");
        } else if (Integer.parseInt(rankDetailBean8.getPersonal_value()) > Integer.parseInt(rankDetailBean8.getStore_value())) {
            rankDetailBean8.setTrend("0");
        } else if (Integer.parseInt(rankDetailBean8.getPersonal_value()) < Integer.parseInt(rankDetailBean8.getStore_value())) {
            rankDetailBean8.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean8);

        RankDetailBean rankDetailBean9 = new RankDetailBean();
        rankDetailBean9.setName(getString(R.string.performance_rank_detail_list_10));
        rankDetailBean9.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getViprate())));//会员率
        rankDetailBean9.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getViprateavg())));//门店平均会员率
        if (Double.parseDouble(rankDetailBean9.getPersonal_value()) == Double.parseDouble(rankDetailBean9.getStore_value())) {
            rankDetailBean9.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean9.getPersonal_value()) > Double.parseDouble(rankDetailBean9.getStore_value())) {
            rankDetailBean9.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean9.getPersonal_value()) < Double.parseDouble(rankDetailBean9.getStore_value())) {
            rankDetailBean9.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean9);

        RankDetailBean rankDetailBean10 = new RankDetailBean();
        rankDetailBean10.setName(getString(R.string.performance_rank_detail_list_11));
        // Back-sell rate and its store average, formatted and compared as doubles like the other
        // rates.
        rankDetailBean10.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getBacksellrate())));
        rankDetailBean10.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getBacksellrateavg())));
        if (Double.parseDouble(rankDetailBean10.getPersonal_value()) == Double.parseDouble(rankDetailBean10.getStore_value())) {
            rankDetailBean10.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean10.getPersonal_value()) > Double.parseDouble(rankDetailBean10.getStore_value())) {
            rankDetailBean10.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean10.getPersonal_value()) < Double.parseDouble(rankDetailBean10.getStore_value())) {
            rankDetailBean10.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean10);

        RankDetailBean rankDetailBean11 = new RankDetailBean();
        rankDetailBean11.setName(getString(R.string.performance_rank_detail_list_12));
        // Rebate rate and its store average, same formatted double comparison.
        rankDetailBean11.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getRebaterate())));
        rankDetailBean11.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getRebaterateavg())));
        if (Double.parseDouble(rankDetailBean11.getPersonal_value()) == Double.parseDouble(rankDetailBean11.getStore_value())) {
            rankDetailBean11.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean11.getPersonal_value()) > Double.parseDouble(rankDetailBean11.getStore_value())) {
            rankDetailBean11.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean11.getPersonal_value()) < Double.parseDouble(rankDetailBean11.getStore_value())) {
            rankDetailBean11.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean11);

        RankDetailBean rankDetailBean12 = new RankDetailBean();
        rankDetailBean12.setName(getString(R.string.performance_rank_detail_list_13));
        // The last three rows, average price, guest unit price and sell rate, each pair a
        // top-level value with its "avg" counterpart and use the same double comparison.
        rankDetailBean12.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getAvgprice())));//平均价格
        rankDetailBean12.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getAvgpriceavg())));//门店平均价格
        if (Double.parseDouble(rankDetailBean12.getPersonal_value()) == Double.parseDouble(rankDetailBean12.getStore_value())) {
            rankDetailBean12.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean12.getPersonal_value()) > Double.parseDouble(rankDetailBean12.getStore_value())) {
            rankDetailBean12.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean12.getPersonal_value()) < Double.parseDouble(rankDetailBean12.getStore_value())) {
            rankDetailBean12.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean12);

        RankDetailBean rankDetailBean13 = new RankDetailBean();
        rankDetailBean13.setName(getString(R.string.performance_rank_detail_list_14));
        rankDetailBean13.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getGuestunitprice())));//客单价
        rankDetailBean13.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getGuestunitpriceavg())));//门店平均客单价
        if (Double.parseDouble(rankDetailBean13.getPersonal_value()) == Double.parseDouble(rankDetailBean13.getStore_value())) {
            rankDetailBean13.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean13.getPersonal_value()) > Double.parseDouble(rankDetailBean13.getStore_value())) {
            rankDetailBean13.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean13.getPersonal_value()) < Double.parseDouble(rankDetailBean13.getStore_value())) {
            rankDetailBean13.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean13);

        RankDetailBean rankDetailBean14 = new RankDetailBean();
        rankDetailBean14.setName(getString(R.string.performance_rank_detail_list_15));
        rankDetailBean14.setPersonal_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getSellrate())));//单笔成交率
        rankDetailBean14.setStore_value(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankDetailJsonBean.getSellrateavg())));//门店平均单笔成交率
        if (Double.parseDouble(rankDetailBean14.getPersonal_value()) == Double.parseDouble(rankDetailBean14.getStore_value())) {
            rankDetailBean14.setTrend("2");
        } else if (Double.parseDouble(rankDetailBean14.getPersonal_value()) > Double.parseDouble(rankDetailBean14.getStore_value())) {
            rankDetailBean14.setTrend("0");
        } else if (Double.parseDouble(rankDetailBean14.getPersonal_value()) < Double.parseDouble(rankDetailBean14.getStore_value())) {
            rankDetailBean14.setTrend("1");
        }
        rankDetailBeanList.add(rankDetailBean14);

        // Hands all fifteen rows to the adapter in one call, after the header views have been
        // filled.
        performanceRankDetailAdapter.setDataRefresh(rankDetailBeanList);

    }


    @Override
    public void onItemClick(int position) {

    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // Asks ActionUtils to refresh the token after a "098" reply. On success the whole query
        // runs again, reading the token from shared preferences once more.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The loading dialog is still showing here, and the rerun query dismisses it on
                // its own outcome.
                queryEmpRankDetail();
            }

            @Override
            public void onError() {
                // A failed refresh dismisses the dialog and then logs the user out through
                // UIHelper, leaving this screen without data.
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);//掉线退出应用
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. The headImg null check in the response callback relies on
        // this to detect that the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
