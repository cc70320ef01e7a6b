/*
 * Shows one ranking period as a three-seat podium of image-and-name slots above a list, and opens
 * a detail screen when an entry is tapped. newInstance packs a RankListBean and an int type into
 * the arguments, and onCreate unpacks them. onCreateView binds the views, then onLazyInitView
 * wires the listeners, shows a loading dialog and schedules initData one second later. initData
 * uses type 1 to 4 to pick the yesterday, today, weekday or month header list for the podium and
 * the matching data list for the adapter. onClick and onItemClick read the same type and lists, so
 * each tap resolves to the entry shown in that slot or row and posts a StartBrotherEvent carrying
 * a PerformanceRankDetailFragment.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.adapter.PerformanceRankListAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.RankBean;
import com.xd618.assistant.bean.RankListBean;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the three podium images and as the adapter's row listener; both
 * paths end in the same EventBus post.
 */
public class PerformanceRankListFragment extends BaseFragment implements
        PerformanceRankListAdapter.ItemClickListener, View.OnClickListener {

    /**
     * Created in onLazyInitView and given rows only by initData, so it is null until the lazy init
     * has run.
     */
    private PerformanceRankListAdapter performanceRankListAdapter;
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_RANK_LIST_BEAN = "rankListBean";
    private static final String ARG_TYPE = "type";
    /**
     * Holds the header and data lists of all four periods; only the pair selected by type is read.
     */
    private RankListBean rankListBean;

    // Podium: headImg2 shows first place, headImg1 second, headImg3 third
    @Bind(R.id.head_img_2)
    ImageView headImg2;
    @Bind(R.id.name_tv_2)
    TextView nameTv2;
    @Bind(R.id.head_img_1)
    ImageView headImg1;
    @Bind(R.id.name_tv_1)
    TextView nameTv1;
    @Bind(R.id.head_img_3)
    ImageView headImg3;
    @Bind(R.id.name_tv_3)
    TextView nameTv3;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Selects the period: 1 yesterday, 2 today, 3 weekday, 4 month. Any other value leaves the
     * podium and list unfilled in initData, and the click handlers then post an empty period
     * string with no RankBean.
     */
    private int type;

    /**
     * Create the fragment through this method rather than the bare constructor, because onCreate
     * calls getArguments() without a null check. Because the bean goes into the Bundle through
     * putSerializable, the arguments, and so the bean, are restored when the fragment is
     * recreated.
     */
    public static PerformanceRankListFragment newInstance(RankListBean bean, int type) {
        Bundle bundle = new Bundle();
        PerformanceRankListFragment performanceRankListFragment = new PerformanceRankListFragment();
        bundle.putSerializable(ARG_RANK_LIST_BEAN, bean);
        bundle.putInt(ARG_TYPE, type);
        performanceRankListFragment.setArguments(bundle);
        return performanceRankListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back exactly what newInstance stored, so type and rankListBean are set before any
        // view code runs.
        rankListBean = (RankListBean) getArguments().getSerializable(ARG_RANK_LIST_BEAN);
        type = getArguments().getInt(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_performance_rank_list, container, false);
        // Fills the seven @Bind fields through the ViewBinder; they stay null until this runs and
        // are cleared again in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Uses the bound view fields, so it must only be called after onCreateView. The data load
     * itself is deferred through the handler rather than done inline.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // All three podium images share this fragment's onClick, which tells them apart by view
        // id. The name texts get no listener, so only the images react to taps.
        headImg1.setOnClickListener(this);
        headImg2.setOnClickListener(this);
        headImg3.setOnClickListener(this);

        // Scrolling is switched off through this layout manager, so the list does not scroll by
        // itself.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(_mActivity);
        mLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given only the activity here. Its rows come later from the setDataRefresh
        // call in initData, and row taps come back through onItemClick with a position.
        performanceRankListAdapter = new PerformanceRankListAdapter(_mActivity);
        performanceRankListAdapter.setItemClickListener(this);
        recyclerView.setAdapter(performanceRankListAdapter);

        // The dialog opened here is closed by disDialog at the end of initData, about one second
        // later, so the loading indicator stays up at least for that delay.
        showDialog(false, getString(R.string.loading));
        // The delay is a fixed 1000 ms. initData only reads rankListBean, and onDestroyView
        // removes this callback so it cannot fire after the views are unbound.
        handler.postDelayed(LOAD_DATA, 1000);
    }

    /**
     * Binds to the looper of the thread constructing the fragment. LOAD_DATA touches views, so
     * that has to be the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a field so that onDestroyView can pass this same Runnable instance to
     * removeCallbacks; a new instance there would not match the posted one.
     */
    private Runnable LOAD_DATA = new Runnable() {
        public void run() {
            initData();
        }
    };
    /**
     * Fills the podium and the list for the period chosen by type, then closes the loading dialog.
     * Each period branch tests its header list size for 0, 1, 2 and at least 3, and every case
     * sets all three slots. An empty slot gets the base image address with no photo path and the
     * performance_rank_3 string.
     */
    private void initData() {
        if (type == 1) {
            // The size checks are separate ifs, but their conditions exclude each other, so
            // exactly one of the four runs. With no header entries, every slot gets the empty-slot
            // values.
            if (rankListBean.getYeaterdayheaderlist().size() == 0) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            // A single entry goes to headImg1 and nameTv1, while the headImg2 and headImg3 slots
            // get the empty-slot values. The head_img_1 case in onClick picks index 0 for this
            // size to match.
            if (rankListBean.getYeaterdayheaderlist().size() == 1) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getYeaterdayheaderlist().get(0).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getYeaterdayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            // Two entries: index 0 fills the headImg2 slot, index 1 the headImg1 slot, and
            // headImg3 stays empty. For example, a list [A, B] shows A on headImg2 and B on
            // headImg1.
            if (rankListBean.getYeaterdayheaderlist().size() == 2) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getYeaterdayheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getYeaterdayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getYeaterdayheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getYeaterdayheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            // Only indexes 0, 1 and 2 are used, going to headImg2, headImg1 and headImg3; a fourth
            // or later header entry never reaches the podium. Each photo URL is the base address
            // with getEmp_photo() appended as is.
            if (rankListBean.getYeaterdayheaderlist().size() >= 3) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getYeaterdayheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getYeaterdayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getYeaterdayheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getYeaterdayheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getYeaterdayheaderlist().get(2).getEmp_photo(), headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(rankListBean.getYeaterdayheaderlist().get(2).getEmp_name());
            }
            // The list gets the whole yesterday data list whatever the header size, so podium and
            // list come from two separate lists in the bean.
            performanceRankListAdapter.setDataRefresh(rankListBean.getYesterdaydatalist());
        }
        else if (type == 2) {
            // Same four-case slot mapping as the yesterday branch, reading getTodayheaderlist
            // instead.
            if (rankListBean.getTodayheaderlist().size() == 0) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));

            }
            if (rankListBean.getTodayheaderlist().size() == 1) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getTodayheaderlist().get(0).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getTodayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            if (rankListBean.getTodayheaderlist().size() == 2) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getTodayheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getTodayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getTodayheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getTodayheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }

            if (rankListBean.getTodayheaderlist().size() >= 3) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getTodayheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getTodayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getTodayheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getTodayheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getTodayheaderlist().get(2).getEmp_photo(), headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(rankListBean.getTodayheaderlist().get(2).getEmp_name());
            }
            // Row positions later reported to onItemClick index into this same today data list.
            performanceRankListAdapter.setDataRefresh(rankListBean.getTodaydatalist());
        }
        else if (type == 3) {
            // Weekday branch: identical slot mapping, using getWeekdayheaderlist for the podium
            // and getWeekdaydatalist for the list.
            if (rankListBean.getWeekdayheaderlist().size() == 0) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            if (rankListBean.getWeekdayheaderlist().size() == 1) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getWeekdayheaderlist().get(0).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getWeekdayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            if (rankListBean.getWeekdayheaderlist().size() == 2) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getWeekdayheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getWeekdayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getWeekdayheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getWeekdayheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            if (rankListBean.getWeekdayheaderlist().size() >= 3) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getWeekdayheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getWeekdayheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getWeekdayheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getWeekdayheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getWeekdayheaderlist().get(2).getEmp_photo(), headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(rankListBean.getWeekdayheaderlist().get(2).getEmp_name());
            }
            performanceRankListAdapter.setDataRefresh(rankListBean.getWeekdaydatalist());
        }
        else if (type == 4) {
            // Month branch: identical slot mapping, using getMonthheaderlist for the podium and
            // getMonthdatalist for the list.
            if (rankListBean.getMonthheaderlist().size() == 0) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            if (rankListBean.getMonthheaderlist().size() == 1) {
                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(getString(R.string.performance_rank_3));

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getMonthheaderlist().get(0).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getMonthheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            if (rankListBean.getMonthheaderlist().size() == 2) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getMonthheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getMonthheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getMonthheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getMonthheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080", headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(getString(R.string.performance_rank_3));
            }
            if (rankListBean.getMonthheaderlist().size() >= 3) {
                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getMonthheaderlist().get(0).getEmp_photo(), headImg2,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv2.setText(rankListBean.getMonthheaderlist().get(0).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getMonthheaderlist().get(1).getEmp_photo(), headImg1,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv1.setText(rankListBean.getMonthheaderlist().get(1).getEmp_name());

                ImageLoaderUtils.getImageLoader().displayImage(
                        "http://files.example:8080" + rankListBean.getMonthheaderlist().get(2).getEmp_photo(), headImg3,
                        ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
                nameTv3.setText(rankListBean.getMonthheaderlist().get(2).getEmp_name());
            }
            performanceRankListAdapter.setDataRefresh(rankListBean.getMonthdatalist());
        }
        // Reached for every type, including values outside 1 to 4, so the dialog from
        // onLazyInitView is dismissed whenever initData runs to its end.
        disDialog();
    }

    /**
     * Maps a tapped podium image back to the header entry that initData placed in it. It returns
     * without action when that slot holds the empty-slot values. The period string sent along is
     * yesterday, today, weekday or month, matching type 1 to 4.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // headImg1 holds index 0 when the header list has one entry and index 1 when it has
            // two or more, so this case picks by size. For example, at size 1 the tap opens entry
            // 0, and at size 5 it opens entry 1.
            case R.id.head_img_1: {
                // If type is outside 1 to 4, period and rankBean keep these starting values and
                // are posted as they are.
                String period = "";
                RankBean rankBean = null;
                if (type == 1) {
                    period = "yesterday";
                    // An empty header list means this slot shows the empty-slot values, so the tap
                    // is ignored.
                    if (rankListBean.getYeaterdayheaderlist().size() == 0) {
                        return;
                    } else if (rankListBean.getYeaterdayheaderlist().size() == 1) {
                        rankBean = rankListBean.getYeaterdayheaderlist().get(0);
                    } else {
                        rankBean = rankListBean.getYeaterdayheaderlist().get(1);
                    }
                } else if (type == 2) {
                    period = "today";
                    if (rankListBean.getTodayheaderlist().size() == 0) {
                        return;
                    } else if (rankListBean.getTodayheaderlist().size() == 1) {
                        rankBean = rankListBean.getTodayheaderlist().get(0);
                    } else {
                        rankBean = rankListBean.getTodayheaderlist().get(1);
                    }
                } else if (type == 3) {
                    period = "weekday";
                    if (rankListBean.getWeekdayheaderlist().size() == 0) {
                        return;
                    } else if (rankListBean.getWeekdayheaderlist().size() == 1) {
                        rankBean = rankListBean.getWeekdayheaderlist().get(0);
                    } else {
                        rankBean = rankListBean.getWeekdayheaderlist().get(1);
                    }
                } else if (type == 4) {
                    period = "month";
                    if (rankListBean.getMonthheaderlist().size() == 0) {
                        return;
                    } else if (rankListBean.getMonthheaderlist().size() == 1) {
                        rankBean = rankListBean.getMonthheaderlist().get(0);
                    } else {
                        rankBean = rankListBean.getMonthheaderlist().get(1);
                    }
                }
                // The detail fragment is built here with the chosen entry and period; starting it
                // is left to whichever subscriber handles StartBrotherEvent on the default
                // EventBus.
                EventBus.getDefault().post(new StartBrotherEvent(PerformanceRankDetailFragment.newInstance(rankBean, period)));
            }
            break;
            // headImg2 holds a real entry, index 0, only when the header list has two or more
            // items. At size 0 or 1 it shows the empty-slot values, hence the check for at most 1.
            case R.id.head_img_2: {
                String period = "";
                RankBean rankBean = null;
                if (type == 1) {
                    period = "yesterday";
                    if (rankListBean.getYeaterdayheaderlist().size() <= 1) {
                        return;
                    } else {
                        rankBean = rankListBean.getYeaterdayheaderlist().get(0);
                    }
                } else if (type == 2) {
                    period = "today";
                    if (rankListBean.getTodayheaderlist().size() <= 1) {
                        return;
                    } else {
                        rankBean = rankListBean.getTodayheaderlist().get(0);
                    }
                } else if (type == 3) {
                    period = "weekday";
                    if (rankListBean.getWeekdayheaderlist().size() <= 1) {
                        return;
                    } else {
                        rankBean = rankListBean.getWeekdayheaderlist().get(0);
                    }
                } else if (type == 4) {
                    period = "month";
                    if (rankListBean.getMonthheaderlist().size() <= 1) {
                        return;
                    } else {
                        rankBean = rankListBean.getMonthheaderlist().get(0);
                    }
                }
                EventBus.getDefault().post(new StartBrotherEvent(PerformanceRankDetailFragment.newInstance(rankBean, period)));
            }
            break;
            // headImg3 holds index 2 only from size 3 upward, so sizes 0 to 2 return without
            // posting.
            case R.id.head_img_3: {
                String period = "";
                RankBean rankBean = null;
                if (type == 1) {
                    period = "yesterday";
                    if (rankListBean.getYeaterdayheaderlist().size() <= 2) {
                        return;
                    } else {
                        rankBean = rankListBean.getYeaterdayheaderlist().get(2);
                    }
                } else if (type == 2) {
                    period = "today";
                    if (rankListBean.getTodayheaderlist().size() <= 2) {
                        return;
                    } else {
                        rankBean = rankListBean.getTodayheaderlist().get(2);
                    }
                } else if (type == 3) {
                    period = "weekday";
                    if (rankListBean.getWeekdayheaderlist().size() <= 2) {
                        return;
                    } else {
                        rankBean = rankListBean.getWeekdayheaderlist().get(2);
                    }
                } else if (type == 4) {
                    period = "month";
                    if (rankListBean.getMonthheaderlist().size() <= 2) {
                        return;
                    } else {
                        rankBean = rankListBean.getMonthheaderlist().get(2);
                    }
                }
                EventBus.getDefault().post(new StartBrotherEvent(PerformanceRankDetailFragment.newInstance(rankBean, period)));
            }
            break;
            // Only the three podium images register this listener, so any other id does nothing.
            default:
                break;
        }
    }

    /**
     * Order matters: the pending LOAD_DATA is cancelled before the fields are cleared, because
     * initData running after unbinding would call methods on null views. If initData has already
     * run, removeCallbacks finds nothing to remove.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(LOAD_DATA);
        // Clears the @Bind fields through the ViewBinder's unbind; the next onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }

    /**
     * Resolves a list row tap. position is used as an index into the data list for the current
     * type, the same list initData passed to the adapter.
     */
    @Override
    public void onItemClick(int position) {
        RankBean rankBean=null;
        String period = "";
        if (type == 1) {
            period = "yesterday";
            // get(position) throws IndexOutOfBoundsException for a position outside this list; the
            // same holds in the other three branches.
            rankBean = rankListBean.getYesterdaydatalist().get(position);
        } else if (type == 2) {
            period = "today";
            rankBean = rankListBean.getTodaydatalist().get(position);
        } else if (type == 3) {
            period = "weekday";
            rankBean = rankListBean.getWeekdaydatalist().get(position);
        } else if (type == 4) {
            period = "month";
            rankBean = rankListBean.getMonthdatalist().get(position);
        }
        // Uses the same hand-off as the podium taps, so a list row and a podium image open the
        // same detail screen for an entry.
        EventBus.getDefault().post(new StartBrotherEvent(PerformanceRankDetailFragment.newInstance(rankBean, period)));
    }
}
