/*
 * Hosts five tab root fragments under a bottom bar, showing the selected one and hiding the
 * previous one, and posts each selected or reselected index on EventBus. On creation, on every tab
 * selection or reselection, and on an UpdateReceptionNumberEvent, it requests the reception count
 * with the stored token. It then stores the count in Constants.RECEPTIONNUMBER and shows it as the
 * badge on the third tab. A "098" reply code refreshes the token and retries, and a failed refresh
 * logs the user out. EventBus registration happens in initView and is undone in onDestroyView, so
 * the two must stay paired per view.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.EnterReceptionShopEvent;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.TabSelectedEvent;
import com.xd618.assistant.event.UpdateReceptionNumberEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.BottomBar;
import com.xd618.assistant.view.BottomBarTab;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMainFragment extends BaseFragment {
    /**
     * Slots are indexed by the FIRST..Five constants, which follow the order of the addItem calls,
     * so a tab position picks its fragment directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    private BottomBar mBottomBar;

    private static final int REQ_MSG = 10;

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int Four = 3;
    public static final int Five = 4;

    public static HomeMainFragment newInstance() {
        HomeMainFragment homeFragment = new HomeMainFragment();
        Bundle bundle = new Bundle();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_main, container, false);

        // On first creation all five roots are built and loaded. On restore the child fragment
        // manager already holds them, so they are looked up by class instead of being added again
        // as duplicates.
        if (savedInstanceState == null) {
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = ToDoFragment.newInstance();
            mFragments[THIRD] = ReceptionFragment.newInstance();
            mFragments[Four] = SearchFragment.newInstance();
            mFragments[Five] = MineFragment.newInstance();

            // Adds all five into the container and shows the one at index FIRST.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[Four],
                    mFragments[Five]);
        } else {
            mFragments[FIRST] = findChildFragment(HomeFragment.class);
            mFragments[SECOND] = findChildFragment(ToDoFragment.class);
            mFragments[THIRD] = findChildFragment(ReceptionFragment.class);
            mFragments[Four] = findChildFragment(SearchFragment.class);
            mFragments[Five] = findChildFragment(MineFragment.class);
        }

        initView(view);
        return view;
    }

    private void initView(View view) {
        // Subscribes this fragment to StartBrotherEvent and UpdateReceptionNumberEvent;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        mBottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        mBottomBar
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_index, R.mipmap.icon_index_active, getResources().getString(R.string.main_home)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_backlog, R.mipmap.icon_backlog_active, getResources().getString(R.string.main_to_do)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_reception, R.mipmap.icon_reception_active, getResources().getString(R.string.main_reception)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_search, R.mipmap.icon_search_active, getResources().getString(R.string.main_query)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_mine, R.mipmap.icon_mine_active, getResources().getString(R.string.main_mine)));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the newly chosen tab's fragment and hides the one at prePosition.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                EventBus.getDefault().post(new TabSelectedEvent(position));
                // The count is refetched with the new position, so, for example, switching to
                // THIRD with a count of 2 also posts EnterReceptionShopEvent.
                getReceptionNumber(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                EventBus.getDefault().post(new TabSelectedEvent(position));
                //update reception number
                getReceptionNumber(position);
            }
        });
        // The initial fetch passes FIRST, so on startup only the badge updates and no
        // EnterReceptionShopEvent is posted.
        getReceptionNumber(FIRST);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
        // Lets other fragments ask this host to start a target fragment on its stack.
        start(event.targetFragment);
    }

    @Subscribe
    public void onUpdateReceptionNumberEvent(UpdateReceptionNumberEvent event) {
        // Uses position 0 (FIRST), so the badge and constant refresh but the reception-entry event
        // is never posted from here.
        getReceptionNumber(0);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * With no stored token it shows a toast and sends nothing. Otherwise it posts the token
     * asynchronously and routes the reply by its code: "0" updates the count, "098" refreshes the
     * token, and any other code shows the server message.
     */
    private void getReceptionNumber(final int position) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/receive/getReceiveNum", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only dismisses the dialog, leaving the badge and the stored
                // count unchanged.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(bean.getCode())) {
                    String data = JsonUtils.commonData(_mActivity, response);
                    // An empty data field leaves the previous badge and constant as they were.
                    if (!AppUtils.isStringEmpty(data)) {
                        // The data field is read as an integer; for example "3" sets
                        // Constants.RECEPTIONNUMBER to 3 and the third tab's badge to 3.
                        int number = Integer.parseInt(data);
                        Constants.RECEPTIONNUMBER = number;
                        mBottomBar.getItem(THIRD).setUnreadCount(number);
                        // Only when this fetch was made for the reception tab and at least one
                        // reception is pending.
                        if (position == THIRD && number != 0) {
                            EventBus.getDefault().post(new EnterReceptionShopEvent());
                        }
                    }
                } else if ("098".equals(bean.getCode())) {
                    // Retries with the same position after refreshing, so a retried fetch for
                    // THIRD can still post the event.
                    refreshToken(position);
                } else {
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * On success it repeats getReceptionNumber with the original position; on failure it logs the
     * user out through UIHelper.
     */
    private void refreshToken(final int position) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getReceptionNumber(position);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut(_mActivity);
            }
        });
    }
}
