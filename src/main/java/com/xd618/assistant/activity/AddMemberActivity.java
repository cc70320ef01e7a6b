/*
 * Collects a new member's details in a form, checks the required ones, and registers the member
 * with an asynchronous POST, optionally followed by an avatar upload. Member types are fetched
 * when the screen opens and offered in an action sheet; sex and birthday come from another sheet
 * and a date picker. After registration succeeds with an avatar chosen, the response data becomes
 * miId and the handler starts the upload of the cropped image; the upload result returns through
 * onUploadDone to the same handler. Each server call treats code "0" as success and "098" as a cue
 * to refresh the token and repeat that call, logging out if the refresh fails. Success posts two
 * EventBus events and closes the screen.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateReceptionShopEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.UploadUtils;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddMemberActivity extends BaseActivity implements UploadUtils.OnUploadProcessListener {

    /**
     * Handler message codes: TO_UPLOAD_FILE starts the avatar upload, UPLOAD_FILE_DONE carries the
     * upload response back.
     */
    private static final int TO_UPLOAD_FILE = 1;
    private static final int UPLOAD_FILE_DONE = 2;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.update_head_relative)
    RelativeLayout updateHeadRelative;
    @Bind(R.id.cart_et)
    EditText cartEt;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.mobile_et)
    EditText mobileEt;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.birthday_tv)
    TextView birthdayTv;
    @Bind(R.id.recommend_et)
    EditText recommendEt;
    @Bind(R.id.remark_et)
    EditText remarkEt;
    /**
     * Taken from the launching Intent's "cardId" extra in onCreate and sent with the registration;
     * null if the extra is absent.
     */
    private String cardId;
    private TimePickerView pvTime;
    /**
     * Code of the chosen member type, set only by the type sheet, so it stays null if the user
     * never picks from it; it is sent as-is with the registration.
     */
    private String mtCode;
    /**
     * Replaced wholesale when the type request succeeds; empty until then, so the type sheet has
     * no items before the response arrives.
     */
    private List<VisitTypeBean> visitTypeBeanList = new ArrayList<>();
    /**
     * Holds the registration response data, used as the member id in the avatar upload URL and
     * params.
     */
    private String miId;
    /**
     * Set only when the picker returns at least one item; null means no avatar, so registration
     * finishes without an upload.
     */
    private LocalMedia localMedia;
    private ActionSheetDialog.OnSheetItemClickListener changePhotoObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {
            // which counts from 1 in the order items were added in showDialogPhotoTheme: 1 is the
            // gallery item, 2 the camera item; both use request code 1001 so onActivityResult
            // handles them alike.
            switch (which) {
                case 1:
                    //图片
                    initOpenPhotoAMedia(PictureMimeType.ofImage(), 1, 1001);
                    break;
                case 2:
                    // 拍照
                    initOpenCamera(PictureMimeType.ofImage(), 1, 1001);
                    break;
            }
        }
    };
    /**
     * Built with the no-argument Handler constructor during field initialisation, so messages run
     * on the thread that created the activity; onUploadDone posts here so parsing, toasts and
     * dialogs happen on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TO_UPLOAD_FILE:
                    // Uploads the cropped path, since both pickers enable cropping; relies on
                    // localMedia being set, which addMemberInfo checks before sending this
                    // message.
                    toUploadFile(localMedia.getCutPath());
                    break;
                case UPLOAD_FILE_DONE:
                    // Removes only the first literal "null" in the response text, e.g.
                    // "null{\"code\":\"0\"}" becomes "{\"code\":\"0\"}" before parsing.
                    String uploadResult = msg.obj.toString().replaceFirst("null", "");
                    if (uploadResult != null) {
                        CommonBean commonBean = JsonUtils.commonParse(mContext, uploadResult);
                        // "0" means the avatar is stored and the flow ends as in the no-photo
                        // case; "098" refreshes the token and resends TO_UPLOAD_FILE; any other
                        // code shows the server message and leaves the form open.
                        if ("0".equals(commonBean.getCode())) {

                            finishSign();
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshTokenPic();
                        } else {
                            ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                            disDialog();
                        }
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private ActionSheetDialog.OnSheetItemClickListener changeTypeObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {

            // Maps the sheet position to a list index, so which 1 picks visitTypeBeanList.get(0);
            // the list must not be replaced between showing the sheet and the tap, or the index
            // may point at a different type.
            mtCode = visitTypeBeanList.get(which - 1).getMt_code();
            // This name is what the submit check tests, while mtCode is what gets sent.
            typeTv.setText(visitTypeBeanList.get(which - 1).getMt_name());
        }
    };
    private ActionSheetDialog.OnSheetItemClickListener changeSexObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {
            // Order matches showDialogSex: 1 is the first item, 2 the second; any other value
            // leaves sexTv unchanged.
            switch (which) {
                case 1:
                    sexTv.setText("男");
                    break;
                case 2:
                    sexTv.setText("女");
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        cardId = getIntent().getStringExtra("cardId");
        // Must follow ButterKnife.bind, since initView uses the bound fields.
        initView();
    }

    private void initView() {

        setTitle(appBarTitle, getString(R.string.sign_member_title));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.sign_member_submit));
        // The activity itself listens for these clicks; onClick dispatches by view id.
        appBarRightTv.setOnClickListener(this);
        updateHeadRelative.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);

        //时间选择器
        initTimePicker();
        //默认头像
        ImageLoaderUtils.getImageLoader().displayImage("", headImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        //获取类型
        getMemberCartType();
        // When the logged-in member info's Emp_regvip_sync value is "0", the card field is
        // mirrored into the mobile field; any other value leaves the two independent.
        if ("0".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_regvip_sync())) {
            copyCardNumberToMobile();
        }

    }

    private void copyCardNumberToMobile() {
        cartEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the card field and overwrites whatever is in mobile, so
                // typing a mobile number and then editing the card loses it; edits to mobile are
                // not copied back.
                mobileEt.setText(s.toString());
            }
        });
    }

    /**
     * Fetches the member type list with the stored token (empty string if none is saved) and fills
     * visitTypeBeanList on success.
     */
    private void getMemberCartType() {
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        OkHttpClientManager.ResultCallback<String> callback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only closes the dialog, leaving the list empty so the type
                // sheet offers nothing.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    visitTypeBeanList = JsonUtils.getVisitTypeList(mContext, JsonUtils.commonData(mContext, response));
                } else if ("098".equals(commonBean.getCode())) {
                    // Refreshes the token, then repeats this same request.
                    refreshTokenType();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());

                }
            }
        };
        OkHttpClientManager.postAsyn("http://api.member-desk.example:8081/RXAPI/smart/my/queryEmpCateList", callback, MapService.tokenParam(token));
    }

    /**
     * On a successful refresh the type request is retried; on failure the dialog closes and the
     * user is logged out. refreshToken and refreshTokenPic follow the same rule for registration
     * and upload.
     */
    private void refreshTokenType() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberCartType();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_head_relative:
                //选择头像
                showDialogPhotoTheme();
                break;

            // Checks required fields in a fixed order: card, name, sex, mobile, type, birthday,
            // then the saved token; the first empty one shows its toast and stops. Recommend and
            // remark are optional.
            case R.id.app_bar_right_tv:
                //签到
                String cardCode = cartEt.getText().toString().trim();//卡号
                String name = nameEt.getText().toString().trim();//姓名
                String sex = sexTv.getText().toString();//性别
                String mobile = mobileEt.getText().toString().trim();//手机号
                String type = typeTv.getText().toString();//类型
                String birthday = birthdayTv.getText().toString();//生日

                // Card, name and mobile are trimmed first, so a value of only spaces counts as
                // empty; sex, type and birthday are tested untrimmed.
                if (AppUtils.isStringEmpty(cardCode)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.sign_member_toast_2));
                    return;
                }
                if (AppUtils.isStringEmpty(name)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.sign_member_hint_3));
                    return;
                }
                if (AppUtils.isStringEmpty(sex)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.sign_member_hint_4));
                    return;
                }
                if (AppUtils.isStringEmpty(mobile)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.sign_member_hint_5));
                    return;
                }
                if (AppUtils.isStringEmpty(type)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.sign_member_hint_6));
                    return;
                }
                if (AppUtils.isStringEmpty(birthday)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.sign_member_hint_7));
                    return;
                }
                String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.no_token));
                    return;
                }
                // Closed later by disDialog on the response paths of registration and upload,
                // directly or through finishSign.
                showDialog(false, getString(R.string.loading));
                // addMemberInfo rereads the fields instead of taking these locals, so it can be
                // called again unchanged after a token refresh.
                addMemberInfo();
                break;

            case R.id.type_tv:
                showDialogType();
                break;
            case R.id.sex_tv:
                showDialogSex();
                break;
            case R.id.birthday_tv:
                selectBirthday(v);
                break;
            default:
                break;
        }
        // Reached for every click except a failed submit check, whose return skips it.
        super.onClick(v);
    }

    /**
     * Posts the form values with the chosen mtCode and cardId; recommend and remark may be empty
     * strings.
     */
    private void addMemberInfo() {

        String cardCode = cartEt.getText().toString().trim();//卡号
        String name = nameEt.getText().toString().trim();//姓名
        String sex = sexTv.getText().toString(); //性别
        String mobile = mobileEt.getText().toString().trim();//手机号
        String birthday = birthdayTv.getText().toString();//生日
        String recommend = recommendEt.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();

        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        OkHttpClientManager.ResultCallback<String> callback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // The form stays filled, so the user can submit again.
                ToastUtils.displayShortToast(mContext, "网络异常，会员未注册，请重试");
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                // With an avatar chosen, the response data is kept as miId and the upload is
                // queued on handler; without one the sign-up finishes at once.
                if ("0".equals(commonBean.getCode())) {
                    if (localMedia != null) {
                        miId = JsonUtils.commonData(mContext, response);
                        handler.sendEmptyMessage(TO_UPLOAD_FILE);
                    } else {
                        finishSign();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // Refreshes the token, then calls addMemberInfo again, which rereads the form.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        };
        OkHttpClientManager.postAsyn("http://api.member-desk.example:8081/RXAPI/smart/receive/regMemberNew", callback,
                MapService.AddMemberInfoParam(token, cardCode, name, sex, mobile, mtCode, birthday, recommend, remark, cardId));
    }

    private void refreshToken() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                addMemberInfo();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);

            }
        });
    }

    /**
     * Item order fixes the which values in changePhotoObjectListener: gallery first, camera
     * second.
     */
    private void showDialogPhotoTheme() {

        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.select_photo),
                        ActionSheetDialog.SheetItemColor.BlackTheme, changePhotoObjectListener)
                .addSheetItem(getResources().getString(R.string.take_photo),
                        ActionSheetDialog.SheetItemColor.BlackTheme, changePhotoObjectListener)
                .show();
    }

    /**
     * 打开相册
     */
    private void initOpenPhotoAMedia(int type, int selectionMode, int requestCode) {
        // One image, cropped 1:1 under a circular overlay, uncompressed, GIFs excluded; the result
        // comes back to onActivityResult under requestCode.
        PictureSelector.create(AddMemberActivity.this)
                .openGallery(type)//全部（WeChatStyle）or图片PictureMimeType.ofImage()
                .theme(R.style.picture_QQ_style)
                .selectionMode(selectionMode)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(false)//是否压缩 true or false
                .glideOverride(100, 100)
                .previewEggs(true)
                .withAspectRatio(1, 1)//比例
                .isGif(false)
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽
                .circleDimmedLayer(true)//是否圆形裁剪
                .showCropFrame(false)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)//是否开启点击声音
                .forResult(requestCode);//结果回调onActivityResult
    }

    /**
     * 打开拍照
     */
    private void initOpenCamera(int type, int selectionMode, int requestCode) {
        // Same crop settings as the gallery path, but opens the camera directly.
        PictureSelector.create(AddMemberActivity.this)
                .openCamera(type)//全部（WeChatStyle）or图片PictureMimeType.ofImage()
                .theme(R.style.picture_QQ_style)
                .selectionMode(selectionMode)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(false)//是否压缩 true or false
                .glideOverride(100, 100)
                .withAspectRatio(1, 1)//比例
                .isGif(false)
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽
                .circleDimmedLayer(true)//是否圆形裁剪
                .showCropFrame(false)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)//是否开启点击声音
                .forResult(requestCode);//结果回调onActivityResult
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK result and leaves localMedia and the shown avatar
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used; an empty list keeps any earlier pick.
                    if (selectList.size() >= 1) {
                        localMedia = selectList.get(0);
                        ImageLoaderUtils.getImageLoader().displayImage("file:///" + localMedia.getCutPath(), headImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * On success only the upload is queued again; the member is not registered a second time.
     */
    private void refreshTokenPic() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                handler.sendEmptyMessage(TO_UPLOAD_FILE);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);

            }
        });
    }

    /**
     * Ends every successful submit, with or without avatar: closes the dialog, shows success,
     * posts UpdateMemberEvent and UpdateReceptionShopEvent, then closes the activity.
     */
    private void finishSign() {
        disDialog();
        ToastUtils.displayShortToast(mContext, getString(R.string.sign_member_success));
        EventBus.getDefault().post(new UpdateMemberEvent());
        // Reads cartEt before finish, so the event carries the trimmed card number from this form.
        EventBus.getDefault().post(new UpdateReceptionShopEvent(cartEt.getText().toString().trim()));
        finish();
    }

    /**
     * 上传头像
     */
    private void toUploadFile(String file) {
        // The token goes in both the query string and the params map, together with miId from the
        // registration response.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        UploadUtils uploadUtils = UploadUtils.getInstance();
        // Registers this activity on the shared UploadUtils instance, so its onUploadDone receives
        // the result.
        uploadUtils.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("miId", miId);
        String RequestURL = "http://api.member-desk.example:8081/RXAPI/smart/receive/updateVipHeadImg" + "?token=" + token + "&miId=" + miId;
        uploadUtils.uploadFile(file, "headImg", RequestURL, params);
    }

    /**
     * 文件上传回调
     *
     * @param responseCode
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        // Forwards the code and response text to handler as UPLOAD_FILE_DONE, so the result is
        // handled on the handler's thread.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int i) {

    }
    @Override
    public void onUploadProcess(int uploadSize) {

    }

    private void showDialogType() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false);
                // One item per loaded type in list order, which is what lets
                // changeTypeObjectListener use index which - 1; an empty list gives a sheet with
                // no items.
                for (int i = 0; i < visitTypeBeanList.size(); i++) {
                    actionSheetDialog.addSheetItem(visitTypeBeanList.get(i).getMt_name(),
                            ActionSheetDialog.SheetItemColor.BlackTheme, changeTypeObjectListener);
                }
         actionSheetDialog.show();

    }

    private void showDialogSex() {

        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.dialog_man),
                        ActionSheetDialog.SheetItemColor.BlackTheme, changeSexObjectListener)
                .addSheetItem(getResources().getString(R.string.dialog_woman),
                        ActionSheetDialog.SheetItemColor.BlackTheme, changeSexObjectListener)
                .show();
    }

    //时间选择器
    private void initTimePicker() {

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Calendar months count from 0, so (1940, 0, 1) is 1 January 1940, the earliest selectable
        // birthday.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Sets today's date on itself, keeping the current time of day, so today is the latest
        // selectable day.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器 //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The formatted date is the birthday text that the submit check requires and
                // addMemberInfo sends.
                birthdayTv.setText(AppUtils.getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(16777215)// 设置外部遮罩颜色
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .build();
    }

    //选择出生年月日
    private void selectBirthday(View v) {
        // pvTime is built once in initView through initTimePicker, which must have run before this
        // is called.
        pvTime.show(v);
    }

}
