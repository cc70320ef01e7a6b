/*
 * Builds a share page where the user types a message, sees goods and vouchers picked on other
 * screens, and shares a web link to WeChat chats or Moments. Goods and vouchers arrive through
 * EventBus events and are kept in two lists that drive the grids, the price total and the share
 * request. Tapping the share button validates the input, opens an action sheet, fetches a share
 * URL from the server (refreshing the token and retrying when asked), then hands a UMWeb card to
 * ShareAction. A successful share sets a flag that onSupportVisible reads when the page is shown
 * again, to confirm and leave the page.
 */
package com.xd618.assistant.fragment.Mine;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.ShareAddCouponRecyclerViewAdapter;
import com.xd618.assistant.adapter.mine.ShareAddGoodsRecyclerViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberVoucherBean;
import com.xd618.assistant.bean.MinePageBean.ShareGoodsBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.MemberVoucherEvent;
import com.xd618.assistant.event.ShareGoodsEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetShareDialog;
import com.xd618.assistant.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareCenterFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.searchView)
    EditText searchView;
    @Bind(R.id.share_price)
    TextView sharePrice;
    @Bind(R.id.share_add_goods_rv)
    RecyclerView shareAddGoodsRv;
    @Bind(R.id.btn_share)
    Button btnShare;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.share_add_coupon_rv)
    RecyclerView shareAddCouponRv;
    @Bind(R.id.share_ll)
    LinearLayout shareLl;

    /**
     * Created in onEnterAnimationEnd, so it is null until the enter animation finishes.
     */
    private ShareAddGoodsRecyclerViewAdapter shareAddGoodsRecyclerViewAdapter;
    /**
     * Goods chosen so far; it feeds the goods grid, the price total, the comma-joined goods
     * numbers sent to the server, and the share thumbnail.
     */
    private List<ShareGoodsBean> shareGoodsBeans = new ArrayList<>();

    private ShareAddCouponRecyclerViewAdapter shareAddCouponRecyclerViewAdapter;
    /**
     * Vouchers chosen so far; their oc_id values are joined and sent with the share request.
     */
    private List<MemberVoucherBean> memberVoucherBeans = new ArrayList<>();
    /**
     * Set by the share listener's onResult and read in onSupportVisible; nothing in this class
     * resets it to false.
     */
    private boolean is_share = false;

    /**
     * Passes an empty argument Bundle, so the fragment reads no arguments.
     */
    public static ShareCenterFragment newInstance() {
        Bundle args = new Bundle();
        ShareCenterFragment fragment = new ShareCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this, view);
        // Registration happens here and the matching unregister is in onDestroyView, so events are
        // only received while the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.share_wechat));
        initToolbarNav(toolbar);
        // Replaces the default navigation handler so the keyboard opened for the message field is
        // closed before going back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                AppUtils.closeKeybord(searchView, _mActivity);
                _mActivity.onBackPressed();
            }
        });
        btnShare.setOnClickListener(this);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Both grids use three columns; the adapters are built here rather than in onCreateView,
        // which postpones grid setup until the enter animation ends.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false);
        shareAddGoodsRv.setLayoutManager(fullyGridLayoutManager);
        shareAddGoodsRecyclerViewAdapter = new ShareAddGoodsRecyclerViewAdapter(_mActivity);
        // Passes 5 as the adapter's selection limit for goods.
        shareAddGoodsRecyclerViewAdapter.setSelectMax(5);
        shareAddGoodsRv.setAdapter(shareAddGoodsRecyclerViewAdapter);
        // The voucher grid turns off vertical scrolling, fixed size and nested scrolling so it
        // does not scroll on its own.
        FullyGridLayoutManager fullyGridLayoutManager_two = new FullyGridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        shareAddCouponRv.setLayoutManager(fullyGridLayoutManager_two);
        shareAddCouponRv.setHasFixedSize(true);
        shareAddCouponRv.setNestedScrollingEnabled(false);
        shareAddCouponRecyclerViewAdapter = new ShareAddCouponRecyclerViewAdapter(_mActivity);
        shareAddCouponRv.setAdapter(shareAddCouponRecyclerViewAdapter);
        // Shows a 0.00 total when no goods have arrived yet; otherwise onEvent has already set the
        // real total.
        if (shareGoodsBeans.size() == 0) {
            sharePrice.setText(Html.fromHtml(_mActivity.getString(R.string.share_price) + " " + "<font color='#DB3922'><b>0.00</b></font>元"));
        }
    }

    @Subscribe
    public void onEvent(ShareGoodsEvent event) {
        List<ShareGoodsBean> shareGoodsBean = event.getShareGoodsBean();
        // Removing the incoming items before adding them lets re-sent goods replace earlier
        // entries instead of being listed twice, as far as ShareGoodsBean's equals matches them.
        // Replaced items move to the end of the list.
        shareGoodsBeans.removeAll(shareGoodsBean);
        shareGoodsBeans.addAll(shareGoodsBean);
        shareAddGoodsRecyclerViewAdapter.setList(shareGoodsBeans);
        shareAddGoodsRecyclerViewAdapter.notifyDataSetChanged();
        // Recomputes the total from the whole list each time: retail prices 19.9 and 5.1 give
        // 25.0.
        double count_money = 0;
        for (int i = 0; i < shareGoodsBeans.size(); i++) {
            ShareGoodsBean item = shareGoodsBeans.get(i);
            count_money += item.getPi_retailprice();
        }
        // The sum goes through AppUtils.getDoubleDecimalFormatTWO and is wrapped in bold font
        // markup that Html.fromHtml turns into styled text.
        sharePrice.setText(Html.fromHtml(_mActivity.getString(R.string.share_price) + " " + "<font color='#DB3922'><b>" + AppUtils.getDoubleDecimalFormatTWO(count_money) + "</b></font>元"));
    }

    @Subscribe
    public void onMemberVoucherEvent(MemberVoucherEvent event) {
        // The local list shadows the field of the same name, so this.memberVoucherBeans is the
        // kept list. Incoming vouchers are appended with no check for ones already present.
        List<MemberVoucherBean> memberVoucherBeans = event.getMemberVoucherBeans();
        this.memberVoucherBeans.addAll(memberVoucherBeans);
        shareAddCouponRecyclerViewAdapter.setList(this.memberVoucherBeans);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering stops later events from reaching this
        // fragment.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // The trimmed message must be non-empty, since it becomes the share text and
                // description.
                if (AppUtils.isStringEmpty(searchView.getText().toString().trim())) {
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.share_shop_4));
                    return;
                }
                // At least one good or one voucher is required; either list alone is enough.
                if (shareGoodsBeans.size() == 0 && memberVoucherBeans.size() == 0) {
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.share_shop_6));
                    return;
                }
                showDialogShare();
                break;
            default:
                break;
        }
    }

    /**
     * The sheet can be cancelled with the back key but not by tapping outside it.
     */
    private void showDialogShare() {
        new ActionSheetShareDialog(_mActivity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnSheetItemClickListener(shareSelectObjectListener)
                .show();
    }

    /**
     * Sheet item 1 shares to a WeChat chat and item 2 to WeChat Moments; any other value does
     * nothing.
     */
    private ActionSheetShareDialog.OnSheetItemClickListener shareSelectObjectListener = new ActionSheetShareDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which) {
            switch (which) {
                case 1:
                    // Both cases stop before the loading dialog when no WeChat client is
                    // installed, so there is no dialog to dismiss.
                    if (!AppUtils.isWeixinAvilible(_mActivity)) {
                        ToastUtils.displayShortToast(_mActivity, getString(R.string.install_we_chat_client));
                        return;
                    }
                    // The loading dialog opened here is closed on every path of getShareUrl except
                    // a token refresh, which keeps it open for the retry.
                    showDialog(false, getString(R.string.loading));
                    getShareUrl(1);
                    break;
                case 2:
                    if (!AppUtils.isWeixinAvilible(_mActivity)) {
                        ToastUtils.displayShortToast(_mActivity, getString(R.string.install_we_chat_client));
                        return;
                    }
                    showDialog(false, getString(R.string.loading));
                    getShareUrl(2);
                    break;
            }
        }
    };

    /**
     * Gets the share URL for the current goods, vouchers and message, then shares it to the target
     * chosen by type (1 or 2).
     */
    private void getShareUrl(final int type) {
        // A stored token is required; without it the loading dialog is closed and no request is
        // sent.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // Joins goods numbers with commas, e.g. A1, B2, C3 gives "A1,B2,C3"; an empty list gives
        // "".
        String piNos = "";
        for (int i = 0; i < shareGoodsBeans.size(); i++) {
            if (i == 0) {
                piNos = shareGoodsBeans.get(i).getPi_no();
            } else {
                piNos = piNos + "," + shareGoodsBeans.get(i).getPi_no();
            }
        }
        // Voucher ids are joined the same way, giving "" when no vouchers are chosen.
        String ocIds = "";
        for (int j = 0; j < memberVoucherBeans.size(); j++) {
            if (j == 0) {
                ocIds = memberVoucherBeans.get(j).getOc_id();
            } else {
                ocIds = ocIds + "," + memberVoucherBeans.get(j).getOc_id();
            }
        }
        // Network errors close the dialog and show the generic WeChat share error.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/getShareUrl", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, getString(R.string.error_share_we_chat));
            }

            @Override
            public void onResponse(String response) {
                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                // Code "0" means success: the response data string is used as the link to share.
                // Code "098" triggers a token refresh and a retry. Any other code shows the
                // server's message.
                if ("0".equals(bean.getCode())) {
                    disDialog();
                    String dataStr = JsonUtils.commonData(_mActivity, response);
                    if (type == 1) {
                        shareWeiXin(dataStr);
                    } else if (type == 2) {
                        shareWeiXinCircle(dataStr);
                    }
                } else if ("098".equals(bean.getCode())) {
                    refreshToken(type);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.getShareUrlParam(token, piNos, ocIds, searchView.getText().toString().trim()));
    }

    /**
     * On a successful refresh the whole request runs again with the same type, so a new token is
     * read from preferences. If the refresh fails, the user is logged out.
     */
    private void refreshToken(final int type) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getShareUrl(type);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only records success here; the loading dialog and success message wait until the
            // page becomes visible again in onSupportVisible.
            is_share = true;
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.error_share_we_chat));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.cancel_share_we_chat));
        }
    };

    /**
     * Sends the link to a WeChat chat. The title is the share_shop_5 template filled with the
     * employee name. The thumbnail is a bundled image when there are no goods, and otherwise the
     * image path of the first good appended to the image host. The description and share text use
     * the message untrimmed.
     */
    private void shareWeiXin(String url) {
        UMWeb web = new UMWeb(url);
        //标题
        web.setTitle(String.format(getString(R.string.share_shop_5),
                ShopApplication.getInstance().getMemberInfoBean().getEmp_name()));
        //缩略图
        if (shareGoodsBeans.size() == 0) {
            web.setThumb(new UMImage(_mActivity, R.mipmap.img_lq));
        } else {
            web.setThumb(new UMImage(_mActivity, "http://ftp.shop.example:8080" + shareGoodsBeans.get(0).getPrp_imgpath()));
        }
        //描述
        web.setDescription(searchView.getText().toString());
        new ShareAction(_mActivity)
                .withText(searchView.getText().toString())
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same card as shareWeiXin but sent to WeChat Moments.
     */
    private void shareWeiXinCircle(String url) {
        UMWeb web = new UMWeb(url);
        //标题
        web.setTitle(String.format(getString(R.string.share_shop_5),
                ShopApplication.getInstance().getMemberInfoBean().getEmp_name()));
        //缩略图
        if (shareGoodsBeans.size() == 0) {
            web.setThumb(new UMImage(_mActivity, R.mipmap.img_lq));
        } else {
            web.setThumb(new UMImage(_mActivity, "http://ftp.shop.example:8080" + shareGoodsBeans.get(0).getPrp_imgpath()));
        }
        //描述
        web.setDescription(searchView.getText().toString());
        new ShareAction(_mActivity)
                .withText(searchView.getText().toString())
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs whenever the page becomes visible; after a recorded success it closes the dialog,
        // confirms, and leaves the page.
        if (is_share) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.success_share_we_chat));
            _mActivity.onBackPressed();
        }
    }

    /**
     * Tapping the container closes the keyboard opened for the message field.
     */
    @OnClick(R.id.share_ll)
    public void onViewClicked() {
        AppUtils.closeKeybord(searchView,_mActivity);
    }
}
