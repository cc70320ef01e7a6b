/*
 * Shows the signed-in user's remaining points and a list of point groups, fetched from a points
 * endpoint once the fragment's enter animation ends. onCreateView shows a loading dialog and binds
 * the views, and onEnterAnimationEnd starts the request and attaches a vertical RecyclerView with
 * its adapter. The response code picks the path: "0" fills both totals and the list, "098"
 * refreshes the token and repeats the request, and any other code shows the server's message.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.MyIntegralsAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.MinePageBean.SurplusIntegralsBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.ArrayList;
import java.util.List;

public class SurplusIntegralsFragment extends BaseFragment {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_my_integrals)
    TextView tvMyIntegrals;
    @Bind(R.id.my_integrals_rv)
    RecyclerView myIntegralsRv;
    @Bind(R.id.my_integrals1)
    TextView myIntegrals1;
    /**
     * Created in the constructor and kept for the fragment's lifetime; each response appends its
     * groups here, and the adapter is handed the whole list.
     */
    private List<SurplusIntegralsBean.DataBean.GrouplistBean> grouplistBeans;
    private MyIntegralsAdapter myIntegralsAdapter;

    /**
     * The Bundle is left empty, so the fragment takes no arguments.
     */
    public static SurplusIntegralsFragment newInstance() {
        Bundle args = new Bundle();

        SurplusIntegralsFragment fragment = new SurplusIntegralsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SurplusIntegralsFragment() {
        grouplistBeans = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shown before the view exists; disDialog closes it when the load ends with a missing
        // token, a network error, a handled response code or a failed token refresh.
        showDialog(false, getString(R.string.loading));
        View view = inflater.inflate(R.layout.fragment_surplus_integrals, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.surplus_integrals));
        initToolbarNav(toolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Runs each time the enter animation ends, so the fetch starts after the transition rather
        // than during inflation.
        initSurplusIntegrals();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myIntegralsRv.setLayoutManager(linearLayoutManager);
        myIntegralsAdapter = new MyIntegralsAdapter(_mActivity);
        myIntegralsRv.setAdapter(myIntegralsAdapter);
    }

    private void initSurplusIntegrals() {
        // The token is read from shared preferences with an empty default, so a missing entry and
        // an empty one both stop here with a toast instead of a request.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.company.example:8081/RXAPI/smart/my/myPointsList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // A network error that carries no message closes the dialog without a toast.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // ButterKnife.unbind in onDestroyView nulls this field, so a response that arrives
                // after the view is destroyed is dropped before any view is touched.
                if (tvMyIntegrals == null) {
                    return;
                }
                SurplusIntegralsBean surplusIntegralsBean = SearchJsonUtils.getSurplusIntegralsDataCommon(response.toString());
                // Groups are appended whatever the response code; they only reach the adapter on
                // code "0".
                grouplistBeans.addAll(surplusIntegralsBean.getData().getGrouplist());

                if ("0".equals(surplusIntegralsBean.getCode())) {
                    disDialog();
                    tvMyIntegrals.setText(String.valueOf(surplusIntegralsBean.getData().getEmp_last_points()));
                    myIntegralsAdapter.setDataRefresh(grouplistBeans);
                    myIntegrals1.setText(String.valueOf(surplusIntegralsBean.getData().getSumpoints()));
                } else if ("098".equals(surplusIntegralsBean.getCode())) {
                    // This path leaves the dialog open; refreshToken either repeats this request
                    // with the new token or closes the dialog and logs the user out.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, surplusIntegralsBean.getMsg());
                }
            }
        }, SearchMapService.surplusIntegrals(token));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Asks ActionUtils for a new token; on success the whole load runs again and reads the token
     * afresh from shared preferences, and on failure UIHelper.loginOut ends the session.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initSurplusIntegrals();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

}
