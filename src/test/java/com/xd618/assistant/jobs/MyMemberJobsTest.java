/*
 * Robolectric tests that drive the My members screens end to end against a stub server and check
 * both what the screens show and what the server's store holds afterwards. Each test logs in,
 * opens My members, and moves from fragment to fragment through clicks and dialogs, waiting for
 * each fragment to reach the top before using its views. The store is the state the app and the
 * test share: tests seed or read it directly, and some hold its lock so that the server's reply
 * stays pending while the app is poked. The private helpers at the end chain together:
 * featureWithLaceTag builds on laceTagTicked, which leaves the tag picker open with 偏好蕾丝 ticked.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.AddMemberActivity;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LookSmartGroupInfoActivity;
import com.xd618.assistant.fragment.AddMemberToGroupFragment;
import com.xd618.assistant.fragment.AddMemberToGroupSingleFragment;
import com.xd618.assistant.fragment.AddSmartGroupFragment;
import com.xd618.assistant.fragment.KeyMemberFragment;
import com.xd618.assistant.fragment.MemberFeatureFragment;
import com.xd618.assistant.fragment.MemberFeatureListFragment;
import com.xd618.assistant.fragment.MemberFeatureTagFragment;
import com.xd618.assistant.fragment.MemberGroupFragment;
import com.xd618.assistant.fragment.MemberGroupListFragment;
import com.xd618.assistant.fragment.Mine.MineMemberFragment;

import org.junit.Test;

import stubserver.J;
import stubserver.Store;

import java.time.LocalDate;
import java.util.Arrays;

/** My members: list, groups, smart groups, tag analysis, key members. */
public class MyMemberJobsTest extends MemberJobsBase {

    @Test
    public void myMembersListSortCallTextRegisterAndSearch() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineMemberFragment mine = openMyMembers(home);
        RecyclerView list = (RecyclerView) find(mine, R.id.recycler_view);
        // The default list is checked both ways: 陈静 must be present and 黄丽 absent before any
        // sorting or searching changes the rows.
        assertTrue(shows(list, "陈静"));
        assertFalse(shows(list, "黄丽"));

