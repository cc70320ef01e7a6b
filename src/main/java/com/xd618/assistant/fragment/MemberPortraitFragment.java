/*
 * Shows one member's portrait screen: a header with the member's avatar, name and mobile number,
 * and a row of four tabs that switch between four child pages in one container. The member bean
 * travels in the arguments from newInstance to onCreate. onCreateView binds the views and fills
 * the header, and onEnterAnimationEnd creates the four child fragments or, after a restore, finds
 * them again. Tab clicks go through onClick to setTabLayoutView, which repaints the tab row and
 * swaps the visible child using the shared position and prePosition fields; only prePosition is
 * kept in saved state.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.MemberInfoDetailBean;
import com.xd618.assistant.utils.ImageLoaderUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class MemberPortraitFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays -1 until the first tab click or a state restore. setTabLayoutView reads this field, not
     * its argument, to pick the fragment to show.
     */
    private int position = -1; //当前选中的tab的位置
    /**
     * Index of the tab whose page is currently shown. setTabLayoutView hides
     * mFragments[prePosition] when position differs, and onClick moves this field to the new tab
     * afterwards. It is the only tab value saved, and onCreate restores it.
     */
    private int prePosition = FIRST; //之前的tab的位置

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
    @Bind(R.id.portrait_img_1)
    ImageView portraitImg1;
    @Bind(R.id.portrait_bottom_linear_1)
    ImageView portraitBottomLinear1;
    @Bind(R.id.xfkz_linear)
    LinearLayout xfkzLinear;
    @Bind(R.id.portrait_img_2)
    ImageView portraitImg2;
    @Bind(R.id.portrait_bottom_linear_2)
    ImageView portraitBottomLinear2;
    @Bind(R.id.hyyg_linear)
    LinearLayout hyygLinear;
    @Bind(R.id.portrait_img_3)
    ImageView portraitImg3;
    @Bind(R.id.portrait_bottom_linear_3)
    ImageView portraitBottomLinear3;
    @Bind(R.id.zntj_linear)
    LinearLayout zntjLinear;
    @Bind(R.id.portrait_img_4)
    ImageView portraitImg4;
    @Bind(R.id.portrait_bottom_linear_4)
    ImageView portraitBottomLinear4;
    @Bind(R.id.syj_linear)
    LinearLayout syjLinear;
    @Bind(R.id.fl_tab_container)
    FrameLayout flTabContainer;
    @Bind(R.id.portrait_tv_1)
    TextView portraitTv1;
    @Bind(R.id.portrait_tv_2)
    TextView portraitTv2;
    @Bind(R.id.portrait_tv_3)
    TextView portraitTv3;
    @Bind(R.id.portrait_tv_4)
    TextView portraitTv4;

    /**
     * Indexed by FIRST..FOUR. All entries stay null until onEnterAnimationEnd fills them, and
     * after a restore they are refilled from the existing child fragments.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    /**
     * Bundle keys: ARG_VIP_BEAN for the argument written by newInstance and read in onCreate,
     * STATE_TAB for the saved tab index.
     */
    private static final String ARG_VIP_BEAN = "vipBean";
    private static final String STATE_TAB = "tabPosition";
    private MemberInfoDetailBean.VipBean vipBean;

    /**
     * Tab indexes, used both as slots in mFragments and as values of position and prePosition.
     * loadMultipleRootFragment receives the pages in this same order.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;

    public MemberPortraitFragment() {
    }

    /**
     * Create this fragment through here: onCreate reads the bean back from these arguments and
     * needs them set. A Serializable argument survives re-creation of the fragment.
     */
    public static MemberPortraitFragment newInstance(MemberInfoDetailBean.VipBean vipBean) {
        MemberPortraitFragment fragment = new MemberPortraitFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIP_BEAN, vipBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipBean = (MemberInfoDetailBean.VipBean) getArguments().getSerializable(ARG_VIP_BEAN);
        // A saved state means the fragment is being re-created. The last shown tab is taken back
        // into prePosition, which falls back to FIRST if the key is absent.
        if (savedInstanceState != null) {
            prePosition = savedInstanceState.getInt(STATE_TAB, FIRST);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // prePosition is saved rather than position because position stays -1 until the first
        // click, while prePosition always holds a valid tab index. After a click both hold the
        // same value.
        outState.putInt(STATE_TAB, prePosition);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_portrait, container, false);
        // Binding must come before initView, which uses the bound fields right away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_portrait_title));

        // All four tab containers share this fragment as listener, and onClick tells them apart by
        // view id.
        xfkzLinear.setOnClickListener(this);
        hyygLinear.setOnClickListener(this);
        zntjLinear.setOnClickListener(this);
        syjLinear.setOnClickListener(this);

        //显示用户信息
        ImageLoaderUtils.getImageLoader().displayImage("http://images.example:8080" + vipBean.getMi_header_img_path(), headImg, ImageLoaderUtils.getCircleDisplayImageOptions(R.mipmap.icon_white_default_head));
        topNameTv.setText(vipBean.getMi_name());
        // The number is shown in parentheses after the name, so a mobile value 123 appears as
        // "(123)".
        topMobileTv.setText("(" + vipBean.getMi_mobile() + ")");

        //顶部tab切换
        portraitImg1.setBackgroundResource(R.mipmap.icon_kuaizhao_a);
        // Only the icons are set here, in the same pattern setTabLayoutView uses for FIRST. Text
        // colours and indicator visibility stay as the layout defines them until setTabLayoutView
        // first runs.
        portraitImg2.setBackgroundResource(R.mipmap.icon_yigui);
        portraitImg3.setBackgroundResource(R.mipmap.icon_tuijian);
        portraitImg4.setBackgroundResource(R.mipmap.icon_shiyi);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // A null state means a fresh start. The four pages are built from the same bean and loaded
        // together into fl_tab_container, with FIRST as the one shown, which matches prePosition's
        // starting value. setTabLayoutView is not called on this path.
        if (savedInstanceState == null) {
            mFragments[FIRST] = MemberPortraitContentFirstFragment.newInstance(vipBean);
            mFragments[SECOND] = MemberPortraitContentSecondFragment.newInstance(vipBean);
            mFragments[THIRD] = MemberPortraitContentThirdFragment.newInstance(vipBean);
            mFragments[FOUR] = MemberPortraitContentFourFragment.newInstance(vipBean);

            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOUR]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = findChildFragment(MemberPortraitContentFirstFragment.class);
            // On re-creation the child pages already exist, so each slot is filled by looking up
            // its page class instead of building a new instance.
            mFragments[SECOND] = findChildFragment(MemberPortraitContentSecondFragment.class);
            mFragments[THIRD] = findChildFragment(MemberPortraitContentThirdFragment.class);
            mFragments[FOUR] = findChildFragment(MemberPortraitContentFourFragment.class);
            // position is set equal to prePosition, so setTabLayoutView repaints the row for the
            // restored tab but does not call showHideFragment. For example, a saved tab 2 gives
            // position = prePosition = 2, and only the third icon, text colour and indicator are
            // highlighted.
            position = prePosition;
            setTabLayoutView(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder. They remain null until the
        // next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sets position, repaints, and only then moves prePosition, so setTabLayoutView
        // still sees the old tab as prePosition and hides it. Example: on tab FIRST, tapping
        // hyyg_linear gives position 1 and prePosition 0, so showHideFragment(mFragments[1],
        // mFragments[0]) runs and prePosition becomes 1. Tapping it again finds 1 == 1 and only
        // repaints.
        switch (v.getId()) {
            case R.id.xfkz_linear://消费快照
                position = FIRST;
                setTabLayoutView(position);
                prePosition = FIRST;
                break;
            case R.id.hyyg_linear://会员衣柜
                position = SECOND;
                setTabLayoutView(position);
                prePosition = SECOND;
                break;
            case R.id.zntj_linear://智能推荐
                position = THIRD;
                setTabLayoutView(position);
                prePosition = THIRD;
                break;
            case R.id.syj_linear://试衣间
                position = FOUR;
                setTabLayoutView(position);
                prePosition = FOUR;
                break;
        }
    }
    /**
     * Highlights tab pos and resets the other three. The selected tab gets its _a icon, the theme
     * text colour and a VISIBLE indicator; the rest get the plain icon, color_333333 and
     * INVISIBLE, which keeps their layout space so the row does not shift. A pos outside
     * FIRST..FOUR matches no branch and leaves the row unchanged.
     */
    private void setTabLayoutView(int pos){
        if(pos==FIRST){
            portraitImg1.setBackgroundResource(R.mipmap.icon_kuaizhao_a);
            portraitImg2.setBackgroundResource(R.mipmap.icon_yigui);
            portraitImg3.setBackgroundResource(R.mipmap.icon_tuijian);
            portraitImg4.setBackgroundResource(R.mipmap.icon_shiyi);
            portraitTv1.setTextColor(getResources().getColor(R.color.color_theme));
            portraitTv2.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv3.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv4.setTextColor(getResources().getColor(R.color.color_333333));
            portraitBottomLinear1.setVisibility(View.VISIBLE);
            portraitBottomLinear2.setVisibility(View.INVISIBLE);
            portraitBottomLinear3.setVisibility(View.INVISIBLE);
            portraitBottomLinear4.setVisibility(View.INVISIBLE);
        }else if (pos==SECOND){
            portraitImg1.setBackgroundResource(R.mipmap.icon_kuaizhao);
            portraitImg2.setBackgroundResource(R.mipmap.icon_yigui_a);
            portraitImg3.setBackgroundResource(R.mipmap.icon_tuijian);
            portraitImg4.setBackgroundResource(R.mipmap.icon_shiyi);
            portraitTv1.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv2.setTextColor(getResources().getColor(R.color.color_theme));
            portraitTv3.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv4.setTextColor(getResources().getColor(R.color.color_333333));
            portraitBottomLinear1.setVisibility(View.INVISIBLE);
            portraitBottomLinear2.setVisibility(View.VISIBLE);
            portraitBottomLinear3.setVisibility(View.INVISIBLE);
            portraitBottomLinear4.setVisibility(View.INVISIBLE);
        }else if (pos==THIRD){
            portraitImg1.setBackgroundResource(R.mipmap.icon_kuaizhao);
            portraitImg2.setBackgroundResource(R.mipmap.icon_yigui);
            portraitImg3.setBackgroundResource(R.mipmap.icon_tuijian_a);
            portraitImg4.setBackgroundResource(R.mipmap.icon_shiyi);
            portraitTv1.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv2.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv3.setTextColor(getResources().getColor(R.color.color_theme));
            portraitTv4.setTextColor(getResources().getColor(R.color.color_333333));
            portraitBottomLinear1.setVisibility(View.INVISIBLE);
            portraitBottomLinear2.setVisibility(View.INVISIBLE);
            portraitBottomLinear3.setVisibility(View.VISIBLE);
            portraitBottomLinear4.setVisibility(View.INVISIBLE);
        }else if (pos==FOUR){
            portraitImg1.setBackgroundResource(R.mipmap.icon_kuaizhao);
            portraitImg2.setBackgroundResource(R.mipmap.icon_yigui);
            portraitImg3.setBackgroundResource(R.mipmap.icon_tuijian);
            portraitImg4.setBackgroundResource(R.mipmap.icon_shiyi_a);
            portraitTv1.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv2.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv3.setTextColor(getResources().getColor(R.color.color_333333));
            portraitTv4.setTextColor(getResources().getColor(R.color.color_theme));
            portraitBottomLinear1.setVisibility(View.INVISIBLE);
            portraitBottomLinear2.setVisibility(View.INVISIBLE);
            portraitBottomLinear3.setVisibility(View.INVISIBLE);
            portraitBottomLinear4.setVisibility(View.VISIBLE);
        }
        // The page switch runs only when the tab changed. showHideFragment is given the page to
        // show first and the page to hide second.
        if (position != prePosition) {
            showHideFragment(mFragments[position], mFragments[prePosition]);
        }
    }
}
