/*
 * Shows a member return-visit screen with a title, a label chosen from a global visit type, the
 * number passed in, and six entries. Each entry opens a follow-up screen for the same member.
 * newInstance stores miId and number in the arguments bundle, and onCreate reads them back.
 * onCreateView inflates the layout, binds the views and calls initView. onClick passes miId to the
 * chosen screen, and onDestroyView releases the bound views.
 */
package com.xd618.assistant.fragment;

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
import com.xd618.assistant.common.Constants;

public class MemberReturnVisitFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads; the two methods must use the same
     * strings.
     */
    private static final String ARG_MI_ID = "miId";
    private static final String ARG_NUMBER = "number";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;

    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.return_visit_type_tv)
    TextView returnVisitTypeTv;

    @Bind(R.id.return_visit_number_tv)
    TextView returnVisitNumberTv;

    @Bind(R.id.wechat_tv)
    TextView wechatTv;

    @Bind(R.id.tq_tv)
    TextView tqTv;

    @Bind(R.id.message_tv)
    TextView messageTv;

    @Bind(R.id.hdzt_tv)
    TextView hdztTv;

    @Bind(R.id.dpfa_tv)
    TextView dpfaTv;

    @Bind(R.id.tssp_tv)
    TextView tsspTv;

    /**
     * Member id taken from the arguments and passed unchanged to every follow-up screen opened in
     * onClick.
     */
    private String miId;
    private String number;

    /**
     * Creates the fragment with its two values placed in the arguments bundle rather than in
     * fields, so that onCreate can recover them after the framework recreates the fragment.
     */
    public static MemberReturnVisitFragment newInstance(String miId, String number) {
        MemberReturnVisitFragment fragment = new MemberReturnVisitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MI_ID, miId);
        args.putString(ARG_NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        miId = getArguments().getString(ARG_MI_ID);
        number = getArguments().getString(ARG_NUMBER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_return_visit, container, false);
        // Binding has to run before initView, because initView dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_return_visit_title));

        wechatTv.setOnClickListener(this);
        tqTv.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        hdztTv.setOnClickListener(this);
        dpfaTv.setOnClickListener(this);
        tsspTv.setOnClickListener(this);

        // The label depends on a static value read when the view is created. Values 1 to 5 map to
        // member_return_visit_3 through member_return_visit_7; for example, 3 selects
        // member_return_visit_5. Any other value leaves the text from the layout unchanged.
        if (Constants.RETURN_VISIT_TYPE == 1) {
            returnVisitTypeTv.setText(getString(R.string.member_return_visit_3));
        } else if (Constants.RETURN_VISIT_TYPE == 2) {
            returnVisitTypeTv.setText(getString(R.string.member_return_visit_4));
        } else if (Constants.RETURN_VISIT_TYPE == 3) {
            returnVisitTypeTv.setText(getString(R.string.member_return_visit_5));
        } else if (Constants.RETURN_VISIT_TYPE == 4) {
            returnVisitTypeTv.setText(getString(R.string.member_return_visit_6));
        } else if (Constants.RETURN_VISIT_TYPE == 5) {
            returnVisitTypeTv.setText(getString(R.string.member_return_visit_7));
        }
        // Shows the number exactly as it was passed to newInstance.
        returnVisitNumberTv.setText(number);
    }


    /**
     * Only delegates to the superclass; it adds no behaviour of its own.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated ViewBinder, so the fragment does not keep
        // the destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the six views registered in initView send clicks here. Each one hands start a new
        // screen built from the same miId, so all six follow-ups refer to the member shown on this
        // screen.
        switch (v.getId()) {
            case R.id.wechat_tv:
                start(MemberReturnVisitWechatFragment.newInstance(miId));
                break;

            case R.id.tq_tv:
                start(MemberReturnVisitVoucherFragment.newInstance(miId));
                break;

            case R.id.message_tv:
                start(MemberReturnVisitSmsFragment.newInstance(miId));
                break;

            case R.id.hdzt_tv:
                start(MemberReturnVisitHDZTFragment.newInstance(miId));
                break;

            case R.id.dpfa_tv:
                start(MemberReturnVisitDPFAFragment.newInstance(miId));
                break;

            case R.id.tssp_tv:
                start(MemberReturnVisitGoodsFragment.newInstance(miId));
                break;
        }
    }

}
