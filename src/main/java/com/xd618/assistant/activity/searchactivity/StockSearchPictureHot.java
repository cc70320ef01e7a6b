/*
 * Shows one product's details and its picture grid, and lets the user add photos from the gallery
 * or camera and upload them one at a time. onCreate takes the product and its number from the
 * intent, fills the header, sets up a three-column grid and fetches the existing pictures. Picked
 * images are appended to the grid list flagged "local". On submit those entries are copied into a
 * separate list, which the handler uploads in order, with positionNumber as the cursor; each
 * upload reply re-enters the handler to start the next. A "098" reply during the fetch or an
 * upload refreshes the token and retries, and a failed refresh logs the user out.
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
import com.luck.picture.lib.config.PictureConfig;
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

/*
    商品 --- 图片
 */

public class StockSearchPictureHot extends BaseActivity implements UploadUtils.OnUploadProcessListener ,View.OnClickListener {

    /**
     * These view fields are filled by the generated ViewBinder and are null until ButterKnife.bind
     * runs in onCreate.
     */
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
    /**
     * Picture grid, laid out three per row in initView.
     */
    @Bind(R.id.stock_picture)
    RecyclerView stockPicture;

    /**
     * Backing list handed to the adapter: server pictures from the last fetch plus locally picked
     * entries flagged "local". A successful fetch clears and refills it, which drops any local
     * entries that have not been uploaded.
     */
    private List<ItemsPicBean.DataBean> itemsPicBeans = new ArrayList<>();
    /**
     * Snapshot of the "local" entries taken on submit. The upload loop walks it by positionNumber,
     * so it must stay unchanged while an upload run is in progress.
     */
    private List<ItemsPicBean.DataBean> itemsPicBeanLocalList = new ArrayList<>();
    private ItemsPicBean itemsPicBean;
    private StockPictureGridViewAdapter stockPictureGridViewAdapter;
    private LocalMedia localMedia;
    /**
     * Cap on grid pictures. It is passed to the adapter and also used to work out how many more
     * images the gallery may pick.
     */
    private int maxSelectNum = 9;
    //选择主题
    private int themeId;
    /**
     * Index in itemsPicBeanLocalList of the next file to upload. It is reset to 0 on submit and
     * advanced right after each upload starts, so while an upload is in flight it is one past the
     * file being sent.
     */
    private int positionNumber = 0;
    private String piNo;
    /**
     * Handler message codes: TO_UPLOAD_FILE starts the upload at positionNumber, and
     * UPLOAD_FILE_DONE carries the server reply back.
     */
    private static final int TO_UPLOAD_FILE = 1;
    private static final int UPLOAD_FILE_DONE = 2;
    private QRBean qrBean;

    /**
     * ButterKnife.bind must follow setContentView so the views exist. initView reads product
     * fields from qrBean directly, so the "qrBean" extra must be present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_pic);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        qrBean = (QRBean) intent.getSerializableExtra("qrBean");
        piNo = intent.getStringExtra("piNo");
        initView(qrBean,piNo);
    }

    /**
     * 初始化View
     */
    private void initView(QRBean qrBean, String piNo) {
        // This style is used only for the external picture preview opened in onClick.
        themeId = R.style.picture_default_style;

        setTitle(appBarTitle, getString(R.string.picture));
        setToolbarRightTv(appBarRightTv, getString(R.string.edit_goods_pic_submit));
        appBarRightTv.setOnClickListener(this);
        initToolbarNav(toolbar);
        appBarRightTv.setOnClickListener(this);
        preview.setOnClickListener(this);

        // The image path from qrBean is appended to the fixed image host. The placeholder icon is
        // used while loading and when the image cannot be shown.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + qrBean.getPrp_imgpath(), sspIm, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        sspName.setText(qrBean.getPi_name());
        sspNum.setText(qrBean.getPi_no());
        sspSort.setText(qrBean.getCt_name());
        sspBdName.setText(qrBean.getBd_name());
        // The retail price goes through the two-decimal formatter in AppUtils and is prefixed with
        // the localized label and a currency sign.
        sspPrice.setText(getString(R.string.price) + "¥" + AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()));
        sspSales.setText(mContext.getString(R.string.store) + String.valueOf(qrBean.getAmount()));

        // Vertical grid with three columns, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        stockPicture.setLayoutManager(manager);
        // The adapter calls onAddPicClickListener when its add cell is tapped, and setSelectMax
        // limits how many pictures it offers to hold.
        stockPictureGridViewAdapter = new StockPictureGridViewAdapter(mContext, onAddPicClickListener);
        stockPictureGridViewAdapter.setSelectMax(maxSelectNum);
        stockPicture.setAdapter(stockPictureGridViewAdapter);

