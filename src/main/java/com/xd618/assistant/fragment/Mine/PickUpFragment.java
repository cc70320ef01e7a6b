/*
 * Shows a screen with only a titled toolbar. onCreateView inflates fragment_pick_up, binds its
 * three views, then sets the title text and toolbar navigation, and onDestroyView unbinds them.
 * The remaining overrides only call their super methods, and appBarRightTv is bound but not read
 * here.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;

public class PickUpFragment extends BaseFragment {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    public PickUpFragment() {
    }

    /**
     * The arguments are an empty Bundle; nothing here reads them.
     */
    public static PickUpFragment newInstance() {
        Bundle args = new Bundle();
        PickUpFragment fragment = new PickUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_up, container, false);
        // Must come before initView, which reads appBarTitle and toolbar.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View v) {
        setTitle(appBarTitle, getString(R.string.pick_up));
        initToolbarNav(toolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the three view fields are null until the view is created again.
        ButterKnife.unbind(this);
    }
}
