/*
 * Shows a fixed, vertical list of six search entries and turns a tap on each entry into a
 * navigation step. onCreateView inflates the layout, registers with EventBus, binds the views and
 * sets the title. The list manager and adapter are wired up later in onLazyInitView, which then
 * fills the list and hands it to the adapter. Taps come back through onItemClick with the row
 * position, which starts an activity, opens web content, or posts a StartBrotherEvent carrying a
 * new fragment, and onDestroyView releases the bindings and the EventBus registration taken in
 * onCreateView.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.activity.searchactivity.QRcodeActivity;
import com.xd618.assistant.adapter.SearchAdapter;
import com.xd618.assistant.base.BaseMainFragment;
import com.xd618.assistant.bean.SearchBean;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.TabSelectedEvent;
import com.xd618.assistant.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends BaseMainFragment implements SearchAdapter.searchItemClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.search_rv)
    RecyclerView searchRv;

    /**
     * Created in onLazyInitView rather than onCreateView, so it stays null until lazy
     * initialisation has run.
     */
    private SearchAdapter searchAdapter;
    /**
     * Created empty in initView and only ever appended to by loadData.
     */
    private List<SearchBean> searchBeanList;


    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Paired with unregister in onDestroyView; greenrobot EventBus rejects registering an
        // object with no @Subscribe method, which onTabSelectedEvent supplies.
        EventBus.getDefault().register(this);
        // Must run before initView, which reads appBarTitle.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.search_title));
        searchBeanList = new ArrayList<>();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRv.setLayoutManager(layoutManager);
        searchAdapter = new SearchAdapter(_mActivity);
        // The fragment itself receives row taps through onItemClick.
        searchAdapter.setItemClickListener(this);
        searchRv.setAdapter(searchAdapter);
        // Runs after the adapter is attached, since loadData hands the list straight to
        // searchAdapter.
        loadData();
    }

    /**
     * Appends six fixed entries whose order defines the positions onItemClick switches on, so
     * reordering these lines changes which screen each row opens; because it appends rather than
     * clears, each call adds six more rows to the same list.
     */
    private void loadData() {
        searchBeanList.add(new SearchBean("\u5e93\u5b58\u67e5\u8be2", "\u5546\u54c1\u7684\u5e93\u5b58\u67e5\u8be2\u53ca\u5176\u4ed6\u5e97\u94fa\u5e93\u5b58"));
        searchBeanList.add(new SearchBean("\u4f1a\u5458\u67e5\u8be2", "\u67e5\u8be2\u4f1a\u5458,\u67e5\u770b\u4f1a\u5458\u8be6\u60c5\u6216\u8fdb\u884c\u56de\u8bbf"));
        searchBeanList.add(new SearchBean("\u70ed\u5356\u5546\u54c1", "\u6700\u8fd1\u7684\u70ed\u5356\u5546\u54c1,\u53ef\u7f16\u8f91\u5546\u54c1\u7684\u5356\u70b9"));
        searchBeanList.add(new SearchBean("\u4fc3\u9500\u65b9\u6848", "\u67e5\u770b\u672c\u5e97\u4fc3\u9500\u65b9\u6848\u548c\u65b9\u6848\u8be6\u60c5"));
        searchBeanList.add(new SearchBean("\u9500\u552e\u67e5\u8be2", "\u67e5\u8be2\u5e97\u94fa\u6d41\u6c34\u6536\u94f6"));
        searchBeanList.add(new SearchBean("\u5f85\u652f\u4ed8\u67e5\u8be2", "\u67e5\u8be2\u63a5\u5f85\u7684\u672a\u652f\u4ed8\u7684\u96f6\u552e\u8ba2\u5355"));
        searchAdapter.setDataRefresh(searchBeanList);
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        switch (event.position) {
            case 0:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, then drops the EventBus registration so no
        // events reach a fragment whose views are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions follow the order entries were added in loadData: 0 starts QRcodeActivity
        // directly, 3 opens web content with the value 7, and the rest post a StartBrotherEvent
        // with a new fragment instance; any other position does nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(_mActivity, QRcodeActivity.class);
                _mActivity.startActivity(intent);
                break;
            case 1:
                EventBus.getDefault().post(new StartBrotherEvent(MemberSearchFragment.newInstance()));
                break;
            case 2:
                EventBus.getDefault().post(new StartBrotherEvent(HotSaleFragment.newInstance()));
                break;
            case 3:
                UIHelper.toWebViewContent(_mActivity, 7);
                break;
            case 4:
                EventBus.getDefault().post(new StartBrotherEvent(SearchOrderFragment.newInstance()));
                break;
            case 5:
                EventBus.getDefault().post(new StartBrotherEvent(DzfSearchOrderFragment.newInstance()));
                break;
        }
    }

}
