/*
 * Shows the employee's growth page: profile header, balances, grade progress, monthly, weekly and
 * daily money and check-in plans, and a medal grid. After the enter animation ends, the fragment
 * sets up the medal RecyclerView. It then fires two independent POST requests carrying the stored
 * token: one for the page data and one for a permission flag that controls the convert icon. Each
 * response handler returns early once the bound views have been cleared. A "098" code triggers a
 * token refresh that reissues the same request on success or logs out on failure. EventBus
 * registration in onCreateView and unregistration in onDestroyView let an UpdateGroupEvent reload
 * the page data.
 */
package com.xd618.assistant.fragment.Mine;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.MedalGridViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.MyGrowthBean;
import com.xd618.assistant.bean.searchbean.ShoppingGuidePermissionBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.UpdateGroupEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyGridLayoutManager;
import com.xd618.assistant.view.MedalDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGrowthFragment extends BaseFragment {

    @Bind(R.id.do_card_pic_week)
    ImageView doCardPicWeek;
    @Bind(R.id.progress_do_card_week)
    ProgressBar progressDoCardWeek;
    @Bind(R.id.tv_do_card_week)
    TextView tvDoCardWeek;
    @Bind(R.id.do_card_pic_day)
    ImageView doCardPicDay;
    @Bind(R.id.progress_do_card_day)
    ProgressBar progressDoCardDay;
    @Bind(R.id.tv_do_card_day)
    TextView tvDoCardDay;
    @Bind(R.id.surplus_pea_tv)
    TextView surplusPeaTv;
    @Bind(R.id.my_growth_surplus_pea_tv)
    TextView myGrowthSurplusPeaTv;
    @Bind(R.id.surplus_integrals_tv)
    TextView surplusIntegralsTv;
    @Bind(R.id.my_growth_surplus_integrals_tv)
    TextView myGrowthSurplusIntegralsTv;
    @Bind(R.id.ll_target_day)
    LinearLayout llTargetDay;
    @Bind(R.id.medal_null)
    TextView medalNull;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.target_money)
    TextView targetMoney;
    @Bind(R.id.progress_grade)
    ProgressBar progressGrade;
    @Bind(R.id.progress_target)
    ProgressBar progressTarget;
    @Bind(R.id.progress_do_card)
    ProgressBar progressDoCard;
    @Bind(R.id.my_growth_head_img)
    ImageView myGrowthHeadImg;
    @Bind(R.id.my_growth_convert_img)
    ImageView myGrowthConvertImg;
    @Bind(R.id.click_look)
    ImageView clickLook;
    @Bind(R.id.target_money_pic)
    ImageView targetMoneyPic;
    @Bind(R.id.do_card_pic)
    ImageView doCardPic;
    @Bind(R.id.target_money_pic_week)
    ImageView targetMoneyPicWeek;
    @Bind(R.id.surplus_im1)
    ImageView surplusIm1;
    @Bind(R.id.surplus_im2)
    ImageView surplusIm2;
    @Bind(R.id.surplus_im3)
    ImageView surplusIm3;
    @Bind(R.id.my_earning_head)
    RelativeLayout myEarningHead;
    @Bind(R.id.my_growth_achievement_salary)
    RelativeLayout myGrowthAchievementSalary;
    @Bind(R.id.my_growth_surplus_integrals)
    RelativeLayout myGrowthSurplusIntegrals;
    @Bind(R.id.my_growth_surplus_pea)
    RelativeLayout myGrowthSurplusPea;
    @Bind(R.id.ll_target)
    LinearLayout llTarget;
    @Bind(R.id.ll_target_week)
    LinearLayout llTargetWeek;
    @Bind(R.id.my_growth_name_tv)
    TextView myGrowthNameTv;
    @Bind(R.id.target_money_short)
    TextView targetMoneyShort;
    @Bind(R.id.tv_do_card)
    TextView tvDoCard;
    @Bind(R.id.my_growth_surplus_achievement_tv)
    TextView myGrowthSurplusAchievementTv;
    @Bind(R.id.over_do_card)
    TextView overDoCard;
    @Bind(R.id.add_up_integrals_tv)
    TextView addUpIntegralsTv;
    @Bind(R.id.distance_next_grade)
    TextView distanceNextGrade;
    @Bind(R.id.my_grade)
    TextView myGrade;
    @Bind(R.id.surplus_achievement_tv)
    TextView surplusAchievementTv;
    @Bind(R.id.my_growth_name_describe)
    TextView myGrowthNameDescribe;
    /**
     * This adapter is created in onEnterAnimationEnd, not in onCreateView. The success path of
     * setData hands it the medal list, so that path needs onEnterAnimationEnd to have run first.
     */
    private MedalGridViewAdapter medalGridViewAdapter;
    @Bind(R.id.medal_gridview)
    RecyclerView medalRv;
    @Bind(R.id.my_medal_num)
    TextView myMedalNum;
    @Bind(R.id.target_money_week)
    TextView targetMoneyWeek;
    @Bind(R.id.progress_target_week)
    ProgressBar progressTargetWeek;
    @Bind(R.id.target_money_short_week)
    TextView targetMoneyShortWeek;
    @Bind(R.id.over_do_card_week)
    TextView overDoCardWeek;

    @Bind(R.id.target_money_pic_day)
    ImageView targetMoneyPicDay;
    @Bind(R.id.target_money_day)
    TextView targetMoneyDay;
    @Bind(R.id.progress_target_day)
    ProgressBar progressTargetDay;
    @Bind(R.id.target_money_short_day)
    TextView targetMoneyShortDay;
    @Bind(R.id.over_do_card_day)
    TextView overDoCardDay;
    /**
     * setData only ever hides these two separators and never fills them, which is why they are
     * typed as plain View.
     */
    @Bind(R.id.line_month)
    View lineMonth;
    @Bind(R.id.line_week)
    View lineWeek;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * The arguments are an empty Bundle; the fragment reads nothing from them and gets all its
     * data over the network.
     */
    public static MyGrowthFragment newInstance() {
        Bundle args = new Bundle();
        MyGrowthFragment fragment = new MyGrowthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The loading dialog opens before inflation so it covers the wait until setData finishes.
     * EventBus registration here pairs with the unregister in onDestroyView; registering the same
     * subscriber twice without it would throw.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        showDialog(false, getString(R.string.loading)); //显示加载框
        View view = inflater.inflate(R.layout.fragment_my_growth, container, false);
        EventBus.getDefault().register(this);
        // bind must run before initView, which reads appBarTitle and toolbar.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * init toolbar
     */
    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.my_growth));
        initToolbarNav(toolbar);
    }

    /**
     * Network work starts here rather than in onCreateView, so both requests begin after the
     * transition. The adapter and layout manager are set before setData because its success path
     * passes the medal list to the adapter.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        medalGridViewAdapter = new MedalGridViewAdapter(_mActivity);   //奖章适配器
        // The grid has six columns and runs vertically. Vertical scrolling is turned off so the
        // grid lays out every medal at full height inside the page's scrolling parent, and
        // setNestedScrollingEnabled(false) likewise keeps it from taking scroll gestures.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(_mActivity, 6, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        medalRv.setLayoutManager(manager);
        medalRv.setHasFixedSize(true);
        medalRv.setNestedScrollingEnabled(false);
        medalRv.setAdapter(medalGridViewAdapter);
        getPermissionById();    //权限调取接口
        setData();
    }


    /**
     * Reads the token saved under "token". If it is empty or missing, the method closes the dialog
     * and shows a toast without sending anything. Otherwise it posts with parameters built by
     * SearchMapService.initMyGrowth and fills the page in onResponse.
     */
    private void setData() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (!TextUtils.isEmpty(token)) {
            OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/my/myGroup", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                }

                @Override
                public void onResponse(String response) {
                    // unbind nulls myGrowthNameTv, so a response that arrives after onDestroyView
                    // is dropped here before it touches any view.
                    if (myGrowthNameTv == null) {
                        return;
                    }
                    // getData is read before the code is checked, but its value is used only on
                    // the "0" branch.
                    MyGrowthBean myGrowthBean = SearchJsonUtils.getMyGrowthDataCommon(response.toString());
                    MyGrowthBean.DataBean valueData = myGrowthBean.getData();
                    if ("0".equals(myGrowthBean.getCode())) {
                        disDialog();
                        // The photo path from the response is appended to a fixed host prefix and
                        // loaded into the head image with circular display options.
                        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assistant.example:8080" + valueData.getEmployeeinfo().getEmp_photo(), myGrowthHeadImg, ImageLoaderUtils.getCircleDisplayImageOptions(R.mipmap.icon_white_default_head));
                        myGrowthNameTv.setText(valueData.getEmployeeinfo().getEmp_name());
                        myGrowthNameDescribe.setText(valueData.getEmployeeinfo().getEmp_remark());
                        myGrowthSurplusPeaTv.setText(String.valueOf(valueData.getEmployeeinfo().getEmp_xing_dou()));
                        myGrowthSurplusIntegralsTv.setText(String.valueOf(valueData.getEmployeeinfo().getEmp_last_points()));
                        myGrowthSurplusAchievementTv.setText("¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getEmployeeinfo().getSummoney()));
                        addUpIntegralsTv.setText("(累计" + String.valueOf(valueData.getEmployeeinfo().getEmp_last_points()) + "积分)");
                        // Html.fromHtml renders the grade in bold orange after the label. Every
                        // plan line below uses the same pattern: a label, a space, then a coloured
                        // bold value.
                        myGrade.setText(Html.fromHtml(getString(R.string.my_vip_grade) + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getCurrentgrade() + "</b></font>")));
                        // The grade bar's maximum is the current points plus the points still
                        // needed. For example, 250 points with subpoint 50 gives a maximum of 300,
                        // and the bar then animates to 250.
                        final int maxProgress = valueData.getEmployeeinfo().getEmp_last_points() + valueData.getSubpoint();
                        progressGrade.setMax(maxProgress);
                        // The monthly, weekly and daily blocks each follow the same steps: hide
                        // the set-plan hint, set the icons, animate the money bar, write the
                        // check-in and money lines, then animate the check-in bar. A null plan
                        // hides its container instead.
                        if (valueData.getMonthplan() != null) {
                            clickLook.setVisibility(View.GONE);
                            /**月计划图标设置*/
                            targetMoneyPic.setImageResource(R.mipmap.icon_month);
                            doCardPic.setImageResource(R.mipmap.icon_month);
                            // Money values are doubles but ProgressBar takes ints, so both the
                            // maximum and the progress are truncated. A target of 5000.80 with
                            // 3200.99 done gives a bar of 3200 out of 5000.
                            progressTarget.setMax((int) valueData.getMonthplan().getPl_money());
                            setAnimation(progressTarget, (int) valueData.getMonthplan().getPl_realmoney());  //目标
                            tvDoCard.setText(Html.fromHtml(getString(R.string.do_card)  //打卡人
                                    + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getMonthplan().getPl_realcount()) + "</b></font>"));
                            // Shows the gap between actual and planned check-ins, with the label
                            // chosen by which is larger. 12 actual against 10 planned shows
                            // over_do_card1 with 2, while 7 against 10 shows over_do_card with 3.
                            // Equal counts take the else branch and show 0.
                            if (valueData.getMonthplan().getPl_realcount() > valueData.getMonthplan().getPl_vipcount()) {
                                overDoCard.setText(Html.fromHtml(getString(R.string.over_do_card1) //超出人
                                        + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getMonthplan().getPl_realcount() - valueData.getMonthplan().getPl_vipcount()) + "</b></font>" + "人"));
                            } else {
                                overDoCard.setText(Html.fromHtml(getString(R.string.over_do_card)
                                        + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getMonthplan().getPl_vipcount() - valueData.getMonthplan().getPl_realcount()) + "</b></font>" + "人"));
                            }
                            targetMoney.setText(Html.fromHtml(getString(R.string.target_money)  //完成金额
                                    + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getMonthplan().getPl_realmoney()) + "</b></font>"));
                            // Money works the same way. 3200 done of 5000 shows target_short with
                            // 1800, while reaching or passing the target shows target_exceed with
                            // the surplus, which is 0 when the two are exactly equal.
                            if (valueData.getMonthplan().getPl_realmoney() < valueData.getMonthplan().getPl_money()) {
                                targetMoneyShort.setText(Html.fromHtml(getString(R.string.target_short) //超出或不足
                                        + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getMonthplan().getPl_money() - valueData.getMonthplan().getPl_realmoney()) + "</b></font>"));
                            } else {
                                targetMoneyShort.setText(Html.fromHtml(getString(R.string.target_exceed) //超出或不足
                                        + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getMonthplan().getPl_realmoney() - valueData.getMonthplan().getPl_money()) + "</b></font>"));
                            }
                            //解决计划打卡数为0时的显示问题
                            if (valueData.getMonthplan().getPl_vipcount() == 0 && valueData.getMonthplan().getPl_realcount() > 0) {
                                // ProgressBar clamps progress to its maximum, so with 0 planned
                                // and 3 actual the bar fills completely. With 0 planned and 0
                                // actual, the else branch keeps a maximum of 0 and an empty bar.
                                progressDoCard.setMax(1);
                            } else {
                                progressDoCard.setMax(valueData.getMonthplan().getPl_vipcount());
                            }
                            // setMax has to come before setAnimation so the animated values are
                            // measured against the right maximum.
                            setAnimation(progressDoCard, valueData.getMonthplan().getPl_realcount());   //打卡

                        } else {
                            lineMonth.setVisibility(View.GONE);
                            llTarget.setVisibility(View.GONE);
                        }

                        // The weekly block mirrors the monthly one, using the _week views and
                        // lineWeek as its separator.
                        if (valueData.getWeekdayplan() != null) {
                            clickLook.setVisibility(View.GONE);
                            /**周计划图标设置*/
                            targetMoneyPicWeek.setImageResource(R.mipmap.icon_week);
                            doCardPicWeek.setImageResource(R.mipmap.icon_week);
                            progressTargetWeek.setMax((int) valueData.getWeekdayplan().getPl_money());
                            setAnimation(progressTargetWeek, (int) valueData.getWeekdayplan().getPl_realmoney());  //目标
                            tvDoCardWeek.setText(Html.fromHtml(getString(R.string.do_card)  //打卡人
                                    + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getWeekdayplan().getPl_realcount()) + "</b></font>"));
                            if (valueData.getWeekdayplan().getPl_realcount() > valueData.getWeekdayplan().getPl_vipcount()) {
                                overDoCardWeek.setText(Html.fromHtml(getString(R.string.over_do_card1) //超出人
                                        + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getWeekdayplan().getPl_realcount() - valueData.getWeekdayplan().getPl_vipcount()) + "</b></font>" + "人"));
                            } else {
                                overDoCardWeek.setText(Html.fromHtml(getString(R.string.over_do_card)
                                        + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getWeekdayplan().getPl_vipcount() - valueData.getWeekdayplan().getPl_realcount()) + "</b></font>" + "人"));
                            }
                            targetMoneyWeek.setText(Html.fromHtml(getString(R.string.target_money)  //完成金额
                                    + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getWeekdayplan().getPl_realmoney()) + "</b></font>"));
                            if (valueData.getWeekdayplan().getPl_realmoney() < valueData.getWeekdayplan().getPl_money()) {
                                targetMoneyShortWeek.setText(Html.fromHtml(getString(R.string.target_short) //超出或不足
                                        + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getWeekdayplan().getPl_money() - valueData.getWeekdayplan().getPl_realmoney()) + "</b></font>"));
                            } else {
                                targetMoneyShortWeek.setText(Html.fromHtml(getString(R.string.target_exceed) //超出或不足
                                        + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getWeekdayplan().getPl_realmoney() - valueData.getWeekdayplan().getPl_money()) + "</b></font>"));
                            }
                            //解决计划打卡数为0时的显示问题
                            if (valueData.getWeekdayplan().getPl_vipcount() == 0 && valueData.getWeekdayplan().getPl_realcount() > 0) {
                                progressDoCardWeek.setMax(1);
                            } else {
                                progressDoCardWeek.setMax(valueData.getWeekdayplan().getPl_vipcount());
                            }
                            setAnimation(progressDoCardWeek, valueData.getWeekdayplan().getPl_realcount());   //打卡
                        } else {
                            lineWeek.setVisibility(View.GONE);
                            llTargetWeek.setVisibility(View.GONE);
                        }

                        // The daily block mirrors the others but has no separator line, so only
                        // llTargetDay is hidden when the daily plan is missing.
                        if (valueData.getDayplan() != null) {
                            clickLook.setVisibility(View.GONE);
                            /**日计划图标设置*/
                            targetMoneyPicDay.setImageResource(R.mipmap.icon_day);
                            doCardPicDay.setImageResource(R.mipmap.icon_day);
                            progressTargetDay.setMax((int) valueData.getDayplan().getPl_money());
                            setAnimation(progressTargetDay, (int) valueData.getDayplan().getPl_realmoney());  //目标
                            tvDoCardDay.setText(Html.fromHtml(getString(R.string.do_card)  //打卡人
                                    + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getDayplan().getPl_realcount()) + "</b></font>"));
                            if (valueData.getDayplan().getPl_realcount() > valueData.getDayplan().getPl_vipcount()) {
                                overDoCardDay.setText(Html.fromHtml(getString(R.string.over_do_card1) //超出人
                                        + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getDayplan().getPl_realcount() - valueData.getDayplan().getPl_vipcount()) + "</b></font>" + "人"));
                            } else {
                                overDoCardDay.setText(Html.fromHtml(getString(R.string.over_do_card)
                                        + " " + "<font color='#ff6600'><b>" + String.valueOf(valueData.getDayplan().getPl_vipcount() - valueData.getDayplan().getPl_realcount()) + "</b></font>" + "人"));
                            }
                            targetMoneyDay.setText(Html.fromHtml(getString(R.string.target_money)  //完成金额
                                    + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getDayplan().getPl_realmoney()) + "</b></font>"));
                            if (valueData.getDayplan().getPl_realmoney() < valueData.getDayplan().getPl_money()) {
                                targetMoneyShortDay.setText(Html.fromHtml(getString(R.string.target_short) //超出或不足
                                        + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getDayplan().getPl_money() - valueData.getDayplan().getPl_realmoney()) + "</b></font>"));
                            } else {
                                targetMoneyShortDay.setText(Html.fromHtml(getString(R.string.target_exceed) //超出或不足
                                        + " " + "<font color='#ff6600'><b>" + "¥" + AppUtils.getDoubleDecimalFormatTWO(valueData.getDayplan().getPl_realmoney() - valueData.getDayplan().getPl_money()) + "</b></font>"));
                            }
                            //解决计划打卡数为0时的显示问题
                            if (valueData.getDayplan().getPl_vipcount() == 0 && valueData.getDayplan().getPl_realcount() > 0) {
                                progressDoCardDay.setMax(1);
                            } else {
                                progressDoCardDay.setMax(valueData.getDayplan().getPl_vipcount());
                            }
                            setAnimation(progressDoCardDay, valueData.getDayplan().getPl_realcount());   //打卡
                        } else {
                            llTargetDay.setVisibility(View.GONE);
                        }

                        // The hint reappears only when all three plans are null. Its listener
                        // replaces the debounced one set by the view binder and opens the how-to
                        // dialog, passing the medal_close id.
                        if (valueData.getWeekdayplan() == null &&
                                valueData.getMonthplan() == null &&
                                valueData.getDayplan() == null) {
                            clickLook.setVisibility(View.VISIBLE);
                            llTarget.setVisibility(View.GONE);
                            llTargetWeek.setVisibility(View.GONE);
                            llTargetDay.setVisibility(View.GONE);
                            clickLook.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new MedalDialog(_mActivity, R.layout.howto_set_plan_dialog_item, new int[]{R.id.medal_close}).show();
                                }
                            });
                        }

                        // 300 is the cap used here. At or below it, the bar animates to the
                        // current points and the text shows the subpoint still missing. Above it,
                        // the bar animates to its maximum so it shows full, and the text shows the
                        // excess; 320 points shows 20.
                        if (valueData.getEmployeeinfo().getEmp_last_points() <= 300) {  //积分不超过300
                            setAnimation(progressGrade, valueData.getEmployeeinfo().getEmp_last_points());
                            distanceNextGrade.setText("距下一等级差" + valueData.getSubpoint() + "积分");
                        } else {
                            setAnimation(progressGrade, maxProgress);
                            distanceNextGrade.setText("超过最高等级" + String.valueOf(valueData.getEmployeeinfo().getEmp_last_points() - 300) + "积分");
                        }
                        // When the list is not empty, the count text uses emp_medalcount from the
                        // employee info rather than the list size. An empty list shows 0 and
                        // reveals the empty-medal label.
                        if (valueData.getMedallist().size() == 0) {
                            medalNull.setVisibility(View.VISIBLE);
                            myMedalNum.setText("(共0枚)");
                        } else {
                            medalNull.setVisibility(View.GONE);
                            myMedalNum.setText("(共" + valueData.getEmployeeinfo().getEmp_medalcount() + "枚)");
                        }
                        // This runs on every successful response, so a reload after
                        // UpdateGroupEvent replaces the grid contents.
                        medalGridViewAdapter.setDataRefresh(valueData.getMedallist());
                    } else if ("098".equals(myGrowthBean.getCode())) {
                        // The dialog stays open here; refreshToken either retries setData, which
                        // closes it, or closes it itself before logging out.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, myGrowthBean.getMsg());
                    }
                }
            }, SearchMapService.initMyGrowth(token));
        } else {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        }
    }

    /**
     * Animates from 0 to progress over 500 ms and writes each intermediate value to the bar.
     * Values past the bar's maximum are clamped by ProgressBar, and each call starts a new
     * animator even if one is already running on the same bar.
     */
    private void setAnimation(final ProgressBar progressBar, int progress) {
        ValueAnimator animator = ValueAnimator.ofInt(0, progress).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(currentValue);
            }
        });
        animator.start();
    }

    /**
     * Unregisters from EventBus and clears the bound fields. Callbacks that finish later find a
     * null field and return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onUpdateGroupEvent(UpdateGroupEvent event) {//更新成功
        setData();
    }

    /**
     * On success, setData runs again with the newly stored token. On failure, the dialog is closed
     * and the user is logged out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                setData();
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
     * Routes taps from the views wired in the view binder. There is no case for click_look, so its
     * action comes only from the listener that setData sets.
     */
    @OnClick({R.id.my_growth_achievement_salary, R.id.my_growth_surplus_integrals, R.id.my_growth_convert_img, R.id.my_growth_surplus_pea, R.id.click_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_growth_achievement_salary:
                UIHelper.toWebViewContent(_mActivity, 8);

                break;
            case R.id.my_growth_surplus_integrals:
                // Each tap creates a fresh instance through newInstance and passes it to start.
                start(SurplusIntegralsFragment.newInstance());
                break;
            case R.id.my_growth_convert_img:
                start(ConversionXingDouFragment.newInstance());
                break;
            case R.id.my_growth_surplus_pea:
                start(SurplusXingDouFragment.newInstance());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs independently of setData and never touches the loading dialog; an empty token only
     * shows a toast. The convert icon is shown when bes_points_to_xd is "0" and hidden for any
     * other value, including null. A request error leaves its visibility as the layout set it.
     */
    private void getPermissionById() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (!TextUtils.isEmpty(token)) {
            OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/query/queryEmpSet", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    // The convert image is checked because it is the only view this callback
                    // changes.
                    if (myGrowthConvertImg == null) {
                        return;
                    }
                    // The response is parsed twice: once into CommonBean for the code and message,
                    // and once, through its data part, into the permission bean.
                    final CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    final ShoppingGuidePermissionBean bean = SearchJsonUtils.getShoppingGuidePermissionCommon(JsonUtils.commonData(_mActivity, response));
                    if ("0".equals(commonBean.getCode())) {
                        if ("0".equals(bean.getBes_points_to_xd())) {  //0一直显示
                            myGrowthConvertImg.setVisibility(View.VISIBLE);
                        } else {  //其他隐藏
                            myGrowthConvertImg.setVisibility(View.GONE);
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        refreshTokenById();
                    } else {
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.getPermissionById(token));

        } else {
            ToastUtils.displayShortToast(_mActivity, _mActivity.getString(R.string.no_token));
        }
    }

    /**
     * Uses the same refresh flow as refreshToken but retries the permission request. On failure it
     * logs out without touching the dialog.
     */
    private void refreshTokenById() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getPermissionById();
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut(_mActivity);
            }
        });
    }
}
