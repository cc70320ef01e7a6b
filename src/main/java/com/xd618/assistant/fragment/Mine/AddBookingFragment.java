/*
 * Screen for creating a booking: the user picks a booking type from a list the server returns,
 * picks a date, picks a member on another screen, types a note, then submits. onCreateView binds
 * the views, registers with EventBus and sets up both pickers. The type picker is built only after
 * the asynchronous type query returns. The member choice arrives as a VisitDataEvent, which fills
 * the member card and only then attaches the submit action to the toolbar's right text. The type
 * id picked is kept in a field and sent with the booking. Both requests handle a 098 reply code by
 * refreshing the token and retrying, and they log out if the refresh fails.
 */
package com.xd618.assistant.fragment.Mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.BookingTypeBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.UpdateGroupEvent;
import com.xd618.assistant.event.VisitDataEvent;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//新增预定
public class AddBookingFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.booking_member_img2)
    ImageView bookingMemberImg2;
    @Bind(R.id.add_booking_member_head_img)
    ImageView addBookingMemberHeadImg;
    @Bind(R.id.booking_type_tv)
    TextView bookingTypeTv;
    @Bind(R.id.rl_booking_type)
    RelativeLayout rlBookingType;
    @Bind(R.id.booking_time_tv)
    TextView bookingTimeTv;
    @Bind(R.id.rl_booking_time)
    RelativeLayout rlBookingTime;
    @Bind(R.id.rl_click_select)
    RelativeLayout rlClickSelect;
    @Bind(R.id.select_member_tv)
    TextView selectMemberTv;
    @Bind(R.id.add_booking_edt)
    EditText addBookingEdt;
    @Bind(R.id.booking_member_name_tv)
    TextView bookingMemberNameTv;
    @Bind(R.id.booking_member_tip_tv)
    TextView bookingMemberTipTv;
    @Bind(R.id.booking_member_info_tv)
    TextView bookingMemberInfoTv;
    /**
     * Booking type id sent with the booking. It stays 0 until a picker choice matches a type name,
     * then holds that type's vit_id.
     */
    private int type = 0;
    /**
     * Type records from the server, kept alongside the picker's name list so a picked name can be
     * mapped back to its id.
     */
    private List<BookingTypeBean.DataBean> bookingTypeBeans = new ArrayList<>();
    /**
     * Null until the type query succeeds and initPickerView builds it.
     */
    private OptionsPickerView pickerView;
    /**
     * Built in initView, so it exists before any row can be clicked.
     */
    private TimePickerView pvTime;

    /**
     * No arguments are read from the empty Bundle. It is set only so the fragment has one.
     */
    public static AddBookingFragment newInstance() {

        Bundle args = new Bundle();

        AddBookingFragment fragment = new AddBookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_booking, container, false);
        // Binding has to come before initView, which reads several of the bound fields.
        ButterKnife.bind(this, view);
        // Registration is undone in onDestroyView. It must be in place before the member screen is
        // opened, or its VisitDataEvent would not reach onEvent.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.add_booking));
        setToolbarRightTv(appBarRightTv, getString(R.string.edit_goods_pic_submit));
        initToolbarNav(toolbar);
        initTimePicker();
        initOptionPicker();

    }

    /**
     * Receives the member chosen on the selection screen. It hides the "select member" prompt and
     * shows the member's name, type in brackets, mobile and head image.
     */
    @Subscribe
    public void onEvent(VisitDataEvent event) {
        final VisitDataBean visitDataBean = event.getVisitDataBean();
        selectMemberTv.setVisibility(View.GONE);
        bookingMemberNameTv.setText(visitDataBean.getMi_name());
        bookingMemberTipTv.setText("(" + visitDataBean.getMt_name() + ")");
        bookingMemberInfoTv.setText(String.valueOf(visitDataBean.getMi_mobile()));
        // The member's header image path is appended to a fixed image host. The rounded display
        // options use the default head image for this view.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + visitDataBean.getMi_header_img_path(),
                addBookingMemberHeadImg,
                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head,
                        1000));
        // The submit action is attached only here, so it does nothing in this code until a member
        // is chosen. Each later event replaces the listener with one bound to the newest member.
        appBarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddBookingMember(visitDataBean);
            }
        });
    }

    /**
     * Sends the new booking. It needs a stored token; with none it closes the dialog, shows a
     * toast and sends nothing.
     */
    private void initAddBookingMember(final VisitDataBean visitDataBean) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity,
                    getString(R.string.no_token));
            return;
        }
        // The date goes as the booking time text exactly as displayed and the note as typed. type
        // is whatever the last picker choice set, or 0.
        Map<String, String> params = SearchMapService.addBooking(
                token, String.valueOf(type), String.valueOf(visitDataBean.getMi_cardcode()),
                bookingTimeTv.getText().toString(), addBookingEdt.getText().toString());

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/addInvitation", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.displayShortToast(_mActivity, "提交失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String s) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, s);
                // Code "0": a success toast, a step back out of this screen, an UpdateGroupEvent
                // for its subscribers, and the keyboard closed.
                if ("0".equals(commonBean.getCode())) {
                    Toast.makeText(_mActivity,_mActivity.getString(R.string.add_booking_success),Toast.LENGTH_SHORT).show();
                    _mActivity.onBackPressed();
                    EventBus.getDefault().post(new UpdateGroupEvent());
                    AppUtils.closeKeybord(addBookingEdt, _mActivity);
                } else if ("098".equals(commonBean.getCode())) {
                    // Code "098" runs a token refresh, which calls this method again with the same
                    // member on success. Any other code shows the server's message.
                    refreshToken(visitDataBean);
                } else {
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings and unregistering here matches the bind and register calls in
        // onCreateView. Events posted after this no longer reach onEvent's now-null views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Builds a date-only picker: the type flags turn on year, month and day and turn off hour,
     * minute and second. It opens on today and allows 1 January 1940 up to the same day ten years
     * ahead.
     */
    private void initTimePicker() {
        //关闭软件盘
        AppUtils.closeKeybord(addBookingEdt, _mActivity);

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so 0 is January.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Example: if today is 15 March of year Y, the last allowed date is 15 March of year Y+10.
        endDate.set(endDate.get(Calendar.YEAR) + 10, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written into the time row as formatted by AppUtils.getTime.
                // That text is what initAddBookingMember later sends.
                bookingTimeTv.setText(AppUtils.getTime(date));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .build();
    }

    /**
     * Only starts the type query with an empty list. initBookingType fills the list and builds the
     * picker when the server answers.
     */
    private void initOptionPicker() {

        List<String> list = new ArrayList<>();
        initBookingType(list);
    }

    /**
     * Builds the single-level type picker over the names in list, whose positions match those in
     * bookingTypeBeans.
     */
    private void initPickerView(final List<String> list, final List<BookingTypeBean.DataBean> bookingTypeBeans) {
        //关闭软件盘
        AppUtils.closeKeybord(addBookingEdt, _mActivity);
        pickerView = new OptionsPickerView.Builder(_mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                bookingTypeTv.setText(tx);
                for (int i = 0; i < bookingTypeBeans.size(); i++) {
                    if (tx.equals(bookingTypeBeans.get(i).getVit_name())) {
                        type = bookingTypeBeans.get(i).getVit_id();
                    }
                }
            }
        }).setContentTextSize(21)
                .setDividerColor(Color.DKGRAY)
                .setSelectOptions(0, 1)
                .isCenterLabel(false)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .build();

        //设置数据

        pickerView.setPicker(list);

    }

    /**
     * Fetches the booking types. With no stored token it closes the dialog, shows a toast and
     * sends nothing, so the type picker is never built.
     */
    private void initBookingType(final List<String> list) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity,
                    getString(R.string.no_token));
            return;
        }

        Map<String, String> params = SearchMapService.bookType(token);
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/queryInvitationType", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String s) {
                // A null bound view means onDestroyView has already run, so a late reply is
                // dropped instead of touching cleared views.
                if (addBookingEdt == null) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, s);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    BookingTypeBean bookingTypeBean = SearchJsonUtils.getBookingTypeDataCommon(s.toString());
                    // Names are added in the same order as the records, so picker row i names
                    // bookingTypeBeans.get(i).
                    bookingTypeBeans.addAll(bookingTypeBean.getData());
                    for (int i = 0; i < bookingTypeBeans.size(); i++) {
                        list.add(bookingTypeBeans.get(i).getVit_name());
                    }
                    initPickerView(list, bookingTypeBeans);
                } else if ("098".equals(commonBean.getCode())) {
                    // On "098" the token is refreshed and the query runs again with the same list.
                    refreshToken(list);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }


    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_booking_type, R.id.rl_booking_time, R.id.rl_click_select})
    public void onViewClicked(View view) {
        // Each branch also closes the soft keyboard, so the picker or new screen is not hidden
        // behind it.
        switch (view.getId()) {
            case R.id.rl_booking_type:
                // the picker exists only once the booking types have loaded
                if (pickerView != null) {
                    pickerView.show();
                }
                AppUtils.closeKeybord(addBookingEdt, _mActivity);
                break;
            case R.id.rl_booking_time:
                // No null check is needed: initView always builds pvTime before the view is
                // returned.
                pvTime.show();
                AppUtils.closeKeybord(addBookingEdt, _mActivity);
                break;
            case R.id.rl_click_select:
                // Opens the member selection screen. Its choice comes back through VisitDataEvent
                // to onEvent.
                start(new SelectBookingMemberFragment());
                AppUtils.closeKeybord(addBookingEdt, _mActivity);
                break;
        }
    }

    /**
     * Token refresh for the booking submit. On success it resends the same member's booking; on
     * failure it logs the user out.
     */
    private void refreshToken(final VisitDataBean visitDataBean) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initAddBookingMember(visitDataBean);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut(_mActivity);
            }
        });

    }
    /**
     * Token refresh for the type query. On success it runs initBookingType again with the same
     * list; on failure it logs the user out.
     */
    private void refreshToken(final List<String> list){
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initBookingType(list);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut(_mActivity);
            }
        });
    }
}
