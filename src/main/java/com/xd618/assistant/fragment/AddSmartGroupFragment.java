/*
 * Screen for defining a smart member group: the user enters a name, picks filter conditions, and
 * the fragment posts them to the server. Once the enter animation ends, it fetches the member
 * types that fill the level picker. The count, money and day dialogs and the tag sub-screen store
 * plain strings and echo them into the value TextViews. Saving builds a JSON where-clause from
 * those strings and also sends them as separate parameters. Both requests share refreshToken,
 * which uses pendingSave to pick the request to repeat; a successful save posts UpdateGroupEvent
 * and closes the screen.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberGroupWhereReqBean;
import com.xd618.assistant.bean.MemberTagsBean;
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateGroupEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.DialogListener;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;
import com.xd618.assistant.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSmartGroupFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tip_tv)
    TextView tipTv;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.value_tv_1)
    TextView valueTv1;
    @Bind(R.id.member_level_linear)
    LinearLayout memberLevelLinear;
    @Bind(R.id.value_tv_2)
    TextView valueTv2;
    @Bind(R.id.member_number_linear)
    LinearLayout memberNumberLinear;
    @Bind(R.id.value_tv_3)
    TextView valueTv3;
    @Bind(R.id.member_money_linear)
    LinearLayout memberMoneyLinear;
    @Bind(R.id.value_tv_4)
    TextView valueTv4;
    @Bind(R.id.member_day_buy_linear)
    LinearLayout memberDayBuyLinear;
    @Bind(R.id.value_tv_5)
    TextView valueTv5;
    @Bind(R.id.member_day_no_buy_linear)
    LinearLayout memberDayNoBuyLinear;
    @Bind(R.id.value_tv_6)
    TextView valueTv6;
    @Bind(R.id.member_day_tag_linear)
    LinearLayout memberDayTagLinear;
    /**
     * The tag screen's result replaces both lists wholesale; only the selected list feeds getTags.
     */
    private List<MemberTagsBean> memberTagsBeanList = new ArrayList<>();
    private List<MemberTagsBean> memberTagsBeanSelectList = new ArrayList<>();
    /**
     * Filled only when getMemberType succeeds; until then the level picker opens with no items.
     */
    private List<VisitTypeBean> visitTypeBeanList = new ArrayList<>();
    /**
     * Until the user picks a level, a save sends the code and name of this freshly constructed
     * bean.
     */
    private VisitTypeBean visitTypeBean = new VisitTypeBean();

    /**
     * The condition values start empty and are kept as the raw strings typed into the dialogs.
     * Nothing parses or range-checks them before they are sent.
     */
    private String numberMin = "";//最低消费次数
    private String numberMax = "";//最高消费次数
    private String moneyMin = "";//最低消费金额
    private String moneyMax = "";//最高消费金额
    private String dayBuy = "";//近多少天消费
    private String dayNoBuy = "";//近多少天没消费
    /**
     * Set only when a save is answered with code 098, so that the token refresh repeats the save
     * rather than the type fetch. Cleared when the refresh finishes, whether it succeeds or fails.
     */
    private boolean pendingSave = false;

    /**
     * The arguments bundle stays empty; the screen takes no input from its caller.
     */
    public static AddSmartGroupFragment newInstance() {
        AddSmartGroupFragment fragment = new AddSmartGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, because initView sets listeners on the bound fields.
        View view = inflater.inflate(R.layout.fragment_add_smart_group, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_group_title));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.member_group_14));
        appBarRightTv.setOnClickListener(this);
        memberLevelLinear.setOnClickListener(this);
        memberNumberLinear.setOnClickListener(this);
        memberMoneyLinear.setOnClickListener(this);
        memberDayBuyLinear.setOnClickListener(this);
        memberDayNoBuyLinear.setOnClickListener(this);
        memberDayTagLinear.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The type list is requested only here, after the entry animation, and again after a token
        // refresh that was not triggered by a save.
        getMemberType();
    }

    private void getMemberType() {
        // An empty token stops before any network call, dismissing the loading dialog and showing
        // a toast.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        String url = "http://api.shopassist.example:8081/RXAPI/smart/my/member/queryMemberTypeList";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code 0 replaces the type list with the parsed data. Code 098 leaves the dialog
                // up and hands over to refreshToken, which re-runs this fetch. Any other code
                // shows the server's message.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    visitTypeBeanList = JsonUtils.getVisitTypeList(_mActivity, JsonUtils.commonData(_mActivity, response));
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));

    }

    /**
     * Shared by both requests. On success, pendingSave decides which request to repeat with the
     * new token; on failure the flag is cleared, the dialog closes and the user is logged out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                if (pendingSave) {
                    pendingSave = false;
                    saveSmartGroup();
                } else {
                    getMemberType();
                }
            }

            @Override
            public void onError() {
                super.onError();
                pendingSave = false;
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; afterwards every bound field is null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_right_tv:
                // A blank or whitespace-only name blocks the save before the loading dialog opens;
                // no other condition is required here.
                if (AppUtils.isStringEmpty(nameEt.getText().toString().trim())) {
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.member_group_12));
                    return;
                }
                showDialog(false, getString(R.string.loading));
                saveSmartGroup();
                break;
            case R.id.member_level_linear:
                selectMemberLevel();
                break;
            case R.id.member_number_linear:
                buyNumberDialog();
                break;
            case R.id.member_money_linear:
                buyMoneyDialog();
                break;
            case R.id.member_day_buy_linear:
                buyDayDialog();
                break;
            case R.id.member_day_no_buy_linear:
                buyNoDayDialog();
                break;
            case R.id.member_day_tag_linear:
                // Request code 100 is the one onFragmentResult checks. Both tag lists are passed
                // along so the tag screen can show the current choices.
                startForResult(MemberFeatureTagFragment.newInstance(memberTagsBeanList, memberTagsBeanSelectList), 100);
                break;
        }
    }

    /**
     * Reads every condition field at call time, so a retry after a token refresh sends the values
     * current at that moment. The same values travel twice: inside the Gson where JSON and as
     * separate form parameters.
     */
    private void saveSmartGroup() {

        MemberGroupWhereReqBean whereReqBean = new MemberGroupWhereReqBean();
        whereReqBean.setBuydays(dayBuy);
        whereReqBean.setBuydaysno(dayNoBuy);
        whereReqBean.setTags(getTags());
        MemberGroupWhereReqBean.MembertypeBean membertypeBean = new MemberGroupWhereReqBean.MembertypeBean();
        membertypeBean.setCode(visitTypeBean.getMt_code());
        membertypeBean.setName(visitTypeBean.getMt_name());
        whereReqBean.setMembertype(membertypeBean);
        MemberGroupWhereReqBean.BuycountBean buycountBean = new MemberGroupWhereReqBean.BuycountBean();
        buycountBean.setMin(numberMin);
        buycountBean.setMax(numberMax);
        whereReqBean.setBuycount(buycountBean);
        MemberGroupWhereReqBean.BuymoneyBean buymoneyBean = new MemberGroupWhereReqBean.BuymoneyBean();
        buymoneyBean.setMin(moneyMin);
        buymoneyBean.setMax(moneyMax);
        whereReqBean.setBuymoney(buymoneyBean);

        Gson gson = new Gson();
        String where = gson.toJson(whereReqBean);


        // The token is read after the JSON is built; an empty token ends the save here with a
        // toast and no request.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        String url = "http://api.shopassist.example:8081/RXAPI/smart/my/member/addMemberGroupSmart";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // The toast text is the exception's string form.
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e));
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // On code 0, the group list is notified through EventBus before the screen goes
                // back. On 098, the dialog stays up while the token refresh runs, and the refresh
                // then repeats this save.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    EventBus.getDefault().post(new UpdateGroupEvent());
                    _mActivity.onBackPressed();
                } else if ("098".equals(commonBean.getCode())) {
                    pendingSave = true;
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.addMemberToGroupSmartParam(
                token,
                nameEt.getText().toString().trim(),
                "0",
                "",
                where,
                visitTypeBean.getMt_code(),
                numberMin, numberMax,
                moneyMin, moneyMax,
                getTags(),
                dayBuy, dayNoBuy));
    }

    /**
     * Adds one sheet item per fetched type, in list order, all sharing one listener, so an item's
     * position maps back into visitTypeBeanList.
     */
    private void selectMemberLevel() {
        ActionSheetDialog dialog = new ActionSheetDialog(_mActivity);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);

        for (int i = 0; i < visitTypeBeanList.size(); i++) {
            dialog.addSheetItem(visitTypeBeanList.get(i).getMt_name(), ActionSheetDialog.SheetItemColor.BlackTheme,
                    selectMemberLevelObjectListener);
        }
        dialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener selectMemberLevelObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int cancel) {

            // The list index is which minus one, so item positions are treated as starting at 1:
            // which = 1 selects the first type. The cancel argument is not used.
            visitTypeBean = visitTypeBeanList.get(which - 1);
            valueTv1.setText(visitTypeBean.getMt_name());
        }
    };

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request 100 with result code 101 is handled; any other result keeps the earlier tag
        // choices. Both lists are replaced by the returned ones, and the label shows the joined
        // selection.
        if (requestCode == 100 && resultCode == 101) {
            memberTagsBeanList = (List<MemberTagsBean>) data.getSerializable("memberTagsBeanList");
            memberTagsBeanSelectList = (List<MemberTagsBean>) data.getSerializable("memberTagsBeanSelectList");
            valueTv6.setText(getTags());
        }
    }

    /**
     * Joins the selected tag names with commas and no spaces: names A, B, C give "A,B,C", and an
     * empty selection gives an empty string. Used for the label and called twice in each save.
     */
    private String getTags() {
        String tags = "";
        for (int i = 0; i < memberTagsBeanSelectList.size(); i++) {
            if (i == 0) {
                tags = memberTagsBeanSelectList.get(i).getVmt_tag_name();
            } else {
                tags = tags + "," + memberTagsBeanSelectList.get(i).getVmt_tag_name();
            }
        }
        return tags;
    }

    /**
     * Opens a two-field dialog prefilled with the current minimum and maximum counts. Confirming
     * stores both strings unchecked and shows them joined by a dash with a unit string after them:
     * 2 and 5 give "2-5" followed by that string. Cancel leaves the fields untouched.
     */
    private void buyNumberDialog() {
        new AlertDialog(_mActivity).builder()
                .setTitle(getString(R.string.member_group_smart_3_4))
                .setMsgEtQy(numberMin, numberMax, getString(R.string.member_group_smart_15),
                        getString(R.string.member_group_smart_16))
                .setPositiveButtonQyEt(getResources().getString(R.string.alert_sure_3),
                        new DialogListener() {
                            @Override
                            public void onQyClick(String min, String max) {
                                super.onQyClick(min, max);
                                numberMin = min;
                                numberMax = max;
                                valueTv2.setText(numberMin + "-" + numberMax + getString(R.string.member_group_smart_17));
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
     * Same flow as the count dialog, but for the money range, and the label gets a yuan sign in
     * front: 100 and 500 give "¥100-500".
     */
    private void buyMoneyDialog() {
        new AlertDialog(_mActivity).builder()
                .setTitle(getString(R.string.member_group_smart_5))
                .setMsgEtQy(moneyMin, moneyMax, getString(R.string.member_group_smart_15),
                        getString(R.string.member_group_smart_16))
                .setPositiveButtonQyEt(getResources().getString(R.string.alert_sure_3),
                        new DialogListener() {
                            @Override
                            public void onQyClick(String min, String max) {
                                super.onQyClick(min, max);
                                moneyMin = min;
                                moneyMax = max;
                                valueTv3.setText("¥" + moneyMin + "-" + moneyMax);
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
     * Single-field dialog prefilled with dayBuy; confirming stores the entered text as is and
     * shows it unchanged in valueTv4.
     */
    private void buyDayDialog() {
        new AlertDialog(_mActivity).builder()
                .setTitle(getString(R.string.member_group_smart_13) + getString(R.string.member_group_smart_7))
                .setMsgEt(dayBuy, "", getString(R.string.member_group_smart_14))
                .setPositiveButtonEt(getResources().getString(R.string.alert_sure_3),
                        new DialogListener() {
                            @Override
                            public void onClick(String days) {
                                super.onClick(days);
                                dayBuy = days;
                                valueTv4.setText(days);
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
     * Mirrors buyDayDialog for dayNoBuy and valueTv5; only the second string of the title differs.
     */
    private void buyNoDayDialog() {
        new AlertDialog(_mActivity).builder()
                .setTitle(getString(R.string.member_group_smart_13) + getString(R.string.member_group_smart_9))
                .setMsgEt(dayNoBuy, "", getString(R.string.member_group_smart_14))
                .setPositiveButtonEt(getResources().getString(R.string.alert_sure_3),
                        new DialogListener() {
                            @Override
                            public void onClick(String days) {
                                super.onClick(days);
                                dayNoBuy = days;
                                valueTv5.setText(days);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

}
