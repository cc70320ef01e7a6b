/*
 * Shows the user's member groups in a list with swipe menus and lets the user add, rename and
 * delete groups on the server. Views are bound and the adapter is built in onCreateView, but the
 * first load waits until the enter animation ends; an UpdateGroupEvent on the EventBus triggers a
 * reload later. Each server call reads the token from shared preferences, posts asynchronously and
 * checks the common response code: "0" is success, "098" refreshes the token and retries the same
 * call, and any other code shows the server's message. memberGroupBeanList holds the last loaded
 * groups, and item, tag and swipe-menu positions index into it.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.LookSmartGroupInfoActivity;
import com.xd618.assistant.adapter.MemberGroupAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberGroupBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateGroupEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.DialogListener;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetAddDialog;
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
 * 分组管理（会员分组）
 */
public class MemberGroupFragment extends BaseFragment implements View.OnClickListener,
        MemberGroupAdapter.ItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.group_number_tv)
    TextView groupNumberTv;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * The groups from the latest successful load. It is replaced as a whole on each reload and
     * passed to the adapter, so adapter positions match indexes here. It stays empty until the
     * first response arrives.
     */
    private List<MemberGroupBean> memberGroupBeanList = new ArrayList<>();
    /**
     * Built once in initView. Each successful load hands it the new list through setDataRefresh.
     */
    private MemberGroupAdapter memberGroupAdapter;

    /**
     * The arguments Bundle is empty. The fragment needs no input, because it reads the token
     * itself when it loads.
     */
    public static MemberGroupFragment newInstance() {
        Bundle args = new Bundle();
        MemberGroupFragment fragment = new MemberGroupFragment();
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
        View view = inflater.inflate(R.layout.fragment_member_group, container, false);
        // Binding must come before initView, which uses the bound toolbar, title view and recycler
        // view.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so reload events are only handled
        // while the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * Sets up the toolbar with a right-hand add action and attaches the swipe menu creator and
     * menu click listener before the adapter. The fragment is the adapter's item and tag click
     * listener.
     */
    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_group_title));
        setToolbarRightTv(appBarRightTv, getString(R.string.my_member_add));
        appBarRightTv.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        memberGroupAdapter = new MemberGroupAdapter(_mActivity);
        memberGroupAdapter.setItemClickListener(this);
        recyclerView.setAdapter(memberGroupAdapter);
    }

    /**
     * The first load starts only after the enter animation. The loading dialog is shown here, and
     * getGroupList's callbacks dismiss it.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getGroupList();
    }

    /**
     * Unbinding nulls the view fields. A list response that arrives later finds recyclerView null
     * and returns early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any UpdateGroupEvent posted elsewhere reloads the list without showing a loading dialog.
     */
    @Subscribe
    public void onUpdateGroupEvent(UpdateGroupEvent event) {
        getGroupList();
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's right text view has this fragment as its click listener.
        switch (view.getId()) {
            case R.id.app_bar_right_tv:
                showAddGroupTypeDialog();
                break;
        }
    }

    // 添加方式选择弹窗
    private void showAddGroupTypeDialog() {
        // The sheet can be cancelled but not by touching outside it. The chosen row goes to
        // addGroupTypeListener.
        new ActionSheetAddDialog(_mActivity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnSheetItemClickListener(addGroupTypeListener)
                .show();
    }

    /**
     * 添加分组弹窗
     */
    private void addGroupDialog() {
        // Opens a name-entry dialog with an empty starting value. Confirming shows the loading
        // dialog and sends the entered text as the new group's name. Cancel does nothing.
        new AlertDialog(_mActivity).builder()
                .setTitle(getResources().getString(R.string.member_group_11))
                .setMsgEt("", getString(R.string.member_group_10), getString(R.string.member_group_12))
                .setPositiveButtonEt(getResources().getString(R.string.alert_sure_3), new DialogListener() {
                    @Override
                    public void onClick(String editText) {
                        super.onClick(editText);
                        showDialog(false, getString(R.string.loading));
                        addNewMemberGroup(editText);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    // 添加分组请求
    private void addNewMemberGroup(final String mg_name) {
        // Same token guard as the other server calls. With no token, the loading dialog opened by
        // the caller is dismissed and a toast is shown instead of a request.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            // token为空
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/member/addNewMemberGroup",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        // On success the response's data string is passed to
                        // AddMemberToGroupFragment, so the user can fill the new group right away.
                        // The list is reloaded at the same time so it includes the new group on
                        // return.
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            // success
                            start(AddMemberToGroupFragment.newInstance(JsonUtils.commonData(_mActivity, response)));
                            getGroupList();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenAdd(mg_name);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                },
                MapService.addMemberGroupParam(token, mg_name));
    }

    // 刷新token
    private void refreshTokenAdd(final String mg_name) {
        // On success the add is retried with the fresh token, which addNewMemberGroup reads from
        // preferences again. If the refresh fails, the dialog is dismissed and UIHelper.loginOut
        // is called.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                addNewMemberGroup(mg_name);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    // 获取我的分组列表
    private void getGroupList() {
        // Loads the groups, updates the list or the empty view, and sets the group count. Other
        // operations call this after they succeed so the screen reflects the server.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            // token为空
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/member/queryMyMemberGroupList",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The view may be gone by the time the response arrives, because
                        // ButterKnife.unbind nulled the fields. Touching them then would fail, so
                        // the response is dropped.
                        if (recyclerView == null) {
                            return;
                        }
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            // success
                            String data = JsonUtils.commonData(_mActivity, response);
                            // Replaces the list reference instead of filling the old list, so
                            // later position lookups use the new data.
                            memberGroupBeanList = JsonUtils.getMemberGroupList(_mActivity, data);
                            // true shows the list and hides the empty view. false hides the list
                            // and shows the empty image and text.
                            if (memberGroupBeanList.size() != 0) {
                                setViewNoData(true);
                            } else {
                                setViewNoData(false);
                            }
                            memberGroupAdapter.setDataRefresh(memberGroupBeanList);
                            // The count is wrapped in bold font markup and followed by the
                            // member_group_5 string. For example, three groups give a bold "3"
                            // followed by that text, rendered by Html.fromHtml.
                            String groupNumber = "<font color='#DB3922'><b>" + memberGroupBeanList.size() + "</b></font>"
                                    + getString(R.string.member_group_5);
                            groupNumberTv.setText(Html.fromHtml(groupNumber));
                        } else if ("098".equals(commonBean.getCode())) {
                            // The loading dialog stays open while the token is refreshed and the
                            // list is requested again.
                            refreshToken();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                },
                MapService.tokenParam(token));
    }

    // 刷新token
    private void refreshToken() {
        // Retries getGroupList after a successful refresh. A failed refresh dismisses the dialog
        // and logs the user out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getGroupList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    // data状态
    private void setViewNoData(boolean state) {
        // Only the false branch sets the empty image and text, so the empty view always shows the
        // same content.
        if (state) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_19);
            noDataTv.setText(getString(R.string.no_data_19));
        }
    }

    // 条目点击
    @Override
    public void onItemClick(int position) {
        // Opens the detail fragment for the group at the tapped index of the current list.
        start(MemberGroupListFragment.newInstance(memberGroupBeanList.get(position)));
    }

    // 查看分组默认标签点击
    @Override
    public void onTagClick(int position) {
        // MemberGroupBean is passed as an Intent extra, so it must be a type putExtra accepts,
        // such as Serializable or Parcelable.
        Intent intent = new Intent(_mActivity, LookSmartGroupInfoActivity.class);
        intent.putExtra("memberGroupBean", memberGroupBeanList.get(position));
        startActivity(intent);
    }


    // 添加分组方式选择监听
    private ActionSheetAddDialog.OnSheetItemClickListener addGroupTypeListener
            = new ActionSheetAddDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int position) {
            // Sheet rows are numbered from 1. Row 1 asks for a group name, row 2 opens
            // AddSmartGroupFragment, and any other position is ignored.
            switch (position) {
                case 1:
                    addGroupDialog();
                    break;
                case 2:
                    // 添加智能分组
                    start(AddSmartGroupFragment.newInstance());
                    break;
            }
        }
    };


    // ----------------------------------------------- 右拉菜单设置
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both menu items share the same pixel width taken from the padding_80 dimension.
            // MATCH_PARENT height makes them as tall as the row.
            int mWidth = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem updateItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_1)
                    .setText(getString(R.string.member_group_7))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(mWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The order items are added sets their menu positions: this one is 0, which
            // mMenuItemClickListener treats as rename.
            rightMenu.addMenuItem(updateItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.member_group_8))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(mWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Added second, so it is menu position 1, which mMenuItemClickListener treats as
            // delete.
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // 条目的Position.
            int menuPosition = menuBridge.getPosition(); // 菜单项的Position.

            // Only the right menu is filled in swipeMenuCreator, so left-direction clicks are
            // ignored. adapterPosition is the row index in memberGroupBeanList, and menuPosition
            // selects the action.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // 右键
                if (0 == menuPosition) {
                    // 修改
                    updateGroupDialog(adapterPosition);
                } else if (1 == menuPosition) {
                    // 删除
                    deleteDialog(adapterPosition);
                }
            }
        }
    };


    // 删除分组
    private void deleteDialog(final int position) {
        // The message is padded with line breaks above and below. Confirming shows the loading
        // dialog and deletes the group at the given position. Cancel does nothing.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + getString(R.string.alert_content_3) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(false, getString(R.string.loading));
                        deleteGroup(position);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    /**
     * The group's mg_id is read from memberGroupBeanList when the request is built, and passed
     * with a null name to operationGroup. On "098", refreshTokenDelete repeats this with the same
     * position, so the id is read again from whatever the list holds then.
     */
    private void deleteGroup(final int position) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            // token为空
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // On success the server's message is shown as a toast and the list is reloaded, which also
        // updates the group count and the empty view.
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/member/delMyMemberGroup",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            // success
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            getGroupList();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenDelete(position);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                },
                MapService.operationGroup(token, memberGroupBeanList.get(position).getMg_id(), null));

    }


    // 刷新token
    private void refreshTokenDelete(final int position) {
        // A successful refresh retries deleteGroup with the same position. A failed refresh
        // dismisses the dialog and logs the user out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                deleteGroup(position);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }


    // 修改分组信息
    private void updateGroupDialog(final int position) {
        // Same dialog as addGroupDialog, but prefilled with the group's current mg_name so the
        // user edits the existing name.
        new AlertDialog(_mActivity).builder()
                .setTitle(getResources().getString(R.string.member_group_11))
                .setMsgEt(memberGroupBeanList.get(position).getMg_name(), getString(R.string.member_group_10), getString(R.string.member_group_12))
                .setPositiveButtonEt(getResources().getString(R.string.alert_sure_3), new DialogListener() {
                    @Override
                    public void onClick(String editText) {
                        super.onClick(editText);
                        showDialog(false, getString(R.string.loading));
                        updateGroup(position, editText);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    /**
     * Uses the same operationGroup parameters as deleteGroup, with the new name in place of null.
     * A different endpoint decides whether the group is renamed or deleted.
     */
    private void updateGroup(final int position, final String groupName) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            // token为空
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // A success reloads the list so the new name shows. On "098" the position and name are
        // kept for the retry after the token refresh.
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/member/updateMyMemberGroupName",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            // success
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            getGroupList();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenUpdate(position, groupName);
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                },
                MapService.operationGroup(token, memberGroupBeanList.get(position).getMg_id(), groupName));
    }


    /**
     * Mirrors refreshTokenDelete: on success it repeats updateGroup with the same position and
     * name, and on failure it dismisses the dialog and logs the user out.
     */
    private void refreshTokenUpdate(final int position, final String groupName) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                updateGroup(position, groupName);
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
