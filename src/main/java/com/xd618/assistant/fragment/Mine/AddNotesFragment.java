/*
 * Lets the user compose a day note: a member, a note type loaded from the server, a date, text,
 * pictures and one voice recording, then save it. Saving runs as a chain. saveNote validates the
 * form and resets the upload state. The Handler then uploads pictures one at a time by
 * positionNumber, then the voice file, collecting server paths in picServicePath and
 * voiceServicePath. addNotesFileRequest finally posts the note and leaves the page. Upload results
 * arrive through onUploadDone and are re-posted to the Handler. A "098" response code starts a
 * token refresh that repeats the step that failed. The pickers exist only after
 * onEnterAnimationEnd has run.
 */
package com.xd618.assistant.fragment.Mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.RecorderAdapter;
import com.xd618.assistant.adapter.searchadapter.StockPictureGridViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.DayNotesTypeBean;
import com.xd618.assistant.bean.MinePageBean.Recorder;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.searchbean.ItemsPicBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateDayNotesEvent;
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
import com.xd618.assistant.utils.UploadUtils;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;
import com.xd618.assistant.view.AudioRecorderButton;
import com.xd618.assistant.view.FullyGridLayoutManager;
import com.xd618.assistant.view.MediaManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnUploadProcessListener so that UploadUtils reports finished uploads back here.
 * Implements OnClickListener for the toolbar save text, which initView registers.
 */
