/*
 * Shows a paged list of remark reminders with pull-to-refresh and load-more. A right-side swipe
 * menu deletes an entry, and tapping a row opens that member's details. Loading starts once the
 * enter animation ends. After that, each refresh or load-more sets refreshType and pageIndex
 * before calling getRemarkRemindList, and its callback reads those same fields to decide which
 * XRefreshView state to end. Results build up in remarkBeanList, which is handed to the adapter
 * and also indexed by position for deletes and taps. A server code of "098" on either request
 * refreshes the token and repeats that request, or logs the user out if the refresh fails.
 */
package com.xd618.assistant.fragment;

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
import com.xd618.assistant.adapter.RemarkRemindAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.RemarkBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateToDoEvent;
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

/**
 * description: 最新备注提醒列表
 */

public class RemarkRemindFragment extends BaseFragment implements RemarkRemindAdapter.OnItemOnClickListener {
    /**
     * These views are assigned by the generated binder in onCreateView and set to null in
     * onDestroyView. That is why the list callbacks check xrefreshview for null before touching
     * any view.
     */
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    private RemarkRemindAdapter remarkRemindAdapter;
    /**
     * Zero-based page sent to the server. Load-more raises it before the request, and the list's
     * error callback steps it back so the next attempt asks for the same page.
     */
    private int pageIndex = 0;
    /**
     * 1 means a full refresh from page 0 and 2 means appending the next page. Both list callbacks
     * read it to choose between stopRefresh and stopLoadMore.
     */
    private int refreshType = 1;
    /**
     * All rows loaded so far across pages. It is cleared only on a full refresh or after a delete,
     * and it is indexed by adapter position in deleteRemark and onItemOnclick.
     */
    private List<RemarkBean> remarkBeanList = new ArrayList<>();

