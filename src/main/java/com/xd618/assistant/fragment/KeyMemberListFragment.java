/*
 * Shows a swipeable list of members fetched from a server for one sale category, chosen by the int
 * passed to newInstance. After the enter animation, the fragment posts the stored token and the
 * mapped category value. It then fills the adapter from the parsed reply and switches between the
 * list and an empty-state panel; an UpdateMemberEvent on the EventBus reloads it. Row taps and the
 * three right-swipe menu items open other screens, either through StartBrotherEvent or an
 * activity, or they show call and SMS confirmation dialogs. Every handler looks rows up by
 * position in visitDataBeanList, the list last handed to the adapter.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.KeyMemberListAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.StartBrotherEvent;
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

public class KeyMemberListFragment extends BaseFragment implements KeyMemberListAdapter.OnItemOnClickListener {

    /**
     * Created in initView; each successful reply replaces its data through setData.
     */
    private KeyMemberListAdapter keyMemberListAdapter;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;


    private static final String ARG_TYPE = "type";
    /**
     * Category code read from the arguments; getKeyMemberList maps it to the request value.
     */
    private int type;

    /**
     * Rows of the latest successful reply. Every click handler and the menu listener index it by
     * adapter position, so it must stay the same list that was last passed to setData.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();

    /**
     * Puts type in the arguments so that it is restored with the fragment. onCreate reads it back,
     * so a fragment built without this method has null arguments and onCreate throws.
     */
    public static KeyMemberListFragment newInstance(int type) {
        Bundle args = new Bundle();
        KeyMemberListFragment fragment = new KeyMemberListFragment();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_key_member_list, container, false);
        // Registered here and unregistered in onDestroyView, one pair per view; EventBus rejects a
        // second register of the same subscriber.
        EventBus.getDefault().register(this);
        // Must run before initView, which uses the bound recyclerView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Attaches the swipe menu creator and its click listener, makes this fragment the
        // adapter's row listener, and then sets the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        keyMemberListAdapter = new KeyMemberListAdapter(_mActivity);
        keyMemberListAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(keyMemberListAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Each outcome of getKeyMemberList closes this dialog, except a successful token refresh,
        // which keeps it open and requests again.
        showDialog(false, getString(R.string.loading));
        getKeyMemberList();
    }

    /**
     * 重点会员接口
     */
    private void getKeyMemberList() {
        // Maps type to the request value: 1 gives "10", 2 gives "30", 3 gives "50" and 4 gives
        // "100". Any other type sends an empty string.
        final String saleType;
        switch (type) {
            case 2:
                saleType = "30";
                break;
            case 3:
                saleType = "50";
                break;
            case 4:
                saleType = "100";
                break;
            case 1:
                saleType = "10";
                break;
            default:
                saleType = "";
                break;
        }
        // With no stored token, no request is sent; the dialog is closed and a toast is shown
        // instead.
        String mToken = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(mToken)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.vendor.example:8081/RXAPI/smart/my/member/queryMyVipsSaleMoneyByYear", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only closes the dialog; the list keeps its previous contents
                // and no message is shown.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                // ButterKnife.unbind in onDestroyView sets the views to null, so a reply that
                // arrives after the view is gone is dropped before any view is touched.
                if (recyclerView == null) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                String code = commonBean.getCode();
                if ("0".equals(code)) {
                    disDialog();
                    String data = JsonUtils.commonData(_mActivity, response);
                    // Replaces the field with the newly parsed list, so item positions from now on
                    // refer to this reply's rows.
                    visitDataBeanList = JsonUtils.getVisitDataList(_mActivity, data);
                    keyMemberListAdapter.setData(visitDataBeanList);
                    // A non-empty list shows the recycler; an empty one shows the no-data panel.
                    if (visitDataBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                } else if ("098".equals(code)) {
                    // Code "098" leads to a token refresh, and the loading dialog stays up.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.getKeyMemberParam(mToken, saleType));
    }

    /**
     * On success, repeats the whole request, which reads the token again from shared preferences.
     * On failure, closes the dialog and logs the user out. Each later "098" reply starts another
     * refresh.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getKeyMemberList();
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
     * true shows the list and hides the panel; false hides the list and fills the panel with its
     * image and text.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_18);
            noDataTv.setText(getString(R.string.no_data_18));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations from onCreateView; unbind nulls the view fields that the
        // response check relies on.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        // Reloads on any member update. No showDialog call precedes it here, although each outcome
        // still calls disDialog.
        getKeyMemberList();
    }

    @Override
    public void onItemOnclick(int position) {
        // Sets the shared static RETURN_VISIT_TYPE to 1 before opening the member's info screen,
        // as the first swipe-menu item also does.
        Constants.RETURN_VISIT_TYPE = 1;
        EventBus.getDefault().post(new StartBrotherEvent(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id()))));
    }

    @Override
    public void onItemOnclickHead(int position) {
        // Passes the row's id and name on for editing the member.
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(position).getMi_id(), visitDataBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) {
        // Asks for confirmation before dialing the row's mobile number.
        sureAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) {
        sureMessageAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int position) {
        // Opens the share screen whatever the position; the row's data is not used.
        EventBus.getDefault().post(new StartBrotherEvent(ShareCenterFragment.newInstance()));
    }

    /**
     * 确定调用手机
     */
    private void sureAlertDialog(final String phone) {
        // The phone number is placed into the message, padded with blank lines. Only the positive
        // button acts; cancel runs no action of its own.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n").setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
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

    /**
     * 确定发送短信
     */
    private void sureMessageAlertDialog(final String phone) {
        // Same as the call dialog, but the positive button opens an SMS to the number.
        new AlertDialog(_mActivity).builder().setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n").setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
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
     * RecyclerView创建菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // All three items share this width and fill the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);

            /*
             * 在Item右侧添加一个菜单
             */

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            SwipeMenuItem signReturnVisit = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(signReturnVisit);// 右侧添加一个菜单。

            SwipeMenuItem signReturnVisitRecord = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(signReturnVisitRecord);// 右侧添加一个菜单。

            SwipeMenuItem joinGroup = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_1)
                    .setText(getString(R.string.sign_member_join_group))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Items are added in order, so their indexes 0, 1 and 2 are the menuPosition values
            // that mMenuItemClickListener checks.
            rightMenu.addMenuItem(joinGroup);// 右侧添加一个菜单。

            // 注意：哪边不想要菜单，那么不要添加即可。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed whichever item was chosen.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position。
            // -1 为右侧菜单
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    Constants.RETURN_VISIT_TYPE = 1;
                    // Opens the return-visit screen with the member id and the value "1".
                    EventBus.getDefault().post(new StartBrotherEvent(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(adapterPosition).getMi_id()), "1")));
                } else if (menuPosition == 1) {
                    // The visit record screen is an activity, so it is started directly with the
                    // card code under "cardCode" rather than through StartBrotherEvent.
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                    startActivity(intent);
                } else if (menuPosition == 2) {
                    // Passes the member's card code to the screen for adding one member to a
                    // group.
                    EventBus.getDefault().post(new StartBrotherEvent(AddMemberToGroupSingleFragment.newInstance(visitDataBeanList.get(adapterPosition).getMi_cardcode())));
                }
            }
        }
    };

}
