/*
 * Drives the in-store reception screen, where up to three customer receptions run at once and each
 * reception has its own cart; they show as switchable slots. The selected reception's member
 * details, cart rows and totals fill the page. Data flows from queryReceptionList into
 * receptionShopBeanList. setReceptionListView then draws the slot strip, and setTopView draws
 * member info and calls queryCart, whose result is cached per slot in receptionShopCartBeanListAll
 * and summed by setLayoutInfo. Each server action posts a token-bearing form: code "0" means
 * success, "098" refreshes the token and repeats the same call, and a failed refresh logs the user
 * out. receptionPosition is the shared index that every request, cart lookup and redraw reads, so
 * it must point at an existing reception before any of them run.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.AddMemberActivity;
import com.xd618.assistant.activity.ReceptionShopDiscountActivity;
import com.xd618.assistant.adapter.ReceptionShopAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReceptionShopBean;
import com.xd618.assistant.bean.ReceptionShopCartBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.FinishReceptionRefreshEvent;
import com.xd618.assistant.event.UpdateJoinCartEvent;
import com.xd618.assistant.event.UpdateReceptionEvent;
import com.xd618.assistant.event.UpdateReceptionNumberEvent;
import com.xd618.assistant.event.UpdateReceptionShopEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.DialogListener;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.FullyLinearLayoutManager;
import com.xd618.assistant.view.SwipeLinearLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for every bound control and as the adapter's listener for the plus,
 * minus and menu buttons on cart rows. Through EventBus it also reacts to events posted by other
 * screens, which bind a member, refresh the cart or end the reception.
 */
public class ReceptionShopFragment extends BaseFragment implements View.OnClickListener, ReceptionShopAdapter.ItemClickListener {

