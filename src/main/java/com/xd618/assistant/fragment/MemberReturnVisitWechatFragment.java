/*
 * Lets the user write a WeChat message for one member, share it to a WeChat chat or to Moments
 * through a share sheet, and then record that return visit on the server. Tapping send checks the
 * text, then opens the sheet. Picking an item checks that WeChat is installed, shows a loading
 * dialog and starts the share. A successful share result sets is_share, and when the fragment
 * becomes visible again the visit is posted. The server's reply code then chooses between
 * finishing, refreshing the token and retrying, or showing its message. The member id comes from
 * the arguments, so instances should come from newInstance.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.event.UpdateToDoEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetShareDialog;

import org.greenrobot.eventbus.EventBus;

public class MemberReturnVisitWechatFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Key that newInstance uses to store the member id and that onCreate uses to read it back.
   */
  private static final String ARG_MI_ID = "miId";
  @Bind(R.id.app_bar_title) TextView appBarTitle;
  @Bind(R.id.app_bar_right_tv) TextView appBarRightTv;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.send_tv) TextView sendTv;
  @Bind(R.id.wechat_content_et) EditText wechatContentEt;
  private String miId;
  /**
   * Shared between the share callback, which sets it, and onSupportVisible, which reads it to
   * decide whether to post the visit record.
   */
  private boolean is_share = false;
  private ActionSheetShareDialog.OnSheetItemClickListener
      shareSelectObjectListener = new ActionSheetShareDialog.OnSheetItemClickListener() {
    @Override
    public void onClick(int which) {
      // Item 1 shares to a chat and item 2 to Moments; any other value does nothing. The loading
      // dialog shown here closes only through a share error or cancel, or at the end of
      // sendWeChat.
      switch (which) {
        case 1:
          if (!AppUtils.isWeixinAvilible(_mActivity)) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.install_we_chat_client));
            return;
          }
          showDialog(false, getString(R.string.loading));
          shareWeiXin();
          break;
        case 2:
          if (!AppUtils.isWeixinAvilible(_mActivity)) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.install_we_chat_client));
            return;
          }
          showDialog(false, getString(R.string.loading));
          shareWeiXinCircle();
          break;
      }
    }
  };

  /**
   * onCreate reads the member id from the arguments, so a fragment built with the bare constructor
   * has null arguments and fails there.
   */
  public static MemberReturnVisitWechatFragment newInstance(String miId) {
    Bundle args = new Bundle();
    MemberReturnVisitWechatFragment fragment = new MemberReturnVisitWechatFragment();
    args.putString(ARG_MI_ID, miId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_member_return_visit_wechat, container, false);
    // Must run before initView, which uses appBarTitle, toolbar and sendTv; these stay null until
    // they are bound.
    ButterKnife.bind(this, view);
    initView(view);
    return view;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    miId = getArguments().getString(ARG_MI_ID);
  }

  private void initView(View view) {
    setTitle(appBarTitle, getString(R.string.member_return_visit_wechat_title));
    //初始化Toolbar
    initToolbarNav(toolbar);
    sendTv.setOnClickListener(this);
  }

  @Override public void onEnterAnimationEnd(Bundle savedInstanceState) {
    super.onEnterAnimationEnd(savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields through the generated binder, so no code may touch them after
    // this point.
    ButterKnife.unbind(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.send_tv:
        // The trimmed check rejects whitespace-only input, for example "   ", with a toast. The
        // text that is shared is untrimmed, while the text posted to the server is trimmed.
        if (AppUtils.isStringEmpty(wechatContentEt.getText().toString().trim())) {
          ToastUtils.displayShortToast(_mActivity,
              getString(R.string.member_return_visit_wechat_1));
          return;
        }
        showDialogShare();
        break;
    }
  }

  private void showDialogShare() {
    ActionSheetShareDialog actionSheetShareDialog =
        new ActionSheetShareDialog(_mActivity).builder().setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setOnSheetItemClickListener(shareSelectObjectListener);
    actionSheetShareDialog.show();
  }

  //微信分享
  private void shareWeiXin() {
    // The untrimmed text goes to the chosen platform; the outcome is reported to shareListener.
    new ShareAction(_mActivity).withText(wechatContentEt.getText().toString())
        .setPlatform(SHARE_MEDIA.WEIXIN)
        .setCallback(shareListener).share();
  }

  //微信朋友圈分享
  private void shareWeiXinCircle() {
    new ShareAction(_mActivity).withText(wechatContentEt.getText().toString())
        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        .setCallback(shareListener).share();
  }

  //分享回调
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
      // Only sets the flag and leaves the loading dialog open; the record is posted later from
      // onSupportVisible.
      is_share = true;
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      // Error and cancel both close the dialog and leave is_share unchanged, so no record is
      // posted.
      disDialog();
      ToastUtils.displayShortToast(_mActivity, getString(R.string.error_share_we_chat));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      disDialog();
      ToastUtils.displayShortToast(_mActivity, getString(R.string.cancel_share_we_chat));
    }
  };

  @Override public void onSupportVisible() {
    super.onSupportVisible();
    // Runs whenever the fragment becomes visible, such as after coming back from WeChat; the
    // server call happens only once a share has reported a result.
    if (is_share) {
      sendWeChat();
    }
  }

  private void sendWeChat() {
    // A missing token reads as the default "", which the next check treats as not logged in.
    String token =
        (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
    if (TextUtils.isEmpty(token)) {
      disDialog();
      ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
      return;
    }
    String visitType = "";
    // Maps Constants.RETURN_VISIT_TYPE to the visitType sent to the server: 1→"1", 2→"3", 3→"2",
    // 4→"4", 5→"5". Any other value leaves it as "".
    if(Constants.RETURN_VISIT_TYPE==1){
      visitType = "1";
    }else if(Constants.RETURN_VISIT_TYPE==2){
      visitType = "3";
    }else if(Constants.RETURN_VISIT_TYPE==3){
      visitType = "2";
    }else if(Constants.RETURN_VISIT_TYPE==4){
      visitType = "4";
    }else if(Constants.RETURN_VISIT_TYPE==5){
      visitType = "5";
    }
    // Asynchronous post whose parameters are built from the token, the trimmed text, the member id
    // and visitType. Each callback branch below closes the dialog itself, except the token-refresh
    // path.
    OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/dealtWith/sendWXNew",
        new OkHttpClientManager.ResultCallback<String>() {
          @Override
          public void onError(Request request, Exception e) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, e.getMessage());
          }

          @Override
          public void onResponse(String response) {
            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
            // Code "0" is success. The three events let other screens reload member lists, member
            // details and to-dos before this screen pops itself with onBackPressed.
            if ("0".equals(commonBean.getCode())) {
              disDialog();
              EventBus.getDefault().post(new UpdateMemberEvent());
              EventBus.getDefault().post(new UpdateMemberInfoEvent());
              EventBus.getDefault().post(new UpdateToDoEvent());
              ToastUtils.displayShortToast(_mActivity,
                  getString(R.string.member_return_visit_wechat_2));
              _mActivity.onBackPressed();
            } else if ("098".equals(commonBean.getCode())) {
              refreshTokenSend();
            } else {
              disDialog();
              ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
            }
          }
        }, MapService.sendWeChatParam(token, wechatContentEt.getText().toString().trim(),miId,visitType));
  }

  private void refreshTokenSend() {
    // On success, sendWeChat runs again and rereads the token from preferences. On failure, the
    // dialog closes and the user is logged out.
    ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
      @Override public void onSuccess() {
        super.onSuccess();
        sendWeChat();
      }

      @Override public void onError() {
        super.onError();
        disDialog();
        UIHelper.loginOut(_mActivity);
      }
    });
  }
}
