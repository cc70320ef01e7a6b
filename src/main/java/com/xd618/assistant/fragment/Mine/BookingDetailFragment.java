/*
 * Shows one booking record and lets the user delete it. newInstance stores the record id and a
 * type flag in the arguments, and onCreate reads them back. onCreateView binds the views and sets
 * the title, back navigation and, when type is 0, a delete label. Once the enter animation ends,
 * initBookingDetail posts the saved token and id, and on code "0" fills the member, status,
 * booking type, planned visit time, remark, staff and creation-time views. Deleting goes through a
 * confirm dialog to deleteBooking, which on success posts an UpdateGroupEvent and goes back. On
 * code "098" both requests run again after a token refresh, and a failed refresh logs the user
 * out.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.BookingDetailBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.UpdateGroupEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名称：BookingDetailFragment
 * 类描述：预约详情页
 */
public class BookingDetailFragment extends BaseFragment {

    //埋入页面传递参数
    private static final String ARG_VIID = "viid", ARG_TYPE = "type";

    /**
     * These are filled by the matching ViewBinder in onCreateView and set to null in
     * onDestroyView, so they are null outside the view's lifetime. They stay package-private
     * because the binder assigns them directly.
     */
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.booking_member_img2)
    ImageView bookingMemberImg2;
    @Bind(R.id.booking_member_head_img)
    ImageView bookingMemberHeadImg;
    @Bind(R.id.booking_member_name_tv)
    TextView bookingMemberNameTv;
    @Bind(R.id.booking_member_tip_tv)
    TextView bookingMemberTipTv;
    @Bind(R.id.booking_state)
    TextView bookingState;
    @Bind(R.id.booking_member_info_tv)
    TextView bookingMemberInfoTv;
    @Bind(R.id.booking_state_tv)
    TextView bookingStateTv;
    @Bind(R.id.booking_type_tv)
    TextView bookingTypeTv;
    @Bind(R.id.goto_time_tv)
    TextView gotoTimeTv;
    @Bind(R.id.booking_remark_tv)
    TextView bookingRemarkTv;
    @Bind(R.id.booking_member_tv)
    TextView bookingMemberTv;
    @Bind(R.id.booking_time_tv)
    TextView bookingTimeTv;

    /**
     * 预约详情参数
     */
    private int vi_id;

    /**
     * 为0时显示删除按钮
     */
    private int type;

    /**
     * The values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, and onCreate reads them back. For example, newInstance(42, 0) gives vi_id 42 and
     * shows the delete label.
     */
    public static BookingDetailFragment newInstance(int vi_id, int type) {
        Bundle args = new Bundle();
        BookingDetailFragment fragment = new BookingDetailFragment();
        args.putInt(ARG_VIID, vi_id);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This relies on the fragment being created through newInstance. Bundle.getInt returns 0
        // for a missing key, so an absent type would read as 0.
        vi_id = getArguments().getInt(ARG_VIID);
        type = getArguments().getInt(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_detail, container, false);

        // Binding has to come before initView, which uses appBarTitle, appBarRightTv and toolbar.
        ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    private void initView(View view) {

        setTitle(appBarTitle,getString(R.string.booking_detail));

        // The toolbar gets the delete text only when type is 0.
        if (type == 0) {
            setToolbarRightTv(appBarRightTv, getString(R.string.notes_delete));

        }
        //nav
        initToolbarNav(toolbar);
    }

    /**
     * Loading waits for the enter animation to finish, so the request and the view updates do not
     * run during the transition.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        initBookingDetail();

        appBarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vi_id is turned into a String because deleteBooking and
                // SearchMapService.deleteBooking take the id as text.
                deleteAlertDialog(String.valueOf(vi_id));
            }
        });
    }


    /**
     * 删除确认提示
     */
    private void deleteAlertDialog(final String viId) {
        // The message is padded with a newline on each side. The cancel listener is empty, so only
        // the positive button starts the delete.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.alert_delete) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBooking(viId);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //删除预约
    private void deleteBooking(final String viIds) {

        // The token is read from shared preferences with "" as the default, so a missing token and
        // an empty one both take the no-token branch.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        if (TextUtils.isEmpty(token)) {
            // disDialog is called on every exit path (missing token, network error, and every
            // server code except "098", which hands off to the refresh callbacks), so the progress
            // dialog is closed however the request ends.
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {

            // The request is asynchronous, and its body is the parameters
            // SearchMapService.deleteBooking builds from the token and the ids. The outcome
            // arrives only in the callbacks below.
            OkHttpClientManager.postAsyn("http://api.booking.example:8081/RXAPI/smart/my/delInvitate", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {

                    // JsonUtils.commonParse turns the body into a CommonBean, and only its code
                    // decides which branch runs.
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);

                    // The literal is written first, so a null code falls through to the else
                    // branch instead of throwing.
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();

                        ToastUtils.displayShortToast(_mActivity, getString(R.string.notes_delete_success));
                        // The event goes out before the screen is popped, so any EventBus
                        // subscriber can reload its data.
                        EventBus.getDefault().post(new UpdateGroupEvent());
                        _mActivity.onBackPressed();
                    } else if ("098".equals(commonBean.getCode())) {

                        // On "098" the token is refreshed, and on success deleteBooking runs again
                        // with the same ids, reading the new token from preferences. A server that
                        // keeps answering "098" keeps this loop going.
                        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                deleteBooking(viIds);
                            }

                            @Override
                            public void onError() {
                                super.onError();

                                disDialog();
                                // If the refresh fails, the user is logged out instead of the
                                // delete being repeated.
                                UIHelper.loginOut(_mActivity);
                            }
                        });

                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.deleteBooking(token, viIds));
        }
    }

    //预约详情
    private void initBookingDetail() {

        // The token check works the same way as in deleteBooking: a missing or empty token closes
        // the dialog and shows a toast without sending anything.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            // The body comes from SearchMapService.bookingDeatial with the token and vi_id as
            // text, and the response is handled only in the callbacks.
            OkHttpClientManager.postAsyn("http://api.booking.example:8081/RXAPI/smart/my/queryInvitationById", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {

                    // The raw body is parsed into a BookingDetailBean, whose code chooses the
                    // branch and whose data supplies every field shown below.
                    BookingDetailBean bookingDetailBean = SearchJsonUtils.getBookingDeatialDataCommon(response.toString());

                    if ("0".equals(bookingDetailBean.getCode())) {
                        disDialog();
                        // The response can arrive after onDestroyView has nulled the bound views.
                        // Checking one of them stops the updates on a screen that is already
                        // closed, while the dialog is still dismissed just above.
                        if (bookingMemberNameTv == null) {
                            return;
                        }
                        //会员头像
                        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.booking.example:8080" + bookingDetailBean.getData().getMi_header_img_path(), bookingMemberHeadImg,
                                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                        //会员姓名
                        bookingMemberNameTv.setText(bookingDetailBean.getData().getMi_name());

                        // The mt_name value is wrapped in parentheses, so a value X shows as
                        // "(X)".
                        bookingMemberTipTv.setText("(" + bookingDetailBean.getData().getMt_name() + ")");

                        //会员状态
                        bookingState.setText(bookingDetailBean.getData().getMi_type());

                        // Prefixing "" turns the card code into text whatever its type, and a null
                        // reference prints as "null".
                        bookingMemberInfoTv.setText("" + bookingDetailBean.getData().getMi_cardcode());

                        //状态颜色
                        if (bookingDetailBean.getData().getMi_type().equals("流失")) {
                            // Only "流失" and "休眠" change the badge background (orange and blue).
                            // Any other mi_type leaves the background as it was.
                            bookingState.setBackground(_mActivity.getResources().getDrawable(R.drawable.bg_msg_bubble_orange));
                        } else if (bookingDetailBean.getData().getMi_type().equals("休眠")) {
                            bookingState.setBackground(_mActivity.getResources().getDrawable(R.drawable.bg_msg_bubble_blue));
                        }

                        //预约状态
                        if (bookingDetailBean.getData().getVi_state().equals("0")) {
                            // vi_state "0", "1" and "2" map to the three tab labels 待定邀约, 有效邀约 and
                            // 无效邀约. The label is shown in red bold after the booking_state text
                            // through Html.fromHtml. Any other value leaves bookingStateTv
                            // unchanged.
                            bookingStateTv.setText(Html.fromHtml(_mActivity.getString(R.string.booking_state) + " <font color='#DB3922'><b>待定邀约</b></font>"));
                        } else if (bookingDetailBean.getData().getVi_state().equals("1")) {
                            bookingStateTv.setText(Html.fromHtml(_mActivity.getString(R.string.booking_state) + " <font color='#DB3922'><b>有效邀约</b></font>"));
                        } else if (bookingDetailBean.getData().getVi_state().equals("2")) {
                            bookingStateTv.setText(Html.fromHtml(_mActivity.getString(R.string.booking_state) + " <font color='#DB3922'><b>无效邀约</b></font>"));
                        }

                        //预约类型
                        bookingTypeTv.setText(_mActivity.getString(R.string.booking_type_c) + " " + bookingDetailBean.getData().getVit_name());

                        //预约计划到店时间
                        gotoTimeTv.setText(_mActivity.getString(R.string.goto_time_l) + " " + bookingDetailBean.getData().getVi_date());

                        //备注信息
                        bookingRemarkTv.setText(_mActivity.getString(R.string.booking_remark) + " " + bookingDetailBean.getData().getVi_remark());

                        //预约专员
                        String empTypeLabel = "";
                        // emp_type "0", "1" and "2" give the suffixes (导购员), (业务员) and (职员), and
                        // any other value gives no suffix. For example, name X with type "1" shows
                        // "X(业务员)" after the booking_member label.
                        if (bookingDetailBean.getData().getEmp_type().equals("0")) {
                            empTypeLabel = "(导购员)";
                        } else if (bookingDetailBean.getData().getEmp_type().equals("1")) {
                            empTypeLabel = "(业务员)";
                        } else if (bookingDetailBean.getData().getEmp_type().equals("2")) {
                            empTypeLabel = "(职员)";
                        }

                        bookingMemberTv.setText(_mActivity.getString(R.string.booking_member) + " " + bookingDetailBean.getData().getEmp_name() + empTypeLabel);

                        //预约时间
                        bookingTimeTv.setText(_mActivity.getString(R.string.booking_time) + " " + bookingDetailBean.getData().getVi_sysdate());

                    } else if ("098".equals(bookingDetailBean.getCode())) {

                        // Unlike deleteBooking, this path uses the shared refreshToken helper,
                        // which reloads the detail on success.
                        refreshToken();

                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, bookingDetailBean.getMsg());
                    }
                }
            }, SearchMapService.bookingDeatial(token, String.valueOf(vi_id)));
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, which is what the null check in the detail callback
        // relies on when a response arrives late.
        super.onDestroyView();
        /**
         * 解除绑定ButterKnife
         */
        ButterKnife.unbind(this);
    }


    //更新token
    private void refreshToken() {

        // After a successful refresh, initBookingDetail runs again and reads the refreshed token
        // from preferences. After a failed refresh, the dialog is closed and the user is logged
        // out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //初始化数据源
                initBookingDetail();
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