        //初始化数据
        showDialog(false, getString(R.string.loading));
        // The loading dialog stays up through the fetch. Each reply branch dismisses it, except
        // "098", which keeps it open through the token refresh and the repeated fetch.
        initStockGoodsPic(piNo);
    }

    /**
     * 查询商品携带的图片信息
     *
     * @param piNo 零售单键
     */
    private void initStockGoodsPic(final String piNo) {
        // The token is read from shared preferences with an empty default. When it is empty, the
        // dialog is closed and no request is sent.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
            disDialog();
            return;
        }

        // On code "0" the whole list is replaced with the server data. On "098" the token is
        // refreshed and this method runs again with the same piNo. Any other code shows the server
        // message.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryProductImgs", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(mContext, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    itemsPicBean = SearchJsonUtils.getItemsPicDataCommon(response);
                    // Clearing before addAll makes the grid mirror the server exactly. For
                    // example, 3 server pictures plus 2 unsent local ones become just the 3 server
                    // pictures.
                    itemsPicBeans.clear();
                    itemsPicBeans.addAll(itemsPicBean.getData());
                    stockPictureGridViewAdapter.setList(itemsPicBeans);
                    stockPictureGridViewAdapter.notifyDataSetChanged();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken(piNo);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, SearchMapService.itemsPic(token, String.valueOf(piNo)));
    }

    /**
     * On success the fetch is re-run, and it reads the token from preferences again. On failure
     * the dialog is closed and the user is logged out.
     */
    private void refreshToken(final String piNo) {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //开启请求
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
     * 添加图片
     */
    private StockPictureGridViewAdapter.onAddPicClickListener onAddPicClickListener = new StockPictureGridViewAdapter.onAddPicClickListener() {
        // Tapping the adapter's add cell opens the gallery/camera choice sheet.
        @Override
        public void onAddPicClick() {
            showDialogPhotoTheme();
        }
    };

    //Dialog
    private void showDialogPhotoTheme() {
        // The items are added gallery first, then camera. The listener below treats which 1 as
        // gallery and which 2 as camera.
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
     * Both routes use request code 1001, which onActivityResult handles. Any other which value
     * does nothing.
     */
    private ActionSheetDialog.OnSheetItemClickListener changePhotoObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {
            switch (which) {
                case 1:
                    // 进入相册
                    initOpenPhotoAMedia(PictureMimeType.ofImage(), PictureConfig.MULTIPLE, 1001);
                    break;
                case 2:
                    // 调用相机
                    initOpenCamera(PictureMimeType.ofImage(), PictureConfig.MULTIPLE, 1001);
                    break;
                default:
                    break;
            }
        }
    };

    // 进入相册
    private void initOpenPhotoAMedia(int mimeType, int selectionMode, int requestCode) {
        int remainingSelectNum;
        // The gallery may pick only as many images as fit under the cap. For example, 4 pictures
        // with a cap of 9 allow 5 more, while 10 pictures give 0.
        if (itemsPicBeans.size() > maxSelectNum) {
            remainingSelectNum = 0;
        } else {
            remainingSelectNum = maxSelectNum - itemsPicBeans.size();
        }
        // 进入相册
        PictureSelector.create(this)
                .openGallery(mimeType)// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_QQ_style)// 主题样式风格
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .maxSelectNum(remainingSelectNum)// 可选择图片的数量
                .minSelectNum(1)// 最小选择数量 1
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 图片裁剪
                .compress(true)// 图片压缩
                .glideOverride(100, 100)// glide 加载宽高
                .previewEggs(true)
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 自由裁剪框是否可拖拽
                .circleDimmedLayer(false)// 圆形裁剪
                .showCropFrame(false)// 是否显示裁剪外框
                .showCropGrid(false)// 是否显示裁剪矩阵网格
                .openClickSound(false)// 是否开启点击声音
                .forResult(requestCode);//结果回调onActivityResult code
    }

    // 调用相机
    private void initOpenCamera(int mimeType, int selectionMode, int requestCode) {
        // 单独调用相机
        PictureSelector.create(this)
                .openCamera(mimeType)// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .theme(R.style.picture_QQ_style)// 主题样式风格
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 图片裁剪
                .compress(true)// 图片压缩
                .glideOverride(100, 100)// glide 加载宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 自由裁剪框是否可拖拽
                .circleDimmedLayer(false)// 圆形裁剪
                .showCropFrame(true)// 是否显示裁剪外框
                .showCropGrid(false)// 是否显示裁剪矩阵网格
                .openClickSound(false)// 是否开启点击声音
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * Only request 1001 with RESULT_OK is handled. Each selected item's compressed path becomes a
     * new entry flagged "local" and appended after the existing ones. Nothing is uploaded until
     * submit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);// 图片、视频、音频选择结果集

                    for (int i = 0; i < selectList.size(); i++) {
                        localMedia = selectList.get(i);
                        String path = localMedia.getCompressPath();
                        ItemsPicBean.DataBean dataBean = new ItemsPicBean.DataBean();
                        dataBean.setPrp_imgpath(path);
                        dataBean.setFlag("local");
                        // Each new entry is stamped with the employee id from the app-wide member
                        // info.
                        dataBean.setPrp_us_id(ShopApplication.getInstance().getMemberInfoBean().getEmp_id());
                        itemsPicBeans.add(dataBean);
                    }
                    stockPictureGridViewAdapter.setList(itemsPicBeans);
                    stockPictureGridViewAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar button starts the upload run, and preview opens every grid picture in the
        // external viewer.
        switch (v.getId()) {
            case R.id.app_bar_right_tv:
                // Resetting the index and the snapshot makes a repeated submit start again from
                // the first local picture.
                positionNumber = 0;
                itemsPicBeanLocalList.clear();

                for (int i = 0; i < itemsPicBeans.size(); i++) {
                    if ("local".equals(itemsPicBeans.get(i).getFlag())) {
                        itemsPicBeanLocalList.add(itemsPicBeans.get(i));
                    }
                }

                // With no local entries, a toast is shown and the method returns before the dialog
                // opens.
                if (itemsPicBeanLocalList.size()==0) {
                    ToastUtils.displayShortToast(this, getString(R.string.edit_goods_pic_toast));
                    return;
                }

                showDialog(false, getString(R.string.loading));
                // The first upload is started through the handler, which then chains the rest from
                // each reply.
                handler.sendEmptyMessage(TO_UPLOAD_FILE);
                break;
            case R.id.preview:
                // Local entries are previewed from their file path and server entries from the
                // image host plus the stored path. The viewer opens at index 0.
                List<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < itemsPicBeans.size(); i++) {
                    LocalMedia previewMedia = new LocalMedia();
                    if ("local".equals(itemsPicBeans.get(i).getFlag())) {
                        previewMedia.setPath(itemsPicBeans.get(i).getPrp_imgpath());
                    } else {
                        previewMedia.setPath("http://ftp.shop.example:8080" + itemsPicBeans.get(i).getPrp_imgpath());
                    }
                    previewMedia.setMimeType(PictureMimeType.ofImage());
                    selectList.add(previewMedia);
                }
                // 预览相册图片 可长按保存 可以左右切换图片
                PictureSelector.create(this).themeStyle(themeId).openExternalPreview(0, selectList);
                break;
        }
    }

    /**
     * 上传商品图片
     *
     * @param path 图片地址
     */
    private void toUploadFile(String path) {
        //网络请求
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        //开启请求
        UploadUtils mUpLoadUtils = UploadUtils.getInstance();
        // The listener is set on each call so the reply reaches onUploadDone on this screen.
        mUpLoadUtils.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("piNo", piNo);
        // The file goes up under the form name "headImg". The token and piNo are sent both in the
        // query string and in the params map.
        mUpLoadUtils.uploadFile(path, "headImg", "http://api.shop.example:8081/RXAPI/smart/query/addProPics?token=" + token + "&piNo=" + piNo, params);
    }

    /**
     * Forwards the reply to the handler as UPLOAD_FILE_DONE, with the response code in arg1 and
     * the body in obj. The next step then runs in handleMessage instead of inside the uploader's
     * callback.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {

    }

    /**
     * Created in a field initializer while the activity is built, so its messages run on the main
     * looper. It drives the sequential upload loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TO_UPLOAD_FILE:
                    // Sends the file at positionNumber, then advances the cursor so the reply
                    // handler knows what comes next.
                    toUploadFile(itemsPicBeanLocalList.get(positionNumber).getPrp_imgpath());
                    positionNumber++;
                    break;
                case UPLOAD_FILE_DONE:
                    //上传完成
                    String result = msg.obj.toString().replaceFirst("null", "");
                    if (result != null) {
                        final CommonBean commonBean = JsonUtils.commonParse(mContext, result);
                        if ("0".equals(commonBean.getCode())) {
                            // Example with 3 local files: submit sends index 0 and sets pos to 1.
                            // Each "0" reply sends the next file (1, then 2) and advances pos to
                            // 3. The third reply finds 3 < 3 false, shows the success toast and
                            // refetches, and the refetch closes the dialog.
                            if (positionNumber < itemsPicBeanLocalList.size()) {
                                toUploadFile(itemsPicBeanLocalList.get(positionNumber).getPrp_imgpath());
                                positionNumber++;
                            } else {
                                ToastUtils.displayShortToast(mContext, getString(R.string.edit_goods_pic_success_toast));
                                initStockGoodsPic(piNo);
                            }
                        } else if ("098".equals(commonBean.getCode())) {
                            // Token expired mid-run: refresh and resend the rejected file.
                            refreshTokenUpload();
                        } else {
                            // Entries from index 0 up to positionNumber - 1 (exclusive) are
                            // removed from the grid list, then the server message is shown and the
                            // dialog closed. For example, positionNumber 3 removes the first two
                            // local entries, and positionNumber 1 removes none.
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

    /**
     * Steps positionNumber back one so TO_UPLOAD_FILE resends the file whose reply was "098". For
     * example, a failure on the second file leaves pos at 2; the refresh sets it to 1, and the
     * handler re-sends index 1 and moves pos back to 2.
     */
    private void refreshTokenUpload() {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // 重新上传被拒绝的那张图片
                if (positionNumber > 0) {
                    positionNumber--;
                }
                handler.sendEmptyMessage(TO_UPLOAD_FILE);
            }

            @Override
            public void onError() {
                // If the refresh fails, the run stops: the dialog is closed and the user is logged
                // out.
                super.onError();
                disDialog();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    /**
     * This screen takes no action on pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
