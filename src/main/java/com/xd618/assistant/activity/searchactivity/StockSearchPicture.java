/*
 * Shows one stock item's details and its picture gallery, and lets the user add photos and upload
 * them for that item. onCreate reads a QRBean and an item number from the intent, fills the header
 * views and a three-column grid, and loads the item's existing pictures from the server into
 * itemsPicBeans, the list the grid adapter shows. Photos picked from the gallery or camera are
 * appended to the same list with the flag "local". The submit button copies those entries into
 * itemsPicBeanLocalList and uploads them one at a time, driven by handler messages and the
 * positionNumber index. Server code "098" triggers a token refresh and a retry, and a failed
 * refresh logs the user out.
 */
package com.xd618.assistant.activity.searchactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.searchadapter.StockPictureGridViewAdapter;
import com.xd618.assistant.base.BaseActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.searchbean.ItemsPicBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.UploadUtils;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;
import com.xd618.assistant.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 库存查询（库存图片）
 */

public class StockSearchPicture extends BaseActivity implements UploadUtils.OnUploadProcessListener, View.OnClickListener {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.sspIm)
    ImageView sspIm;
    @Bind(R.id.sspName)
    TextView sspName;
    @Bind(R.id.ssp_zuo)
    TextView sspZuo;
    @Bind(R.id.ssp_num)
    TextView sspNum;
    @Bind(R.id.ssp_you)
    TextView sspYou;
    @Bind(R.id.ssp_sort)
    TextView sspSort;
    @Bind(R.id.ssp_bd_name)
    TextView sspBdName;
    @Bind(R.id.ssp_price)
    TextView sspPrice;
    @Bind(R.id.ssp_sales)
    TextView sspSales;
    @Bind(R.id.ssp_tv_h)
    TextView sspTvH;
    @Bind(R.id.ssp_tv_b)
    TextView sspTvB;
    @Bind(R.id.preview)
    TextView preview;
    @Bind(R.id.stock_picture)
    RecyclerView stockPicture;

    /**
     * Grid adapter that shows itemsPicBeans plus an add-picture cell; clicking that cell opens the
     * photo source sheet.
     */
    private StockPictureGridViewAdapter stockPictureGridViewAdapter;
    /**
     * Holds every picture in the grid: the server's pictures after a load, then any picked ones
     * flagged "local". The adapter is handed this same list, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<ItemsPicBean.DataBean> itemsPicBeans = new ArrayList<>();
    /**
     * Filled at submit time with the "local" entries of itemsPicBeans, in grid order, and walked
     * by index during the upload chain.
     */
    private List<ItemsPicBean.DataBean> itemsPicBeanLocalList = new ArrayList<>();
    private QRBean qrBean;
    private String piNo;
    private ItemsPicBean itemsPicBean;
    /**
     * Upper limit on pictures. It is given to the adapter and also caps how many more pictures the
     * gallery may return.
     */
    private int maxSelectNum = 9;
    private int themeId;
    private LocalMedia localMedia;
    private static final int TO_UPLOAD_FILE = 1;// 上传文件
    private static final int UPLOAD_FILE_DONE = 2;// 上传完成
    /**
     * Index in itemsPicBeanLocalList of the next picture to upload. It is advanced right after
     * each upload starts, so during an upload it points one past the file being sent.
     */
    private int positionNumber = 0;
    private StockPictureGridViewAdapter.onAddPicClickListener onAddPicClickListener = new StockPictureGridViewAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showDialogPhotoTheme();
        }
    };
    /**
     * A which of 1 opens the gallery and 2 opens the camera, matching the order the two sheet
     * items are added. Both use request code 1001, which onActivityResult handles.
     */
    private ActionSheetDialog.OnSheetItemClickListener changePhotoObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {
            switch (which) {
                case 1:
                    // 图片
                    initOpenPhotoAMedia(PictureMimeType.ofImage(), 2, 1001);
                    break;

                case 2:
                    // 拍照
                    initOpenCamera(PictureMimeType.ofImage(), 2, 1001);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_pic);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The QRBean supplies the header text and image, and piNo identifies the item for both the
        // picture query and the uploads.
        qrBean = (QRBean) intent.getSerializableExtra("qrBean");
        piNo = intent.getStringExtra("piNo");
        initView(qrBean, piNo);
    }

    private void initView(QRBean qrBean, String piNo) {
        themeId = R.style.picture_default_style;

        setTitle(appBarTitle, getString(R.string.picture));
        setToolbarRightTv(appBarRightTv, getString(R.string.edit_goods_pic_submit));
        appBarRightTv.setOnClickListener(this);
        initToolbarNav(toolbar);
        appBarRightTv.setOnClickListener(this);
        preview.setOnClickListener(this);

        // Server image paths are relative, so a fixed image-host prefix is put in front. The
        // display options are built from the no-image icon.
        ImageLoaderUtils.getImageLoader().displayImage("http://img.example:8080" + qrBean.getPi_imgpath(), sspIm, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        sspName.setText(qrBean.getPi_name());
        sspNum.setText(qrBean.getPi_no());
        sspSort.setText(qrBean.getCt_name());
        sspBdName.setText(qrBean.getBd_name());
        // The price text is the price label, a yuan sign and the retail price passed through
        // AppUtils.getDoubleDecimalFormatTWO.
        sspPrice.setText(getString(R.string.price) + "¥" + AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()));
        sspSales.setText(mContext.getString(R.string.store) + String.valueOf(qrBean.getAmount()));

        // The grid has three vertical columns, and the adapter's select limit matches
        // maxSelectNum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        stockPicture.setLayoutManager(manager);
        stockPictureGridViewAdapter = new StockPictureGridViewAdapter(mContext, onAddPicClickListener);
        stockPictureGridViewAdapter.setSelectMax(maxSelectNum);
        stockPicture.setAdapter(stockPictureGridViewAdapter);

        // The loading dialog stays up until initStockGoodsPic's callback dismisses it. The "098"
        // branch leaves it open across the token refresh and retry.
        showDialog(false, getString(R.string.loading));
        initStockGoodsPic(piNo);
    }

    private void initStockGoodsPic(final String piNo) {
        // Without a stored token no request is sent; the dialog is closed and a no-token toast is
        // shown.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/query/queryProductImgs", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(mContext, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // Code "0" replaces itemsPicBeans with the server list, which also drops any
                // unsent local entries. "098" refreshes the token and calls this method again with
                // the same piNo. Any other code shows the server message.
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                String retCode = commonBean.getCode();
                if ("0".equals(retCode)) {
                    disDialog();
                    itemsPicBean = SearchJsonUtils.getItemsPicDataCommon(response);
                    itemsPicBeans.clear();
                    itemsPicBeans.addAll(itemsPicBean.getData());
                    stockPictureGridViewAdapter.setList(itemsPicBeans);
                    stockPictureGridViewAdapter.notifyDataSetChanged();
                } else if ("098".equals(retCode)) {
                    refreshToken(piNo);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, SearchMapService.itemsPic(token, String.valueOf(piNo)));
    }

    private void refreshToken(final String piNo) {
        // On success the picture query is retried. On failure the dialog is closed and
        // UIHelper.loginOut is called on this activity.
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                initStockGoodsPic(piNo);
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
     * 选择图片或拍照
     */
    private void showDialogPhotoTheme() {
        // Both items share changePhotoObjectListener, which tells them apart by its which
        // argument. Cancel is allowed, but tapping outside does not close the sheet.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(false)
                .addSheetItem(getResources().getString(R.string.select_photo), ActionSheetDialog.SheetItemColor.BlackTheme, changePhotoObjectListener)
                .addSheetItem(getResources().getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.BlackTheme, changePhotoObjectListener).show();
    }

    private void initOpenPhotoAMedia(int mimeType, int selectionMode, int requestCode) {
        // Limits the gallery to the free slots. With maxSelectNum 9 and 4 pictures already listed,
        // at most 5 may be picked; with more than 9 listed, the limit is 0.
        int maxSelectNumCurrent = 0;
        if (itemsPicBeans.size() > maxSelectNum) {
            maxSelectNumCurrent = 0;
        } else {
            maxSelectNumCurrent = maxSelectNum - itemsPicBeans.size();
        }
        // Results come back to onActivityResult under requestCode. Compression is on, and
        // onActivityResult reads each result's compressed path.
        PictureSelector.create(this)
                .openGallery(mimeType)
                .theme(R.style.picture_QQ_style)
                .selectionMode(selectionMode)
                .previewImage(true)
                .previewVideo(true)
                .maxSelectNum(maxSelectNumCurrent)
                .minSelectNum(1)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .glideOverride(100, 100)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(requestCode);
    }

    private void initOpenCamera(int mimeType, int selectionMode, int requestCode) {
        // Uses the same result path as the gallery: the shot returns through onActivityResult with
        // requestCode. No count limit is applied here.
        PictureSelector.create(this)
                .openCamera(mimeType)
                .theme(R.style.picture_QQ_style)
                .selectionMode(selectionMode)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .glideOverride(100, 100)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // Each returned image becomes a DataBean with its compressed path, the "local"
                    // flag and the current member's emp_id, appended after the existing pictures.
                    // The flag is what later marks the entry for upload and for preview without
                    // the host prefix.
                    for (int i = 0; i < mSelectList.size(); i++) {
                        localMedia = mSelectList.get(i);
                        String photopath = localMedia.getCompressPath();
                        ItemsPicBean.DataBean localPic = new ItemsPicBean.DataBean();
                        localPic.setPrp_imgpath(photopath);
                        localPic.setFlag("local");
                        localPic.setPrp_us_id(ShopApplication.getInstance().getMemberInfoBean().getEmp_id());
                        itemsPicBeans.add(localPic);
                    }
                    stockPictureGridViewAdapter.setList(itemsPicBeans);
                    stockPictureGridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_right_tv:
                // 上传服务器
                positionNumber = 0;
                // The upload index is reset and the local list rebuilt on each submit, so a second
                // submit starts again from the first pending picture.
                itemsPicBeanLocalList.clear();
                for (int i = 0; i < itemsPicBeans.size(); i++) {
                    if ("local".equals(itemsPicBeans.get(i).getFlag())) {
                        itemsPicBeanLocalList.add(itemsPicBeans.get(i));
                    }
                }
                // With nothing pending, only a toast is shown, and no dialog or upload starts.
                if (itemsPicBeanLocalList.size() == 0) {
                    ToastUtils.displayShortToast(this, getString(R.string.edit_goods_pic_toast));
                    return;
                }
                showDialog(false, getString(R.string.loading));
                // Starts the chain: the TO_UPLOAD_FILE message uploads entry 0, and later
                // UPLOAD_FILE_DONE messages send the rest.
                handler.sendEmptyMessage(TO_UPLOAD_FILE);
                break;
            case R.id.preview:
                // 预览图片
                List<LocalMedia> list = new ArrayList<>();
                // Builds preview items in grid order. Local pictures keep their file path, server
                // pictures get the image-host prefix, and the preview opens at index 0.
                for (int i = 0; i < itemsPicBeans.size(); i++) {
                    LocalMedia previewMedia = new LocalMedia();
                    if ("local".equals(itemsPicBeans.get(i).getFlag())) {
                        previewMedia.setPath(itemsPicBeans.get(i).getPrp_imgpath());
                    } else {
                        previewMedia.setPath("http://img.example:8080" + itemsPicBeans.get(i).getPrp_imgpath());
                    }
                    previewMedia.setMimeType(PictureMimeType.ofImage());
                    list.add(previewMedia);
                }
                PictureSelector.create(this).themeStyle(themeId).openExternalPreview(0, list);
                break;
        }
    }

    /***
     * 上传文件
     */
    private void toUploadFile(String localPath) {
        // Sends one file under the form field "headImg", with token and piNo in both the query
        // string and the params map. The listener is set on the shared UploadUtils instance on
        // each call so that completion reaches onUploadDone.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        UploadUtils uploadManager = UploadUtils.getInstance();
        uploadManager.setOnUploadProcessListener(this); // 设置监听器监听上传状态
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("piNo", piNo);
        uploadManager.uploadFile(localPath, "headImg", "http://api.example:8081/RXAPI/smart/query/addProPics?token=" + token + "&piNo=" + piNo, params);
    }

    /**
     * Upload start and progress are not shown; only completion is handled.
     */
    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Completion is posted to handler rather than handled here. The handler was created on the
        // activity's thread, so JSON parsing, UI updates and the next upload run there whatever
        // thread calls this.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Drives the uploads. Both cases use positionNumber, which advances by one for each upload
     * started.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = "";
            switch (msg.what) {
                case TO_UPLOAD_FILE:
                    // Uploads the entry at positionNumber and advances it. Coming from onClick,
                    // this sends entry 0 and leaves the index at 1.
                    toUploadFile(itemsPicBeanLocalList.get(positionNumber).getPrp_imgpath());
                    positionNumber++;
                    break;
                case UPLOAD_FILE_DONE:
                    result = msg.obj.toString();
                    // The first "null" in the message text is removed before parsing.
                    result = result.replaceFirst("null", "");
                    if (result != null) {
                        CommonBean commonBean = JsonUtils.commonParse(mContext, result);
                        String retCode = commonBean.getCode();
                        if ("0".equals(retCode)) {
                            // On success the next pending picture is sent. With 3 local pictures
                            // the index goes 1, 2, 3; after the third success it is no longer
                            // below 3, so the success toast shows and the item's pictures are
                            // reloaded, and that reload closes the dialog.
                            if (positionNumber < itemsPicBeanLocalList.size()) {
                                toUploadFile(itemsPicBeanLocalList.get(positionNumber).getPrp_imgpath());
                                positionNumber++;
                            } else {
                                ToastUtils.displayShortToast(mContext, getString(R.string.edit_goods_pic_success_toast));
                                initStockGoodsPic(piNo);
                            }
                        } else if ("098".equals(retCode)) {
                            // 刷新 token 后重新上传失败的那张图片
                            positionNumber--;
                            // The index was just stepped back by one. A failure on the second
                            // picture finds the index at 2 and drops it to 1; after the refresh,
                            // TO_UPLOAD_FILE uploads entry 1 again and restores the index to 2.
                            refreshTokenUpload();
                        } else {
                            // Removes from the grid the local entries in subList(0, positionNumber
                            // - 1). With the index at 3, entries 0 and 1 are removed; the message
                            // is then shown and the dialog closed.
                            itemsPicBeans.removeAll(itemsPicBeanLocalList.subList(0, positionNumber - 1));
                            stockPictureGridViewAdapter.setList(itemsPicBeans);
                            stockPictureGridViewAdapter.notifyDataSetChanged();
                            ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                            disDialog();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void refreshTokenUpload() {
        // A refreshed token lets TO_UPLOAD_FILE resend the entry at the rewound index. A failed
        // refresh closes the dialog and logs out, which ends the chain.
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
}