    /**
     * Bundle key under which newInstance stores the slot index that onCreate reads back into
     * receptionPosition.
     */
    private static final String ARG_RECEPTION_POSITION = "receptionPosition";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;

    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.add_tv)
    TextView addTv;

    @Bind(R.id.invite_tv)
    TextView inviteTv;

    @Bind(R.id.swipe_linear)
    SwipeLinearLayout swipeLinear;

    @Bind(R.id.finish_reception_tv)
    TextView finishReceptionTv;

    @Bind(R.id.dgxd_linear)
    LinearLayout dgxdLinear;

    @Bind(R.id.xdqt_linear)
    LinearLayout xdqtLinear;

    @Bind(R.id.number_tv)
    TextView numberTv;

    @Bind(R.id.price_tv)
    TextView priceTv;

    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    @Bind(R.id.add_member_relative)
    RelativeLayout addMemberRelative;

    @Bind(R.id.visit_head_img)
    ImageView visitHeadImg;

    @Bind(R.id.visit_name_tv)
    TextView visitNameTv;

    @Bind(R.id.visit_tip_tv)
    TextView visitTipTv;

    @Bind(R.id.visit_info_tv)
    TextView visitInfoTv;

    @Bind(R.id.visit_info_tv_1)
    TextView visitInfoTv1;

    @Bind(R.id.member_relative)
    RelativeLayout memberRelative;

    @Bind(R.id.tag_linear)
    LinearLayout tagLinear;

    @Bind(R.id.img_1)
    ImageView img1;

    @Bind(R.id.img_2)
    ImageView img2;

    @Bind(R.id.open_relative)
    RelativeLayout openRelative;

    @Bind(R.id.add_reception_img_1)
    ImageView addReceptionImg1;

    @Bind(R.id.head_img_1)
    ImageView headImg1;

    @Bind(R.id.current_tv_1)
    TextView currentTv1;

    @Bind(R.id.reception_head_relative_1)
    RelativeLayout receptionHeadRelative1;

    @Bind(R.id.reception_relative_1)
    RelativeLayout receptionRelative1;

    @Bind(R.id.add_reception_img_2)
    ImageView addReceptionImg2;

    @Bind(R.id.head_img_2)
    ImageView headImg2;

    @Bind(R.id.current_tv_2)
    TextView currentTv2;

    @Bind(R.id.reception_head_relative_2)
    RelativeLayout receptionHeadRelative2;

    @Bind(R.id.reception_relative_2)
    RelativeLayout receptionRelative2;

    @Bind(R.id.add_reception_img_3)
    ImageView addReceptionImg3;

    @Bind(R.id.head_img_3)
    ImageView headImg3;

    @Bind(R.id.current_tv_3)
    TextView currentTv3;

    @Bind(R.id.reception_head_relative_3)
    RelativeLayout receptionHeadRelative3;

    @Bind(R.id.reception_relative_3)
    RelativeLayout receptionRelative3;

    @Bind(R.id.add_shop_relative)
    RelativeLayout addShopRelative;

    @Bind(R.id.bottom_linear)
    LinearLayout bottomLinear;

    @Bind(R.id.reception_num)
    TextView receptionNum;

    @Bind(R.id.xdqt_img)
    ImageView xdqtImg;

    /**
     * Total quantity in the current slot's cart; reset to zero and rebuilt by setLayoutInfo each
     * time, so it never carries over between slots.
     */
    private int number = 0;
    /**
     * Sum of price times amount over the current cart, rebuilt together with number in
     * setLayoutInfo.
     */
    private double priceTotal = 0;

    private ReceptionShopAdapter receptionShopAdapter;
    /**
     * Receptions in the order the server returns them; element i feeds the i-th slot of the strip.
     * The whole list is replaced on every successful list query, and updateReception replaces a
     * single element.
     */
    private List<ReceptionShopBean> receptionShopBeanList = new ArrayList<>();
    /**
     * One cached cart per slot, indexed like receptionPosition. initView fills it with exactly
     * three empty lists, so set and get on indexes 0 to 2 never go out of range.
     */
    private List<List<ReceptionShopCartBean>> receptionShopCartBeanListAll = new ArrayList<>();

    /**
     * Index (0 to 2) of the reception being shown; every request, cart lookup and redraw reads it.
     */
    private int receptionPosition = 0;
    /**
     * Slot to select once startReception succeeds; the add buttons of slots 2 and 3 set it before
     * the confirm dialog opens.
     */
    private int pendingReceptionPosition = 0;

    /**
     * Creates the fragment with the starting slot index in its arguments, so onCreate can read it
     * even when the system recreates the fragment.
     */
    public static ReceptionShopFragment newInstance(int receptionPosition) {
        final Bundle args = new Bundle();
        final ReceptionShopFragment fragment = new ReceptionShopFragment();
        args.putInt(ARG_RECEPTION_POSITION, receptionPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the fragment has to be created through
        // newInstance.
        receptionPosition = getArguments().getInt(ARG_RECEPTION_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reception_shop, container, false);
        // Views are bound before anything touches them. The fragment registers with EventBus here
        // and unregisters in onDestroyView, so events are only handled while the view exists.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // initView runs before the view is returned; it needs the bound fields, and it fills the
        // three cart lists that setLayoutInfo depends on.
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.reception_title));
        initToolbarNav(toolbar);
        addMemberRelative.setOnClickListener(this);
        memberRelative.setOnClickListener(this);
        addTv.setOnClickListener(this);
        inviteTv.setOnClickListener(this);

        finishReceptionTv.setOnClickListener(this);
        dgxdLinear.setOnClickListener(this);
        xdqtLinear.setOnClickListener(this);
        openRelative.setOnClickListener(this);
        addReceptionImg1.setOnClickListener(this);
        addReceptionImg2.setOnClickListener(this);
        addReceptionImg3.setOnClickListener(this);
        receptionHeadRelative1.setOnClickListener(this);
        receptionHeadRelative2.setOnClickListener(this);
        receptionHeadRelative3.setOnClickListener(this);
        addShopRelative.setOnClickListener(this);

        // Scrolling is switched off on this layout manager, so the cart list does not scroll by
        // itself inside the page.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(_mActivity);
        fullyLinearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Attaches the right-side delete and discount menus defined in swipeMenuCreator, and the
        // listener that maps menu indexes to those actions.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        receptionShopAdapter = new ReceptionShopAdapter(_mActivity);
        receptionShopAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionShopAdapter);
        // Adds three empty carts, one per slot, before setLayoutInfo runs below; without them
        // get(receptionPosition) would throw on an empty list.
        receptionShopCartBeanListAll.add(new ArrayList<ReceptionShopCartBean>());
        receptionShopCartBeanListAll.add(new ArrayList<ReceptionShopCartBean>());
        receptionShopCartBeanListAll.add(new ArrayList<ReceptionShopCartBean>());

        // Shows zero quantity and zero price until the first cart query replaces them.
        setLayoutInfo();

        // When the member info flag equals "1", the immediate-order button and its image are
        // hidden, so only the normal order flow (dgxd) stays reachable.
        if ("1".equals(ShopApplication.getInstance().getMemberInfoBean().getBes_concentrate_isable())) {
            //集中提货
            xdqtImg.setVisibility(View.GONE);
            xdqtLinear.setVisibility(View.GONE);
        } else {
            xdqtImg.setVisibility(View.VISIBLE);
            xdqtLinear.setVisibility(View.VISIBLE);
        }
    }

    private void setLayoutInfo() {
        //显示消息气泡
        showMessageBubble();
        // Resets both totals first because the loop only adds to them; without the reset,
        // switching slots would add one cart's totals onto another's.
        number = 0;
        priceTotal = 0;
        // Sums quantity and amount times unit price. For example, rows (price 10.5, amount 2) and
        // (price 3, amount 1) give number 3 and priceTotal 24.0.
        for (int i = 0; i < receptionShopCartBeanListAll.get(receptionPosition).size(); i++) {
            number = number + receptionShopCartBeanListAll.get(receptionPosition).get(i).getSc_amount();
            priceTotal = priceTotal + (receptionShopCartBeanListAll.get(receptionPosition).get(i).getSc_price()
                    * receptionShopCartBeanListAll.get(receptionPosition).get(i).getSc_amount());
        }
        numberTv.setText(String.format(getString(R.string.reception_shop_8), String.valueOf(number)));
        priceTv.setText(String.format(getString(R.string.reception_shop_9), AppUtils.getDoubleDecimalFormatTWO(priceTotal)));
        // The start offsets 5 and 3 assume fixed-length prefixes in the reception_shop_8 and
        // reception_shop_9 format strings; the colored range runs from there to one before the end
        // of the text. Changing those strings means checking these offsets.
        AppUtils.setTextPositionColor(numberTv, 5, numberTv.getText().length() - 1);
        AppUtils.setTextPositionColor(priceTv, 3, priceTv.getText().length() - 1);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading starts only after the enter transition ends; the loading dialog stays up until a
        // request callback closes it.
        showDialog(false, getString(R.string.loading));
        queryReceptionList();
    }

    private void showMessageBubble() {
        //显示消息气泡
        receptionNum.setText(String.valueOf(Constants.RECEPTIONNUMBER));
        System.out.println(Constants.RECEPTIONNUMBER);
        // The bubble with the global reception count shows only while the slot strip is collapsed,
        // that is, when the first slot row is hidden. Once the strip is expanded the slots
        // themselves show the receptions.
        if (receptionRelative1.getVisibility() == View.VISIBLE) {
            receptionNum.setVisibility(View.GONE);
        } else {
            receptionNum.setVisibility(View.VISIBLE);
        }
    }

    private void setTopView() {
        // An empty card code marks a reception with no bound member. Only the bind-member row is
        // shown then, and the avatar, name, spend and tags are left untouched.
        if (AppUtils.isStringEmpty(receptionShopBeanList.get(receptionPosition).getMi_cardcode())) {
            //非会员
            addMemberRelative.setVisibility(View.VISIBLE);
            memberRelative.setVisibility(View.GONE);
        } else {
            //会员
            memberRelative.setVisibility(View.VISIBLE);
            addMemberRelative.setVisibility(View.GONE);
            //用户头像
            String path = "http://ftp.shop.example:8080" + receptionShopBeanList.get(receptionPosition).getMi_header_img_path();
            ImageLoaderUtils.getImageLoader().displayImage(path,
                    visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
            //用户名
            visitNameTv.setText(receptionShopBeanList.get(receptionPosition).getMi_name());
            //会员号
            visitTipTv.setText("(" + receptionShopBeanList.get(receptionPosition).getMi_cardcode() + ")");
            //消费信息
            try {
                // The total spend goes in first, so a parse failure of the last-buy date further
                // down still leaves the spend text visible.
                visitInfoTv.setText(String.format(getString(R.string.consumption_visit_9),
                        "" + receptionShopBeanList.get(receptionPosition).getMi_totalmoney()));
                // With a last-buy date set, the red bold number is the day count from that date to
                // now; a missing date shows 0 days.
                if (!AppUtils.isStringEmpty(receptionShopBeanList.get(receptionPosition).getMi_lastbuydate())) {
                    //上次消费时间有值
                    visitInfoTv1.setText(Html.fromHtml("<font color='#DB3922'><b>" +
                            AppUtils.differentDaysByMillisecond(receptionShopBeanList.get(receptionPosition).getMi_lastbuydate(), new Date())
                            + "</b></font>" + getString(R.string.consumption_visit_8)));
                } else {
                    //上次消费时间无值
                    visitInfoTv1.setText(Html.fromHtml("<font color='#DB3922'><b>0</b></font>" + getString(R.string.consumption_visit_8)));
                }
                // Reached only when the date parsed; if a ParseException is thrown, the second
                // info line keeps its previous visibility.
                visitInfoTv1.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //标签
            if (!TextUtils.isEmpty(receptionShopBeanList.get(receptionPosition).getTagname())) {
                String tagnames = receptionShopBeanList.get(receptionPosition).getTagname();
                // Tags arrive as one string separated by the "、" character. For example, "A、B"
                // gives two chips. A string made only of separators, such as "、", gives zero
                // elements because String.split drops trailing empty strings, and the strip is
                // hidden.
                final String[] labels = tagnames.split("、");
                // Clears old chips first, since setTopView runs on every slot switch and reload
                // and would otherwise stack tags from earlier receptions.
                tagLinear.removeAllViews();
                // The tag icon is added once, ahead of the chips, and only when at least one label
                // exists.
                if (labels.length != 0) {
                    ImageView imageView = new ImageView(_mActivity);
                    imageView.setBackgroundResource(R.mipmap.icon_list_tag);
                    tagLinear.addView(imageView);
                    tagLinear.setVisibility(View.VISIBLE);
                } else {
                    tagLinear.setVisibility(View.GONE);
                }
                // Each label becomes a single-line white chip on the red rounded background, with
                // a 10px left margin separating neighbours.
                for (int i = 0; i < labels.length; i++) {
                    TextView textView = new TextView(_mActivity);
                    textView.setText(labels[i]);
                    textView.setSingleLine();
                    textView.setTextSize(13);
                    textView.setBackgroundResource(R.drawable.corner_bg_db3922);
                    textView.setPadding(10, 0, 10, 0);
                    textView.setTextColor(getResources().getColor(R.color.color_white));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);
                    tagLinear.addView(textView);
                }
            } else {
                tagLinear.setVisibility(View.GONE);
            }
        }
        //接待清单
        queryCart();
    }

    /**
     * Another screen bound a member: this re-runs the bind request for the current slot with the
     * posted card code, without showing a loading dialog.
     */
    @Subscribe
    public void onUpdateReceptionShopEvent(UpdateReceptionShopEvent updateReceptionShopEvent) {
        //绑定会员信息
        updateReception(updateReceptionShopEvent.cardCode);
    }

    /**
     * A product was added to the cart elsewhere, so the current slot's cart is fetched again to
     * update rows and totals.
     */
    @Subscribe
    public void onUpdateJoinCartEvent(UpdateJoinCartEvent updateJoinCartEvent) {
        //刷新接待清单
        queryCart();
    }

    /**
     * Mirrors the success path of finishReception for an end triggered elsewhere. The slot's
     * cached cart is cleared, and the index steps back one, except at 0, so it still points at a
     * reception once the list shrinks.
     */
    @Subscribe
    public void onFinishReceptionRefreshEvent(FinishReceptionRefreshEvent finishReceptionRefreshEvent) {
        //结束接待刷新
        receptionShopCartBeanListAll.set(receptionPosition, new ArrayList<ReceptionShopCartBean>());
        //重新计算当前接待位置
        if (receptionPosition == 0) {
            receptionPosition = 0;
        } else {
            receptionPosition -= 1;
        }
        // The size is checked before the list is reloaded: a size of 1 means the ended reception
        // was the last one, so the screen closes instead of reloading an empty list.
        if (receptionShopBeanList.size() == 1) {
            _mActivity.onBackPressed();
        } else {
            queryReceptionList();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views and leaves EventBus together, so event handlers never touch views that
        // have been unbound.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Any click first collapses the swipe layout, so the screen is back in its shrunk state
        // before the action runs.
        swipeLinear.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
        switch (v.getId()) {
            case R.id.add_member_relative:
                queryMemberDialog();
                break;
            case R.id.member_relative:
                // Sets the shared RETURN_VISIT_TYPE to 1 before opening the member page for this
                // reception's member id; code elsewhere reads that flag.
                Constants.RETURN_VISIT_TYPE = 1;
                start(MemberInfoFragment.newInstance(String.valueOf(receptionShopBeanList.get(receptionPosition).getMi_id())));
                break;
            case R.id.add_tv:
                Intent addMemberIntent = new Intent(_mActivity, AddMemberActivity.class);
                // The registration screen gets the reception's card id, so a member created there
                // can be tied to this reception.
                addMemberIntent.putExtra("cardId", receptionShopBeanList.get(receptionPosition).getCardid());
                startActivity(addMemberIntent);
                break;
            case R.id.invite_tv:
                UIHelper.toWebViewContent(_mActivity, 9);
                break;
            case R.id.finish_reception_tv:
                finishReceptionAlertDialog();
                break;
            case R.id.dgxd_linear:
                dgxdAlertDialog();
                break;
            case R.id.xdqt_linear:
                xdqtAlertDialog();
                break;
            case R.id.open_relative:
                // Toggles all three slot rows together, using the first row's visibility as the
                // state; the bubble is then updated to match.
                if (receptionRelative1.getVisibility() == View.VISIBLE) {
                    receptionRelative1.setVisibility(View.GONE);
                    receptionRelative2.setVisibility(View.GONE);
                    receptionRelative3.setVisibility(View.GONE);
                } else {
                    receptionRelative1.setVisibility(View.VISIBLE);
                    receptionRelative2.setVisibility(View.VISIBLE);
                    receptionRelative3.setVisibility(View.VISIBLE);
                }
                showMessageBubble();
                break;
            case R.id.add_reception_img_1:
                receptionPosition = 0;
                startReceptionAlertDialog();
                break;
            case R.id.reception_head_relative_1:
                // Tapping the slot already shown does nothing, which avoids a cart request that
                // would change nothing.
                if (receptionPosition == 0) {
                    return;
                }
                receptionPosition = 0;
                // The order matters: the strip marks the new slot first, setTopView redraws member
                // info and fetches that slot's cart, and setLayoutInfo shows the cached totals at
                // once, until the fetch replaces them.
                setReceptionListView();
                setTopView();
                setLayoutInfo();
                break;
            case R.id.add_reception_img_2:
                // A new reception started from the second slot becomes the second element after
                // reload, so index 1 is remembered for startReception.
                pendingReceptionPosition = 1;
                startReceptionAlertDialog();
                break;
            case R.id.reception_head_relative_2:
                if (receptionPosition == 1) {
                    return;
                }
                receptionPosition = 1;
                setReceptionListView();
                setTopView();
                setLayoutInfo();
                break;
            case R.id.add_reception_img_3:
                // The third add button can be visible with only one reception (for example, one
                // reception gives slots [head, add, add]). The new reception then lands at index
                // 1, not 2, and the pending index follows the real list size.
                if (receptionShopBeanList.size() == 1) {
                    pendingReceptionPosition = 1;
                } else {
                    pendingReceptionPosition = 2;
                }
                startReceptionAlertDialog();
                break;
            case R.id.reception_head_relative_3:
                if (receptionPosition == 2) {
                    return;
                }
                receptionPosition = 2;
                setReceptionListView();
                setTopView();
                setLayoutInfo();
                break;
            case R.id.add_shop_relative:
                // Opens the add-product screen for the current reception; additions there come
                // back through UpdateJoinCartEvent.
                start(ReceptionAddShopFragment.newInstance(receptionShopBeanList.get(receptionPosition)));
                break;
            default:
                break;
        }
    }

    //接待数据查询
    private void queryReceptionList() {
        // Fetches the store's active receptions. On success it replaces receptionShopBeanList,
        // clamps the index, and redraws the strip and top section; setTopView then chains into
        // queryCart.
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/queryReceiveList";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Every request here checks the stored token first. Without one, it closes the loading
        // dialog and shows a toast instead of posting.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        Map<String, String> params = MapService.tokenParam(token);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Only code "0" closes the dialog on this path; the "098" branch keeps it open
                // while the token refresh repeats the query.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    receptionShopBeanList = JsonUtils.getReceptionList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // An empty list means no reception is left, so the screen closes; nothing
                    // below may index an empty list.
                    if (receptionShopBeanList.size() == 0) {
                        _mActivity.onBackPressed();
                        return;
                    }
                    // Keeps the index inside the new list. For example, with index 2 and two
                    // receptions returned, it becomes 1.
                    if (receptionPosition > receptionShopBeanList.size() - 1) {
                        receptionPosition = receptionShopBeanList.size() - 1;
                    }
                    setReceptionListView();
                    setTopView();
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenQueryList();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Redraws the three-slot strip from the reception list. Every slot row is collapsed first, the
     * "current" label is placed on receptionPosition, and each filled slot shows an avatar while
     * each empty one shows its add button. For example, two receptions give head, head, add.
     */
    private void setReceptionListView() {
        receptionRelative1.setVisibility(View.GONE);
        receptionRelative2.setVisibility(View.GONE);
        receptionRelative3.setVisibility(View.GONE);
        // An index outside 0 to 2 matches no branch, and all three labels keep their previous
        // visibility.
        if (receptionPosition == 0) {
            currentTv1.setVisibility(View.VISIBLE);
            currentTv2.setVisibility(View.GONE);
            currentTv3.setVisibility(View.GONE);
        } else if (receptionPosition == 1) {
            currentTv1.setVisibility(View.GONE);
            currentTv2.setVisibility(View.VISIBLE);
            currentTv3.setVisibility(View.GONE);
        } else if (receptionPosition == 2) {
            currentTv1.setVisibility(View.GONE);
            currentTv2.setVisibility(View.GONE);
            currentTv3.setVisibility(View.VISIBLE);
        }
        // Only sizes 0 to 3 are handled; any other size leaves the heads and add buttons as they
        // were.
        if (receptionShopBeanList.size() == 1) {
            receptionHeadRelative1.setVisibility(View.VISIBLE);
            addReceptionImg1.setVisibility(View.GONE);
            String path1 = "http://ftp.shop.example:8080" + receptionShopBeanList.get(0).getMi_header_img_path();
            ImageLoaderUtils.getImageLoader().displayImage(path1,
                    headImg1, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
            receptionHeadRelative2.setVisibility(View.GONE);
            addReceptionImg2.setVisibility(View.VISIBLE);
            receptionHeadRelative3.setVisibility(View.GONE);
            addReceptionImg3.setVisibility(View.VISIBLE);
        } else if (receptionShopBeanList.size() == 2) {
            receptionHeadRelative1.setVisibility(View.VISIBLE);
            addReceptionImg1.setVisibility(View.GONE);
            String path1 = "http://ftp.shop.example:8080" + receptionShopBeanList.get(0).getMi_header_img_path();
            ImageLoaderUtils.getImageLoader().displayImage(path1,
                    headImg1, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
            receptionHeadRelative2.setVisibility(View.VISIBLE);
            addReceptionImg2.setVisibility(View.GONE);
            String path2 = "http://ftp.shop.example:8080" + receptionShopBeanList.get(1).getMi_header_img_path();
            ImageLoaderUtils.getImageLoader().displayImage(path2,
                    headImg2, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
            receptionHeadRelative3.setVisibility(View.GONE);
            addReceptionImg3.setVisibility(View.VISIBLE);
        } else if (receptionShopBeanList.size() == 3) {
            receptionHeadRelative1.setVisibility(View.VISIBLE);
            addReceptionImg1.setVisibility(View.GONE);
            String path1 = "http://ftp.shop.example:8080" + receptionShopBeanList.get(0).getMi_header_img_path();
            ImageLoaderUtils.getImageLoader().displayImage(path1,
                    headImg1, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
            receptionHeadRelative2.setVisibility(View.VISIBLE);
            addReceptionImg2.setVisibility(View.GONE);
            String path2 = "http://ftp.shop.example:8080" + receptionShopBeanList.get(1).getMi_header_img_path();
            ImageLoaderUtils.getImageLoader().displayImage(path2,
                    headImg2, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
            receptionHeadRelative3.setVisibility(View.VISIBLE);
            addReceptionImg3.setVisibility(View.GONE);
            String path3 = "http://ftp.shop.example:8080" + receptionShopBeanList.get(2).getMi_header_img_path();
            ImageLoaderUtils.getImageLoader().displayImage(path3,
                    headImg3, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        } else if (receptionShopBeanList.size() == 0) {
            receptionHeadRelative1.setVisibility(View.GONE);
            addReceptionImg1.setVisibility(View.VISIBLE);
            receptionHeadRelative2.setVisibility(View.GONE);
            addReceptionImg2.setVisibility(View.VISIBLE);
            receptionHeadRelative3.setVisibility(View.GONE);
            addReceptionImg3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when the list query returns "098". After a refreshed token the list query runs again;
     * on failure the dialog closes and the user is logged out.
     */
    private void refreshTokenQueryList() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新查询接待列表
                queryReceptionList();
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
     * Loads the current reception's cart, stores it in that slot's cache, hands it to the adapter
     * and recomputes the totals.
     */
    private void queryCart() {
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/queryRetailCart";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The cart is keyed by the reception's card id, using the same parameter builder as ending
        // a reception.
        Map<String, String> params = MapService.finishReceptionParam(token, receptionShopBeanList.get(receptionPosition).getCardid());
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    List<ReceptionShopCartBean> list = JsonUtils.getReceptionCartList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // The cache slot is written with the index current at the time of the
                    // response. If the user switched slots while the request was in flight, the
                    // list lands under the new index.
                    receptionShopCartBeanListAll.set(receptionPosition, list);
                    receptionShopAdapter.setDataRefresh(receptionShopCartBeanListAll.get(receptionPosition));
                    setLayoutInfo();
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenQuery();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Token refresh for queryCart: repeats the cart query on success, and logs out on failure.
     */
    private void refreshTokenQuery() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新查询接待清单
                queryCart();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    //查询会员dialog
    private void queryMemberDialog() {
        // Asks for a phone number or card code in an input dialog; the entered text goes to
        // updateReception as mobileOrCode.
        AlertDialog alertDialog = new AlertDialog(_mActivity).builder().setTitle(getResources().getString(R.string.reception_shop_10))
                .setMsgEt("", "", getString(R.string.reception_shop_10));
        alertDialog.setPositiveButtonEt(getResources().getString(R.string.alert_sure_3), new DialogListener() {
            @Override
            public void onClick(String input) {
                super.onClick(input);
                showDialog(false, getString(R.string.loading));
                // The loading dialog opens before the request and is closed by whichever callback
                // ends it.
                updateReception(input);
            }
        }).setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //接待绑定会员
    private void updateReception(final String mobileOrCode) {
        // Binds a member to the current reception. The server returns the updated reception, which
        // replaces the slot's bean before the strip and top section are redrawn.
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/updateCartVip";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The request sends both the entered identifier and the current reception's card id, so
        // the member is bound to this reception only.
        Map<String, String> params = MapService.updateReceptionParam(token, mobileOrCode, receptionShopBeanList.get(receptionPosition).getCardid());
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ReceptionShopBean receptionShopBean = JsonUtils.getReceptionshop(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // Replaces only the current slot's bean; the other receptions keep their
                    // cached data until the next list query.
                    receptionShopBeanList.set(receptionPosition, receptionShopBean);
                    setReceptionListView();
                    setTopView();
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenUpdate(mobileOrCode);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Token refresh for binding a member: retries with the same input on success, and logs out on
     * failure.
     */
    private void refreshTokenUpdate(final String mobileOrCode) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新绑定会员
                updateReception(mobileOrCode);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    //开始接待dialog
    private void startReceptionAlertDialog() {
        // The message is wrapped in newlines for spacing; confirming opens the loading dialog and
        // starts a new reception.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.reception_shop_16) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        startReception();
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //开始接待
    private void startReception() {
        // Starts a new reception. The request carries only the token (the other three arguments
        // are null); the server creates the reception, and the list query picks it up.
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/startReceive";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        Map<String, String> params = MapService.startReceptionParam(token, null, null, null);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    // The two events tell other screens that the reception count and list changed.
                    // The dialog stays open here, because queryReceptionList closes it once the
                    // reload succeeds.
                    EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                    EventBus.getDefault().post(new UpdateReceptionEvent());
                    // Switches to the slot chosen by the add button before reloading. If that
                    // index is too large for the returned list, queryReceptionList clamps it.
                    receptionPosition = pendingReceptionPosition;
                    queryReceptionList();
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenStart();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Token refresh for startReception: repeats the start on success, and logs out on failure.
     */
    private void refreshTokenStart() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新开始接待
                startReception();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    //结束接待dialog
    private void finishReceptionAlertDialog() {
        // Asks for confirmation before ending the current reception, then shows loading and calls
        // finishReception.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.reception_shop_11) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        finishReception();
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //结束接待
    private void finishReception() {
        // Ends the current reception on the server, identified by its card id. On success the
        // local cart is cleared, other screens are notified, and the index and screen are adjusted
        // the same way as in onFinishReceptionRefreshEvent.
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/endReceive";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        Map<String, String> params = MapService.finishReceptionParam(token, receptionShopBeanList.get(receptionPosition).getCardid());
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // The cached cart is cleared right away, so if the index later lands on this
                    // slot again, the ended reception's rows are not shown.
                    receptionShopCartBeanListAll.set(receptionPosition, new ArrayList<ReceptionShopCartBean>());
                    EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                    EventBus.getDefault().post(new UpdateReceptionEvent());
                    //重新计算当前接待位置
                    if (receptionPosition == 0) {
                        receptionPosition = 0;
                    } else {
                        receptionPosition -= 1;
                    }
                    // receptionShopBeanList still holds the pre-end list here, so a size of 1
                    // means nothing is left and the screen closes.
                    if (receptionShopBeanList.size() == 1) {
                        _mActivity.onBackPressed();
                    } else {
                        queryReceptionList();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenFinish();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Token refresh for finishReception: repeats the end on success, and logs out on failure.
     */
    private void refreshTokenFinish() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新结束接待
                finishReception();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    //下单dialog，确认后进入下单页面
    private void dgxdAlertDialog() {
        // After confirmation, opens the order screen for the current reception, but only if its
        // cached cart has at least one row.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.reception_shop_12) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This checks the cached cart, not the server, so a cart that was never
                        // fetched counts as empty and shows the empty-cart toast.
                        if (receptionShopCartBeanListAll.get(receptionPosition).size() == 0) {
                            ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_21));
                            return;
                        }
                        start(ReceptionShopOrderFragment.newInstance(receptionShopBeanList.get(receptionPosition)));
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //马上下单dialog
    private void xdqtAlertDialog() {
        // After confirmation, places the order directly without another screen. An empty cached
        // cart is refused with the same toast as the normal order flow.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.reception_shop_13) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (receptionShopCartBeanListAll.get(receptionPosition).size() == 0) {
                            ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_21));
                            return;
                        }
                        showDialog(false, getString(R.string.loading));
                        placeAnOrderReception();
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //马上下单
    private void placeAnOrderReception() {
        // Submits every row of the current cart as one order, then treats the reception as
        // finished: the cart is cleared, the index shifts, and the list reloads or the screen
        // closes.
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/placeAnOrder";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // Joins the cart row ids with commas in row order. For example, ids 12 and 15 give
        // "12,15", and an empty cart gives "".
        String scIds = "";
        for (int i = 0; i < receptionShopCartBeanListAll.get(receptionPosition).size(); i++) {
            if (i == 0) {
                scIds = String.valueOf(receptionShopCartBeanListAll.get(receptionPosition).get(i).getSc_id());
            } else {
                scIds = scIds + "," + String.valueOf(receptionShopCartBeanListAll.get(receptionPosition).get(i).getSc_id());
            }
        }
        Map<String, String> params = MapService.placeAnOrderReceptionParam(token, receptionShopBeanList.get(receptionPosition).getCardid(), scIds);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    // Unlike finishReception, the dialog stays open when other receptions remain;
                    // the reload closes it. Only UpdateReceptionNumberEvent is posted here.
                    receptionShopCartBeanListAll.set(receptionPosition, new ArrayList<ReceptionShopCartBean>());
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_20));
                    EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                    //重新计算当前接待位置
                    if (receptionPosition == 0) {
                        receptionPosition = 0;
                    } else {
                        receptionPosition -= 1;
                    }
                    // With a single reception there is no reload to close the dialog, so it is
                    // closed here before leaving the screen.
                    if (receptionShopBeanList.size() == 1) {
                        disDialog();
                        _mActivity.onBackPressed();
                    } else {
                        queryReceptionList();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenPlaceAnOrder();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Token refresh for the immediate order: submits again on success, and logs out on failure.
     */
    private void refreshTokenPlaceAnOrder() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新下单
                placeAnOrderReception();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    //删除列表创建器
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        /**
         * @param leftMenu 左菜单。
         * @param rightMenu 右菜单。
         * @param viewType 这个参数用来区分多类型item的，一般不用的话可以忽略。
         */
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both menu items share this width and fill the row's height. The order they are added
            // in (delete, then discount) sets the menu indexes 0 and 1 that mMenuItemClickListener
            // checks.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // MATCH_PARENT 自适应高度，保持和内容一样高。
            // 创建“删除”菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(_mActivity)
                    .setBackgroundColor(getResources().getColor(R.color.color_dc733a))
                    .setText(getString(R.string.reception_shop_17))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Menu index 0 on the right side, handled as delete.
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。

            // 创建“折扣商品”菜单。
            SwipeMenuItem discountItem = new SwipeMenuItem(_mActivity)
                    .setBackgroundColor(getResources().getColor(R.color.color_fac833))
                    .setText(getString(R.string.reception_shop_18))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Menu index 1 on the right side, handled as the discount action.
            rightMenu.addMenuItem(discountItem); // 在Item右侧添加一个菜单。
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes before the action starts, so the row is back in place when a dialog
            // or activity appears.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only right-side menus are handled; no left menu is created, so other directions do
            // nothing.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    deleteReceptionShopAlertDialog(adapterPosition);
                } else if (menuPosition == 1) {
                    // The discount screen opens only for rows whose Pi_isbargain is "1"; other
                    // rows show a toast instead.
                    if ("1".equals(receptionShopCartBeanListAll.get(receptionPosition).get(adapterPosition).getPi_isbargain())) {
                        Intent intent = new Intent(_mActivity, ReceptionShopDiscountActivity.class);
                        intent.putExtra("cardId", receptionShopBeanList.get(receptionPosition).getCardid());
                        intent.putExtra("scId", String.valueOf(receptionShopCartBeanListAll.get(receptionPosition).get(adapterPosition).getSc_id()));
                        // Request code 100 pairs with onActivityResult, which reloads the cart
                        // when the discount screen returns result code 101.
                        startActivityForResult(intent, 100);
                    } else {
                        ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_22));
                    }
                }
            }
        }
    };

    @Override
    public void onItemAddClick(int position) {
        // The new quantity goes to the server first. The local amount only changes in
        // updateReceptionShop's success callback, so a failed request leaves the row unchanged.
        int sc_amount = receptionShopCartBeanListAll.get(receptionPosition).get(position).getSc_amount();
        sc_amount = sc_amount + 1;
        updateReceptionShop(position, sc_amount);
    }

    @Override
    public void onItemReduceClick(int position) {
        int sc_amount = receptionShopCartBeanListAll.get(receptionPosition).get(position).getSc_amount();
        // The minus button never sends a quantity of 0: at 1 it asks to delete the row instead,
        // and otherwise it sends the amount minus one.
        if (sc_amount == 1) {
            deleteReceptionShopAlertDialog(position);
        } else {
            sc_amount = sc_amount - 1;
            updateReceptionShop(position, sc_amount);
        }
    }

    @Override
    public void onItemOpenMenuClick(int position) {
        // Lets a row's own button open the same right-side menu that a swipe opens.
        recyclerView.smoothOpenRightMenu(position);
    }

    //更新商品数量
    private void updateReceptionShop(final int position, final int number) {
        // Sets a cart row's quantity on the server. On success it updates the cached row,
        // refreshes the adapter and recomputes the totals. position is the adapter row index
        // captured at click time.
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/updateCartNumById";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The row is identified by its sc_id together with the reception's card id, and the
        // quantity is sent as a decimal string.
        Map<String, String> params = MapService.updateReceptionShopParam(token, receptionShopBeanList.get(receptionPosition).getCardid(),
                String.valueOf(receptionShopCartBeanListAll.get(receptionPosition).get(position).getSc_id()), String.valueOf(number));
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // Only the amount changes locally, so the totals in setLayoutInfo use the
                    // price cached from the last cart query.
                    receptionShopCartBeanListAll.get(receptionPosition).get(position).setSc_amount(number);
                    receptionShopAdapter.setDataRefresh(receptionShopCartBeanListAll.get(receptionPosition));
                    setLayoutInfo();
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenUpdate(position, number);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Token refresh for quantity updates; this overload differs from refreshTokenUpdate(String) by
     * its int arguments. It repeats the update with the same row and quantity, or logs out.
     */
    private void refreshTokenUpdate(final int position, final int number) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新更新商品数量
                updateReceptionShop(position, number);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the discount screen's result (request 100, result 101) triggers a cart reload;
        // other results are ignored.
        if (requestCode == 100 && resultCode == 101) {
            queryCart();
        }
    }

    //删除dialog
    private void deleteReceptionShopAlertDialog(final int position) {
        // Confirms deleting the row at position. position is captured when the dialog opens and
        // used unchanged after confirmation.
        new AlertDialog(_mActivity).builder().setMsg("\n" + getString(R.string.reception_shop_19) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(false, getString(R.string.loading));
                        deleteReceptionShop(position);
                    }
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //删除商品
    private void deleteReceptionShop(final int position) {
        // Deletes one cart row by its sc_id. On success the row is removed from the cache by
        // index, and the adapter and totals are refreshed.
        final String url = "http://api.shop.example:8081/RXAPI/smart/receive/delCartById";
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        Map<String, String> params = MapService.deleteReceptionShopParam(token, String.valueOf(receptionShopCartBeanListAll.get(receptionPosition).get(position).getSc_id()));
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // Removal is by index, so later rows shift up by one. The index must still
                    // match the row sent to the server; a cart reload in between could make it
                    // point elsewhere.
                    receptionShopCartBeanListAll.get(receptionPosition).remove(position);
                    receptionShopAdapter.setDataRefresh(receptionShopCartBeanListAll.get(receptionPosition));
                    setLayoutInfo();
                } else if ("098".equals(commonBean.getCode())) {
                    //刷新token
                    refreshTokenDelete(position);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * Token refresh for row deletion: repeats the delete for the same index on success, and logs
     * out on failure.
     */
    private void refreshTokenDelete(final int position) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                //重新删除商品
                deleteReceptionShop(position);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }
}