    /**
     * The arguments bundle is left empty because the fragment takes no parameters.
     */
    public static RemarkRemindFragment newInstance() {
        Bundle args = new Bundle();
        RemarkRemindFragment fragment = new RemarkRemindFragment();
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
        View view = inflater.inflate(R.layout.fragment_remark_remind, container, false);
        // Binding has to come before initView, which uses the bound fields straight away.
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    /**
     * Configures the refresh container and the swipe-menu list without loading any data. The first
     * request waits for onEnterAnimationEnd.
     */
    private void initView(View view){
        setTitle(appBarTitle,getString(R.string.remark_remind_title));
        initToolbarNav(toolbar);
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        // Load-more stays enabled but fires only when the user pulls up, not on its own at the end
        // of the list.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The menu creator and click listener are field initializers, so they already exist when
        // initView runs.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        remarkRemindAdapter = new RemarkRemindAdapter(_mActivity);
        remarkRemindAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(remarkRemindAdapter);
    }

    /**
     * The first load and the refresh listener both start only after the enter animation finishes.
     * Until then a pull gesture has no listener to reach.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false,getString(R.string.loading));
        getRemarkRemindList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // 延时500毫秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh resets to page 0 and empties the list before the request, so
                        // the response replaces the rows instead of appending to them.
                        refreshType = 1;
                        pageIndex = 0;
                        remarkBeanList.clear();
                        getRemarkRemindList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // 延时500毫秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page. If it fails, onError takes pageIndex
                        // back down; for example, a failed request for page 2 leaves pageIndex at
                        // 1, so the next pull asks for page 2 again.
                        refreshType = 2;
                        pageIndex += 1;
                        getRemarkRemindList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 网络获取数据
     */
    private void getRemarkRemindList(){
        // An empty or missing token ends the attempt with a toast, and no request is sent.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if(TextUtils.isEmpty(token)){
            disDialog();
            ToastUtils.displayShortToast(_mActivity,getString(R.string.no_token));
            return;
        }
        // The callback runs later, so it reads refreshType and pageIndex as they are when the
        // result arrives, not as they were when the request was sent.
        OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/dealtWith/queryRemarkRemindList",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        // Only a failed load-more rolls the page back. The check on pageIndex
                        // keeps it from going below 0.
                        if(refreshType == 2 && pageIndex > 0){
                            pageIndex -= 1;
                        }
                        // A null field means the view was unbound while the request was pending,
                        // so no view state is touched.
                        if(xrefreshview == null){
                            return;
                        }
                        if(refreshType == 1){
                            xrefreshview.stopRefresh();
                        }else if(refreshType == 2){
                            xrefreshview.stopLoadMore();
                        }
                        ToastUtils.displayShortToast(_mActivity,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Same unbound-view check as in onError. The dialog is still dismissed so
                        // it does not stay on screen.
                        if(xrefreshview == null){
                            disDialog();
                            return;
                        }
                        CommonBean common = JsonUtils.commonParse(_mActivity,response);
                        // Code "0" is success. The new page is appended, and the whole accumulated
                        // list is passed to the adapter again.
                        if("0".equals(common.getCode())){
                            disDialog();
                            List<RemarkBean> tempList = JsonUtils.getRemarkList(_mActivity,JsonUtils.commonData(_mActivity,response));
                            remarkBeanList.addAll(tempList);
                            remarkRemindAdapter.setData(remarkBeanList);
                            // The list container shows whenever any rows exist. An empty list
                            // hides it and swaps in the no-data image and text.
                            if(remarkBeanList.size() != 0){
                                setViewNoData(true);
                            }else{
                                setViewNoData(false);
                            }
                            if(refreshType == 1){
                                xrefreshview.stopRefresh();
                                // After a full refresh, a first page with fewer than 50 rows marks
                                // loading complete, so pulling up fetches nothing more. For
                                // example, 30 rows ends paging, while 50 rows leaves it open.
                                if(tempList.size() < 50){
                                    xrefreshview.setLoadComplete(true);
                                }else{
                                    xrefreshview.setLoadComplete(false);
                                }
                            }else if(refreshType == 2){
                                // During load-more, only an empty page ends paging. A short
                                // non-empty page, such as 12 rows, still allows another pull.
                                if(tempList.size() == 0){
                                    xrefreshview.setLoadComplete(true);
                                }else{
                                    xrefreshview.stopLoadMore();
                                }
                            }
                        }else if("098".equals(common.getCode())){
                            // The loading dialog stays up through the token refresh. refreshToken
                            // dismisses it only on failure; otherwise the repeated request
                            // dismisses it through its own result.
                            refreshToken();
                        }else{
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity,common.getMsg());
                        }
                    }
                },
                MapService.tokenTPageParam(token,String.valueOf(pageIndex)));
    }

    /**
     * 自动登录
     */
    private void refreshToken(){
        // Refreshes the stored token and then repeats the list request with refreshType and
        // pageIndex unchanged. If the refresh fails, the dialog is dismissed and the user is
        // logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getRemarkRemindList();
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
     * true shows the list and hides the placeholder. false hides the list and fills the
     * placeholder with the no-data image and message.
     */
    private void setViewNoData(boolean isShow){
        if(isShow){
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        }else{
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_20);
            noDataTv.setText(getString(R.string.no_data_37));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a single right-side menu item for every row, labelled with the
     * sign_member_delete_group string, padding_80 wide and as tall as the row. No left menu is
     * added.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            SwipeMenuItem swipeMenuDel = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_delete_group))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    //菜单高度与Item一致
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(swipeMenuDel);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes before anything else is handled, so the row slides back even if the
            // dialog is later cancelled.
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单在Item中的Adapter位置。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 右侧菜单的第一项为删除
            if(direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 0){
                // Only the first right-side item opens the confirmation. The adapter position
                // captured here is used later to look up the row's id.
                deleteDialog(adapterPosition);
            }
        }
    };

    /**
     * 删除
     * @param position
     */
    private void deleteDialog(final int position) {
        // Nothing is deleted until the positive button is pressed. The negative button only closes
        // the dialog.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + getString(R.string.alert_content_4) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false,getString(R.string.loading));
                        deleteRemark(position);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 网络删除数据
     */
    private void deleteRemark(final int position){
        // Same token check as the list request: with no token, no delete request is sent.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if(TextUtils.isEmpty(token)){
            disDialog();
            ToastUtils.displayShortToast(_mActivity,getString(R.string.no_token));
            return;
        }
        // The row's vmr_id is read from remarkBeanList when the request is built, so position must
        // still point to the same row in that list.
        OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/dealtWith/delVipRemark",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean common = JsonUtils.commonParse(_mActivity,response);
                        if("0".equals(common.getCode())){
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity,common.getMsg());
                            // After a successful delete, the list reloads from page 0 rather than
                            // removing the row locally. An UpdateToDoEvent is then posted for any
                            // subscribers.
                            refreshType = 1;
                            pageIndex = 0;
                            remarkBeanList.clear();
                            getRemarkRemindList();
                            //EventBus 刷新待办事项提醒
                            EventBus.getDefault().post(new UpdateToDoEvent());
                        }else if("098".equals(common.getCode())){
                            // On "098", the same position is retried after a token refresh through
                            // refreshTokenDelete.
                            refreshTokenDelete(position);
                        }else{
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity,common.getMsg());
                        }
                    }
                },
                MapService.deleteRemark(token,String.valueOf(remarkBeanList.get(position).getVmr_id())));
    }

    /**
     * 删除自动登录
     */
    private void refreshTokenDelete(final int position){
        // Works like refreshToken but retries deleteRemark with the stored position. On failure it
        // dismisses the dialog and logs the user out.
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

    @Override
    public void onItemOnclick(int position) {
        // Sets the shared static RETURN_VISIT_TYPE to 1 before opening the member page for the
        // tapped row's mi_id.
        Constants.RETURN_VISIT_TYPE = 1;
        start(MemberInfoFragment.newInstance(String.valueOf(remarkBeanList.get(position).getMi_id())));
    }
}