public class AddNotesFragment extends BaseFragment implements UploadUtils.OnUploadProcessListener,
        View.OnClickListener
{

    @Bind(R.id.app_bar_title)
    TextView              appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView              appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar               toolbar;
    @Bind(R.id.note_type_tv)
    TextView              noteTypeTv;
    @Bind(R.id.rl_note_type)
    RelativeLayout        rlNoteType;
    @Bind(R.id.note_time_tv)
    TextView              noteTimeTv;
    @Bind(R.id.rl_note_time)
    RelativeLayout        rlNoteTime;
    @Bind(R.id.notes_type_content)
    TextView              notesTypeContent;
    @Bind(R.id.notes_picture_rv)
    RecyclerView          notesPictureRv;
    @Bind(R.id.add_note_edt)
    EditText              addNoteEdt;
    @Bind(R.id.add_booking_member_head_img)
    ImageView             addBookingMemberHeadImg;
    @Bind(R.id.select_member_tv)
    TextView              selectMemberTv;
    @Bind(R.id.booking_member_name_tv)
    TextView              bookingMemberNameTv;
    @Bind(R.id.booking_member_tip_tv)
    TextView              bookingMemberTipTv;
    @Bind(R.id.booking_member_info_tv)
    TextView              bookingMemberInfoTv;
    @Bind(R.id.rl_click_select)
    RelativeLayout        rlClickSelect;
    @Bind(R.id.id_listview)
    ListView idListview;
    @Bind(R.id.id_recorder_button)
    AudioRecorderButton idRecorderButton;
    @Bind(R.id.add_note_ll)
    LinearLayout          addNoteLl;
    @Bind(R.id.bottom_linear)
    LinearLayout          bottomLinear;
    @Bind(R.id.edt_count)
    TextView edtCount;

    /**
     * Both pickers are built only after the enter animation (initTimePicker, and initPickerView
     * once types arrive), so they are null before that.
     */
    private TimePickerView         pvTime;
    private OptionsPickerView      pickerView;
    /**
     * Argument key shared by newInstance, which writes the date, and onCreate, which reads it
     * back.
     */
    private static final String    ARG_CHOOSE_DATE            = "chooseDate";
    private String                 chooseDate;
    /**
     * 录音列表
     */
    private List<Recorder> mDatas       = new ArrayList<Recorder>();
    private AudioRecorderButton mAudioRecorderButton;
    private ListView   mListView;
    /**
     * 上次正在播放的动画
     */
    private View                      mAnimView;
    private RecorderAdapter           mAdapter;
    /**
     * Backing list of the RecorderAdapter. The recorder's onFinish refills it so it holds only the
     * latest recording.
     */
    private List<Recorder>            mVoiceList                  = new ArrayList<Recorder>();
    /**
     * Note types from the server, appended in getType. addNotesFileRequest maps noteTypeName back
     * to a type id through this list.
     */
    private List<DayNotesTypeBean.DataBean> dayNotesTypeBeans     = new ArrayList<>();
    /**
     * Name of the chosen type. It stays empty until a picker selection, and saveNote refuses to
     * save while it is empty.
     */
    private String  noteTypeName       = "";
    /**
     * Set only by onEvent; saveNote requires it before any upload or request starts.
     */
    private VisitDataBean             visitDataBean;
    private StockPictureGridViewAdapter stockPictureGridViewAdapter;
    /**
     * Pictures chosen in onActivityResult, each pointing at a local compressed file; they are
     * uploaded in list order.
     */
    private List<ItemsPicBean.DataBean> picList                = new ArrayList<>();
    /**
     * Message codes for the handler. For UPLOAD_FILE_DONE, arg1 holds the response code and obj
     * holds the response text.
     */
    private static final int  TO_UPLOAD_FILE     = 1;  // 上传文件
    private static final int  UPLOAD_FILE_DONE   = 2;  // 上传文件Response
    private static final int  TO_UPLOAD_FILE_VOICE   = 3;  // 上传录音
    /**
     * Index into picList of the picture being uploaded. saveNote resets it to 0, and the handler
     * advances it after each successful picture upload.
     */
    private int                       positionNumber              = 0;
    /**
     * Local path of the last recording. The empty string means there is no voice to upload, which
     * both saveNote and the handler test.
     */
    private String                    voiceFilePath               = "";
    private LocalMedia localMedia;
    /**
     * Server path returned by the voice upload. saveNote resets it to "", so a note without a
     * recording is posted with an empty voice path.
     */
    private String                    voiceServicePath;
    /**
     * Server paths of the uploaded pictures in upload order, cleared at the start of each save.
     */
    private List<String> picServicePath = new ArrayList<>();
    /**
     * 1 while pictures are being uploaded, 2 while the voice file is. The handler reads it to know
     * which path an upload result belongs to and which step a token refresh must retry.
     */
    private int upLoadType      = 1;
    /**
     * Cap handed to the picture grid adapter. The gallery allows selectMax minus the pictures
     * already chosen.
     */
    private int selectMax =6;

    /**
     * Create the fragment through this factory: onCreate reads the date from the arguments set
     * here and would get no Bundle otherwise.
     */
    public static AddNotesFragment newInstance(String chooseDate)
    {
        Bundle        args     = new Bundle();
        AddNotesFragment fragment = new AddNotesFragment();
        args.putString(ARG_CHOOSE_DATE, chooseDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Binding must come before initView, which uses the bound fields. Registering with
        // EventBus here pairs with the unregister in onDestroyView, so onEvent only arrives while
        // the view exists.
        View view = inflater.inflate(R.layout.fragment_add_notes, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * 获取会员信息
     * @param visitDataEvent
     */
    @Subscribe
    public void onEvent(VisitDataEvent visitDataEvent)
    {
        // Keeps the chosen member for saving and replaces the select-member prompt with name, the
        // type in parentheses and the mobile number. The head image is loaded from a fixed server
        // base plus the stored path, with the rounded default head image as placeholder.
        visitDataBean = visitDataEvent.getVisitDataBean();
        selectMemberTv.setVisibility(View.GONE);
        bookingMemberNameTv.setText(visitDataBean.getMi_name());
        bookingMemberTipTv.setText("(" + visitDataBean.getMt_name() + ")");
        bookingMemberInfoTv.setText(String.valueOf(visitDataBean.getMi_mobile()));
        ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080" + visitDataBean.getMi_header_img_path(), addBookingMemberHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

    }

    private void initView(View view)
    {
        // Runs after onCreate, so chooseDate is already set when noteTimeTv is filled; the user
        // can change it later with the time picker.
        setTitle(appBarTitle, getString(R.string.add_note));
        setToolbarRightTv(appBarRightTv, getString(R.string.add_save));
        noteTimeTv.setText(chooseDate);
        appBarRightTv.setOnClickListener(this);
        initToolbarNav(toolbar);
        // Three-column picture grid with its own scrolling turned off. The adapter receives
        // onAddPicClickListener, which opens the photo-source sheet.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(_mActivity, 3, FullyGridLayoutManager.VERTICAL, false);
        manager.setScrollEnable(false);
        notesPictureRv.setLayoutManager(manager);
        stockPictureGridViewAdapter = new StockPictureGridViewAdapter(_mActivity, onAddPicClickListener);
        stockPictureGridViewAdapter.setSelectMax(selectMax);
        notesPictureRv.setHasFixedSize(true);
        notesPictureRv.setAdapter(stockPictureGridViewAdapter);
        initVoice(view);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        chooseDate = getArguments().getString(ARG_CHOOSE_DATE);
    }

    // 选择相册主题
    private void showDialogPhotoTheme()
    {
        // Both sheet items share changePhotoObjectListener, which tells them apart by its which
        // argument. Touching outside the sheet does not dismiss it.
        new   ActionSheetDialog(_mActivity).builder()
                                           .setCancelable(true)
                                           .setCanceledOnTouchOutside(false)
                                           .addSheetItem(getResources().getString(R.string.select_photo), ActionSheetDialog.SheetItemColor.BlackTheme, changePhotoObjectListener)
                                           .addSheetItem(getResources().getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.BlackTheme, changePhotoObjectListener)
                                           .show();
    }


    @Override
    public void onDestroyView()
    {
        // Closes the keyboard while addNoteEdt is still bound. After ButterKnife.unbind the field
        // is null, which is also the signal the getType callback checks.
        AppUtils.closeKeybord(addNoteEdt, _mActivity);
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState)
    {
        // The counter, both pickers and the recorder check are set up only after the enter
        // animation. Before that, pvTime and pickerView are null.
        super.onEnterAnimationEnd(savedInstanceState);
        watchNoteLength();
        initTimePicker();
        initOptionPicker();
        initVoicePERMISSION();
    }

    // 获取文本框输入长度
    private void watchNoteLength()
    {
        addNoteEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable edit) {
                // Shows the typed length over 200 and is recomputed after every edit; for example,
                // 37 characters gives "37/200".
                edtCount.setText(edit.toString().length()+"/200");
            }
        });
    }

    private void initVoicePERMISSION()
    {
        // Prepares, starts and immediately stops a throwaway recorder (mono, 8000 Hz, AAC in
        // ADTS). An IOException is only printed, and the finally block releases the recorder on
        // every path.
        MediaRecorder mediaRecorder = new MediaRecorder();//实例化
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置声音来源
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS); //设置格式
        mediaRecorder.setAudioChannels(1); //设置声道为1
        mediaRecorder.setAudioSamplingRate(8000); // 设置采样频率
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //设置编码
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            mediaRecorder.stop();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaRecorder.release();
        }
    }

    private void initVoice(View view)
    {
        mListView = (ListView) view.findViewById(R.id.id_listview);
        mAudioRecorderButton = (AudioRecorderButton) view.findViewById(R.id.id_recorder_button);
        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {

            @Override
            public void onFinish(float seconds, String FilePath)
            {
                // Each finished recording replaces the previous one. mDatas is cleared before the
                // add, and the loop copies only its last element, so mVoiceList holds exactly one
                // Recorder.
                Recorder recorder = new Recorder(seconds,FilePath);
                mDatas.clear();
                mDatas.add(recorder);
                /*======控制list只显示一个录音======*/
                mVoiceList.clear();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == (mDatas.size() - 1)) {
                        mVoiceList.add(mDatas.get(i));
                    }
                }
                mAdapter.setDatasRefresh(mVoiceList);
                mListView.setSelection(mVoiceList.size() - 1);
                // voiceFilePath follows the newest file, and that is what saveNote uploads.
                voiceFilePath = FilePath; // 获取录音文件位置
            }
        });

        // The adapter shares mVoiceList, which onFinish refills before calling setDatasRefresh.
        mAdapter = new RecorderAdapter(_mActivity, mVoiceList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 改变播放动画
                if (mAnimView != null)
                {
                    mAnimView.setBackgroundResource(R.mipmap.adj);
                    mAnimView = null;
                }
                //播放动画
                mAnimView = view.findViewById(R.id.id_recorder_anim);

                // 更改为播放动画
                mAnimView.setBackgroundResource(R.drawable.play_anim);
                // The cast requires play_anim to inflate as an AnimationDrawable.
                AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                animation.start();
                //播放音频
                MediaManager.playSound(mDatas.get(position).getFilePath(), new MediaPlayer.OnCompletionListener() {
                    // 播放完成
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        mAnimView.setBackgroundResource(R.mipmap.adj);
                    }

                });
            }
        });
    }

    private void initTimePicker()
    {
        //隐藏键盘
        AppUtils.closeKeybord(addNoteEdt, _mActivity);
        // 当前时间
        Calendar selectedDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Month index 0 is January in Calendar. The end date keeps today's month and day in a year
        // ten ahead: with a current year Y, the last selectable day is today's month and day in Y
        // + 10.
        startDate.set(1940, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set((endDate.get(Calendar.YEAR) + 10), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        //时间选择器
        pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener()
        {

            @Override
            public void onTimeSelect(Date date, View v)//选中事件回调
            {
                // AppUtils.getTime formats the chosen date into noteTimeTv. saveNote checks that
                // text and sends it as the note date.
                noteTimeTv.setText(AppUtils.getTime(date));
            }
        })
                                         //年月日时分秒 的显示与否
                                         .setType(new boolean[]{true, true, true, false, false, false})
                                         .setLabel("", "", "", "", "", "")
                                         .isCenterLabel(false)
                                         .setDividerColor(Color.DKGRAY)
                                         .setContentSize(21)
                                         .setDate(selectedDate)
                                         .setRangDate(startDate, endDate)
                                         .setBackgroundId(0x00FFFFFF)
                                         .setDecorView(null)
                                         .setCancelColor(this.getResources()
                                                        .getColor(R.color.color_eb2828))
                                         .build();
    }

    private void initOptionPicker()
    {
        List<String> options1Items = new ArrayList<>();
        // getType fills options1Items asynchronously and builds the picker only when the type
        // request succeeds, so pickerView stays null until then.
        getType(options1Items);

    }

    // 选择类型
    private void initPickerView(List<String> options1Items, List<DayNotesTypeBean.DataBean> dayNotesTypeBeans) {
        //隐藏键盘
        AppUtils.closeKeybord(addNoteEdt, _mActivity);

        //选项选择器
        pickerView = new OptionsPickerView.Builder(_mActivity, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v){

                // options1 indexes both options1Items and dayNotesTypeBeans. getType fills them in
                // the same order, so the name and the description belong to the same type.
                String tx = options1Items.get(options1);
                noteTypeTv.setText(tx);
                for (int i = 0; i < dayNotesTypeBeans.size(); i++) {

                    // The regular expression removes carriage returns and newlines from the type's
                    // description before it is shown.
                    notesTypeContent.setText(dayNotesTypeBeans.get(options1).getTsct_comment()
                                                              .replaceAll("\r|\n*", ""));
                }
                // addNotesFileRequest later matches this name against the type list to find the
                // type id.
                noteTypeName = tx;
            }

        }).setContentTextSize(21)
                      .setDividerColor(Color.DKGRAY)
                      .setSelectOptions(0, 1)
                      .isCenterLabel(false)
                      .setCancelColor(this.getResources().getColor(R.color.color_eb2828))
                      .setBackgroundId(0x00FFFFFF)
                      .build();

        // Single-level picker fed with the type names only.
        pickerView.setPicker(options1Items);//一级选择器
    }

    // 显示类型
    private void getType(List<String> options1Items)
    {
        // An empty token stops before any request, closing the loading dialog and showing a
        // prompt.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if(TextUtils.isEmpty(token)){
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/calendar/querycalendartype", new OkHttpClientManager.ResultCallback<String>()
        {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

             @Override
             public void onResponse(String response)
             {
                 // The response can arrive after onDestroyView has unbound the views. addNoteEdt
                 // being null marks that case, and the result is dropped.
                 if (addNoteEdt == null) {
                     return;
                 }
                 CommonBean common = JsonUtils.commonParse(_mActivity, response);
                 if ("0".equals(common.getCode())) {
                     disDialog();
                     DayNotesTypeBean dayNotesTypeBean = SearchJsonUtils.getDayNotesTypeDataCommon(response.toString());
                     // Names are then read from the whole field in order, so index i in
                     // options1Items matches index i in dayNotesTypeBeans.
                     dayNotesTypeBeans.addAll(dayNotesTypeBean.getData());
                     for (int i = 0; i < dayNotesTypeBeans.size(); i++) {
                         options1Items.add(dayNotesTypeBeans.get(i).getTsct_name());
                     }
                     initPickerView(options1Items,dayNotesTypeBeans);
                 } else if ("098".equals(common.getCode())) {
                     // Expired token: a successful refresh reruns getType with the same name list,
                     // and a failed one logs the user out.
                     ActionUtils.refreshToken(_mActivity, new ServiceSyncListener()
                     {
                         @Override
                         public void onSuccess()
                         {
                             super.onSuccess();
                             getType(options1Items);
                         }

                         @Override
                         public void onError()
                         {
                             super.onError();
                             disDialog();
                             UIHelper.loginOut(_mActivity);
                         }
                     });
                 } else {
                     disDialog();
                     ToastUtils.displayShortToast(_mActivity, common.getMsg());
                 }
             }
         }, SearchMapService.getDayNotesType(token));
    }

    /**
     * Called by the grid adapter with no arguments; it only opens the photo-source sheet.
     */
    private StockPictureGridViewAdapter.onAddPicClickListener onAddPicClickListener = new StockPictureGridViewAdapter.onAddPicClickListener()
    {
        @Override
        public void onAddPicClick()
        {
            showDialogPhotoTheme();
        }
    };

    private ActionSheetDialog.OnSheetItemClickListener changePhotoObjectListener = new ActionSheetDialog.OnSheetItemClickListener()
    {
        @Override
        public void onClick(int which, int position)
        {
            // Both choices use request code 1001, the only code onActivityResult handles. Any
            // other which value does nothing.
            switch (which)
            {
                case 1: // 相册
                    initOpenPhotoAMedia(PictureMimeType.ofImage(), 2, 1001);

                    break;
                case 2: // 拍照
                    initOpenCamera(PictureMimeType.ofImage(), 2, 1001);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打开相册
     *
     * @param type        类型
     * @param selectMode  是单选还是多选
     * @param requestCode
     */
    private void initOpenPhotoAMedia(int type, int selectMode, int requestCode)
    {
        PictureSelector.create(this)
                       .openGallery(type)
                       .theme(R.style.picture_QQ_style)//主题样式
                       .selectionMode(selectMode)
                       .previewImage(true)// 是否可预览图片
                       .previewVideo(true)//是否可播放视频
                       .maxSelectNum(selectMax-picList.size())
                       .minSelectNum(1)
                       .enablePreviewAudio(true)
                       .isCamera(false)// 是否显示拍照按钮
                       .enableCrop(false)// 是否裁剪
                       .compress(true)// 是否压缩
                       .glideOverride(100, 100)
                       .previewEggs(true)//预览时底部增加已完成和勾选选项
                       .withAspectRatio(1, 1)// 裁剪比例
                       .isGif(false)// 是否显示gif图片
                       .freeStyleCropEnabled(true)//自由裁剪
                       .circleDimmedLayer(false)//圆形裁剪
                       .showCropFrame(false)//裁剪框不显示
                       .showCropGrid(false)//隐藏裁剪的网格
                       .openClickSound(false)// 是否开启点击声音
                       .forResult(requestCode);//结果回调onActivityResult请求码

    }

    private void initOpenCamera(int type, int selectMode, int requestCode)
    {
        // Same options as the gallery, but no maxSelectNum is set on this camera path.
        PictureSelector.create(this)
                       .openCamera(type)
                       .theme(R.style.picture_QQ_style)//主题样式
                       .selectionMode(selectMode)
                       .previewImage(true)// 是否可预览图片
                       .previewVideo(true)//是否可播放视频
                       .enablePreviewAudio(true)
                       .isCamera(false)// 是否显示拍照按钮
                       .enableCrop(false)// 是否裁剪
                       .compress(true)// 是否压缩
                       .glideOverride(100, 100)
                       .withAspectRatio(1, 1)// 裁剪比例
                       .isGif(false)// 是否显示gif图片
                       .freeStyleCropEnabled(false)//自由裁剪
                       .circleDimmedLayer(false)//圆形裁剪
                       .showCropFrame(true)//显示裁剪框
                       .showCropGrid(false)//隐藏裁剪的网格
                       .openClickSound(false)// 是否开启点击声音
                       .forResult(requestCode);//结果回调onActivityResult请求码
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is processed, so a cancelled selection leaves picList unchanged.
        if (resultCode == Activity.RESULT_OK)
        {

            // 图片选择结果回调
            switch (requestCode)
            {
                case 1001:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    //压缩图片
                    for (int i = 0; i <mediaList.size() ; i++) {
                        localMedia = mediaList.get(i);
                        // compress(true) was requested, so the compressed copy's path is the one
                        // stored and later uploaded.
                        final String path = localMedia.getCompressPath();
                        ItemsPicBean.DataBean dataBean = new ItemsPicBean.DataBean();
                        dataBean.setPrp_imgpath(path); // 获取本地地址
                        dataBean.setFlag("local");
                        // Each entry is marked "local" and tagged with the logged-in member's
                        // emp_id before it joins picList.
                        dataBean.setPrp_us_id(ShopApplication.getInstance()
                                                             .getMemberInfoBean()
                                                             .getEmp_id()); // emp_id赋值给prp_us_id
                        picList.add(dataBean);
                    }
                    // The adapter gets the whole accumulated list, so new picks appear after the
                    // earlier ones.
                    stockPictureGridViewAdapter.setList(picList);
                    stockPictureGridViewAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    // 提交数据
    private void addNotesFileRequest(String voicePath, List<String> picServicePath)
    {

        // Last step of every save path: it resolves the type id, joins the picture paths and posts
        // the note with text, date, voice path and member id.
        String miId;
        String tsctId               ="";
        // The type id is found by name. With no match tsctId stays "", and if two types share the
        // name the last one wins.
        for (int i = 0; i <dayNotesTypeBeans.size() ; i++) {
            if (noteTypeName.equals(dayNotesTypeBeans.get(i).getTsct_name()))
            {
                tsctId = String.valueOf(dayNotesTypeBeans.get(i).getTsct_id());
            }
        }

        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");

        String servicePic = "";
        // Joins the server picture paths with commas: [a, b, c] gives "a,b,c", and an empty list
        // gives "".
        for (int i = 0; i <picServicePath.size() ; i++) {
            if (i == 0 )
            {
                servicePic = picServicePath.get(i);
            } else {
                servicePic = servicePic+","+picServicePath.get(i);
            }
        }
        if(TextUtils.isEmpty(token)){
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // visitDataBean is non-null here because saveNote checked it before any request started.
        miId = String.valueOf(visitDataBean.getMi_id());
        OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/calendar/addcalendar", new OkHttpClientManager.ResultCallback<String>()
        {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, "提交失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response)
            {
                CommonBean common = JsonUtils.commonParse(_mActivity, response);
                // On success, UpdateDayNotesEvent is posted to subscribers, the keyboard closes
                // and onBackPressed leaves this page.
                if ("0".equals(common.getCode())) {
                    disDialog();
                    Toast.makeText(_mActivity,getString(R.string.save_success),Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new UpdateDayNotesEvent());
                    AppUtils.closeKeybord(addNoteEdt, _mActivity);
                    _mActivity.onBackPressed();
                } else if ("098".equals(common.getCode())) {
                    // Expired token: refreshToken resubmits with the server paths already stored,
                    // so no file is uploaded again.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, common.getMsg());
                }
            }
        }, SearchMapService.addNotesFile(token,String.valueOf(addNoteEdt.getText()),tsctId,noteTimeTv.getText().toString(),voicePath,servicePic,miId));
    }


    /**
     * * 上传单个文件
     *
     * @param FilePath
     */

    private void toUploadFile(String FilePath)
    {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // UploadUtils is obtained through getInstance, and the listener is set on every upload so
        // that onUploadDone comes back to this fragment.
        UploadUtils     instance = UploadUtils.getInstance();
        instance.setOnUploadProcessListener(this);// 设置监听器监听上传状态
        Map<String, String> params = new HashMap<String, String>();
        // The token travels both as a form parameter and in the upload URL's query string.
        params.put("token", token);
        String fileKey = ".png";
        String                                      uploadUrl             = "http://api.example:8081/RXAPI/smart/calendar/addcalendarfile?token=" + token;
        instance.uploadFile(FilePath, fileKey, uploadUrl, params);
    }
    /**
     * * 上传录音文件
     *
     * @param FilePath
     */

    private void toUploadFileVoice(String FilePath)
    {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        UploadUtils     instance = UploadUtils.getInstance();
        instance.setOnUploadProcessListener(this);// 设置监听器监听上传状态
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        String fileKey = ".amr";
        String                                      uploadUrl             = "http://api.example:8081/RXAPI/smart/calendar/addcalendarfile?token=" + token;


        // Reads the recording's length in milliseconds through a temporary MediaPlayer that is
        // released right after.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(FilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        // Converts milliseconds to seconds and rounds. 1500 ms gives 1.50, which rounds to 2 and
        // is uploaded; 1400 ms gives 1.40, which rounds to 1 and is rejected.
        double durationSeconds = div(duration, 1000, 2);
        long roundedSeconds = Math.round(durationSeconds);
        if (roundedSeconds<2)
        {
            // A too-short recording ends the save: the loading dialog closes and no note is
            // posted, even when pictures were already uploaded.
            Toast.makeText(_mActivity,"录音时间过短,请重新录音",Toast.LENGTH_SHORT).show();
            disDialog();
            return;
        }
        instance.uploadFile(FilePath, fileKey, uploadUrl, params);
    }


    /**
     * 提供精确的除法运算，结果按指定小数位四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double div(double v1, double v2, int scale) {
        // Builds each BigDecimal from the double's decimal string and rounds HALF_UP at the given
        // scale; for example, div(2, 3, 2) returns 0.67.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public void onUploadDone(int responseCode, String message)
    {

        // Re-posts the result as a UPLOAD_FILE_DONE message so the handler processes it on its own
        // looper, with the code in arg1 and the response in obj.
        Message msg                   = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * No upload progress is shown; both progress callbacks do nothing.
     */
    @Override
    public void initUpload(int fileSize)
    {

    }

    @Override
    public void onUploadProcess(int uploadSize)
    {

    }



    @OnClick({R.id.rl_click_select, R.id.rl_note_time, R.id.rl_note_type})
    public void onViewClicked(View view)
    {
        // Each branch opens its chooser and closes the keyboard so it does not cover the picker.
        switch (view.getId())
        {
            case R.id.rl_click_select: // 选择会员
                start(new SelectBookingMemberFragment());
                AppUtils.closeKeybord(addNoteEdt, _mActivity);
                break;
            case R.id.rl_note_time:   // 选择时间
                // pvTime is built in onEnterAnimationEnd via initTimePicker.
                pvTime.show();
                AppUtils.closeKeybord(addNoteEdt, _mActivity);
                break;
            case R.id.rl_note_type:  // 选择类型
                // 类型列表尚未加载成功时没有选择器
                if (pickerView != null) {
                    pickerView.show();
                }
                AppUtils.closeKeybord(addNoteEdt, _mActivity);
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Voice playback follows the fragment's lifecycle: it pauses here, resumes in onResume and
        // is released in onDestroy.
        MediaManager.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MediaManager.release();
    }

    private void refreshToken()
    {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener()
        {
            @Override
            public void onSuccess()
            {
                super.onSuccess();
                // Retries only the final post, reusing voiceServicePath and picServicePath from
                // the finished uploads.
                addNotesFileRequest(voiceServicePath,picServicePath);
            }

            @Override
            public void onError()
            {
                super.onError();
                disDialog();
                // A failed refresh ends the session: the dialog closes and the user is logged out.
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    private void refreshTokenUpload()
    {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener()
        {
            @Override
            public void onSuccess()
            {
                super.onSuccess();
                // Repeats the step that got "098": the voice upload when upLoadType is 2,
                // otherwise the picture at the unchanged positionNumber.
                handler.sendEmptyMessage(upLoadType == 2 ? TO_UPLOAD_FILE_VOICE : TO_UPLOAD_FILE);
            }

            @Override
            public void onError()
            {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * Drives the upload chain one message at a time. Built without a Looper argument, it uses the
     * looper of the thread that constructs the fragment.
     */
    Handler           handler = new Handler()
    {


        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case TO_UPLOAD_FILE:
                    // Uploads the picture at positionNumber; saveNote resets the index to 0 before
                    // posting this message.
                    toUploadFile(picList.get(positionNumber).getPrp_imgpath());
                    break;
                case TO_UPLOAD_FILE_VOICE:
                    toUploadFileVoice(voiceFilePath);//上传录音
                    break;
                case UPLOAD_FILE_DONE:
                    String result = msg.obj.toString();
                    // Removes the first occurrence of "null" from the response text before parsing
                    // it.
                    result = result.replaceFirst("null", "");
                    if (result != null)
                    {
                        CommonBean uploadFileCommon = JsonUtils.commonParse(_mActivity, result);
                        if ("0".equals(uploadFileCommon.getCode()))
                        { // 上传成功
                            if (upLoadType ==1 ) // 照片
                            {
                                // The response data is taken as the server path of the picture
                                // just uploaded.
                                picServicePath.add((String)uploadFileCommon.getData());  // 保存服务器图片地址
                                positionNumber++;   // 上传笔数
                                // Traced with two pictures and a recording. After picture 0,
                                // positionNumber is 1 and 1 <= 1 sends picture 1. After picture 1,
                                // positionNumber is 2 and the test fails, so upLoadType becomes 2
                                // and the voice file goes up. Its success then posts the note.
                                if ((positionNumber <= picList.size() - 1))
                                {// 上传图片
                                    toUploadFile(picList.get(positionNumber).getPrp_imgpath());
                                } else { // 图片全部上传完毕后，上传语音
                                    if (!voiceFilePath .equals("")) {
                                        upLoadType = 2;
                                        toUploadFileVoice(voiceFilePath);//上传录音
                                    } else {
                                        // 最后添加日志
                                        addNotesFileRequest(voiceServicePath,picServicePath);
                                    }
                                }
                            } else if (upLoadType ==2) { // 语音
                                // The voice path is stored in the field before submitting, so a
                                // token refresh during the final post can reuse it.
                                voiceServicePath = (String)uploadFileCommon.getData();
                                // 最后添加日志
                                addNotesFileRequest(voiceServicePath,picServicePath);
                            }

                        }
                        else if ("098".equals(uploadFileCommon.getCode()))
                        { // token过期，刷新后重新上传
                            // Refreshes the token and resends the same step instead of starting
                            // the save over.
                            refreshTokenUpload();
                        }
                        else
                        {
                            // Any other code stops the chain: the server message is shown and the
                            // loading dialog closes.
                            ToastUtils.displayShortToast(_mActivity, uploadFileCommon.getMsg());
                            disDialog();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.app_bar_right_tv: // 保存日志
                // The toolbar save text is the only view registered with this listener.
                saveNote();

                break;
        }
    }

    private void saveNote() {
        // The checks run in order (member, type, date, text), and the first missing value shows
        // its prompt and stops the save.
        if(visitDataBean==null){
            Toast.makeText(_mActivity,getString(R.string.choose_member),Toast.LENGTH_SHORT).show();
            return;
        }
        if(AppUtils.isStringEmpty(noteTypeName)){
            Toast.makeText(_mActivity,getString(R.string.choose_notes_type),Toast.LENGTH_SHORT).show();
            return;
        }
        if(AppUtils.isStringEmpty(noteTimeTv.getText().toString())){
            Toast.makeText(_mActivity,getString(R.string.choose_notes_time),Toast.LENGTH_SHORT).show();
            return;
        }
        if(AppUtils.isStringEmpty(addNoteEdt.getText().toString())){
            Toast.makeText(_mActivity,getString(R.string.choose_notes_comment),Toast.LENGTH_SHORT).show();
            return;
        }
        // Resets the chain state so that a new save after a failure starts from picture 0 with
        // empty server paths.
        positionNumber = 0 ;
        voiceServicePath = "";
        picServicePath.clear();
        // The loading dialog opened here is closed by disDialog on the failure paths and by the
        // final response.
        showDialog(false, getString(R.string.loading));
        // Picks the first step: post directly when there is nothing to upload, otherwise pictures
        // first (the handler follows them with the voice file), otherwise the voice file alone.
        if (picList.size() == 0 && voiceFilePath.equals("") ) {
            // 直接添加日志
            addNotesFileRequest(voiceServicePath,picServicePath);
        } else if (picList.size()>0) { // 上传图片
            upLoadType=1;
            handler.sendEmptyMessage(TO_UPLOAD_FILE);
        } else if (!voiceFilePath.equals("")) { // 上传录音
            upLoadType =2;
            handler.sendEmptyMessage(TO_UPLOAD_FILE_VOICE);
        }
    }

    @OnClick(R.id.add_note_ll)
    public void onViewClicked() {
        // Tapping the note area closes the keyboard.
        AppUtils.closeKeybord(addNoteEdt, _mActivity);
    }
}
