/*
 * Drives the member screens end to end under Robolectric against a local server whose store each
 * test seeds before login or inspects afterwards. Every test logs in, opens the member search or a
 * member's card, acts through views and dialogs, and waits with waitUntil until the UI or the
 * store shows the expected result. Because the tests edit store objects in place, the next request
 * the app makes sees the change. Inside a test the steps must run in order: a screen has to be on
 * top before its views are looked up, and settle() runs before each back press.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.JsonObject;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.AddRemarkActivity;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LoginActivity;
import com.xd618.assistant.activity.UpdateMemberActivity;
import com.xd618.assistant.activity.UpdateMemberInfoActivity;
import com.xd618.assistant.fragment.MemberInfoFragment;
import com.xd618.assistant.fragment.MemberInfoTagFragment;
import com.xd618.assistant.fragment.MemberPortraitContentThirdFragment;
import com.xd618.assistant.fragment.MemberPortraitFragment;
import com.xd618.assistant.fragment.MemberRemarkFragment;
import com.xd618.assistant.fragment.MemberSearchFragment;
import com.xd618.assistant.fragment.MemberVoucherFragment;
import com.xd618.assistant.fragment.RemarkRemindFragment;
import com.xd618.assistant.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.J;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Members: search, card, edit, tags, remarks, portrait, vouchers. */
public class MemberJobsTest extends MemberJobsBase {

    /**
     * Under the default permission the search matches part of a name. Once the employee record
     * gains bes_vip_query "1", a freshly opened search matches only exact data, such as a full
     * mobile number.
     */
    @Test
    public void memberSearchFollowsTheGuidesQueryPermission() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberSearchFragment search = openMemberSearch(home);
        // The icon is set only after the permission answer arrives, so the test waits for it
        // before searching in that mode.
        waitUntil("the fuzzy icon", () -> icon(find(search, R.id.mem_permission)) == R.mipmap.icon_mohu);
        searchFor(search, "周");
        assertTrue(texts(rows(search)).contains("周婷"));

        // settle and idle let the search pop completely before the permission changes and a new
        // search screen is opened.
        settle();
        search.getActivity().onBackPressed();
        idle();
        // This changes the same JsonObject the server answers from, so the reopened screen loads
        // the exact-match permission.
        server.store().find("employees", "emp_code", "1001").addProperty("bes_vip_query", "1");
        MemberSearchFragment exact = openMemberSearch(home);
        waitUntil("the exact icon", () -> icon(find(exact, R.id.mem_permission)) == R.mipmap.icon_jingzhun);
        searchFor(exact, "周");
        // In exact mode a single surname character returns no rows at all.
        assertEquals(0, rows(exact).getAdapter().getItemCount());
        searchFor(exact, "13900000003");
        assertTrue(texts(rows(exact)).contains("周婷"));
        assertEquals(1, rows(exact).getAdapter().getItemCount());

