/*
 * Shows a list of member voucher beans in a vertical RecyclerView, or a placeholder image and text
 * when the list is empty; the parent fragment gives it the DZQ list. newInstance stores the list
 * in the arguments, and onCreate reads it back. onCreateView then binds the views and hands the
 * list to the adapter. Android calls onCreate before onCreateView, so the list is always read
 * before initView uses it.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberVoucherDzqListAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.MemberVoucherBean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员电子券列表Fragment
 */
public class MemberVoucherDZQFragment extends BaseFragment {
    /**
     * The key must be the same string in newInstance and onCreate, or onCreate would read back
     * nothing.
     */
    private static final String ARG_MEMBER_VOUCHER_BEAN = "memberVoucherBean";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Set once in onCreate from the arguments and not replaced afterwards; initView reads its size
     * to choose between the list and the placeholder.
     */
    private List<MemberVoucherBean> memberVoucherBeanList;
    private MemberVoucherDzqListAdapter memberVoucherDzqListAdapter;

    public static MemberVoucherDZQFragment newInstance(List<MemberVoucherBean> memberVoucherBeanList) {
        Bundle args = new Bundle();
        MemberVoucherDZQFragment fragment = new MemberVoucherDZQFragment();
        // The list is kept in the arguments, which the framework restores when it recreates the
        // fragment, so the same data comes back. The cast needs the passed list to implement
        // Serializable.
        args.putSerializable(ARG_MEMBER_VOUCHER_BEAN, (Serializable) memberVoucherBeanList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_voucher_list, container, false);
        // Binding has to come before initView, because initView reads the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        memberVoucherBeanList = (List<MemberVoucherBean>) args.getSerializable(ARG_MEMBER_VOUCHER_BEAN);
    }

    private void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        memberVoucherDzqListAdapter = new MemberVoucherDzqListAdapter(_mActivity);
        recyclerView.setAdapter(memberVoucherDzqListAdapter);
        memberVoucherDzqListAdapter.setDataRefresh(memberVoucherBeanList);
        // For example, a list of 3 beans shows the RecyclerView and hides the placeholder, while a
        // list of size 0 does the reverse.
        if (memberVoucherBeanList.size() != 0) {
            setViewNoData(true);
        } else {
            setViewNoData(false);
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so that this fragment no longer holds the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    /**
     * true shows the list and hides the placeholder. false hides the list and fills the
     * placeholder with this screen's own no_data_25 image and text, which differ from the YHQ
     * screen.
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_25);
            noDataTv.setText(getString(R.string.no_data_25));
        }
    }
}
