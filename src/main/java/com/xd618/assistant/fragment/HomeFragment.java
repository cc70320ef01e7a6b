/*
 * Home tab that shows the signed-in employee's sales figures, a rolling notice, unread message
 * counts and shortcut tiles. onLazyInitView, and each TabSelectedEvent for HomeMainFragment.FIRST,
 * call loadHomeInfo and loadMessageNumber; an UpdateMessageEvent reloads only the counts. Each
 * loader reads the saved token, posts it through OkHttpClientManager and, on code "0", hands the
 * parsed data to a method that fills views. Code "098" goes to refreshToken, which renews the
 * session and then repeats the same loader or logs out. Tiles open web pages, full-screen member
 * pages through StartBrotherEvent, or the rank page once loadRank has fetched its data.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.StoreNewsActivity;
import com.xd618.assistant.adapter.MessageCenterAdapter;
import com.xd618.assistant.base.BaseMainFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.HomeInfoBean;
import com.xd618.assistant.bean.HomeRollBean;
import com.xd618.assistant.bean.MessageCenterBean;
import com.xd618.assistant.bean.MessageNumberBean;
import com.xd618.assistant.bean.commonbean.HomeInfoAllBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.TabSelectedEvent;
import com.xd618.assistant.event.UpdateMessageEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：业绩数据、滚动消息、消息中心，以及客流、接待、成交、回购、新增、推荐会员和业绩排行的入口
 */
public class HomeFragment extends BaseMainFragment implements View.OnClickListener, MessageCenterAdapter.ItemClickListener {

