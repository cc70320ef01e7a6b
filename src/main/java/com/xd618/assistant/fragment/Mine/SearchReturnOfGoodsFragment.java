/*
 * Shows a screen with a search box, a time selector and a list, whose layout
 * fragment_search_return_of_goods is inflated and bound in onCreateView. Apart from inflating and
 * binding, the screen sets no data or listeners: initView is empty, and onClick only reads the
 * clicked view's id. onDestroyView unbinds the views and removes the fragment from the default
 * EventBus.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class SearchReturnOfGoodsFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.mine_member_edit)
    EditText mineMemberEdit;
    @Bind(R.id.mine_member_search_tv)
    TextView mineMemberSearchTv;
    @Bind(R.id.select_time_tv)
    TextView selectTimeTv;
    @Bind(R.id.top_linear)
    LinearLayout topLinear;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    public SearchReturnOfGoodsFragment() {
    }

    /**
     * The arguments are an empty Bundle; nothing here reads them.
     */
    public static SearchReturnOfGoodsFragment newInstance() {
        Bundle args = new Bundle();
        SearchReturnOfGoodsFragment fragment = new SearchReturnOfGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_return_of_goods, container, false);
        // Binding happens before initView, so any view setup there sees the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    private void initView(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets all five view fields to null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
