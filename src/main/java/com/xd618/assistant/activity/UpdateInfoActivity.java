/*
 * Lets the user edit the profile held in ShopApplication's member bean: the fields are pre-filled
 * from it, gender and birthday are picked from an action sheet and a date picker, and an optional
 * new head photo is chosen and cropped through PictureSelector. Saving checks the required fields
 * and a stored token, then either posts the text fields directly or uploads the photo first and
 * posts them once the upload succeeds. A handler carries both the upload start and its reply, and
 * a token-expired reply refreshes the token and reruns the same path.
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
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateInfoEvent;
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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the upload listener so UploadUtils can report completion back to this screen. Clicks
 * on the bound views are routed through onClick.
 */
public class UpdateInfoActivity extends BaseActivity implements UploadUtils.OnUploadProcessListener {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.update_head_relative)
    RelativeLayout updateHeadRelative;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.mobile_et)
    EditText mobileEt;
    @Bind(R.id.birthday_tv)
    TextView birthdayTv;
    @Bind(R.id.remark_et)
    EditText remarkEt;
    @Bind(R.id.intro_et)
    EditText introEt;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    private TimePickerView pvTime;//时间选择器

    /**
     * Null until a photo is picked in onActivityResult. When it is non-null, saving uploads the
     * photo before posting the other fields.
     */
    private LocalMedia localMedia;

    /**
     * Message codes for handler: the first starts an upload of localMedia's cropped file, and the
     * second carries the server reply from onUploadDone.
     */
    private static final int TO_UPLOAD_FILE = 1;
    private static final int UPLOAD_FILE_DONE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        // Binding must come before initView, which reads every bound field.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        setTitle(appBarTitle, getString(R.string.update_info_title));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.save));
        // The activity itself is the click listener for these four views, and onClick dispatches
        // on the view id.
        appBarRightTv.setOnClickListener(this);
        updateHeadRelative.setOnClickListener(this);
        //修改性别
        sexTv.setOnClickListener(this);
        //修改生日
        birthdayTv.setOnClickListener(this);
        // Builds pvTime here so it exists before any birthday tap reaches selectBirthday.
        initTimePicker();// 选择时间


        // The stored photo path is prefixed with the image server base before loading into the
        // round head view.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + ShopApplication.getInstance().getMemberInfoBean().getEmp_photo(), headImg,
                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        nameEt.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_name());
        // Only the codes M and F map to a label. Any other value leaves sexTv with its layout
        // text.
        if ("M".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_sex())) {
            sexTv.setText(getString(R.string.dialog_man));
        } else if ("F".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_sex())) {
            sexTv.setText(getString(R.string.dialog_woman));
        }
        mobileEt.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_mobile());
        birthdayTv.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_birthday());
        remarkEt.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_remark());
        introEt.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_resume());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_head_relative:
                showDialogPhotoTheme();
                break;
            case R.id.app_bar_right_tv:
                // Name, gender, mobile and birthday are required. Remark and introduction may be
                // empty.
                String name = nameEt.getText().toString().trim();
                String sex = sexTv.getText().toString();
                String mobile = mobileEt.getText().toString().trim();
                String birthday = birthdayTv.getText().toString();
                if (AppUtils.isStringEmpty(name) || AppUtils.isStringEmpty(sex) || AppUtils.isStringEmpty(mobile) || AppUtils.isStringEmpty(birthday)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.update_info_toast));
                    return;
                }

                // The token is read here only to check that one exists. Each request reads it
                // again when it is built.
                String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.displayShortToast(mContext, getString(R.string.no_token));
                    return;
                }

                // The loading dialog stays up across the upload and the update, and it is
                // dismissed by whichever branch ends the save.
                showDialog(false, getString(R.string.loading));

                // Without a new photo the fields are posted at once. Otherwise the upload is
                // started through handler, and updateMemberInfo follows only after a successful
                // upload reply.
                if (localMedia == null) {
                    updateMemberInfo();
                } else {
                    handler.sendEmptyMessage(TO_UPLOAD_FILE);
                }

                break;
            case R.id.sex_tv:
                showDialogSex();
                break;
            case R.id.birthday_tv:
                selectBirthday(v);
                break;
        }
        // The base class still receives every click, including those handled above.
        super.onClick(v);
    }

    /**
     * 显示修改头像对话框
     */
    private void showDialogPhotoTheme() {
        // Both items share changePhotoObjectListener, which tells them apart by the which value.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.select_photo), ActionSheetDialog.SheetItemColor.BlackTheme,
                        changePhotoObjectListener)
                .addSheetItem(getResources().getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.BlackTheme,
                        changePhotoObjectListener)
                .show();
    }


    /**
     * Opens the gallery with square cropping (fixed 1:1 ratio, no free-style crop) and no
     * compression. forResult sets the request code that onActivityResult matches.
     */
    private void initOpenPhotoAMedia(int mimeType, int selectionMode, int forResult) {
        // 打开相册，
        PictureSelector.create(UpdateInfoActivity.this)
                .openGallery(mimeType)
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
                .forResult(forResult);
    }

    /**
     * Uses the same cropping settings as the gallery path but starts from the camera, so the
     * result comes back under the same request code and is handled the same way.
     */
    private void initOpenCamera(int mimeType, int selectionMode, int forResult) {
        PictureSelector.create(UpdateInfoActivity.this)
                .openCamera(mimeType)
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
                .forResult(forResult);
    }

    /**
     * 更换头像监听
     */
    private ActionSheetDialog.OnSheetItemClickListener changePhotoObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int index) {
            // Both options pass selection mode 1 and request code 1001. That code is the one
            // onActivityResult handles.
            switch (which) {
                case 1:
                    //图库
                    initOpenPhotoAMedia(PictureMimeType.ofImage(), 1, 1001);
                    break;
                case 2:
                    initOpenCamera(PictureMimeType.ofImage(), 1, 1001);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so an earlier choice in localMedia is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Only the first result is used, and an empty list leaves localMedia and the
                    // preview unchanged. The preview shows the cropped file, which is also the
                    // file uploaded later.
                    if (selectList.size() >= 1) {
                        localMedia = selectList.get(0);
                        ImageLoaderUtils.getImageLoader().displayImage("file:///" + localMedia.getCutPath(), headImg,
                                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                    }

                    break;
            }
        }
    }


    /**
     * 马上上传文件
     *
     * @param path
     */

    private void toUploadFile(String path){
        // The token goes both into the query string and into the form parameters of the upload.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        UploadUtils uploadUtils = UploadUtils.getInstance();
        // The upload helper is obtained through getInstance, so the listener is set to this
        // activity again before every upload.
        uploadUtils.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // headImg is the form field name for the file part.
        uploadUtils.uploadFile(path, "headImg", "http://api.shop.example:8081/RXAPI/smart/my/updateEmpHeadImg" + "?token=" + token, params);

    }


    @Override
    public void onUploadDone(int responseCode, String message) {

        // Completion is posted to handler rather than handled here, so parsing, dialogs and toasts
        // run on the thread that created handler. The response code rides in arg1 but is not read
        // there, and only the reply text in obj is used.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);


    }

    /**
     * Progress and file-size reports are not used; only onUploadDone moves the save forward.
     */
    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {

    }


    /**
     * 修改性别对话框
     */

    private void showDialogSex(){
        // Both options go to changeSexObjectListener.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.dialog_man), ActionSheetDialog.SheetItemColor.BlackTheme,
                        changeSexObjectListener)
                .addSheetItem(getResources().getString(R.string.dialog_woman), ActionSheetDialog.SheetItemColor.BlackTheme,
                        changeSexObjectListener)
                .show();
    }

    /**
     * 修改性别监听
     */

    private ActionSheetDialog.OnSheetItemClickListener changeSexObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int index) {
            // Sets the displayed label text. updateMemberInfo sends that text as the sex value,
            // not the M or F code read in initView.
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

    /**
     * 初始化时间选择器
     */
    private void initTimePicker(){
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Months are zero-based in Calendar, so 1940, 0, 1 is 1 January 1940, the earliest
        // selectable birthday.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Setting today's year, month and day makes today the latest date offered. The fields
        // below the day keep the current time.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // AppUtils.getTime formats the picked date into the text that is later sent as the
                // birthday.
                birthdayTv.setText(AppUtils.getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "") // 默认设置为空
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)// 如果不设置，就是系统时间
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_eb2828))
                .build();
    }

    /**
     * 选择生日
     *
     * @param v
     */
    private void selectBirthday(View v){
        pvTime.show(v);
    }


    /**
     * 修改用户信息
     */
    private void updateMemberInfo(){
        // Values are read from the views when the request is built, not when save was tapped. The
        // birthday is sent exactly as shown, without trimming.
        String name = nameEt.getText().toString().trim();
        String sex = sexTv.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        String birthday = birthdayTv.getText().toString();
        String remark = remarkEt.getText().toString().trim();
        String resume = introEt.getText().toString().trim();
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/updateEmp", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(mContext, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                // Code 0 means success. Code 098 triggers a token refresh while the loading dialog
                // stays up, and any other code shows the server message and closes the dialog.
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();

                    // The returned data is stored under member_info, and the shared member bean is
                    // rebuilt from that stored string so the in-memory profile matches what was
                    // saved. UpdateInfoEvent then tells any subscribers to reload it.
                    SharedPreferencesUtils.setParam(mContext, "member_info", JsonUtils.commonData(mContext, response));
                    ShopApplication.getInstance().setMemberInfoBean(JsonUtils.getMemberInfo(mContext, (String) SharedPreferencesUtils.getParam(mContext, "member_info", "")));
                    EventBus.getDefault().post(new UpdateInfoEvent());

                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                    finish();
                } else if("098".equals(commonBean.getCode())){
                    //token无效
                    refreshToken();

                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, MapService.updateMemberInfo(token, name, sex, birthday, mobile, remark, resume));
    }

    /**
     * token无效,刷新
     */

    private void  refreshToken(){
        // On a new token the save resumes from the same branch as onClick. If localMedia is set,
        // the photo is uploaded again even when the earlier upload had already succeeded.
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                if (localMedia == null) {
                    updateMemberInfo();
                } else {
                    handler.sendEmptyMessage(TO_UPLOAD_FILE);
                }


            }

            @Override
            public void onError() {
                // A failed refresh closes the dialog and logs the user out.
                super.onError();
                disDialog();
                //重新登录
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }






    /**
     * The no-argument Handler binds to the thread that creates the activity, so both the upload
     * call and the reply handling run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TO_UPLOAD_FILE:
                    // localMedia is non-null whenever this message arrives, because onClick and
                    // refreshToken send it only in that case.
                    toUploadFile(localMedia.getCutPath());
                    break;

                case UPLOAD_FILE_DONE:
                    // Only the first occurrence of null is removed: for example, a reply
                    // null{"code":"0"} becomes {"code":"0"} before parsing.
                    String result = msg.obj.toString().replaceFirst("null", "");//把后台返回的null替换掉
                    if (result != null) {
                        CommonBean commonBean = JsonUtils.commonParse(mContext, result);
                        // A successful upload moves on to updateMemberInfo with the dialog still
                        // shown. Code 098 refreshes the token, which restarts from the upload.
                        if ("0".equals(commonBean.getCode())) {
                            updateMemberInfo();
                        } else if("098".equals(commonBean.getCode())){
                            //token无效,刷新
                            refreshToken();
                        }else {
                            ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                            disDialog();
                        }
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };


}