        find(mine, R.id.change_sort).performClick();
        // Choosing this sort option reloads the list from the server, after which 周婷 must be the
        // first row.
        dialogClick(context.getString(R.string.my_member_2));
        waitForAnswer();
        View top = rowAt(list, 0);
        assertTrue(shows(top, "周婷"));
        top.findViewById(R.id.visit_mobile_img).performClick();
        // The call icon asks for confirmation first, and the started intent is only a dial intent
        // to the member's number, not a placed call.
        dialogClick(context.getString(R.string.alert_sure_1));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());
        // The row is fetched again rather than reusing top, because the dialog and the started
        // activity may have rebound the list's rows.
        rowAt(list, 0).findViewById(R.id.visit_message_img).performClick();
        dialogClick(context.getString(R.string.alert_sure_2));
        assertEquals("smsto:13900000003", shadowOf(home).getNextStartedActivity().getDataString());

        find(mine, R.id.app_bar_right_tv).performClick();
        AddMemberActivity add = follow(home, AddMemberActivity.class);
        waitForAnswer();
        // The card code typed here is the key the store lookup below uses to find the registered
        // member.
        type(add, R.id.cart_et, "V0100");
        type(add, R.id.name_et, "赵敏");
        type(add, R.id.mobile_et, "13900000100");
        add.findViewById(R.id.sex_tv).performClick();
        dialogClick(context.getString(R.string.dialog_woman));
        add.findViewById(R.id.type_tv).performClick();
        dialogClick("普通会员");
        add.findViewById(R.id.birthday_tv).performClick();
        // The birthday dialog is confirmed as it opens, so the member is registered with whatever
        // date it offers.
        dialogClick("确定");
        add.findViewById(R.id.app_bar_right_tv).performClick();
        // Registration is done once the activity finishes; only then is the store read.
        waitUntil("the registration", add::isFinishing);
        // The new member must be stored under employee code 1001, which ties it to the logged-in
        // assistant and is why it then shows up in this list.
        assertEquals("1001", J.s(server.store().find("members", "mi_cardcode", "V0100"), "mi_emp_code"));
        waitUntil("the new member in my list", () -> shows(list, "赵敏"));

        ((EditText) find(mine, R.id.mine_member_edit)).setText("刘");
        find(mine, R.id.mine_member_search_tv).performClick();
        waitForAnswer();
        // The search for 刘 must narrow the list to exactly one row, and that row must be 刘洋.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "刘洋"));
    }

    @Test
    public void customGroupsCreateFillRenameRemoveDeleteAndJoin() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineMemberFragment mine = openMyMembers(home);
        find(mine, R.id.member_group).performClick();
        MemberGroupFragment groups = waitForTop(home, MemberGroupFragment.class);
        RecyclerView groupList = (RecyclerView) find(groups, R.id.recycler_view);
        // Both groups must be loaded before the add button is used, so later checks on the list
        // are not racing its first load.
        waitUntil("the groups", () -> shows(groupList, "高价值客户") && shows(groupList, "金卡以上"));

        find(groups, R.id.app_bar_right_tv).performClick();
        dialogClick(context.getString(R.string.base_add_group_normal));
        dialogType("新品关注");
        // Confirming the name goes straight on to the member picker; the group is not stored until
        // members are picked and submitted.
        dialogClick(context.getString(R.string.alert_sure_3));
        AddMemberToGroupFragment pick = waitForTop(home, AddMemberToGroupFragment.class);
        RecyclerView members = (RecyclerView) find(pick, R.id.recycler_view);
        waitUntil("the members to pick", () -> shows(members, "刘洋"));
        rowWith(members, "陈静").findViewById(R.id.check_box).performClick();
        rowWith(members, "刘洋").findViewById(R.id.check_box).performClick();
        find(pick, R.id.app_bar_right_tv).performClick();
        waitForAnswer();
        JsonObject group = server.store().find("groups", "mg_name", "新品关注");
        // The group's members are stored as card codes, in the order asserted here.
        assertEquals(Arrays.asList("V0002", "V0001"), J.strings(J.a(group, "members")));
        settle();
        home.onBackPressed();
        // The count in the row, 2人, matches the two members ticked in the picker.
        waitUntil("the new group with 2 members", () -> shows(rowWith(groupList, "新品关注"), "2人"));

        // Swiping the row reveals its actions; this one opens a dialog whose new name replaces the
        // old in the list.
        swipeAndTap(groupList, "新品关注", context.getString(R.string.member_group_7));
        dialogType("新品关注会员");
        dialogClick(context.getString(R.string.alert_sure_3));
        waitUntil("the renamed group", () -> shows(groupList, "新品关注会员"));
        swipeAndTap(groupList, "老顾客", context.getString(R.string.member_group_8));
        dialogClick(context.getString(R.string.alert_sure_3));
        waitUntil("the deleted group to go", () -> !shows(groupList, "老顾客"));
        // Deleting 老顾客 must remove its record with mg_id 2 from the store, not just hide the row.
        assertNull(server.store().find("groups", "mg_id", "2"));

        tap(withText(rowWith(groupList, "高价值客户"), "高价值客户"));
        MemberGroupListFragment inGroup = waitForTop(home, MemberGroupListFragment.class);
        RecyclerView groupMembers = (RecyclerView) find(inGroup, R.id.recycler_view);
        waitUntil("the group's members", () -> shows(groupMembers, "周婷"));
        swipeAndTap(groupMembers, "周婷", context.getString(R.string.sign_member_delete_group));
        // After the member leaves, group 1 keeps only V0001, the member the list shows again once
        // it reloads.
        dialogClick(context.getString(R.string.alert_sure_2));
        waitUntil("the member to leave the group", () -> !shows(groupMembers, "周婷"));
        assertEquals(Arrays.asList("V0001"), J.strings(J.a(server.store().find("groups", "mg_id", "1"), "members")));
        // a pull-down empties the list at once, so no row of the old list is left to tap while it reloads
        synchronized (server.store()) {
            pull(find(inGroup, R.id.xrefreshview), 100, 750);
            idleUntilCalled();
            // No first child means the pull-down has already emptied the list while the reload is
            // still pending.
            assertEquals(null, groupMembers.getChildAt(0));
        }
        waitUntil("the group's members again", () -> shows(groupMembers, "陈静"));

        // Both back presses wait for pending answers and settled UI first, so each press lands on
        // the fragment it is meant to pop.
        waitForAnswer();
        settle();
        home.onBackPressed();
        settle();
        home.onBackPressed();
        MineMemberFragment back = waitForTop(home, MineMemberFragment.class);
        swipeAndTap((RecyclerView) find(back, R.id.recycler_view), "孙悦", context.getString(R.string.sign_member_join_group));
        AddMemberToGroupSingleFragment join = waitForTop(home, AddMemberToGroupSingleFragment.class);
        RecyclerView choices = (RecyclerView) find(join, R.id.recycler_view);
        waitUntil("the custom groups", () -> shows(choices, "新品关注会员"));
        // 金卡以上 is on the groups screen but must not be offered when a single member joins groups.
        assertFalse(shows(choices, "金卡以上"));
        rowWith(choices, "高价值客户").findViewById(R.id.check_box).performClick();
        rowWith(choices, "新品关注会员").findViewById(R.id.check_box).performClick();
        find(join, R.id.app_bar_right_tv).performClick();
        waitForTop(home, MineMemberFragment.class);
        assertTrue(J.contains(J.a(server.store().find("groups", "mg_id", "1"), "members"), "V0006"));
        // group is the object fetched when the group was created, so this check relies on the
        // store updating that same object rather than replacing it.
        assertTrue(J.contains(J.a(group, "members"), "V0006"));
    }

    @Test
    public void smartGroupStoresItsCriteriaAndHoldsTheMembersMeetingThem() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineMemberFragment mine = openMyMembers(home);
        find(mine, R.id.member_group).performClick();
        MemberGroupFragment groups = waitForTop(home, MemberGroupFragment.class);
        RecyclerView groupList = (RecyclerView) find(groups, R.id.recycler_view);
        waitUntil("the groups", () -> shows(groupList, "金卡以上"));
        find(groups, R.id.app_bar_right_tv).performClick();
        dialogClick(context.getString(R.string.base_add_group_smart));
        AddSmartGroupFragment smart = waitForTop(home, AddSmartGroupFragment.class);
        // The smart group form loads data from the server before its fields are filled in.
        waitForAnswer();
        ((EditText) find(smart, R.id.name_et)).setText("蕾丝高消费");
        find(smart, R.id.member_money_linear).performClick();
        // The amount typed here ends up as the min of buymoney in the stored criteria.
        dialogType("10000");
        dialogClick(context.getString(R.string.alert_sure_3));
        find(smart, R.id.member_day_tag_linear).performClick();
        MemberFeatureTagFragment picker = waitForTop(home, MemberFeatureTagFragment.class);
        RecyclerView offered = (RecyclerView) find(picker, R.id.un_select_rv);
        waitUntil("the tags", () -> shows(offered, "偏好蕾丝"));
        tap(withText(rowWith(offered, "偏好蕾丝"), "偏好蕾丝"));
        find(picker, R.id.sure_tv).performClick();
        waitForTop(home, AddSmartGroupFragment.class);
        // Confirming the picker returns to the form and writes the chosen tag into its tag field.
        assertEquals("偏好蕾丝", ((TextView) find(smart, R.id.value_tv_6)).getText().toString());
        find(smart, R.id.app_bar_right_tv).performClick();
        waitForTop(home, MemberGroupFragment.class);
        // The row must show the group and 1人, the one member meeting both criteria.
        waitUntil("the smart group with 1 member", () -> shows(groupList, "蕾丝高消费") && shows(rowWith(groupList, "蕾丝高消费"), "1人"));
        JsonObject where = J.o(server.store().find("groups", "mg_name", "蕾丝高消费"), "mg_where");
        assertEquals("偏好蕾丝", J.s(where, "tags"));
        assertEquals("10000", J.s(J.o(where, "buymoney"), "min"));

        rowWith(groupList, "蕾丝高消费").findViewById(R.id.smart_icon_img).performClick();
        LookSmartGroupInfoActivity look = follow(home, LookSmartGroupInfoActivity.class);
        // The info activity must show both stored criteria, the tag and the minimum spend.
        assertTrue(shows(look.getWindow().getDecorView(), "偏好蕾丝"));
        assertTrue(shows(look.getWindow().getDecorView(), "10000"));

        tap(withText(rowWith(groupList, "蕾丝高消费"), "蕾丝高消费"));
        MemberGroupListFragment inGroup = waitForTop(home, MemberGroupListFragment.class);
        RecyclerView groupMembers = (RecyclerView) find(inGroup, R.id.recycler_view);
        waitUntil("the group's members", () -> shows(groupMembers, "周婷"));
        // 陈静 also carries the tag but is left out, so she must fall short of the 10000 minimum
        // that 周婷 meets.
        assertFalse(shows(groupMembers, "陈静"));
        assertEquals(1, groupMembers.getAdapter().getItemCount());
    }

    @Test
    public void tagAnalysisFiguresAndMembersForTheChosenTag() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberFeatureFragment feature = featureWithLaceTag(home);
        // my 7 members spent 30448.00 in all, the two with the tag 22050.00
        assertEquals("28.57%", ((TextView) find(feature, R.id.feature_number_2)).getText().toString());
        assertEquals("¥22050.00", ((TextView) find(feature, R.id.feature_number_3)).getText().toString());
        assertEquals("72.42%", ((TextView) find(feature, R.id.feature_number_4)).getText().toString());

        find(feature, R.id.look_tv).performClick();
        MemberFeatureListFragment list = waitForTop(home, MemberFeatureListFragment.class);
        RecyclerView members = (RecyclerView) find(list, R.id.recycler_view);
        waitUntil("the members with the tag", () -> shows(members, "陈静") && shows(members, "周婷"));
        // The list holds exactly the two members carrying the tag, matching the 2人 shown on the
        // analysis.
        assertEquals(2, members.getAdapter().getItemCount());
    }

    @Test
    public void removingTheLastTagLeavesNoMembersToLookAt() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberFeatureFragment feature = featureWithLaceTag(home);

        RecyclerView chosen = (RecyclerView) find(feature, R.id.category_recycler_view);
        // Tapping a chosen tag on the analysis screen removes it at once, without going through
        // the picker.
        tap(withText(rowWith(chosen, "偏好蕾丝"), "偏好蕾丝"));
        assertEquals("0人", ((TextView) find(feature, R.id.feature_number_1)).getText().toString());
        find(feature, R.id.look_tv).performClick();
        idle();
        // With no tag chosen, look must not open the member list; the analysis stays on top.
        assertTrue(top(home) instanceof MemberFeatureFragment);
    }

    @Test
    public void thePickerChangesNothingUntilConfirmedAndConfirmingNoTagClearsTheFigures() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberFeatureFragment feature = featureWithLaceTag(home);
        find(feature, R.id.add_tv).performClick();
        MemberFeatureTagFragment picker = waitForTop(home, MemberFeatureTagFragment.class);
        tap(withText(rowWith((RecyclerView) find(picker, R.id.un_select_rv), "高消费"), "高消费"));
        // Leaving the picker by back must discard the tick on 高消费, so the list below still holds
        // only the two lace members.
        home.onBackPressed();
        waitForTop(home, MemberFeatureFragment.class);
        find(feature, R.id.look_tv).performClick();
        MemberFeatureListFragment list = waitForTop(home, MemberFeatureListFragment.class);
        RecyclerView members = (RecyclerView) find(list, R.id.recycler_view);
        waitUntil("the members", () -> shows(members, "周婷"));
        assertEquals(2, members.getAdapter().getItemCount());
        // Popping the list returns to the same analysis fragment, whose views are used again
        // below.
        list.pop();
        idle();

        find(feature, R.id.add_tv).performClick();
        MemberFeatureTagFragment again = waitForTop(home, MemberFeatureTagFragment.class);
        // Unticking the only chosen tag in the select list and confirming leaves no tag, so the
        // figures drop to 0人.
        tap(withText(rowWith((RecyclerView) find(again, R.id.select_rv), "偏好蕾丝"), "偏好蕾丝"));
        find(again, R.id.sure_tv).performClick();
        waitForTop(home, MemberFeatureFragment.class);
        assertEquals("0人", ((TextView) find(feature, R.id.feature_number_1)).getText().toString());
        find(feature, R.id.look_tv).performClick();
        idle();
        assertTrue(top(home) instanceof MemberFeatureFragment);
    }

    @Test
    public void keyMembersTopSpendersOfTheMonth() throws Exception {
        Store s = server.store();
        for (JsonObject sale : s.all("sales")) {
            // Every seeded sale is moved to today so all of them count toward this month's
            // ranking.
            sale.addProperty("selldate", s.today());
        }
        for (int i = 1; i <= 5; i++) {
            // The five extra members get employee code 1001 so they join this assistant's members;
            // their sales of 100 to 500 rank them below the seeded spenders.
            int id = s.add("members", "mi_id", J.obj("mi_cardcode", "V020" + i, "mi_name", "新会员" + i, "mi_mt_code", "01",
                    "mi_emp_code", "1001", "mi_si_code", "S001")).get("mi_id").getAsInt();
            s.add("sales", "sh_id", J.obj("sh_number", "XS920" + i, "mi_id", id, "selldate", s.today(), "totalmoney", 100.0 * i));
        }
        // Member 9 gets 9000 this month and 760 last month, enough to rank first in both, as the
        // first row checks below.
        s.add("sales", "sh_id", J.obj("sh_number", "XS9210", "mi_id", 9, "selldate", s.today(), "totalmoney", 9000.0));
        s.add("sales", "sh_id", J.obj("sh_number", "XS9211", "mi_id", 9, "selldate",
                LocalDate.parse(s.today()).minusMonths(1).toString(), "totalmoney", 760.0));
        HomeMainActivity home = loginAndGoHome();
        MineMemberFragment mine = openMyMembers(home);
        find(mine, R.id.importance_member).performClick();
        KeyMemberFragment key = waitForTop(home, KeyMemberFragment.class);
        waitUntil("the top 10", () -> shows(key.getView(), "周婷"));
        RecyclerView top10 = shownList(key);
        assertEquals(10, top10.getAdapter().getItemCount());
        assertTrue(shows(rowAt(top10, 0), "何佳"));
        // The first row shows both months' totals and ranks, so the test covers the last-month
        // query as well as this month's.
        assertTrue(shows(rowAt(top10, 0), "本月消费：9000.00") && shows(rowAt(top10, 0), "上月消费：760.00"));
        assertTrue(shows(rowAt(top10, 0), "本月排名第1名") && shows(rowAt(top10, 0), "上月排名第1名"));
        assertTrue(shows(rowAt(top10, 1), "周婷"));
        assertTrue(shows(rowAt(top10, 2), "陈静"));
        // 吴敏 must fall outside the top 10 and only appear on the top 30 tab.
        assertFalse(shows(top10, "吴敏"));

        ((TabLayout) find(key, R.id.tab)).getTabAt(1).select();
        // Checking for a different list object makes sure the pager has moved to the second page;
        // 12 rows are the seven members plus the five added above, all fitting within the top 30.
        waitUntil("the top 30", () -> shownList(key) != top10 && shownList(key).getAdapter().getItemCount() == 12);
        assertTrue(shows(shownList(key), "吴敏"));
    }

    @Test
    public void listsLeftBeforeTheyArriveCrashNothing() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineMemberFragment mine = openMyMembers(home);
        // each screen is left while its list waits for the server, which answers once the test lets go of its store
        synchronized (server.store()) {
            find(mine, R.id.importance_member).performClick();
            leaveOnceCalled(home);
        }
        // After each block the test waits for My members to be on top again, so the next screen is
        // opened from a known state.
        waitForTop(home, MineMemberFragment.class);
        synchronized (server.store()) {
            swipeAndTap((RecyclerView) find(mine, R.id.recycler_view), "孙悦", context.getString(R.string.sign_member_join_group));
            leaveOnceCalled(home);
        }
        waitForTop(home, MineMemberFragment.class);
        synchronized (server.store()) {
            find(mine, R.id.member_group).performClick();
            leaveOnceCalled(home);
        }
        waitForTop(home, MineMemberFragment.class);
        // The tag picker is reached outside a lock, since its tags must load before 偏好蕾丝 can be
        // ticked.
        MemberFeatureTagFragment picker = laceTagTicked(home, mine);
        synchronized (server.store()) {
            find(picker, R.id.sure_tv).performClick();
            leaveOnceCalled(home);
        }
        waitForTop(home, MineMemberFragment.class);
        find(mine, R.id.member_group).performClick();
        MemberGroupFragment groups = waitForTop(home, MemberGroupFragment.class);
        RecyclerView groupList = (RecyclerView) find(groups, R.id.recycler_view);
        waitUntil("the groups", () -> shows(groupList, "高价值客户"));
        synchronized (server.store()) {
            tap(withText(rowWith(groupList, "高价值客户"), "高价值客户"));
            leaveOnceCalled(home);
        }
        // Leaving the group members screen must land back on the groups screen, not on My members.
        waitForTop(home, MemberGroupFragment.class);
    }

    @Test
    public void groupFormsCheckTheirInputAndShowTheServersRefusals() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineMemberFragment mine = openMyMembers(home);
        swipeAndTap((RecyclerView) find(mine, R.id.recycler_view), "孙悦", context.getString(R.string.sign_member_join_group));
        AddMemberToGroupSingleFragment join = waitForTop(home, AddMemberToGroupSingleFragment.class);
        waitUntil("the custom groups", () -> shows(find(join, R.id.recycler_view), "老顾客"));
        // Submitting without ticking a group must be refused in the app, with its own toast and no
        // server call.
        find(join, R.id.app_bar_right_tv).performClick();
        assertEquals(context.getString(R.string.member_group_19), toast());
        settle();
        home.onBackPressed();

        waitForTop(home, MineMemberFragment.class);
        find(mine, R.id.member_group).performClick();
        MemberGroupFragment groups = waitForTop(home, MemberGroupFragment.class);
        RecyclerView groupList = (RecyclerView) find(groups, R.id.recycler_view);
        waitUntil("the groups", () -> shows(groupList, "老顾客"));
        find(groups, R.id.app_bar_right_tv).performClick();
        dialogClick(context.getString(R.string.base_add_group_normal));
        // Confirming an empty name must be refused with a toast before anything is sent.
        dialogClick(context.getString(R.string.alert_sure_3));
        assertEquals(context.getString(R.string.member_group_12), toast());
        dialogType("老顾客");
        dialogClick(context.getString(R.string.alert_sure_3));
        waitForAnswer();
        // A name already in use is refused by the server, and its message is shown as it stands.
        assertEquals("分组名称已存在", toast());
        // The refusal must leave the store with just one group named 老顾客.
        assertEquals(1, server.store().where("groups", "mg_name", "老顾客").size());

        find(groups, R.id.app_bar_right_tv).performClick();
        dialogClick(context.getString(R.string.base_add_group_smart));
        AddSmartGroupFragment smart = waitForTop(home, AddSmartGroupFragment.class);
        waitForAnswer();
        // A smart group without a name gets the same toast as the plain group form.
        find(smart, R.id.app_bar_right_tv).performClick();
        assertEquals(context.getString(R.string.member_group_12), toast());
        settle();
        home.onBackPressed();

        waitForTop(home, MemberGroupFragment.class);
        tap(withText(rowWith(groupList, "老顾客"), "老顾客"));
        MemberGroupListFragment inGroup = waitForTop(home, MemberGroupListFragment.class);
        waitForAnswer();
        find(inGroup, R.id.app_bar_right_tv).performClick();
        AddMemberToGroupFragment pick = waitForTop(home, AddMemberToGroupFragment.class);
        waitUntil("the members to pick", () -> shows(find(pick, R.id.recycler_view), "孙悦"));
        find(pick, R.id.app_bar_right_tv).performClick();
        // Submitting the picker with no member ticked must be refused with its own toast.
        assertEquals(context.getString(R.string.member_group_15), toast());
    }

    /** The list of the key-member tab that is shown. */
    private static RecyclerView shownList(KeyMemberFragment key) {
        ViewPager pager = (ViewPager) find(key, R.id.viewPager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
    }

    /** Opens the tag analysis from My members and chooses the tag 偏好蕾丝, which two members carry. */
    private MemberFeatureFragment featureWithLaceTag(HomeMainActivity home) throws Exception {
        find(laceTagTicked(home, openMyMembers(home)), R.id.sure_tv).performClick();
        MemberFeatureFragment feature = waitForTop(home, MemberFeatureFragment.class);
        waitUntil("the figures", () -> "2人".equals(((TextView) find(feature, R.id.feature_number_1)).getText().toString()));
        return feature;
    }

    /** Opens the tag analysis from My members and its tag picker, and ticks 偏好蕾丝 there. */
    private MemberFeatureTagFragment laceTagTicked(HomeMainActivity home, MineMemberFragment mine) throws Exception {
        find(mine, R.id.trait_analysis).performClick();
        find(waitForTop(home, MemberFeatureFragment.class), R.id.add_tv).performClick();
        MemberFeatureTagFragment picker = waitForTop(home, MemberFeatureTagFragment.class);
        RecyclerView offered = (RecyclerView) find(picker, R.id.un_select_rv);
        waitUntil("the tags", () -> shows(offered, "偏好蕾丝"));
        tap(withText(rowWith(offered, "偏好蕾丝"), "偏好蕾丝"));
        return picker;
    }
}
