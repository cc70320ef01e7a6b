/*
 * Shows the detail screen for one member. The member id arrives through the fragment's arguments,
 * and the record is fetched once the enter animation ends; the parsed bean then fills the header,
 * spending figures, tags, latest remark and latest visit. Every request reads the stored token and
 * posts asynchronously. Code "0" means use the data, "098" means refresh the token and repeat the
 * same call, and anything else shows the server message. Clicks open other screens or dialogs, and
 * most of them need the loaded bean.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.AddRemarkActivity;
import com.xd618.assistant.activity.UpdateMemberActivity;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberInfoDetailBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.DialogListener;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:会员信息
 */
public class MemberInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance, which writes the member id, and onCreate, which reads it
     * back.
     */
    private static final String ARG_MI_ID = "miId";
    /**
     * Set once in onCreate from the arguments. getMemberById sends it with the token, and the
     * add-remark click passes it on. Unlike memberInfoDetailBean, it is available before the first
     * load finishes.
     */
    private String miId;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    //会员头像
    @Bind(R.id.head_img)
    ImageView headImg;
    //会员性别
    @Bind(R.id.sex_icon_img)
    ImageView sexIconImg;
    //会员名字
    @Bind(R.id.name_tv)
    TextView nameTv;
    //会员类型
    @Bind(R.id.code_tv)
    TextView codeTv;
    //本月消费
    @Bind(R.id.byxf_tv)
    TextView byxfTv;
    //消费总额
    @Bind(R.id.xfze_tv)
    TextView xfzeTv;
    //当笔单数
    @Bind(R.id.zdds_tv)
    TextView zddsTv;
    //判断会员券数量
    @Bind(R.id.voucher_number_tv)
    TextView voucherNumberTv;
    //点击查看会员券
    @Bind(R.id.voucher_linear)
    LinearLayout voucherLinear;
    //判断会员积分
    @Bind(R.id.points_tv)
    TextView pointsTv;
    //会员余额
    @Bind(R.id.money_tv)
    TextView moneyTv;
    //添加标签
    @Bind(R.id.add_tag_tv)
    ImageView addTagTv;
    //标签线
    @Bind(R.id.line_tag_img)
    ImageView lineTagImg;
    //标签布局
    @Bind(R.id.flow_layout)
    TagFlowLayout flowLayout;
    /**
     * A new adapter is created on every setLayoutData call where the member has tags, and handed
     * to flowLayout. The field only keeps the most recent one.
     */
    private TagAdapter<String> tagAdapter;
    //添加备注
    @Bind(R.id.add_remark_tv)
    ImageView addRemarkTv;
    //备注线
    @Bind(R.id.line_remark_img)
    ImageView lineRemarkImg;
    //备注时间
    @Bind(R.id.time_tv)
    TextView timeTv;
    //备注内容
    @Bind(R.id.content_tv)
    TextView contentTv;
    //备注布局
    @Bind(R.id.remark_relative)
    RelativeLayout remarkRelative;
    //添加回访
    @Bind(R.id.visit_tv)
    TextView visitTv;
    //回访线
    @Bind(R.id.line_visit_img)
    ImageView lineVisitImg;
    //回访人头像
    @Bind(R.id.visit_head_img)
    ImageView visitHeadImg;
    //回访人名称
    @Bind(R.id.visit_name_tv)
    TextView visitNameTv;
    //回访时间
    @Bind(R.id.visit_date_tv)
    TextView visitDateTv;
    //回访标签
    @Bind(R.id.visit_relative)
    RelativeLayout visitRelative;
    //回访内容
    @Bind(R.id.visit_content_tv)
    TextView visitContentTv;
    //回访类型
    @Bind(R.id.visit_type_tv)
    TextView visitTypeTv;
    //回访方式
    @Bind(R.id.visit_way_tv)
    TextView visitWayTv;
    //最后结算时间
    @Bind(R.id.last_time_tv)
    TextView lastTimeTv;
    //咨询类型
    @Bind(R.id.zxlx_linear)
    LinearLayout zxlxLinear;
    //电话咨询
    @Bind(R.id.mobile_linear)
    LinearLayout mobileLinear;
    //回访布局
    @Bind(R.id.visit_linear)
    LinearLayout visitLinear;
    //会员画像箭头
    @Bind(R.id.member_hx_img)
    ImageView memberHxImg;
    //会员画像布局
    @Bind(R.id.member_hx_linear)
    LinearLayout memberHxLinear;
    /**
     * Shown or hidden together with the other visit views in setLayoutData, depending on whether
     * visit info is present.
     */
    @Bind(R.id.line_visit_1_img)
    ImageView lineVisit1Img;
    @Bind(R.id.line_visit_2_img)
    ImageView lineVisit2Img;
    //回访记录
    @Bind(R.id.visit_record_linear)
    LinearLayout visitRecordLinear;
    //会员信息实体类
    private MemberInfoDetailBean memberInfoDetailBean;

    /**
     * The id is stored in the argument Bundle rather than a constructor parameter, so the
     * framework restores it when it recreates the fragment. A null memberId is stored as null and
     * later sent as is.
     */
    public static MemberInfoFragment newInstance(String memberId) {
        MemberInfoFragment fragment = new MemberInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MI_ID, memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built through newInstance, because getArguments() is null
        // for a fragment created without arguments.
        miId = getArguments().getString(ARG_MI_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the fragment framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_member_info, container, false);
        // Paired with unregister in onDestroyView, so the subscription lives exactly as long as
        // the view. EventBus rejects a second register of the same object, so this pairing must
        // stay symmetric.
        EventBus.getDefault().register(this);//注册
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_info_title));
        // Tints the portrait arrow with a line color taken from the resources.
        memberHxImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_dfdcdc_line));
        // Each listener below points at this fragment, so every click goes to onClick, which
        // chooses its action from the view id.
        headImg.setOnClickListener(this);
        memberHxLinear.setOnClickListener(this);
        voucherLinear.setOnClickListener(this);
        addTagTv.setOnClickListener(this);
        flowLayout.setOnClickListener(this);
        addRemarkTv.setOnClickListener(this);
        remarkRelative.setOnClickListener(this);
        visitTv.setOnClickListener(this);
        visitRelative.setOnClickListener(this);
        zxlxLinear.setOnClickListener(this);
        mobileLinear.setOnClickListener(this);
        visitLinear.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading starts only once the enter animation has finished. The dialog stays up until a
        // response path calls disDialog, and on the "098" path it stays up through the token
        // refresh and the retry.
        showDialog(false, getString(R.string.loading));
        getMemberById();
    }

    /**
     * 根据会员Id获取会员信息
     */
    private void getMemberById() {
        // Reads the stored token, defaulting to an empty string. When it is empty no request is
        // made; the dialog is closed and a no-token toast is shown instead.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The request parameters are built last, by MapService.getMemberInfo(token, miId). On a
        // transport error the dialog is closed and the exception's message is toasted.
        OkHttpClientManager.postAsyn("http://api.member-app.example:8081/RXAPI/smart/query/queryVipMemberById", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                //失败
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // commonParse reads the response envelope. The codes are compared as
                // "0".equals(...), so a null code falls through to the final branch and shows the
                // message. Code "098" goes to refreshToken and leaves the dialog open.
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // The bean is assigned before the view check below, so onClick can use it even
                    // when the view was torn down while the request was in flight.
                    memberInfoDetailBean = JsonUtils.getMemberInfoDetail(_mActivity, JsonUtils.commonData(_mActivity, response));
                    //加载到界面上
                    if (headImg != null) {
                        // headImg is null once ButterKnife.unbind has run, so skipping
                        // setLayoutData here avoids writing to cleared fields after the view is
                        // destroyed.
                        setLayoutData();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    //登录超时
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.getMemberInfo(token, miId));
    }

    /**
     * 刷新TOken
     */
    private void refreshToken() {
        // On success it calls getMemberById again with the refreshed token, while the loading
        // dialog is still showing. On failure it closes the dialog and logs the user out. A retry
        // that receives "098" again starts another refresh.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberById();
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
     * 设置界面数据
     */
    private void setLayoutData() {
        // The avatar address is a fixed server prefix joined with the relative path from the bean.
        // It is drawn circular, with the default head image used as the placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.member-app.example:8080" + memberInfoDetailBean.getVip().getMi_header_img_path(), headImg, ImageLoaderUtils.getCircleDisplayImageOptions(R.mipmap.icon_white_default_head));
        nameTv.setText(memberInfoDetailBean.getVip().getMi_name());
        // codeTv is set only when the type name is non-empty. Otherwise it keeps whatever text it
        // already had, for example from an earlier load on the same view.
        if (!AppUtils.isStringEmpty(memberInfoDetailBean.getVip().getMt_name())) {
            codeTv.setText("(" + memberInfoDetailBean.getVip().getMt_name() + ")");
        }
        // The sex value is matched against the two Chinese strings for male and female. Any other
        // value, including null, leaves the icon unchanged.
        if ("男".equals(memberInfoDetailBean.getVip().getMi_sex())) {
            sexIconImg.setBackgroundResource(R.mipmap.icon_boy);
        } else if ("女".equals(memberInfoDetailBean.getVip().getMi_sex())) {
            sexIconImg.setBackgroundResource(R.mipmap.icon_girl);
        }
        // Money values go through getDoubleDecimalFormatTWO and get a yuan sign in front. Counts
        // and points are turned into strings by appending them to "".
        byxfTv.setText("¥" + AppUtils.getDoubleDecimalFormatTWO(memberInfoDetailBean.getVip().getMonthmoney()));
        xfzeTv.setText("¥" + AppUtils.getDoubleDecimalFormatTWO(memberInfoDetailBean.getVip().getMi_totalmoney()));
        zddsTv.setText(memberInfoDetailBean.getVip().getMi_times() + "");
        // The member_info_7 format string receives the voucher count as its argument.
        voucherNumberTv.setText(String.format(getString(R.string.member_info_7), memberInfoDetailBean.getYdcount() + ""));
        pointsTv.setText(memberInfoDetailBean.getVip().getMi_lastpoints() + "");
        moneyTv.setText("¥" + AppUtils.getDoubleDecimalFormatTWO(memberInfoDetailBean.getVip().getRxuc_balance()));
        if (!AppUtils.isStringEmpty(memberInfoDetailBean.getVip().getTagname())) {
            lineTagImg.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            // Tags are split on the Chinese enumeration comma "、". For example, "A、B、C" gives
            // three tags, "A、B、" gives two because String.split drops trailing empty strings, and
            // "A、、B" gives an empty middle tag.
            final String[] tags = memberInfoDetailBean.getVip().getTagname().split("、");
            tagAdapter = new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated against flowLayout without attaching it, so tag_item gets layout
                    // params from the flow layout and the adapter returns the view for the layout
                    // to add.
                    TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.tag_item, flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            flowLayout.setAdapter(tagAdapter);
            // Tapping any tag opens the tag screen for the member's card code, whatever position
            // was tapped.
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    start(MemberInfoTagFragment.newInstance(String.valueOf(memberInfoDetailBean.getVip().getMi_cardcode())));
                    return false;
                }
            });
        } else {
            // With no tags, both the divider and the flow layout are hidden, so an adapter from an
            // earlier load is left in place but invisible.
            lineTagImg.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
        // The remark block shows only when a remark object exists and its text is non-empty.
        // Without a reminder date it shows the system date; with one it shows the reminder date
        // formatted through member_info_16.
        if (memberInfoDetailBean.getVipremark() == null || AppUtils.isStringEmpty(memberInfoDetailBean.getVipremark().getVmr_remark())) {
            lineRemarkImg.setVisibility(View.GONE);
            remarkRelative.setVisibility(View.GONE);
        } else {
            lineRemarkImg.setVisibility(View.VISIBLE);
            remarkRelative.setVisibility(View.VISIBLE);
            if (AppUtils.isStringEmpty(memberInfoDetailBean.getVipremark().getVmr_reminddate())) {
                timeTv.setText(memberInfoDetailBean.getVipremark().getVmr_sysdate());
            } else {
                timeTv.setText(String.format(getString(R.string.member_info_16), memberInfoDetailBean.getVipremark().getVmr_reminddate()));
            }
            contentTv.setText(memberInfoDetailBean.getVipremark().getVmr_remark());
        }
        // The six visit views are always switched together. A visit view added to the layout must
        // be added to both branches, or it will stay visible when visit info is null.
        if (memberInfoDetailBean.getVisitinfo() == null) {
            lineVisitImg.setVisibility(View.GONE);
            visitRelative.setVisibility(View.GONE);
            lineVisit1Img.setVisibility(View.GONE);
            visitContentTv.setVisibility(View.GONE);
            lineVisit2Img.setVisibility(View.GONE);
            visitRecordLinear.setVisibility(View.GONE);
        } else {
            lineVisitImg.setVisibility(View.VISIBLE);
            visitRelative.setVisibility(View.VISIBLE);
            lineVisit1Img.setVisibility(View.VISIBLE);
            visitContentTv.setVisibility(View.VISIBLE);
            lineVisit2Img.setVisibility(View.VISIBLE);
            visitRecordLinear.setVisibility(View.VISIBLE);
            // The visitor photo uses the same server prefix as the avatar, with rounded display
            // options and the default head image as placeholder.
            ImageLoaderUtils.getImageLoader().displayImage("http://ftp.member-app.example:8080" + memberInfoDetailBean.getVisitinfo().getEmp_photo(), visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
            visitNameTv.setText(memberInfoDetailBean.getVisitinfo().getVi_manager());
            visitDateTv.setText(memberInfoDetailBean.getVisitinfo().getVi_visitdate());
            // The visit_record_3 format string receives the visit content.
            visitContentTv.setText(String.format(getString(R.string.visit_record_3), memberInfoDetailBean.getVisitinfo().getVi_content()));
            visitTypeTv.setText(memberInfoDetailBean.getVisitinfo().getVi_type_name());
            visitWayTv.setText(memberInfoDetailBean.getVisitinfo().getVi_way_name());
        }
        // Set on every load, whether or not tags, a remark or a visit are present.
        lastTimeTv.setText(memberInfoDetailBean.getVip().getMi_lastbuydate());
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding means no UpdateMemberInfoEvent can start a reload aimed
        // at fields that are about to be nulled.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//解绑
        ButterKnife.unbind(this);
    }

    /**
     * Registered through EventBus with the default thread mode, so it runs on the thread that
     * posted the event. It reloads without showing the loading dialog, unlike the first load.
     */
    @Subscribe
    public void onUpdateMemberInfoEvent(UpdateMemberInfoEvent event) {
        getMemberById();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Until the bean has loaded, only the add-remark click goes through, because that path
        // needs only miId. Every other case reads memberInfoDetailBean.
        if (memberInfoDetailBean == null && view.getId() != R.id.add_remark_tv) {
            return;
        }
        switch (view.getId()) {
            //添加回访
            case R.id.visit_tv:
                // visit_tv and visit_linear open the same return-visit screen with the member id
                // and the fixed second argument "1". zxlx_linear and mobile_linear likewise run
                // the same call dialog.
                start(MemberReturnVisitFragment.newInstance(String.valueOf(memberInfoDetailBean.getVip().getMi_id()), "1"));
                break;
            case R.id.visit_linear:
                start(MemberReturnVisitFragment.newInstance(String.valueOf(memberInfoDetailBean.getVip().getMi_id()), "1"));
                break;
            //修改会员信息
            case R.id.head_img:
                intent = new Intent(_mActivity, UpdateMemberActivity.class);
                intent.putExtra("vipBean", memberInfoDetailBean.getVip());
                startActivity(intent);
                break;
            //查看会员券
            case R.id.voucher_linear:
                start(MemberVoucherFragment.newInstance(String.valueOf(memberInfoDetailBean.getVip().getMi_id())));
                break;
            //添加标签
            case R.id.add_tag_tv:
                // With no tags yet, it goes straight to the tag screen. With existing tags, it
                // opens a dialog where a new tag name can be typed.
                if (AppUtils.isStringEmpty(memberInfoDetailBean.getVip().getTagname())) {
                    start(MemberInfoTagFragment.newInstance(String.valueOf(memberInfoDetailBean.getVip().getMi_cardcode())));
                } else {
                    addTagDialog();
                }
                break;
            case R.id.flow_layout:
                start(MemberInfoTagFragment.newInstance(String.valueOf(memberInfoDetailBean.getVip().getMi_cardcode())));
                break;
            //添加备注
            case R.id.add_remark_tv:
                intent = new Intent(_mActivity, AddRemarkActivity.class);
                // Passes the id from the arguments rather than from the bean, which is why this
                // case is let through before loading finishes.
                intent.putExtra("miId", miId);
                startActivity(intent);
                break;
            //查看会员备注
            case R.id.remark_relative:
                start(MemberRemarkFragment.newInstance(String.valueOf(memberInfoDetailBean.getVip().getMi_id())));
                break;
            //查看回访记录
            case R.id.visit_relative:
                intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                intent.putExtra("cardCode", memberInfoDetailBean.getVip().getMi_cardcode());
                startActivity(intent);
                break;
            //电话咨询
            case R.id.zxlx_linear:
                sureAlertDialog(memberInfoDetailBean.getVip().getMi_mobile());
                break;
            //电话咨询
            case R.id.mobile_linear:
                sureAlertDialog(memberInfoDetailBean.getVip().getMi_mobile());
                break;
            //会员画像
            case R.id.member_hx_linear:
                start(MemberPortraitFragment.newInstance(memberInfoDetailBean.getVip()));
                break;
            default:
                break;
        }
    }

    /**
     * 是否拨打电话Dialog
     *
     * @param phone
     */
    private void sureAlertDialog(final String phone) {
        // The confirmation message is alert_content_2 filled with the phone number and wrapped in
        // newlines. The positive button dials through UIHelper.takePhone; the negative button's
        // listener is empty.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.takePhone(_mActivity, phone);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * 添加标签Dialog
     */
    private void addTagDialog() {
        // The dialog has a text field with an empty starting value. Confirming shows the loading
        // dialog and sends the entered text to addNewMemberTag without checking it first.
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
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * 新添加会员标签
     */
    private void addNewMemberTag(final String tagName) {
        // Same token check as getMemberById. An empty token closes the loading dialog opened by
        // addTagDialog and shows a toast.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // Posts the member's card code and the new tag name. On a transport error it only closes
        // the dialog, without a toast, unlike getMemberById.
        OkHttpClientManager.postAsyn("http://api.member-app.example:8081/RXAPI/smart/query/membertag/addMemberTag", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                //失败
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    // On success it posts UpdateMemberEvent for other subscribers, then reloads
                    // this screen. The dialog was already closed, so the reload runs without a
                    // loading indicator.
                    EventBus.getDefault().post(new UpdateMemberEvent());
                    getMemberById();
                } else if ("098".equals(commonBean.getCode())) {
                    //登录超时
                    refreshTokenTag(tagName);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.addTag(token, memberInfoDetailBean.getVip().getMi_cardcode(), tagName));
    }

    /**
     * 刷新TOken
     */
    private void refreshTokenTag(final String tagName) {
        // Works like refreshToken but repeats addNewMemberTag with the same captured tagName. A
        // failed refresh closes the dialog and logs the user out.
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
}
