/*
 * Shows an existing member's details in an editable form, lets the user change name, mobile,
 * remark, sex, member type, birthday and head picture, and saves the changes to the server. The
 * member arrives as a serialized bean in the launching intent, and the list of member types is
 * fetched on start to fill the type picker. Saving first posts the text fields. Only when that
 * succeeds and a new picture was picked does the handler start a file upload, whose reply comes
 * back through onUploadDone and the handler. Every request treats code "0" as success and "098" as
 * an expired token, which it refreshes before repeating the same step; a failed refresh logs the
 * user out. A completed save posts two update events and closes the screen.
 */
package com.xd618.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.xd618.assistant.bean.MemberInfoDetailBean;
import com.xd618.assistant.bean.VisitTypeBean;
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

/**
 * Acts as its own upload listener, so UploadUtils reports the finished upload back to this screen.
 */
public class UpdateMemberActivity extends BaseActivity implements UploadUtils
        .OnUploadProcessListener {
    /**
     * Message codes for handler: TO_UPLOAD_FILE starts the picture upload, and UPLOAD_FILE_DONE
     * carries the upload reply in obj.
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
    @Bind(R.id.top_name_tv)
    TextView topNameTv;
    @Bind(R.id.top_mobile_tv)
    TextView topMobileTv;
    @Bind(R.id.update_head_relative)
    RelativeLayout updateHeadRelative;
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
    @Bind(R.id.remark_et)
    EditText remarkEt;
    /**
     * Member types from the server. The list stays empty until getMemberCartType succeeds, and it
     * is indexed by the type dialog's item number minus one.
     */
    private List<VisitTypeBean> visitTypeBeanList = new ArrayList<>();
    private TimePickerView pvTime;
    /**
     * Member being edited, read from the "vipBean" intent extra. Its id keys both save requests,
     * and its values fill the form and act as fallbacks.
     */
    private MemberInfoDetailBean.VipBean vipBean;
    /**
     * Picture chosen in this session; when it is non-null, a successful save goes on to upload a
     * new head image.
     */
    private LocalMedia localMedia;
    /**
     * Code of the member type picked in the type dialog. It stays null until a pick is made, and
     * in that case the save uses the member's current code.
     */
    private String mtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_member);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates; initView then relies on them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The extra must be present, because setLayoutInfo and both save requests use vipBean
        // without a null check.
        vipBean = (MemberInfoDetailBean.VipBean) getIntent().getSerializableExtra("vipBean");
        setTitle(appBarTitle, getString(R.string.update_member_title));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.update_member_update));
        appBarRightTv.setOnClickListener(this);
        updateHeadRelative.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);
        // The picker is built before any click, so selectBirthday only has to show it. The type
        // list request runs in the background while the form is filled from the bean.
        initTimePicker();
        getMemberCartType();
        setLayoutInfo();
    }

    /**
     * 获取初始化信息
     */
    private void setLayoutInfo() {
        // The stored header path is appended to the image server base, and the circular display
        // options carry the default head icon.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assistant.example:8080" + vipBean
                .getMi_header_img_path(), headImg, ImageLoaderUtils
                .getCircleDisplayImageOptions(R.mipmap.icon_white_default_head));
        topNameTv.setText(vipBean.getMi_name());
        topMobileTv.setText("(" + vipBean.getMi_mobile() + ")");
        nameEt.setText(vipBean.getMi_name());
        // Puts the cursor after the prefilled name, so typing appends to it.
        nameEt.setSelection(nameEt.getText().length());
        sexTv.setText(vipBean.getMi_sex());
        mobileEt.setText(vipBean.getMi_mobile());
        typeTv.setText(vipBean.getMt_name());
        birthdayTv.setText(vipBean.getMi_birthday());
        remarkEt.setText(vipBean.getMi_remark());
    }

    /**
     * Fetches the member types with the saved token. On success the parsed list replaces
     * visitTypeBeanList; on "098" the token is refreshed and this same request is sent again.
     */
    private void getMemberCartType() {
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/my/queryEmpCateList",
                new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request paramRequest, Exception paramException) {
                disDialog();
                ToastUtils.displayShortToast(mContext, paramException.toString());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    visitTypeBeanList = JsonUtils.getVisitTypeList(mContext, JsonUtils
                            .commonData(mContext, response));
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenType();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * Token refresh for the type-list request: success repeats getMemberCartType, and failure
     * closes any progress dialog and logs out.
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
            case R.id.app_bar_right_tv:
                // Checks run in the order name, sex, mobile, type, birthday, then token, and the
                // first empty one shows its hint and returns; the remark is optional. For example,
                // with a name filled in but sex blank, only the sex hint appears and nothing is
                // sent. An early return also skips super.onClick.
                String name = nameEt.getText().toString().trim();
                String sex = sexTv.getText().toString();
                String mobile = mobileEt.getText().toString().trim();
                String type = typeTv.getText().toString();
                String birthday = birthdayTv.getText().toString();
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
                // The progress dialog opened here stays up through the save, any upload and any
                // token refresh, and each outcome handled below closes it.
                showDialog(false, getString(R.string.loading));
                updateMemberInfo();
                break;
            case R.id.update_head_relative:
                showDialogPhotoTheme();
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
        // Runs after the local handling for every click that no validation return has stopped, so
        // the base class sees these clicks too.
        super.onClick(v);
    }

    /**
     * Reads the form again instead of reusing the values checked in onClick, so a retry after a
     * token refresh sends whatever the form holds at that moment.
     */
    private void updateMemberInfo() {
        String name = nameEt.getText().toString().trim();
        String sex = sexTv.getText().toString();
        String mobile = mobileEt.getText().toString().trim();
        // Falls back to the member's current type code when no type was picked, so an untouched
        // type field is saved unchanged.
        if (AppUtils.isStringEmpty(mtCode)) {
            mtCode = vipBean.getMi_mt_code();
        }
        String birthday = birthdayTv.getText().toString();
        String remark = remarkEt.getText().toString().trim();
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/receive/updateMemberInfo ",
                new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request paramRequest, Exception paramException) {
                disDialog();
                ToastUtils.displayShortToast(mContext, paramException.toString());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                // The picture is uploaded only after the text fields are saved; with no new
                // picture the update finishes here.
                if ("0".equals(commonBean.getCode())) {
                    if (localMedia != null) {
                        // The upload is started by the TO_UPLOAD_FILE message. localMedia is
                        // non-null at this point, and handleMessage relies on that.
                        handler.sendEmptyMessage(TO_UPLOAD_FILE);
                    } else {
                        finishUpdate();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, MapService.updateMemberInfoParam(token, String.valueOf(vipBean.getMi_id()), mobile,
                mtCode, name, sex, birthday, remark));
    }

    /**
     * Retry for the save: a new token repeats the whole updateMemberInfo call, and a failed
     * refresh closes the dialog and logs out.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                updateMemberInfo();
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
     * The two sheet items are numbered 1 and 2 in the order they are added, and
     * changePhotoObjectListener maps them to gallery and camera.
     */
    private void showDialogPhotoTheme() {
        new ActionSheetDialog(UpdateMemberActivity.this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.select_photo), ActionSheetDialog.SheetItemColor
                        .BlackTheme, changePhotoObjectListener)
                .addSheetItem(getResources().getString(R.string.take_photo), ActionSheetDialog.SheetItemColor
                        .BlackTheme, changePhotoObjectListener)
                .show();
    }

    private ActionSheetDialog.OnSheetItemClickListener changePhotoObjectListener = new
            ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which, int position) {
                    // Both choices use request code 1001, the only code onActivityResult handles,
                    // and both ask for images only.
                    switch (which) {
                        case 1:
                            //相册
                            initOpenPhotoAMedia(PictureMimeType.ofImage(), 1, 1001);
                            break;
                        case 2:
                            //相机
                            initOpenCamera(PictureMimeType.ofImage(), 1, 1001);
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Opens the gallery with a square 1:1 crop and a circular dim layer, so the result's cut path
     * is a square image. Compression is off and the in-picker camera button is hidden.
     */
    private void initOpenPhotoAMedia(int chooseMode, int selectionMode, int requestCode) {
        PictureSelector.create(UpdateMemberActivity.this)
                .openGallery(chooseMode)
                .theme(R.style.picture_QQ_style)
                .selectionMode(selectionMode)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(false)
                .glideOverride(100, 100)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(requestCode);
    }

    private void initOpenCamera(int chooseMode, int selectionMode, int requestCode) {
        // Uses the same crop settings as the gallery path, so the camera result also comes back
        // through request 1001 with a cut path.
        PictureSelector.create(UpdateMemberActivity.this)
                .openCamera(chooseMode)
                .theme(R.style.picture_QQ_style)
                .selectionMode(selectionMode)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(false)
                .glideOverride(100, 100)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(requestCode);
    }

    /**
     * 图片选择返回结果
     *
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picks fall through and keep any earlier choice in localMedia.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1001:
                        //结果回调
                        List<LocalMedia> selectList =
                                PictureSelector.obtainMultipleResult(intent);
                        // Only the first selected item is kept. Its cropped file is shown at once
                        // as a rounded preview, but it reaches the server only when the user
                        // saves.
                        if (selectList.size() >= 1) {
                            localMedia = selectList.get(0);
                            ImageLoaderUtils.getImageLoader().displayImage("file:///" + localMedia
                                    .getCutPath(), headImg, ImageLoaderUtils
                                    .getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Created on the thread that builds the activity, which is the main thread, so handleMessage
     * runs there and can touch views even if onUploadDone is called on another thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TO_UPLOAD_FILE:
                    // localMedia is non-null here, because this message is only sent after the
                    // save found a picked picture, or when that same upload is retried.
                    toUploadFile(localMedia.getCutPath());
                    break;
                case UPLOAD_FILE_DONE:
                    // Drops the first "null" in the reply before parsing; for example, a message
                    // "null{...}" becomes "{...}".
                    String uploadResult = msg.obj.toString().replaceFirst("null", "");
                    if (uploadResult != null) {
                        CommonBean commonBean = JsonUtils.commonParse(mContext, uploadResult);
                        if ("0".equals(commonBean.getCode())) {
                            finishUpdate();
                        } else if ("098".equals(commonBean.getCode())) {
                            // On an expired token only the upload is retried, because the text
                            // fields were already saved.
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

    /**
     * On success, resends TO_UPLOAD_FILE with the same localMedia; on failure, closes the dialog
     * and logs out.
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
     * Closes the progress dialog, reports success and posts both update events before finishing,
     * so subscribers to either event learn of the change before this screen closes.
     */
    private void finishUpdate() {
        disDialog();
        ToastUtils.displayShortToast(mContext, getString(R.string.update_member_success));
        EventBus.getDefault().post(new UpdateMemberEvent());
        EventBus.getDefault().post(new UpdateMemberInfoEvent());
        finish();
    }

    /**
     * Sends the cropped file under the form key "headImg", with the token and member id placed
     * both in the query string and in the form map. The shared UploadUtils instance gets this
     * activity as its listener on each call, so its finish callback lands in onUploadDone.
     */
    private void toUploadFile(String uploadFile) {
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        String fileKey = "headImg";
        UploadUtils uploadUtil = UploadUtils.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("miId", String.valueOf(vipBean.getMi_id()));
        String requestUrl = "http://api.shop-assistant.example:8081/RXAPI/smart/receive/updateVipHeadImg"
                + "?token=" + token + "&miId=" + vipBean.getMi_id();
        uploadUtil.uploadFile(uploadFile, fileKey, requestUrl, map);
    }

    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Wraps the reply in an UPLOAD_FILE_DONE message, with the response code in arg1 and the
        // body in obj, and hands processing to handler.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Adds one sheet item per loaded member type, in list order. If the type request has not
     * succeeded yet, the list is empty and the sheet has no items.
     */
    private void showDialogType() {
        ActionSheetDialog dialog = new ActionSheetDialog(UpdateMemberActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        for (int i = 0; i < visitTypeBeanList.size(); i++) {
            dialog.addSheetItem(visitTypeBeanList.get(i).getMt_name(), ActionSheetDialog.SheetItemColor.BlackTheme,
                    changeTypeObjectListener);
        }
        dialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener changeTypeObjectListener = new
            ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which, int position) {
                    // Sheet items are numbered from 1, so which minus one indexes the list.
                    // Tapping the second item gives which 2 and list entry 1, whose code is kept
                    // for the save and whose name is shown.
                    mtCode = visitTypeBeanList.get(which - 1).getMt_code();
                    typeTv.setText(visitTypeBeanList.get(which - 1).getMt_name());
                }
            };

    private void showDialogSex() {
        new ActionSheetDialog(UpdateMemberActivity.this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.dialog_man), ActionSheetDialog.SheetItemColor
                        .BlackTheme, changeSexObjectListener)
                .addSheetItem(getResources().getString(R.string.dialog_woman), ActionSheetDialog.SheetItemColor
                        .BlackTheme, changeSexObjectListener)
                .show();

    }

    private ActionSheetDialog.OnSheetItemClickListener changeSexObjectListener = new
            ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which, int position) {
                    // Item 1 writes 男 and item 2 writes 女 into sexTv, and that text is what the
                    // save sends as sex.
                    switch (which) {
                        case 1:
                            sexTv.setText("男");
                            break;
                        case 2:
                            sexTv.setText("女");
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * 选择日期
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so startDate is 1 January 1940.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // endDate is rebuilt from today's year, month and day, which makes today the latest
        // selectable date; selectedDate makes today the initial one as well.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar
                .DAY_OF_MONTH));
        pvTime = new TimePickerView.Builder(UpdateMemberActivity.this, new TimePickerView
                .OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is shown in birthdayTv through AppUtils.getTime, and that text
                // is what the save sends as birthday.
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
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .build();
    }

    private void selectBirthday(View view) {
        // Shows the picker built in initTimePicker; the view passed in is the clicked birthday
        // field.
        pvTime.show(view);
    }
}
