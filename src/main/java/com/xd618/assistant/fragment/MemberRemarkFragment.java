/*
 * Shows one member's remarks in a swipeable list, opens an add screen, and deletes remarks that
 * the logged-in employee wrote. newInstance stores the member id in the arguments and onCreate
 * reads it back. onCreateView binds the views and registers on EventBus, and the list loads once
 * the enter animation ends and again on every UpdateRemarkEvent. Every server reply is sorted by
 * code: "0" is success, "098" refreshes the token and retries the same call, and any other code
 * shows the server message. A delete goes from the swipe menu through an ownership check and a
 * confirm dialog to deleteRemark, which reloads the list and posts UpdateMemberInfoEvent.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.AddRemarkActivity;
import com.xd618.assistant.adapter.MemberRemarkAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.RemarkBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.event.UpdateRemarkEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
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
 * Description:会员备注界面
 */
public class MemberRemarkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance, which writes the member id, and onCreate, which reads it.
     */
    private static final String ARG_MI_ID = "miId";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    private MemberRemarkAdapter memberRemarkAdapter;

    /**
     * Replaced wholesale on each successful load. The swipe listener and deleteRemark index it by
     * adapter position, so it must hold the same items the adapter shows.
     */
    private List<RemarkBean> remarkBeanList = new ArrayList<>();
    private String miId;

    /**
     * Passing the id through arguments rather than a field lets it survive re-creation of the
     * fragment by the system.
     */
    public static MemberRemarkFragment newInstance(String miId) {
        MemberRemarkFragment fragment = new MemberRemarkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MI_ID, miId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on construction through newInstance; without arguments getArguments() returns
        // null and this line throws.
        miId = getArguments().getString(ARG_MI_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_remark, container, false);
        // Must come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so UpdateRemarkEvent reloads the list only
        // while the view exists.
        EventBus.getDefault().register(this);

        initView(view);

        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_remark_title));
        setToolbarRightTv(appBarRightTv, getString(R.string.my_member_add));
        // The right toolbar text works as the add button; onClick routes it to AddRemarkActivity.
        appBarRightTv.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));// 布局管理器。
        recyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        // The creator and listener are field initializers, so they are already set when initView
        // runs.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        memberRemarkAdapter = new MemberRemarkAdapter(_mActivity);
        recyclerView.setAdapter(memberRemarkAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The dialog is closed by getRemarkList on every outcome except "098", where the token
        // refresh path closes it.
        showDialog(false, getString(R.string.loading));
        getRemarkList();
    }

    /**
     * Any UpdateRemarkEvent on the default bus triggers a full reload from the server.
     */
    @Subscribe
    public void onUpdateRemarkEvent(UpdateRemarkEvent updateRemarkEvent) {
        getRemarkList();
    }

    /**
     * 获取会员备注列表
     */
    private void getRemarkList() {
        // Read with an empty-string default, so a missing token skips the request, closes the
        // loading dialog and shows a toast.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/query/vipRemark", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // The common envelope is parsed first; its code decides whether the data part
                    // is read at all.
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        remarkBeanList = JsonUtils.getRemarkList(_mActivity, JsonUtils.commonData(_mActivity, response));
                        // The reply can arrive after onDestroyView has nulled the bound views; in
                        // that case the list is already replaced but no view is touched.
                        if (recyclerView == null)
                            return;
                        // For example, three remarks show the list and hide the placeholder, and
                        // zero remarks hide the list and show the "no data" image and text.
                        if (remarkBeanList.size() != 0)
                            setViewNoData(true);
                        else
                            setViewNoData(false);
                        memberRemarkAdapter.setDataRefresh(remarkBeanList);

                    } else if ("098".equals(commonBean.getCode())) {
                        // The loading dialog stays open here; refreshToken either repeats this
                        // request or logs the user out.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.getMemberInfo(token, miId));
        }
    }

    /**
     * 刷新Token
     */
    private void refreshToken() {
        // On success the same query is sent again with the newly stored token, and a "098" reply
        // starts another refresh. On failure the dialog closes and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getRemarkList();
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
        // Nulls the bound fields, which is why the network callbacks check for null views.
        ButterKnife.unbind(this);
        // Stops event delivery to a fragment whose views are already unbound.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_right_tv:
                Intent intent = new Intent(_mActivity, AddRemarkActivity.class);
                // The member id is passed on under "miId", so the add screen works on the same
                // member.
                intent.putExtra("miId",miId);
                startActivity(intent);
                break;
        }
    }

    /**
     * true shows the list and hides the placeholder; false does the reverse and also sets the
     * placeholder image and text.
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_20);
            noDataTv.setText(getString(R.string.no_data_20));
        }
    }

    /**
     * 菜单创建器。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The dimension resource is converted to whole pixels for the menu item width.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // This is the only item added and it goes to the right menu, so the click listener
            // sees it as right direction, position 0, and treats it as delete.
            SwipeMenuItem deleteItem = new SwipeMenuItem(_mActivity).setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.member_group_8))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so it does not stay open after the toast or the dialog.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            final int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) { // 右侧菜单
                switch (menuPosition) {
                    case 0:
                        // Only the employee who wrote a remark may delete it: the logged-in
                        // employee code must equal the remark's employee code, or a toast is shown
                        // and nothing else happens.
                        if (!ShopApplication.getInstance().getMemberInfoBean().getEmp_code().equals(remarkBeanList.get(adapterPosition).getVmr_emp_code())) {
                            ToastUtils.displayShortToast(_mActivity, getString(R.string.member_remark_4));
                            return;
                        }
                        // Reached only for the author's own remark; the position is the one
                        // tapped, used later to look up the remark id.
                        deleteDialog(adapterPosition);
                }

            }

        }
    };

    /**
     * 删除备注弹窗
     * @param position 删除的位置
     */
    private void deleteDialog(final int position) {
        // The message is padded with a newline above and below. Only the positive button starts
        // the delete, after showing the loading dialog; the negative listener is empty.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.alert_content_4) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        deleteRemark(position);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * The remark id is read from remarkBeanList when the request is built. A retry after a token
     * refresh reads it again at the same position.
     */
    private void deleteRemark(final int position) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/dealtWith/delVipRemark", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        // After a successful delete the list is reloaded from the server rather
                        // than edited in place, and UpdateMemberInfoEvent lets subscribers refresh
                        // member info.
                        getRemarkList();
                        EventBus.getDefault().post(new UpdateMemberInfoEvent());
                    } else if ("098".equals(commonBean.getCode())) {
                        // Keeps the position so the retry deletes the same slot.
                        refreshTokenDelete(position);
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.deleteRemark(token,String.valueOf(remarkBeanList.get(position).getVmr_id())));
        }
    }

    /**
     * 删除备注刷新Token
     * @param position 删除的位置
     */
    private void refreshTokenDelete(final int position) {
        // Same refresh flow as refreshToken, but on success it repeats the delete instead of the
        // query.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                deleteRemark(position);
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
