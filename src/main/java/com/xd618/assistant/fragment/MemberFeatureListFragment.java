/*
 * Shows a paged list of members filtered by a tag string and fetched from a remote API, with
 * pull-to-refresh, manual load-more and a swipe menu on each row. newInstance stores the member
 * number and tags as arguments and onCreate reads them. onCreateView binds the views and registers
 * for EventBus, and onEnterAnimationEnd sends the first fetch and installs the refresh listener.
 * Every fetch goes through getMemberList, which shares pageIndex, refreshType and requestSeq with
 * the refresh, load-more and UpdateMemberEvent paths, appends the results to visitDataBeanList and
 * hands that list to the adapter. Row taps and swipe-menu taps index into the same list to open
 * detail screens, dial or send messages.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.mine.MineMemberRecylerViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.fragment.Mine.ShareCenterFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.CustomGifHeader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberFeatureListFragment extends BaseFragment implements
        MineMemberRecylerViewAdapter.OnItemOnClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_MEMBER_NUMBER = "memberNumber";
    private static final String ARG_TAGS = "tags";
    //app bar
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    //member list
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    private MineMemberRecylerViewAdapter mineMemberRecylerViewAdapter;

    //no data
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    @Bind(R.id.member_number_tv)
    TextView memberNumberTv;

    /**
     * Zero-based page number sent with each request. A refresh resets it to 0, and each load-more
     * raises it by one before fetching.
     */
    private int pageIndex = 0;
    /**
     * The response and error callbacks read this to choose between stopRefresh and stopLoadMore,
     * so it must be set before getMemberList is called.
     */
    private int refreshType = 1;//1代表下拉刷新 2代表加载更多
    /**
     * Raised on every request. Each callback captures its own value and ignores the result if a
     * newer request has started since; for example, a load-more sent as 3 followed by a refresh
     * sent as 4 leaves only request 4 able to touch the list.
     */
    private int requestSeq = 0;

    /**
     * Set from the arguments in onCreate. memberNumber is only shown in memberNumberTv, while tags
     * is sent with every request.
     */
    private String memberNumber;
    private String tags;

    public MemberFeatureListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MemberFeatureListFragment.
     */
    public static MemberFeatureListFragment newInstance(String memberNumber, String tags) {
        MemberFeatureListFragment fragment = new MemberFeatureListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MEMBER_NUMBER, memberNumber);
        args.putString(ARG_TAGS, tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_feature_list, container, false);
        // Paired with unregister in onDestroyView, so UpdateMemberEvent is handled only between
        // view creation and view destruction.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        memberNumber = getArguments().getString(ARG_MEMBER_NUMBER);
        tags = getArguments().getString(ARG_TAGS);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_feature_title));
        initToolbarNav(toolbar);

        // 设置刷新完成以后，headerview固定的时间
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        // With auto load-more off, onLoadMore is left to the user's pull-up gesture.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Every row gets the same two-item right swipe menu from swipeMenuCreator, and taps on its
        // items go to mMenuItemClickListener.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The adapter is handed visitDataBeanList again after each successful fetch, and it
        // reports taps back through the five onItemOnclick methods below.
        mineMemberRecylerViewAdapter = new MineMemberRecylerViewAdapter(_mActivity);
        mineMemberRecylerViewAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(mineMemberRecylerViewAdapter);

        // memberNumber is substituted into the member_feature_14 format; a null number is printed
        // as "null" by String.format.
        memberNumberTv.setText(String.format(getString(R.string.member_feature_14), memberNumber));
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Only the first load shows a loading dialog. It is closed from getMemberList's callbacks
        // or its no-token branch, while the "098" path keeps it open until the retried request or
        // a failed token refresh closes it.
        showDialog(false, getString(R.string.loading));
        //获取会员列表数据
        getMemberList();
        //获取数据方法
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts at page 0 and empties the accumulated list first, so
                        // rows are not duplicated when page 0 is appended again.
                        refreshType = 1;
                        pageIndex = 0;
                        visitDataBeanList.clear();
                        getMemberList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // The page is advanced before the request, and onError steps it back for
                        // load-more. For example, pageIndex 2 becomes 3, a failed request returns
                        // it to 2, and the next pull-up asks for page 3 again.
                        pageIndex++;
                        getMemberList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 获取会员列表的信息
     */
    private void getMemberList() {
        // Without a saved token no request is sent; the else branch only closes the dialog and
        // shows a toast.
        String mToken = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (!TextUtils.isEmpty(mToken)) {
            String url = "http://api.assistant.example:8081/RXAPI/smart/my/member/queryMyMemberByTagsList";
            // The pre-increment makes seq equal requestSeq at send time. The callbacks compare seq
            // with the field, which any later call will have advanced.
            final int seq = ++requestSeq;
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (seq != requestSeq) {
                                return;
                            }
                            disDialog();
                            if (refreshType == 2) {
                                pageIndex--;
                            }
                            // After onDestroyView, ButterKnife has nulled the bound views. A late
                            // error therefore only restores pageIndex and skips the footer work
                            // and the toast.
                            if (xrefreshview == null) {
                                return;
                            }
                            if (refreshType == 1) {
                                xrefreshview.stopRefresh();
                            } else if (refreshType == 2) {
                                xrefreshview.stopLoadMore();
                            }
                            ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(String response) {
                            if (seq != requestSeq) {
                                return;
                            }
                            // A response that arrives after the view is destroyed is dropped
                            // without parsing; it only closes the dialog.
                            if (xrefreshview == null) {
                                disDialog();
                                return;
                            }
                            // The envelope code chooses the path. "0" appends the page, "098"
                            // refreshes the token and repeats the request, and any other code
                            // shows the server's message.
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();

                                // The response is parsed a second time into the typed bean. Its
                                // rows are appended to the shared list, and the whole list is
                                // handed to the adapter.
                                VisitDataCommonBean jsonBean = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                                visitDataBeanList.addAll(jsonBean.getData());
                                mineMemberRecylerViewAdapter.setData(visitDataBeanList);
                                // A non-empty accumulated list shows the list view. An empty one
                                // hides xrefreshview, and with it pull-to-refresh, in favour of
                                // the no-data image and text.
                                if (visitDataBeanList.size() != 0) {
                                    setViewNoData(true);
                                } else {
                                    setViewNoData(false);
                                }
                                if (refreshType == 1) {
                                    xrefreshview.stopRefresh();

                                    // A first page under 50 rows, for example 30, is treated as
                                    // the whole list via setLoadComplete(true). A page of 50 or
                                    // more leaves load-more open.
                                    if (jsonBean.getData().size() < 50) {
                                        //加载完毕后设置是否显示footerview的提示
                                        xrefreshview.setLoadComplete(true);
                                    } else {
                                        xrefreshview.setLoadComplete(false);
                                    }

                                } else if (refreshType == 2) {
                                    // For load-more, only an empty page ends the list. A short
                                    // non-empty page just stops the footer, so the next pull-up
                                    // still requests one more page.
                                    if (jsonBean.getData().size() == 0) {
                                        //加载完毕后设置是否显示footerview的提示
                                        xrefreshview.setLoadComplete(true);
                                    } else {
                                        xrefreshview.stopLoadMore();
                                    }
                                }
                            } else if ("098".equals(commonBean.getCode())) {
                                // After a successful token refresh, the retried getMemberList
                                // takes a new seq and reads the current pageIndex and refreshType,
                                // so it repeats the same page.
                                refreshToken();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }
                    },
                    MapService.getMemberTagsListParam(mToken, String.valueOf(pageIndex), tags));
        } else {

            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        }
    }

    /**
     * 单点登录刷新Toekn后，重新请求Token
     */
    private void refreshToken() {

        // Called only from the "098" response branch. On success the same list request runs again;
        // on failure the dialog is closed and UIHelper.loginOut is called.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                //强制退出
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * 暂无数据显示隐藏
     *
     * @param visable true显示列表  false显示暂无数据
     */
    private void setViewNoData(boolean visable) {
        if (visable) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_17);
            noDataTv.setText(getString(R.string.no_data_17));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here makes xrefreshview null for requests still in flight, and unregistering
        // ends UpdateMemberEvent delivery.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Performs the same reset as a pull-down refresh, but at once, with no 500 ms delay and no
     * loading dialog.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent updateMemberEvent) {
        //需要刷新
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        getMemberList();
    }

    @Override
    public void onItemOnclick(int postion) {
        //重置会员信息状态码
        Constants.RETURN_VISIT_TYPE = 1;
        // Adapter positions are used directly as indexes into visitDataBeanList, so the adapter's
        // rows must stay in the same order as this list.
        start(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(postion).getMi_id())));
    }

    @Override
    public void onItemOnclickHead(int postion) {
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(postion).getMi_id(),
                visitDataBeanList.get(postion).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int postion) {
        // Phone and message taps only open a confirmation dialog; dialing or the SMS screen starts
        // only from its positive button.
        sureAlertDialog(visitDataBeanList.get(postion).getMi_mobile());
    }

    @Override
    public void onItemOnclickMessage(int postion) {
        sureMessageAlertDialog(visitDataBeanList.get(postion).getMi_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int postion) {
        // The position is not used; every row opens the same share screen.
        start(ShareCenterFragment.newInstance());
    }

    /**
     * 创建和初始化菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both buttons share one width from padding_80 and fill the row's height. The order of
            // the addMenuItem calls fixes menu positions 0 and 1 as read by
            // mMenuItemClickListener, and viewType is ignored, so every row gets the same menu.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            //签到回访
            SwipeMenuItem item1 = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item1); // 添加回访按钮到菜单
            //签到回访记录
            SwipeMenuItem item2 = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item2); // 添加回访记录按钮到菜单

        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The swiped row is closed first. Only right-side items are handled, since
            // swipeMenuCreator adds nothing to the left menu.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            int adapterPosition = menuBridge.getAdapterPosition();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Position 0, the first button added, opens MemberReturnVisitFragment for the
                // member with a fixed "1" as the second argument. Position 1 opens the
                // visit-record activity keyed by the member's card code.
                if (menuPosition == 0) {
                    Constants.RETURN_VISIT_TYPE = 1;
                    start(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(adapterPosition).getMi_id()), "1"));
                } else if (menuPosition == 1) {
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * alertDialog
     *
     * @param mobile mobile
     */
    private void sureAlertDialog(final String mobile) {
        // Shows the number in the message and dials only from the positive button; the negative
        // button's listener does nothing itself.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_2, mobile)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(_mActivity, mobile);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * send message
     *
     * @param mobile mobile
     */
    private void sureMessageAlertDialog(final String mobile) {
        // Same dialog pattern as sureAlertDialog, but the positive button opens an SMS to the
        // number instead of dialing it.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_1, mobile)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.sendSMSTo(_mActivity, mobile);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

}
