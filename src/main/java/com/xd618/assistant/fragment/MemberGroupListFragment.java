/*
 * Shows the members of one customer group in a pull-to-refresh, swipe-menu list that is loaded
 * page by page from the server. The group arrives as a serialized argument, views are bound and
 * event subscription starts in onCreateView, and the first request fires once the enter animation
 * ends. Every load goes through getMemberList, which uses the shared pageIndex and refreshType
 * fields to decide whether to replace or append rows and how to stop the refresh widget. Row taps
 * and swipe actions open other screens, dial or text the member, or delete the member from the
 * group, and update events reload the list from page zero.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.xd618.assistant.bean.MemberGroupBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateGroupEvent;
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

/**
 * 顾客分组列表
 */

public class MemberGroupListFragment extends BaseFragment
        implements MineMemberRecylerViewAdapter.OnItemOnClickListener, View.OnClickListener {

    /**
     * Bundle key shared by newInstance, which stores the group, and onCreate, which reads it back.
     */
    private static final String ARG_MEMBER_GROUP_BEAN = "memberGroupBean";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;

    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.number_tv)
    TextView numberTv;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    /**
     * Created in initView; every data change hands it the same visitDataBeanList instance through
     * setData.
     */
    private MineMemberRecylerViewAdapter mineMemberRecylerViewAdapter;

    /**
     * Read from the arguments in onCreate. It supplies the group id for both requests and the name
     * and type for the UI. Its mg_count is overwritten by list responses and by deletions.
     */
    private MemberGroupBean memberGroupBean ;
    /**
     * Accumulates rows across pages. It is cleared on a reload, appended to on each successful
     * response, and indexed by adapter positions from taps and swipe menu clicks.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();
    /**
     * Zero-based page sent with each list request. It is incremented before a load-more request
     * and decremented again if that request fails, so a retry asks for the same page.
     */
    private int pageIndex = 0;
    /**
     * 1 marks the pending request as a full reload and 2 as load more. The response and error
     * handlers read it to choose between stopRefresh and stopLoadMore and to set the load-complete
     * state.
     */
    private int refreshType = 1;


    /**
     * Stores the group in the arguments, where onCreate expects to find it, so the fragment should
     * be created through this method.
     */
    public static MemberGroupListFragment newInstance(MemberGroupBean memberGroupBean) {
        MemberGroupListFragment fragment = new MemberGroupListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEMBER_GROUP_BEAN, memberGroupBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_group_list, container, false);
        // Binding must come before initView, which uses the bound fields at once.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the update events below arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so memberGroupBean is set by the time initView reads its name
        // and type.
        memberGroupBean = (MemberGroupBean) getArguments().getSerializable(ARG_MEMBER_GROUP_BEAN);
    }

    private void initView(View view) {
        //Title
        setTitle(appBarTitle, getString(R.string.member_group_16));
        initToolbarNav(toolbar);
        nameTv.setText(memberGroupBean.getMg_name());

        // The toolbar action that opens the add-members screen is offered only when the group's
        // type is the string "0". The same test decides whether the swipe menu gets its third,
        // delete item.
        if ("0".equals(memberGroupBean.getMg_type())) {
            setToolbarRightTv(appBarRightTv, getString(R.string.member_group_17));
            appBarRightTv.setOnClickListener(this);
        }
        //RefreshView
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader gifHeader = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(gifHeader);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);

        xrefreshview.setMoveForHorizontal(true);
        //RecyclerView
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The menu creator and click listener are the fields defined near the end of this class.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The fragment is the row listener, so row, head, mobile, message and WeChat taps arrive
        // in the onItemOnclick methods below with the row position.
        mineMemberRecylerViewAdapter = new MineMemberRecylerViewAdapter(_mActivity);
        mineMemberRecylerViewAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(mineMemberRecylerViewAdapter);
    }

    /**
     * Loads the first page only after the enter animation finishes, behind a loading dialog, and
     * attaches the pull listeners at the same time.
     */
    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getMemberList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Both gestures wait 500 ms on a Handler before touching state and starting the
                // request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        // A pull-down reload starts over. Resetting to page 0 and emptying the
                        // list before the request means the response's rows replace the old ones
                        // instead of being appended to them.
                        visitDataBeanList.clear();
                        mineMemberRecylerViewAdapter.setData(visitDataBeanList);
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
                        // Load more asks for the next page and keeps the existing rows. For
                        // example, after pages 0 and 1 have loaded, pageIndex becomes 2 and its
                        // rows are appended.
                        pageIndex = pageIndex + 1;
                        getMemberList();
                    }
                }, 500);
            }
        });
    }

    /**
     * Sends one list request for the current pageIndex and group, then updates the list, the count
     * and the refresh widget from the reply. Callers set pageIndex and refreshType first. The
     * request reads them when it is built, and the callbacks read refreshType again when the reply
     * arrives.
     */
    private void getMemberList() {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a stored token no request is made; the loading dialog is dismissed and the user
        // is told why.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The posted parameters are the token, the page index as a string and the group id, built
        // by MapService.
        OkHttpClientManager.postAsyn("http://api.shopguide.example:8081/RXAPI/smart/my/member/queryMemberGroupDetailList"
                , new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        // The view may have been destroyed and unbound while the request was in
                        // flight. The bound fields are then null, so nothing is updated.
                        if (xrefreshview == null) {
                            return;
                        }
                        // A failed load-more rolls pageIndex back so the next pull requests the
                        // same page again; for example, 3 goes back to 2.
                        if (refreshType == 2) {
                            pageIndex--;
                            xrefreshview.stopLoadMore();
                        } else {
                            xrefreshview.stopRefresh();
                        }
                        ToastUtils.displayShortToast(_mActivity, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        if (xrefreshview == null) {
                            return;
                        }
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        // Code "0" is success, "098" triggers a token refresh and a retry, and any
                        // other code shows the server's message.
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            List<VisitDataBean> dataBeanList = JsonUtils.getVisitDataList(_mActivity, JsonUtils.commonList(_mActivity, JsonUtils.commonData(_mActivity, response)));
                            // The server's total count replaces the group's count and is shown in
                            // bold, colored markup before the label text.
                            memberGroupBean.setMg_count(JsonUtils.commonNumber(_mActivity, JsonUtils.commonData(_mActivity, response)));
                            numberTv.setText(Html.fromHtml("<font color='#DB3922'><b>" + memberGroupBean.getMg_count() + "</b></font>" + getString(R.string.member_feature_13)));
                            visitDataBeanList.addAll(dataBeanList);
                            mineMemberRecylerViewAdapter.setData(visitDataBeanList);
                            // setViewNoData(true) shows the list and hides the empty placeholder.
                            // The placeholder therefore appears only when no rows have loaded at
                            // all, counting earlier pages.
                            if (visitDataBeanList.size() != 0) {
                                setViewNoData(true);
                            } else {
                                setViewNoData(false);
                            }
                            if (refreshType == 1) {
                                xrefreshview.stopRefresh();
                                // On a full reload, a page of fewer than 50 rows marks the list
                                // complete, so no further page is offered. For example, 30 rows
                                // ends paging, while exactly 50 leaves load more enabled.
                                if (dataBeanList.size() < 50) {
                                    xrefreshview.setLoadComplete(true);
                                } else {
                                    xrefreshview.setLoadComplete(false);
                                }
                            } else if (refreshType == 2) {
                                // On load more, only an empty page ends paging. A short but
                                // non-empty page just stops the footer, so the next pull can still
                                // request another page.
                                if (dataBeanList.size() == 0) {
                                    xrefreshview.setLoadComplete(true);
                                } else {
                                    xrefreshview.stopLoadMore();
                                }
                            }
                        } else if ("098".equals(commonBean.getCode())) {
                            // Leaves the loading dialog up. refreshToken repeats this request with
                            // the same pageIndex and refreshType once a new token is obtained.
                            refreshToken();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.getMemberGroupListParam(token, String.valueOf(pageIndex), memberGroupBean.getMg_id()));
    }

    /**
     * On success the list request is retried; if the token cannot be refreshed, the dialog is
     * dismissed and the user is logged out.
     */
    private void refreshToken() {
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
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * true shows the refresh list and hides the placeholder. false hides the list and fills the
     * placeholder with the empty-group image and text.
     */
    private void setViewNoData(boolean visible) {
        if (visible) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_17);
            noDataTv.setText(getString(R.string.no_data_17));
        }
    }

    /**
     * Unbinding nulls the view fields, which the list callbacks check before touching views.
     * Unregistering stops update events from reaching a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also received when this fragment posts it after a successful delete, so a delete is followed
     * by a full reload from page 0, the same way a pull-down works.
     */
    @Subscribe
    public void onUpdateGroupEvent(UpdateGroupEvent event) {
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        mineMemberRecylerViewAdapter.setData(visitDataBeanList);
        getMemberList();
    }

    /**
     * Member changes trigger the same full reload from page 0.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        mineMemberRecylerViewAdapter.setData(visitDataBeanList);
        getMemberList();
    }

    /**
     * Positions index visitDataBeanList, the list the adapter is given by setData, so rows and
     * list entries line up.
     */
    @Override
    public void onItemOnclick(int position) {
        Constants.RETURN_VISIT_TYPE = 1;
        // Sets the shared static RETURN_VISIT_TYPE to 1 before opening the member's detail screen,
        // keyed by the member id as a string.
        start(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id())));
    }

    @Override
    public void onItemOnclickHead(int position) {
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(position).getMi_id(), visitDataBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) {
        sureAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) {
        sureMessageAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int position) {
        // Opens the share center whichever row was tapped.
        start(ShareCenterFragment.newInstance());
    }

    /**
     * Asks for confirmation before dialing. The message is the resource text with the phone number
     * inserted, with a blank line above and below it.
     */
    private void sureAlertDialog(final String phone) {
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(_mActivity, phone);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    private void sureMessageAlertDialog(final String phone) {
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.sendSMSTo(_mActivity, phone);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Confirming shows the loading dialog and sends the delete for the row at that position.
     */
    private void sureDeleteMemberAlertDialog(final int position) {
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.alert_content_5) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        delGroupMember(position);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * Removes the member at position from this group on the server and, on success, from the local
     * list and count. The card code is taken from visitDataBeanList when the request is built, and
     * the same position is removed when the reply arrives.
     */
    private void delGroupMember(final int position) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shopguide.example:8081/RXAPI/smart/my/member/delMyGroupMember"
                , new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            // Removing by position shifts later rows up by one; the adapter is
                            // then given the same list.
                            visitDataBeanList.remove(position);
                            mineMemberRecylerViewAdapter.setData(visitDataBeanList);
                            // mg_count must hold an integer string; for example, "12" becomes "11"
                            // and is shown with the same markup as in getMemberList.
                            memberGroupBean.setMg_count(String.valueOf(Integer.parseInt(memberGroupBean.getMg_count()) - 1));
                            numberTv.setText(Html.fromHtml("<font color='#DB3922'><b>" + memberGroupBean.getMg_count() + "</b></font>" + getString(R.string.member_feature_13)));
                            // This fragment is itself subscribed to this event, so posting it also
                            // reloads the list from page 0.
                            EventBus.getDefault().post(new UpdateGroupEvent());
                        } else if ("098".equals(commonBean.getCode())) {
                            // Retries the delete for the same position after refreshing the token.
                            refreshTokenDel(position);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.delGroupMemberParam(token, visitDataBeanList.get(position).getMi_cardcode(), memberGroupBean.getMg_id()));
    }

    /**
     * On success the delete is resent; if the token cannot be refreshed, the dialog is dismissed
     * and the user is logged out.
     */
    private void refreshTokenDel(final int position) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                delGroupMember(position);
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
     * Builds the right-side swipe actions for each row. Their order fixes the menuPosition values
     * handled in mMenuItemClickListener: 0 opens a return visit, 1 the visit record, and 2
     * deletion.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Each item is as wide as the padding_80 dimension and fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            SwipeMenuItem rightMenuItem1 = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(rightMenuItem1);

            SwipeMenuItem rightMenuItem2 = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(rightMenuItem2);
            // The delete item exists only when the group type is "0", so menuPosition 2 can only
            // be clicked for such groups.
            if ("0".equals(memberGroupBean.getMg_type())) {
                SwipeMenuItem rightMenuItem3 = new SwipeMenuItem(_mActivity)
                        .setBackground(R.drawable.selector_group_1)
                        .setText(getString(R.string.sign_member_delete_group))
                        .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(rightMenuItem3);
            }
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the click is handled, so it does not stay open behind the
            // screen or dialog that follows.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();

            // -1: item of the right-side swipe menu
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    Constants.RETURN_VISIT_TYPE = 1;
                    // Position 0 sets the shared RETURN_VISIT_TYPE to 1 and opens the return-visit
                    // screen for the member id, with the extra argument "1".
                    start(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(adapterPosition).getMi_id()), "1"));
                } else if (menuPosition == 1) {
                    // Position 1 opens the visit record activity, passing the member's card code
                    // under the key cardCode.
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                    startActivity(intent);
                } else if (menuPosition == 2) {
                    // Position 2 deletes only after the user confirms in a dialog.
                    sureDeleteMemberAlertDialog(adapterPosition);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the toolbar's right text view is handled here. It gets this listener only for type
        // "0" groups and opens the add-members screen for this group id.
        switch (v.getId()) {
            case R.id.app_bar_right_tv:
                start(AddMemberToGroupFragment.newInstance(memberGroupBean.getMg_id()));
                break;
        }
    }
}
