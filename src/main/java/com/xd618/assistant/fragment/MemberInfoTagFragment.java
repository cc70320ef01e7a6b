/*
 * Shows a member card's tags in two three-column grids, the tags already attached and the tags
 * still available, and lets the user add or remove tags through a server. After the enter
 * animation, getMemberTags posts the token and card code, fills the selected grid from the
 * response and builds the available list from the rest. Tapping an available tag, or confirming a
 * typed name in the add dialog, calls addNewMemberTag. Tapping a selected tag calls delMemberTag.
 * On code "098" each of the three requests refreshes the token and retries the same call. Any
 * other code except "0" shows the server's message.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberInfoTagAdapter;
import com.xd618.assistant.adapter.MemberInfoTagSelectAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberInfoTagsBean;
import com.xd618.assistant.bean.MemberInfoTagsTotalBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.DialogListener;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All user actions come back into this class: the toolbar's right text and both tag grids report
 * their clicks here.
 */
public class MemberInfoTagFragment extends BaseFragment implements View.OnClickListener, MemberInfoTagAdapter.ItemClickListener, MemberInfoTagSelectAdapter.ItemSelectClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.select_rv)
    RecyclerView selectRv;
    @Bind(R.id.no_data_tv_1)
    TextView noDataTv1;
    @Bind(R.id.un_select_rv)
    RecyclerView unSelectRv;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;


    /**
     * Bundle key that newInstance writes the card code under and onCreate reads it back from.
     */
    private static final String ARG_CARD_CODE = "cardCode";

    /**
     * Drives the available-tags grid, unSelectRv, while memberInfoTagSelectAdapter below drives
     * selectRv.
     */
    private MemberInfoTagAdapter memberInfoTagAdapter;
    private MemberInfoTagSelectAdapter memberInfoTagSelectAdapter;

    private String cardCode;
    /**
     * Last parsed load response. onSelectItemClick indexes its selected list by grid position, so
     * it is replaced in the same step that refreshes the selected adapter.
     */
    private MemberInfoTagsTotalBean memberInfoTagsTotalBean;

    /**
     * Available tags: the full tag list minus any whose name matches a selected tag. It is cleared
     * and refilled on each successful load rather than reassigned, and onItemClick maps grid
     * positions back into it.
     */
    private List<MemberInfoTagsBean> memberInfoTagsBeanList = new ArrayList<>();

    public static MemberInfoTagFragment newInstance(String cardCode) {
        MemberInfoTagFragment fragment = new MemberInfoTagFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CARD_CODE, cardCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card code read here is sent with the load and add requests.
        cardCode = getArguments().getString(ARG_CARD_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_member_info_tag, container, false);
        // Binding must come before initView, which uses the toolbar, the title and both grids.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_tag_title));
        setToolbarRightTv(appBarRightTv, getString(R.string.my_member_add));

        appBarRightTv.setOnClickListener(this);

        // Each grid gets its own layout manager, because a RecyclerView cannot share one with
        // another.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false);
        unSelectRv.setLayoutManager(fullyGridLayoutManager);
        memberInfoTagAdapter = new MemberInfoTagAdapter(_mActivity);
        memberInfoTagAdapter.setItemClickListener(this);
        unSelectRv.setAdapter(memberInfoTagAdapter);

        FullyGridLayoutManager fullyGridLayoutManager1 = new FullyGridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false);
        selectRv.setLayoutManager(fullyGridLayoutManager1);
        memberInfoTagSelectAdapter = new MemberInfoTagSelectAdapter(_mActivity);
        memberInfoTagSelectAdapter.setItemSelectClickListener(this);
        selectRv.setAdapter(memberInfoTagSelectAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The dialog opened here is closed by getMemberTags' callback, or by the token refresh
        // path if that runs.
        showDialog(false, getString(R.string.loading));
        getMemberTags();
    }

    private void getMemberTags() {
        // The token comes from shared preferences and defaults to empty. When it is empty, no
        // request is sent and the user sees a no-token toast.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                // The response can arrive after onDestroyView has unbound the views and left these
                // fields null. In that case it only closes the dialog and leaves the UI alone.
                if (unSelectRv == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // The payload becomes one bean that holds both the full tag list and the
                    // selected list.
                    memberInfoTagsTotalBean = JsonUtils.getMemberInfoTags(_mActivity, JsonUtils.commonData(_mActivity, response));

                    memberInfoTagSelectAdapter.setDataRefresh(memberInfoTagsTotalBean.getTagselectlist());

                    // Offer only the tags that are not already selected
                    memberInfoTagsBeanList.clear();
                    // Matching is by vmt_tag_name. For example, all tags A, B, C with B selected
                    // leaves A and C available. Any tag that shares a name with a selected tag is
                    // left out.
                    for (int i = 0; i < memberInfoTagsTotalBean.getTaglist().size(); i++) {
                        boolean isExist = false;
                        for (int j = 0; j < memberInfoTagsTotalBean.getTagselectlist().size(); j++) {
                            if (memberInfoTagsTotalBean.getTaglist().get(i).getVmt_tag_name().equals(memberInfoTagsTotalBean.getTagselectlist().get(j).getVmt_tag_name())) {
                                isExist = true;
                            }

                        }
                        if (!isExist) {
                            memberInfoTagsBeanList.add(memberInfoTagsTotalBean.getTaglist().get(i));
                        }
                    }
                    memberInfoTagAdapter.setDataRefresh(memberInfoTagsBeanList);

                    // The placeholders are toggled only after both adapters hold their new data.
                    setSelectLayout();
                    setUnselectedLayout();

                } else if ("098".equals(commonBean.getCode())) {
                    // The loading dialog stays open through the refresh, and refreshToken either
                    // reloads or closes it.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // The request body is built by MapService.queryTagParam from the token and card code.
        OkHttpClientManager.postAsyn("http://api.shop-service.example:8081/RXAPI/smart/query/membertag/queryMemberTagList", resultCallback, MapService.queryTagParam(token, cardCode));
    }

    /**
     * On success it reruns the load with the newly stored token. On failure it closes the dialog
     * and logs the user out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberTags();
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
        // Unbinding nulls the view fields, which is what the null check in the load callback
        // detects.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's right text registers this class as its click listener.
        switch (v.getId()) {
            case R.id.app_bar_right_tv:
                addTagDialog();
                break;
        }
    }

    /**
     * A dialog with a text field. The positive button shows the loading dialog and passes the
     * typed text to addNewMemberTag, and the cancel listener does nothing beyond closing.
     */
    private void addTagDialog() {
        new AlertDialog(_mActivity).builder().setTitle(getResources().getString(R.string.member_remark_5))
                .setMsgEt("", getString(R.string.member_remark_6), getString(R.string.member_remark_6))
                .setPositiveButtonEt(getResources().getString(R.string.alert_sure_3), new DialogListener() {
                    @Override
                    public void onClick(String tagName) {
                        super.onClick(tagName);
                        showDialog(false, getString(R.string.loading));
                        addNewMemberTag(tagName);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    /**
     * Attaches a tag to the card by name. Typed names from the dialog and taps on the available
     * grid both take this path.
     */
    private void addNewMemberTag(final String tagName) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();

                    // These two events tell other listeners that the member's data changed. The
                    // reload then moves the new tag into the selected grid.
                    EventBus.getDefault().post(new UpdateMemberInfoEvent());
                    EventBus.getDefault().post(new UpdateMemberEvent());

                    getMemberTags();
                } else if ("098".equals(commonBean.getCode())) {
                    // The tag name is carried through the refresh so that the same add is retried.
                    refreshTokenTag(tagName);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };

        OkHttpClientManager.postAsyn("http://api.shop-service.example:8081/RXAPI/smart/query/membertag/addMemberTag", resultCallback, MapService.addTag(token, cardCode, tagName));
    }

    private void refreshTokenTag(final String tagName) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                addNewMemberTag(tagName);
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
        // The position indexes memberInfoTagsBeanList, the same list given to the adapter, so the
        // tapped tag is attached by its name. No loading dialog is opened on this path.
        addNewMemberTag(memberInfoTagsBeanList.get(position).getVmt_tag_name());
    }

    /**
     * The position indexes the selected list of the last load. When the employee codes differ, the
     * tap does nothing and shows no message.
     */
    @Override
    public void onSelectItemClick(int position) {
        // Only tags added by the current employee can be removed
        if (ShopApplication.getInstance().getMemberInfoBean().getEmp_code().equals(memberInfoTagsTotalBean.getTagselectlist().get(position).getVmt_emp_code()))
            delMemberTag(String.valueOf(memberInfoTagsTotalBean.getTagselectlist().get(position).getVmt_id()));

    }

    /**
     * Removes a tag by its record id, vmt_id passed as a string, not by name. Its response
     * handling matches the add request.
     */
    private void delMemberTag(final String vmtId) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();

                    EventBus.getDefault().post(new UpdateMemberInfoEvent());
                    EventBus.getDefault().post(new UpdateMemberEvent());

                    getMemberTags();
                } else if ("098".equals(commonBean.getCode())) {
                    // The record id is carried through the refresh so that the same delete is
                    // retried.
                    refreshTokenDelTag(vmtId);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };

        OkHttpClientManager.postAsyn("http://api.shop-service.example:8081/RXAPI/smart/query/membertag/delMemberTag", resultCallback, MapService.delTagParam(token, vmtId));
    }

    /**
     * On success it retries the delete with the new token. On failure it closes the dialog and
     * logs the user out.
     */
    private void refreshTokenDelTag(final String vmtId) {

        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                delMemberTag(vmtId);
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
     * When the member has no selected tags, noDataTv is shown in place of selectRv.
     */
    private void setSelectLayout() {
        if (memberInfoTagsTotalBean.getTagselectlist().size() == 0) {
            noDataTv.setVisibility(View.VISIBLE);
            selectRv.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            selectRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same toggle for the available list. For example, when every tag is already selected this
     * list is empty and noDataTv1 shows instead.
     */
    private void setUnselectedLayout() {
        if (memberInfoTagsBeanList.size() == 0) {
            noDataTv1.setVisibility(View.VISIBLE);
            unSelectRv.setVisibility(View.GONE);
        } else {
            noDataTv1.setVisibility(View.GONE);
            unSelectRv.setVisibility(View.VISIBLE);
        }
    }
}
