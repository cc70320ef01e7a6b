/*
 * Shows a searchable, paged list of course-study entries fetched from a remote service, with
 * pull-to-refresh and load-more. loadData posts the token, search text and page index, appends the
 * returned rows to newUnreadBeans and hands them to the adapter. The search button, the refresh
 * listener and the request callbacks all share refreshType (1 resets the list, 2 appends) and
 * pageIndex. A "098" reply triggers a token refresh that re-runs loadData; if that refresh fails,
 * the user is logged out. Tapping a row opens the video page only when its status is "0".
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VideoWebViewActivity;
import com.xd618.assistant.adapter.PushCourseRecyclerViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.NewUnreadBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

public class PushCourseFragment extends BaseFragment implements PushCourseRecyclerViewAdapter.OnItemClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.search_edt)
    EditText searchEdt;
    @Bind(R.id.search_btn)
    Button searchBtn;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.push_rv)
    RecyclerView pushRv;
    @Bind(R.id.push_refreshview)
    XRefreshView pushRefreshview;

    /**
     * Holds the rows from all loaded pages. It is cleared on a reset, and this same list is passed
     * to the adapter each time.
     */
    private List<NewUnreadBean.DataBean> newUnreadBeans = new ArrayList<>();
    private PushCourseRecyclerViewAdapter pushCourseRecyclerViewAdapter;
    /**
     * 1 makes the next load empty the list first, 2 makes it append the next page. The callbacks
     * also use it to pick which indicator to stop.
     */
    private int refreshType = 1;
    /**
     * Zero-based page number sent to the server. It is raised before a load-more and lowered again
     * if that request fails.
     */
    private int pageIndex = 0;
    /**
     * Last searched text, reused by refresh and load-more. It stays null until the first search,
     * so a refresh before any search sends null, not the empty string used by the first load.
     */
    private String content;


    public static PushCourseFragment newInstance() {
        Bundle args = new Bundle();
        PushCourseFragment fragment = new PushCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_course, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle,getString(R.string.push_course));
        initToolbarNav(toolbar);
        // Returning false lets the touch continue to the EditText's own handling and to the bound
        // click listener.
        searchEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.openKeybord(searchEdt, _mActivity);
                searchBtn.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Load-more starts enabled; onResponse turns it off through setLoadComplete once fewer
        // than 50 rows are held.
        pushRefreshview.setPullLoadEnable(true);
        //初始化HeaderView的样式
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        pushRefreshview.setCustomHeaderView(header);
        //初始化FooterView样式
        XRefreshViewFooter footer = new XRefreshViewFooter(_mActivity);
        pushRefreshview.setCustomFooterView(footer);
        //是否支持闲置加载更多
        pushRefreshview.setAutoLoadMore(false);
        //设置上拉加载更多完成后，HeaderView停留的时间
        pushRefreshview.setPinnedTime(1000);
        //是否支持横向移动，继续发送ACTION_MOVE事件
        pushRefreshview.setMoveForHorizontal(true);

        //初始化RecyclerView
        pushRv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pushRv.setLayoutManager(linearLayoutManager);
        pushCourseRecyclerViewAdapter = new PushCourseRecyclerViewAdapter(_mActivity);
        pushCourseRecyclerViewAdapter.setOnItemClickListener(this);
        pushRv.setAdapter(pushCourseRecyclerViewAdapter);

        // Requests the first page with the field defaults: refreshType 1, pageIndex 0 and an empty
        // search.
        loadData("");
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The refresh listener is attached only after the enter animation, so refresh and
        // load-more gestures have no handler before then.
        pushRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each action waits 500 ms on a new Handler before changing the shared state and
                // loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        newUnreadBeans.clear();
                        loadData(content);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // Raised before the request; onError lowers it so the same page is asked
                        // for again next time.
                        pageIndex = pageIndex + 1;
                        loadData(content);
                    }
                }, 500);
            }
        });
    }

    /**
     * true shows the list and hides the empty panel. false does the reverse and fills the panel
     * with the no-data image and text.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            noDataRelative.setVisibility(View.GONE);
            pushRefreshview.setVisibility(View.VISIBLE);
        } else {
            pushRefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.no_data_js);
            noDataTv.setText(getString(R.string.no_new_unread));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbind, while searchEdt is still set.
        AppUtils.closeKeybord(searchEdt, _mActivity);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.search_btn, R.id.search_edt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                showDialog(false, getString(R.string.loading));
                AppUtils.closeKeybord(searchEdt, _mActivity);
                content = searchEdt.getText().toString();
                // A new search goes back to page 0. Because refreshType is 1, loadData clears the
                // old rows before sending.
                refreshType = 1;
                pageIndex = 0;
                loadData(content);
                break;
            case R.id.search_edt:
                // Makes the field focusable and focused, so the keyboard that opens next has a
                // target.
                searchEdt.setFocusable(true);
                searchEdt.setFocusableInTouchMode(true);
                searchEdt.requestFocus();
                searchEdt.findFocus();
                AppUtils.openKeybord(searchEdt, _mActivity);
                searchBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * With refreshType 1, the list is emptied and handed to the adapter before the request, so the
     * screen clears at once.
     */
    private void loadData(String content) {
        showDialog(false, getString(R.string.loading));
        if (refreshType == 1) {
            newUnreadBeans.clear();
            pushCourseRecyclerViewAdapter.setData(newUnreadBeans);
        }
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // With no stored token, no request is sent; the dialog is closed and a toast is shown
        // instead.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/My/querycourseStudy", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    // Null means the view was unbound while the request was in flight, so no view
                    // is touched.
                    if (pushRefreshview == null) {
                        return;
                    }
                    if (refreshType == 1) {
                        pushRefreshview.stopRefresh();
                    } else if (refreshType == 2) {
                        // Undoes the increment made in onLoadMore.
                        pageIndex--;
                        pushRefreshview.stopLoadMore();
                    }
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    if (pushRefreshview == null) {
                        disDialog();
                        return;
                    }
                    NewUnreadBean newUnreadBean = SearchJsonUtils.getUnreadInfo(response.toString());
                    // "0" is success. Rows are appended, so a reset depends on loadData having
                    // cleared the list first.
                    if ("0".equals(newUnreadBean.getCode())) {
                        disDialog();
                        newUnreadBeans.addAll(newUnreadBean.getData());
                        pushCourseRecyclerViewAdapter.setData(newUnreadBeans);
                        if (newUnreadBeans.size() != 0) {
                            setViewNoData(true);
                        } else {
                            setViewNoData(false);
                        }
                        if (refreshType == 1) {
                            pushRefreshview.stopRefresh();
                            // The check uses the total held, not the page size. For example, a
                            // first page of 20 rows marks loading complete, while 50 rows leaves
                            // load-more on.
                            if (newUnreadBeans.size() < 50) {
                                pushRefreshview.setLoadComplete(true);
                            } else {
                                pushRefreshview.setLoadComplete(false);
                            }
                        } else if (refreshType == 2) {
                            // After a second page the combined count is checked, for example 50 +
                            // 12 = 62, so load-more stays on and only its indicator is stopped.
                            if (newUnreadBeans.size() < 50) {
                                pushRefreshview.setLoadComplete(true);
                            } else {
                                pushRefreshview.stopLoadMore();
                            }
                        }
                    } else if ("098".equals(newUnreadBean.getCode())) {
                        // refreshToken re-runs loadData with the unchanged refreshType and
                        // pageIndex, so the same page is requested again with the new token.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, newUnreadBean.getMsg());
                    }
                }
            }, SearchMapService.getUnread(token, content, String.valueOf(pageIndex)));
        }
    }

    /**
     * On success, retries the pending load with the saved search text. On failure, closes the
     * dialog and logs the user out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData(content);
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
    public void onItemClick(int position) {
        // Status "0" opens VideoWebViewActivity with the row's course ids. Any other value, null
        // included, shows the notice dialog.
        if ("0".equals(newUnreadBeans.get(position).getTcsstatus())) {
            Intent intent = new Intent(_mActivity, VideoWebViewActivity.class);
            intent.putExtra("tccid", newUnreadBeans.get(position).getTcc_id());
            intent.putExtra("tcsid", newUnreadBeans.get(position).getTcs_id());
            startActivity(intent);
        } else {
            expireDialog();
        }
    }

    /**
     * Shows the out-of-date message with a single confirm button whose listener has an empty body.
     */
    private void expireDialog() {
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.out_of_date_1) + "\n").setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}