        // a pull-down that meets an expired token is sent again for the search made, not for what the box holds since
        ((EditText) find(exact, R.id.memEdit)).setText("陈");
        // The token is captured before expiry, so the wait below can detect the renewal by a
        // change of value.
        String oldToken = (String) SharedPreferencesUtils.getParam(context, "token", "");
        server.sessions().expireTokens();
        pull(find(exact, R.id.mem_xrefreshview), 100, 750);
        // A new token means the refresh was renewed and retried. The row found by mobile number is
        // still listed rather than results for the box's new text.
        waitUntil("the search after the renewal", () -> !oldToken.equals(SharedPreferencesUtils.getParam(context, "token", "")));
        assertTrue(texts(rows(exact)).contains("周婷"));
    }

    /**
     * Checks that the card shows the profile, tier label, tags, latest remark and visit details.
     * Then a tag added through the dialog must appear on the card and be stored. Finally,
     * confirming the call dialog must start ACTION_DIAL with a tel: URI.
     */
    @Test
    public void memberCardShowsProfileTagsRemarkVisitAddsATagAndCalls() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        // texts gathers every text on the card, and passing the whole list as the message shows
        // what was on screen when an assertion fails.
        List<String> shown = texts(card.getView());
        assertTrue(shown.toString(), shown.contains("陈静"));
        assertTrue(shown.contains("(金卡会员)"));
        assertTrue(shown.containsAll(Arrays.asList("爱运动", "偏好蕾丝", "上班族")));
        assertTrue(shown.contains("想要一款无钢圈的运动文胸，到货后通知"));
        assertTrue(shown.contains("张丽"));
        assertTrue(shown.contains("推送商品"));

        find(card, R.id.add_tag_tv).performClick();
        dialogType("注重舒适");
        dialogClick(context.getString(R.string.alert_sure_3));
        waitUntil("the new tag on the card", () -> texts(card.getView()).contains("注重舒适"));
        // The new tag row records the adding employee's code, here 1001.
        assertEquals("1001", J.s(server.store().find("member_tags", "vmt_tag_name", "注重舒适"), "vmt_emp_code"));

        // The first ImageView in the mobile row is the call button. Confirming its dialog starts a
        // dial intent carrying the member's stored number.
        tap(first(find(card, R.id.mobile_linear), ImageView.class));
        dialogClick(context.getString(R.string.alert_sure_1));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    /**
     * Covers two edit screens: the card's head image opens name, mobile, tier and avatar editing,
     * and a search row's head image opens the body measurements.
     */
    @Test
    public void editAMemberWithAvatarAndBodyMeasurements() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        find(card, R.id.head_img).performClick();
        UpdateMemberActivity edit = follow(home, UpdateMemberActivity.class);
        // Waits for the loaded member so the typed values overwrite loaded data instead of being
        // replaced by it.
        waitForAnswer();
        type(edit, R.id.name_et, "陈静怡");
        type(edit, R.id.mobile_et, "13911112222");
        edit.findViewById(R.id.type_tv).performClick();
        dialogClick("钻石会员");
        edit.findViewById(R.id.update_head_relative).performClick();
        dialogClick(context.getString(R.string.select_photo));
        // pickPicture answers the photo request with an image, which is uploaded along with the
        // form.
        pickPicture(edit);
        edit.findViewById(R.id.app_bar_right_tv).performClick();
        waitUntil("the edit to close", edit::isFinishing);
        assertEquals(context.getString(R.string.update_member_success), toast());
        JsonObject m = server.store().find("members", "mi_id", "1");
        assertEquals("陈静怡", J.s(m, "mi_name"));
        assertEquals("13911112222", J.s(m, "mi_mobile"));
        assertEquals("04", J.s(m, "mi_mt_code"));
        // The uploaded avatar's stored path starts with /upload/.
        assertTrue(J.s(m, "mi_header_img_path").startsWith("/upload/"));
        // The card reloads after the edit closes, so it shows the newly chosen tier label.
        waitUntil("the card to reload", () -> texts(card.getView()).contains("(钻石会员)"));

        settle();
        home.onBackPressed();
        MemberSearchFragment search = waitForTop(home, MemberSearchFragment.class);
        waitForAnswer();
        // The search list is reloaded too, so the row is found under the new name.
        rowWith(rows(search), "陈静怡").findViewById(R.id.search_member_head_img).performClick();
        UpdateMemberInfoActivity body = follow(home, UpdateMemberInfoActivity.class);
        // The form is filled asynchronously, and the loaded height of 163 signals that it is ready
        // to edit.
        waitUntil("the measurements", () -> "163".equals(text(body, R.id.sg_tv)));
        type(body, R.id.sg_tv, "165");
        type(body, R.id.xx_tv, "O");
        body.findViewById(R.id.update_member_tv).performClick();
        waitUntil("the measurements to close", body::isFinishing);
        assertEquals(context.getString(R.string.update_member_info_success), toast());
        // m is the same store object read earlier, so it reflects the write. The untouched waist
        // staying 64 shows that fields which were not typed keep their loaded values.
        assertEquals("165", J.s(m, "mi_height"));
        assertEquals("O", J.s(m, "mi_bloodtype"));
        assertEquals("64", J.s(m, "mi_waist"));
    }

    /**
     * Adding a tag from the offered list moves it to the chosen list, and tapping a chosen tag
     * deletes it. The final store check shows that one of the tapped chosen tags is not removed.
     */
    @Test
    public void memberTagsAddAndDeleteOwnOnly() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        tap(withText(card.getView(), "爱运动"));
        MemberInfoTagFragment tags = waitForTop(home, MemberInfoTagFragment.class);
        RecyclerView chosen = (RecyclerView) find(tags, R.id.select_rv);
        RecyclerView offered = (RecyclerView) find(tags, R.id.un_select_rv);
        waitUntil("the tags", () -> texts(chosen).contains("爱运动"));
        assertFalse(texts(offered).contains("爱运动"));

        tap(withText(rowWith(offered, "宝妈"), "宝妈"));
        waitUntil("the added tag", () -> texts(chosen).contains("宝妈"));
        tap(withText(rowWith(chosen, "爱运动"), "爱运动"));
        waitUntil("the deleted tag", () -> !texts(chosen).contains("爱运动"));
        // This tap leaves the tag in place, as the list asserted below shows. waitForAnswer lets
        // the request finish before the store is read.
        tap(withText(rowWith(chosen, "上班族"), "上班族"));
        waitForAnswer();
        // tagsOf lists the member's tag names in store order: the two kept tags first, then the
        // one added.
        assertEquals(Arrays.asList("偏好蕾丝", "上班族", "宝妈"), tagsOf("V0001"));

        // The app-bar button creates a brand-new tag by name, and it is stored for the member as
        // well as shown.
        find(tags, R.id.app_bar_right_tv).performClick();
        dialogType("爱喝咖啡");
        dialogClick(context.getString(R.string.alert_sure_3));
        waitUntil("the new tag", () -> texts(chosen).contains("爱喝咖啡"));
        assertTrue(tagsOf("V0001").contains("爱喝咖啡"));
        settle();
        home.onBackPressed();
        // The card reflects both the added and the deleted tag after the tag screen closes.
        waitUntil("the card to show the tags", () -> texts(card.getView()).contains("爱喝咖啡")
                && !texts(card.getView()).contains("爱运动"));
    }

    @Test
    public void remarksWithAReminderDateAddListDeleteOwnAndRemind() throws Exception {
        // Seeds a remark written by another employee, 1002, 40 days ago with no reminder date.
        // Only own remarks should delete.
        server.store().add("remarks", "vmr_id", J.obj("mi_id", 1, "vmr_remark", "王芳的备注", "vmr_reminddate", "",
                "vmr_sysdate", server.store().date(-40) + " 09:00:00", "vmr_emp_code", "1002", "vmr_emp_name", "王芳"));
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        tap(withText(card.getView(), "想要一款无钢圈的运动文胸，到货后通知"));
        MemberRemarkFragment remarks = waitForTop(home, MemberRemarkFragment.class);
        RecyclerView list = (RecyclerView) find(remarks, R.id.recycler_view);
        waitUntil("the remarks", () -> shows(list, "王芳的备注"));

        find(remarks, R.id.app_bar_right_tv).performClick();
        AddRemarkActivity add = follow(home, AddRemarkActivity.class);
        type(add, R.id.et_msg, "下次到店试新款睡衣");
        add.findViewById(R.id.select_time_relative).performClick();
        // The first NumberPicker in the date dialog is the year. Raising it by one puts the
        // reminder a year ahead, which is checked against the calendar below.
        NumberPicker year = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + 1);
        dialogClick("确定");
        // time_tv shows a label around the date. Formatting that label with an empty argument and
        // removing it leaves just the date to compare with the store.
        String date = text(add, R.id.time_tv).replace(context.getString(R.string.member_info_16, ""), "");
        add.findViewById(R.id.btn_pos).performClick();
        waitUntil("the remark to be added", add::isFinishing);
        waitUntil("the new remark in the list", () -> shows(list, "下次到店试新款睡衣"));
        JsonObject added = server.store().find("remarks", "vmr_remark", "下次到店试新款睡衣");
        assertEquals(date, J.s(added, "vmr_reminddate"));
        // The first four characters of the stored date are next year, for example 2031 when the
        // test runs in 2030.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), date.substring(0, 4));

        // Deleting another employee's remark shows only the member_remark_4 toast, with no
        // confirmation dialog.
        swipeAndTap(list, "王芳的备注", context.getString(R.string.member_group_8));
        assertEquals(context.getString(R.string.member_remark_4), toast());
        // An own remark asks for confirmation first. Afterwards the store row with id 1 is gone
        // while the other employee's remark stays.
        swipeAndTap(list, "想要一款无钢圈的运动文胸，到货后通知", context.getString(R.string.member_group_8));
        dialogClick(context.getString(R.string.alert_sure_3));
        waitUntil("the deleted remark to go", () -> !shows(list, "想要一款无钢圈的运动文胸，到货后通知"));
        assertNull(server.store().find("remarks", "vmr_id", "1"));
        assertNotNull(server.store().find("remarks", "vmr_remark", "王芳的备注"));

        // Three back presses unwind the remark list, the card and the search, each one preceded by
        // settle().
        settle();
        home.onBackPressed();
        settle();
        home.onBackPressed();
        settle();
        home.onBackPressed();
        waitUntil("the tabs", () -> !(top(home) instanceof MemberSearchFragment) && !(top(home) instanceof MemberInfoFragment));
        // Tab 1 holds the to-do list. Its reminder row opens the reminders, which list the new
        // remark because it carries a reminder date.
        tab(home, 1);
        RecyclerView todo = (RecyclerView) home.findViewById(R.id.backlog_rv);
        waitUntil("the to-do list", () -> texts(todo).contains("备注提醒"));
        tap(withText(rowWith(todo, "备注提醒"), "备注提醒"));
        RemarkRemindFragment remind = waitForTop(home, RemarkRemindFragment.class);
        waitUntil("the reminder", () -> shows(find(remind, R.id.recycler_view), "下次到店试新款睡衣"));
    }

    /**
     * The portrait shows a purchase snapshot, then three tabs that each list only their own
     * products: wardrobe, recommendations and fitting room.
     */
    @Test
    public void portraitFromTheStoresSalesAndTryOns() throws Exception {
        // The sale and its line are seeded before login, so the portrait's first request already
        // finds them.
        server.store().add("sales", "sh_id", J.obj("sh_number", "XS0100", "mi_id", 1, "mi_cardcode", "V0001",
                "sh_emp_code", "1001", "sh_si_code", "S001", "selldate", server.store().today(), "selltime", "09:00:00"));
        server.store().add("sale_lines", "shl_id", J.obj("shl_number", "XS0100", "shl_pi_code", "C3001RDM", "shl_amount", 1,
                "shl_rebateprice", 599.0, "shl_retailmoney", 599.0, "shl_rebatemoney", 599.0, "shl_state", "0", "shl_return_amount", 0));
        // Sixty products in category 09, each with one unit in stock at S001, are priced 50 − i ×
        // 0.1. T1 costs 49.9 and T60 costs 44.0, so T60 is the cheapest.
        for (int i = 1; i <= 60; i++) {
            server.store().add("products", null, J.obj("pi_no", "T" + i, "pi_name", "推荐试品" + i, "pi_ct_code", "09", "pi_retailprice", 50.0 - i * 0.1));
            server.store().add("skus", null, J.obj("so_code", "T" + i, "pi_no", "T" + i, "stock", J.obj("S001", 1)));
        }
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        tap(withText(card.getView(), context.getString(R.string.member_portrait_title)));
        MemberPortraitFragment portrait = waitForTop(home, MemberPortraitFragment.class);
        // The snapshot figures arrive asynchronously; the first one is waited for, then the rest
        // are read directly.
        waitUntil("the purchase snapshot", () -> "372.33".equals(((TextView) find(portrait, R.id.number_tv_2)).getText().toString()));
        assertEquals("6850.00", ((TextView) find(portrait, R.id.number_tv_3)).getText().toString());
        assertEquals("18", ((TextView) find(portrait, R.id.number_tv_4)).getText().toString());

        find(portrait, R.id.hyyg_linear).performClick();
        waitUntil("the wardrobe", () -> shows(portrait.getView(), "真丝睡衣套装") && shows(portrait.getView(), "蕾丝聚拢文胸"));
        find(portrait, R.id.zntj_linear).performClick();
        waitUntil("the recommendations", () -> shows(portrait.getView(), "无钢圈舒适文胸"));
        // Switching tabs replaces the wardrobe items instead of appending to them.
        assertFalse(shows(portrait.getView(), "真丝睡衣套装"));
        assertFalse(shows(portrait.getView(), "蕾丝聚拢文胸"));
        // pulling up loads the next 50, which end with the cheapest product
        RecyclerView recommended = (RecyclerView) find(portrait.findChildFragment(MemberPortraitContentThirdFragment.class), R.id.shop_recycler_view);
        // The first page of recommendations holds 50 products.
        assertEquals(50, ((BaseRecyclerAdapter) recommended.getAdapter()).getAdapterItemCount());
        loadMore(recommended);
        waitUntil("the next page", () -> ((BaseRecyclerAdapter) recommended.getAdapter()).getAdapterItemCount() > 50);
        // The added page reaches T60, the cheapest seeded product.
        assertTrue(shows(recommended, "推荐试品60"));
        find(portrait, R.id.syj_linear).performClick();
        waitUntil("the fitting room", () -> shows(portrait.getView(), "无钢圈舒适文胸") && shows(portrait.getView(), "A1001"));
        assertFalse(shows(portrait.getView(), "真丝睡衣套装"));
    }

    @Test
    public void memberVouchersListTheUnusedCouponsAndEVouchers() throws Exception {
        // Marked as used before login, so every screen loads with this e-voucher already used.
        server.store().find("vouchers", "vdr_vd_number", "DZQ0003").addProperty("vdr_usedflg", "1");
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "周婷");
        // The card shows a voucher count before the voucher screen is opened.
        assertTrue(texts(card.getView()).contains("2张"));
        tap(find(card, R.id.voucher_number_tv));
        MemberVoucherFragment vouchers = waitForTop(home, MemberVoucherFragment.class);
        waitUntil("the coupons", () -> shows(vouchers.getView(), "券号：YHQ002"));
        // The coupon tab lists only the expected coupon and no e-voucher amounts.
        assertFalse(shows(vouchers.getView(), "YHQ001"));
        assertFalse(shows(vouchers.getView(), "¥50"));

        // The e-voucher tab replaces the coupon list, showing the ¥50 voucher with its spending
        // condition.
        find(vouchers, R.id.dzq_linear).performClick();
        waitUntil("the e-vouchers", () -> shows(vouchers.getView(), "¥50"));
        assertTrue(shows(vouchers.getView(), "满300元可用"));
        assertFalse(shows(vouchers.getView(), "¥10"));
        assertFalse(shows(vouchers.getView(), "YHQ002"));
    }

    /**
     * Each form refuses bad input: an empty tag name, a duplicate tag refused by the server, an
     * empty remark, a blank member name, and a mobile number already registered to another member.
     */
    @Test
    public void memberFormsCheckTheirInputAndShowTheServersRefusals() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        find(card, R.id.add_tag_tv).performClick();
        // No request is awaited here, so the empty-name toast comes from the dialog itself. The
        // dialog stays open, so the next dialogType types into it.
        dialogClick(context.getString(R.string.alert_sure_3));
        assertEquals(context.getString(R.string.member_remark_6), toast());
        dialogType("爱运动");
        dialogClick(context.getString(R.string.alert_sure_3));
        waitForAnswer();
        assertEquals("该会员已有此标签", toast());

        find(card, R.id.add_remark_tv).performClick();
        AddRemarkActivity remark = follow(home, AddRemarkActivity.class);
        remark.findViewById(R.id.btn_pos).performClick();
        assertEquals(context.getString(R.string.member_remark_3), toast());
        // btn_neg leaves the remark screen without saving.
        remark.findViewById(R.id.btn_neg).performClick();

        find(card, R.id.head_img).performClick();
        UpdateMemberActivity edit = follow(home, UpdateMemberActivity.class);
        waitForAnswer();
        // A single space counts as an empty name.
        type(edit, R.id.name_et, " ");
        edit.findViewById(R.id.app_bar_right_tv).performClick();
        assertEquals(context.getString(R.string.sign_member_hint_3), toast());
        type(edit, R.id.name_et, "陈静");
        type(edit, R.id.mobile_et, "13900000002");
        idle();
        edit.findViewById(R.id.app_bar_right_tv).performClick();
        waitForAnswer();
        assertEquals("该手机号已注册会员", toast());
        // The refused edit stays open, and the stored mobile keeps its original value.
        assertFalse(edit.isFinishing());
        assertEquals("13900000001", J.s(server.store().find("members", "mi_id", "1"), "mi_mobile"));
    }

    /**
     * With expired tokens, the write renews the token and is then retried. Once employee 1 is
     * logged out the renewal fails, the app returns to login with an empty token, and the write
     * never reaches the store.
     */
    @Test
    public void anExpiredTokenIsRenewedForTheWriteAndAFailedRenewalLogsOut() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        String oldToken = (String) SharedPreferencesUtils.getParam(context, "token", "");
        server.sessions().expireTokens();
        find(card, R.id.add_tag_tv).performClick();
        dialogType("注重舒适");
        dialogClick(context.getString(R.string.alert_sure_3));
        waitUntil("the tag after the renewal", () -> tagsOf("V0001").contains("注重舒适"));
        assertNotEquals(oldToken, SharedPreferencesUtils.getParam(context, "token", ""));
        // Lets the retried request finish before the session is logged out.
        waitForAnswer();

        server.sessions().logoutEmployee(1);
        find(card, R.id.add_tag_tv).performClick();
        dialogType("喜欢深色");
        dialogClick(context.getString(R.string.alert_sure_3));
        waitUntil("the login screen", () -> started(home, LoginActivity.class));
        // The default is also empty, so this passes whether the token was emptied or removed.
        assertEquals("", SharedPreferencesUtils.getParam(context, "token", ""));
        assertFalse(tagsOf("V0001").contains("喜欢深色"));
    }
}
