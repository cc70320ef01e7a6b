package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.xd618.assistant.R;
import com.xd618.assistant.activity.AddMemberActivity;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.fragment.Mine.MineMemberFragment;

import org.junit.Test;

import stubserver.J;

/** My members (J35-J39): list, groups, smart groups, tag analysis, key members. */
public class MyMemberJobsTest extends MemberJobsBase {

    @Test
    public void j35MyMembersListSortCallTextRegisterAndSearch() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineMemberFragment mine = openMyMembers(home);
        RecyclerView list = (RecyclerView) find(mine, R.id.recycler_view);
        assertTrue(shows(list, "陈静"));
        assertFalse(shows(list, "黄丽"));

        find(mine, R.id.change_sort).performClick();
        dialogClick(context.getString(R.string.my_member_2));
        waitForAnswer();
        View top = rowAt(list, 0);
        assertTrue(shows(top, "周婷"));
        top.findViewById(R.id.visit_mobile_img).performClick();
        dialogClick(context.getString(R.string.alert_sure_1));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());
        rowAt(list, 0).findViewById(R.id.visit_message_img).performClick();
        dialogClick(context.getString(R.string.alert_sure_2));
        assertEquals("smsto:13900000003", shadowOf(home).getNextStartedActivity().getDataString());

        find(mine, R.id.app_bar_right_tv).performClick();
        AddMemberActivity add = follow(home, AddMemberActivity.class);
        waitForAnswer();
        type(add, R.id.cart_et, "V0100");
        type(add, R.id.name_et, "赵敏");
        type(add, R.id.mobile_et, "13900000100");
        add.findViewById(R.id.sex_tv).performClick();
        dialogClick(context.getString(R.string.dialog_woman));
        add.findViewById(R.id.type_tv).performClick();
        dialogClick("普通会员");
        add.findViewById(R.id.birthday_tv).performClick();
        dialogClick("确定");
        add.findViewById(R.id.app_bar_right_tv).performClick();
        waitUntil("the registration", add::isFinishing);
        assertEquals("1001", J.s(server.store().find("members", "mi_cardcode", "V0100"), "mi_emp_code"));
        waitUntil("the new member in my list", () -> shows(list, "赵敏"));

        ((EditText) find(mine, R.id.mine_member_edit)).setText("刘");
        find(mine, R.id.mine_member_search_tv).performClick();
        waitForAnswer();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "刘洋"));
    }
}
