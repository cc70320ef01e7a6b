/*
 * Dialog-styled activity that lists the filter criteria of a member group passed in the intent as
 * a MemberGroupBean. init sizes and centres the window, then setMemberGroupInfo fills one row per
 * criterion from getMg_where(): member type, purchase count range, purchase amount range, buydays,
 * buydaysno and tags. Each row is formatted with its string resource when it has a value and set
 * to GONE otherwise, so empty rows take no space.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.MemberGroupBean;
import com.xd618.assistant.utils.AppUtils;

public class LookSmartGroupInfoActivity extends BaseDialogActivity implements View.OnClickListener {


    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.tv_5)
    TextView tv5;
    @Bind(R.id.tv_6)
    TextView tv6;
    @Bind(R.id.img_2)
    ImageView img2;
    @Bind(R.id.img_3)
    ImageView img3;
    @Bind(R.id.img_4)
    ImageView img4;
    @Bind(R.id.img_5)
    ImageView img5;
    @Bind(R.id.img_6)
    ImageView img6;

    /**
     * Read from the "memberGroupBean" extra. The chained getters in setMemberGroupInfo need it,
     * its mg_where and each nested object to be non-null.
     */
    private MemberGroupBean memberGroupBean;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_look_smart_group_info);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {

        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // 5/6 of the display width with integer division; for example, 720 px gives 3600 / 6 = 600
        // px.
        params.width = 5 * screenWidth / 6;
        getWindow().setAttributes(params);
        closeImg.setOnClickListener(this);

        // Must be read before setMemberGroupInfo, which dereferences it at once.
        memberGroupBean = (MemberGroupBean) getIntent().getSerializableExtra("memberGroupBean");
        setMemberGroupInfo();


    }

    private void setMemberGroupInfo() {

        if (!AppUtils.isStringEmpty(memberGroupBean.getMg_where().getMembertype().getName())) {
            tv1.setText(String.format(getString(R.string.member_group_smart_21), memberGroupBean.getMg_where().getMembertype().getName()));
        } else {
            // Only the text row is hidden here, since this criterion has no image view.
            tv1.setVisibility(View.GONE);
        }

        // A range row is hidden only when both ends are empty; with min "3" and an empty max it is
        // still shown, formatted with "3" and the empty max.
        if (AppUtils.isStringEmpty(memberGroupBean.getMg_where().getBuycount().getMin()) && AppUtils.isStringEmpty(memberGroupBean.getMg_where().getBuycount().getMax())) {
            tv2.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
        } else {
            tv2.setText(String.format(getString(R.string.member_group_smart_22), memberGroupBean.getMg_where().getBuycount().getMin(), memberGroupBean.getMg_where().getBuycount().getMax()));
        }

        if (AppUtils.isStringEmpty((memberGroupBean.getMg_where().getBuymoney().getMin())) && AppUtils.isStringEmpty(memberGroupBean.getMg_where().getBuymoney().getMax())) {
            tv3.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        } else {
            tv3.setText(String.format(getString(R.string.member_group_smart_23), memberGroupBean.getMg_where().getBuymoney().getMin(), memberGroupBean.getMg_where().getBuymoney().getMax()));
        }

        // The remaining three criteria are single values, and each hides its text and image
        // together when empty.
        if (!AppUtils.isStringEmpty(memberGroupBean.getMg_where().getBuydays())) {
            tv4.setText(String.format(getString(R.string.member_group_smart_24), memberGroupBean.getMg_where().getBuydays()));
        } else {
            tv4.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
        }

        if (!AppUtils.isStringEmpty(memberGroupBean.getMg_where().getBuydaysno())) {
            tv5.setText(String.format(getString(R.string.member_group_smart_25), memberGroupBean.getMg_where().getBuydaysno()));
        } else {
            tv5.setVisibility(View.GONE);
            img5.setVisibility(View.GONE);
        }

        if (!AppUtils.isStringEmpty(memberGroupBean.getMg_where().getTags())) {
            tv6.setText(String.format(getString(R.string.member_group_smart_26), memberGroupBean.getMg_where().getTags()));
        } else {
            tv6.setVisibility(View.GONE);
            img6.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with dialog_exit and no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View view) {
        // Only close_img is registered with this listener, in init.
        switch (view.getId()) {
            case R.id.close_img:
                finish();
                break;
        }

    }
}