    /**
     * Each figure TextView holds a label and its value on two lines, written by setHomeInfo; the
     * tiles among them also take clicks through onClick.
     */
    private TextView appBarTitle;
    private TextView rollMsgTv;
    private TextView sellMoneyTv;
    private TextView sellNumTv;
    private TextView kdMoneyTv;
    private TextView ldRateTv;
    private TextView customFlowTv;
    private TextView receptionNumTv;
    private TextView conversionTv;
    private TextView buyBackTv;
    private TextView newMemberTv;
    private TextView recommendTv;
    private TextView rankTv;
    /**
     * Rows of the message centre, replaced as a whole by loadMessageNumber on each successful
     * answer.
     */
    private MessageCenterAdapter messageCenterAdapter;

    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Registered here and unregistered in onDestroyView, so the subscriptions last only as
        // long as the view; events posted while no view exists are not received.
        EventBus.getDefault().register(this);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        appBarTitle = (TextView) rootView.findViewById(R.id.app_bar_title);
        rollMsgTv = (TextView) rootView.findViewById(R.id.roll_msg_tv);
        sellMoneyTv = (TextView) rootView.findViewById(R.id.sell_money_tv);
        sellNumTv = (TextView) rootView.findViewById(R.id.sell_num_tv);
        kdMoneyTv = (TextView) rootView.findViewById(R.id.kd_money_tv);
        ldRateTv = (TextView) rootView.findViewById(R.id.ld_rate_tv);
        customFlowTv = (TextView) rootView.findViewById(R.id.custom_flow_tv);
        receptionNumTv = (TextView) rootView.findViewById(R.id.reception_num_tv);
        conversionTv = (TextView) rootView.findViewById(R.id.conversion_tv);
        buyBackTv = (TextView) rootView.findViewById(R.id.buy_back_tv);
        newMemberTv = (TextView) rootView.findViewById(R.id.new_member_tv);
        recommendTv = (TextView) rootView.findViewById(R.id.recommend_tv);
        rankTv = (TextView) rootView.findViewById(R.id.rank_tv);
        RecyclerView messageRv = (RecyclerView) rootView.findViewById(R.id.message_rv);
        setTitle(appBarTitle, getString(R.string.main_home));
        customFlowTv.setOnClickListener(this);
        receptionNumTv.setOnClickListener(this);
        conversionTv.setOnClickListener(this);
        buyBackTv.setOnClickListener(this);
        newMemberTv.setOnClickListener(this);
        recommendTv.setOnClickListener(this);
        rankTv.setOnClickListener(this);
        messageCenterAdapter = new MessageCenterAdapter(_mActivity);
        messageCenterAdapter.setItemClickListener(this);
        messageRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        messageRv.setNestedScrollingEnabled(false);
        messageRv.setAdapter(messageCenterAdapter);
    }

    /**
     * Runs when the fragment is first shown, so the first load waits until then; later reloads
     * come from onTabSelectedEvent.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadHomeInfo();
        loadMessageNumber();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // The event carries any tab's index; only HomeMainFragment.FIRST reloads this page.
        if (event.position == HomeMainFragment.FIRST) {
            loadHomeInfo();
            loadMessageNumber();
        }
    }

    @Subscribe
    public void onUpdateMessageEvent(UpdateMessageEvent event) {
        loadMessageNumber();
    }

    @Override
    public void onClick(View v) {
        // The flow, reception and conversion tiles pass their own index 1 to 3 to
        // UIHelper.toWebViewContent. The buy-back and new-member tiles open MemberHomeFragment
        // with 1 or 2. The rank tile first fetches data, behind a loading dialog that loadRank or
        // refreshToken dismisses.
        switch (v.getId()) {
            case R.id.custom_flow_tv:
                UIHelper.toWebViewContent(_mActivity, 1);
                break;
            case R.id.reception_num_tv:
                UIHelper.toWebViewContent(_mActivity, 2);
                break;
            case R.id.conversion_tv:
                UIHelper.toWebViewContent(_mActivity, 3);
                break;
            case R.id.buy_back_tv:
                EventBus.getDefault().post(new StartBrotherEvent(MemberHomeFragment.newInstance(1)));
                break;
            case R.id.new_member_tv:
                EventBus.getDefault().post(new StartBrotherEvent(MemberHomeFragment.newInstance(2)));
                break;
            case R.id.recommend_tv:
                EventBus.getDefault().post(new StartBrotherEvent(RecommendMemberFragment.newInstance()));
                break;
            case R.id.rank_tv:
                showDialog(false, getString(R.string.loading));
                loadRank();
                break;
            default:
                break;
        }
    }

    /**
     * position is zero-based, while the rows were built with types 1 and 2 in that order, so row 0
     * opens StoreNewsActivity with type 1 and row 1 with type 2.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(_mActivity, StoreNewsActivity.class);
        intent.putExtra("type", position + 1);
        startActivity(intent);
    }

    private void loadHomeInfo() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a token no request is sent; a no-token toast shows and the views keep their old
        // values.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shopassist.example:8081/RXAPI/smart/My/appsIndex", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // The answer can arrive after the fragment has left its activity; getString and
                // the views would then fail, so the answer is dropped.
                if (!isAdded()) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // "0" fills the page, "098" renews the token and calls this method again, and any
                // other code shows the server's message.
                if ("0".equals(commonBean.getCode())) {
                    setHomeInfo(JsonUtils.getHomeInfo(_mActivity, JsonUtils.commonData(_mActivity, response)));
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken(0);
                } else {
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * Each tile text is its label, a newline, then the value; e.g. a sellnum of 12 shows the
     * sell-count label above "12". The recommend tile gets only its label.
     */
    private void setHomeInfo(HomeInfoAllBean homeInfoAllBean) {
        HomeInfoBean bean = homeInfoAllBean.getReturnmap();
        sellMoneyTv.setText(getString(R.string.performance_rank_detail_list_2) + "\n" + bean.getSellmoney());
        sellNumTv.setText(getString(R.string.home_sell_num) + "\n" + bean.getSellnum());
        kdMoneyTv.setText(getString(R.string.performance_rank_detail_list_14) + "\n" + bean.getKdmoney());
        ldRateTv.setText(getString(R.string.performance_rank_detail_list_7) + "\n" + bean.getLdrate());
        customFlowTv.setText(getString(R.string.custom_flow) + "\n" + bean.getCustomnum());
        receptionNumTv.setText(getString(R.string.jd_number) + "\n" + bean.getRecnum());
        conversionTv.setText(getString(R.string.cj_number) + "\n" + bean.getCjrate());
        buyBackTv.setText(getString(R.string.buy_back_number_title) + "\n" + bean.getHgvipnum());
        newMemberTv.setText(getString(R.string.add_member_title) + "\n" + bean.getNewvipnum());
        recommendTv.setText(getString(R.string.recommend_member_title));
        rankTv.setText(getString(R.string.performance_rank_title) + "\n" + bean.getSalerank());
        // Only the first roll message is shown, using nt_title and falling back to qs_title when
        // that is null; with an empty list the notice keeps its previous text.
        if (homeInfoAllBean.getRollmsglist().size() > 0) {
            HomeRollBean roll = homeInfoAllBean.getRollmsglist().get(0);
            rollMsgTv.setText(roll.getNt_title() != null ? roll.getNt_title() : roll.getQs_title());
            // A TextView set to marquee ellipsizing scrolls only while it is selected.
            rollMsgTv.setSelected(true);
        }
    }

    /**
     * Failures here are silent: no token, a network error, or a code other than "0" and "098"
     * leaves the counts unchanged.
     */
    private void loadMessageNumber() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shopassist.example:8081/RXAPI/smart/My/appsNoReadNews", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    List<MessageNumberBean> numberList = JsonUtils.getMessageNumberList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // The two rows are rebuilt in the order type 1, type 2, which onItemClick
                    // relies on when it turns a position into a type.
                    List<MessageCenterBean> messageCenterBeanList = new ArrayList<>();
                    messageCenterBeanList.add(getMessageCenterBean(R.mipmap.icon_promotion, getString(R.string.message_center_1), getString(R.string.home_message_desc_1), 1, numberList));
                    messageCenterBeanList.add(getMessageCenterBean(R.mipmap.icon_jishitixing, getString(R.string.message_center_2), getString(R.string.home_message_desc_2), 2, numberList));
                    messageCenterAdapter.setDataRefresh(messageCenterBeanList);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken(1);
                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * Takes the number from the entry whose type matches. If several entries match, the last one
     * wins; if none match, the number stays at the bean's default. Example: for [{type 2, number
     * 5}], row type 1 gets no number set and row type 2 gets 5.
     */
    private MessageCenterBean getMessageCenterBean(int imageId, String title, String content, int type, List<MessageNumberBean> numberList) {
        MessageCenterBean bean = new MessageCenterBean();
        bean.setImageId(imageId);
        bean.setTitle(title);
        bean.setContent(content);
        for (MessageNumberBean numberBean : numberList) {
            if (numberBean.getType() == type) {
                bean.setNumber(numberBean.getNumber());
            }
        }
        return bean;
    }

    /**
     * Called with the loading dialog already shown by onClick. Every exit here dismisses it except
     * a "098" answer, where the retried loadRank or the logout path in refreshToken does.
     */
    private void loadRank() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shopassist.example:8081/RXAPI/smart/query/queryEmpRank", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // The parsed rank list becomes PerformanceRankFragment's argument, so the page
                    // opens only after the data has arrived.
                    EventBus.getDefault().post(new StartBrotherEvent(PerformanceRankFragment.newInstance(JsonUtils.getRankList(_mActivity, JsonUtils.commonData(_mActivity, response)))));
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken(2);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    //token失效，重新请求token后重做 0 首页数据 1 消息数 2 业绩排行
    private void refreshToken(final int what) {
        // what selects the loader to run again once a new token is saved; any value other than 0
        // or 1 reruns loadRank. If renewal fails, the dialog is dismissed and UIHelper.loginOut
        // runs, whichever loader asked.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                if (what == 0) {
                    loadHomeInfo();
                } else if (what == 1) {
                    loadMessageNumber();
                } else {
                    loadRank();
                }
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
        // Pairs with the register call in onCreateView; without it EventBus would keep delivering
        // events to a fragment whose views are gone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
