/*
 * Covers the member return-visit flows from the to-do page. Each test opens a visit list by its
 * to-do row, ticks members and reaches the return-visit hub through batchVisit, then takes one of
 * six routes through route: WeChat, coupon, SMS, activity themes, matching plans or goods. It then
 * checks the toast, the rows the server's store now holds, and the lists and badges shown after
 * going back. Every back press follows settle() and waits for the fragment expected underneath.
 * The checks read the server's shared store and request log, so lastVisit depends on the order
 * rows were stored, and answered depends on each log line ending in "-> code".
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordActivity;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.fragment.MemberReturnVisitDPFADetailFragment;
import com.xd618.assistant.fragment.MemberReturnVisitDPFAFragment;
import com.xd618.assistant.fragment.MemberReturnVisitFragment;
import com.xd618.assistant.fragment.MemberReturnVisitGoodsFragment;
import com.xd618.assistant.fragment.MemberReturnVisitHDZTDetailFragment;
import com.xd618.assistant.fragment.MemberReturnVisitHDZTFragment;
import com.xd618.assistant.fragment.MemberReturnVisitSmsFragment;
import com.xd618.assistant.fragment.MemberReturnVisitVoucherFragment;
import com.xd618.assistant.fragment.MemberReturnVisitWechatFragment;
import com.xd618.assistant.fragment.MyVisitFragment;
import com.xd618.assistant.fragment.ToDoFragment;
import com.xd618.assistant.utils.SimpleCaptureActivity;

import org.junit.Test;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import stubserver.J;

/** Return visits from the to-do lists: the hub, its six routes and the visit records. */
public class ReturnVisitJobsTest extends ToDoPages {

    /**
     * The visit is checked only after home has been paused and resumed, the return the test name
     * ties the recording to. The test then walks back twice to see the visited member leave the
     * list and the fourth to-do row lose its badge.
     */
    @Test
    public void weChatVisitIsRecordedOnReturnFromSharingAndTheMemberLeavesTheLostList() throws Exception {
        // This must run before the share is tapped: without the package, the same tap gives the
        // install_we_chat_client toast instead of a chooser, as
        // eachRouteRefusesToSendWithoutAChoice shows.
        installWeChat();
        MyVisitFragment lost = openVisitList(3);
        // Only one member is ticked, so the hub's count must read "1".
        MemberReturnVisitFragment hub = batchVisit(lost, "郑雪");
        assertEquals(string(R.string.member_return_visit_7), text(hub, R.id.return_visit_type_tv));
        assertEquals("1", text(hub, R.id.return_visit_number_tv));

        MemberReturnVisitWechatFragment wechat = route(hub, R.id.wechat_tv, MemberReturnVisitWechatFragment.class);
        ((EditText) find(wechat, R.id.wechat_content_et)).setText("郑雪您好，新品到店，欢迎回来看看");
        click(wechat, R.id.send_tv);
        // Choosing WeChat in the share dialog leaves a chooser intent as the next started
        // activity. The test only reads that intent and never launches it, so home is not covered
        // by another screen.
        tapInDialog(string(R.string.base_share_wechat));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Stands in for coming back from the share sheet: home gets onPause and then onResume.
        returnFromOtherApp();
        waitForTop(home, MemberReturnVisitFragment.class);
        assertEquals(string(R.string.member_return_visit_wechat_2), toast());
        JsonObject visit = lastVisit();
        // The four fields are joined with '|' so that a single assertEquals checks the member id,
        // the way, the type and the exact typed text of the newest visit.
        assertEquals("5|6|5|郑雪您好，新品到店，欢迎回来看看", J.s(visit, "mi_id") + "|" + J.s(visit, "vi_way") + "|"
                + J.s(visit, "vi_type") + "|" + J.s(visit, "vi_content"));

        // settle() comes before every back press in this class, as it does in back() and
        // backToList().
        settle();
        home.onBackPressed();
        waitForTop(home, MyVisitFragment.class);
        // The list is waited on until no name rows are left, which shows the visited member has
        // dropped out of it.
        waitUntil("the lost list to empty", () -> rows((RecyclerView) find(lost, R.id.recycler_view1), R.id.visit_name_tv).isEmpty());
        // The visited counter in yhf_tv only has to contain "1", so any surrounding label text is
        // allowed.
        waitUntil("one visited", () -> text(lost, R.id.yhf_tv).contains("1"));
        settle();
        home.onBackPressed();
        ToDoFragment todo = waitForTop(home, ToDoFragment.class);
        // Index 3 is the same to-do row the list was opened from; an empty badge text means no
        // member is left to visit there.
        waitUntil("no lost member left to visit", () -> "".equals(badges((RecyclerView) find(todo, R.id.backlog_rv)).get(3)));
    }

    /**
     * Two ticked members get coupon 2 through one send. Afterwards there must be one
     * member_coupons row and one visit with way "2" and type "4" for each member id, and one SMS
     * log entry per member.
     */
    @Test
    public void voucherVisitGivesTheCouponToEachChosenMember() throws Exception {
        MyVisitFragment sleeping = openVisitList(2);
        MemberReturnVisitFragment hub = batchVisit(sleeping, "吴敏", "何佳");
        assertEquals("2", text(hub, R.id.return_visit_number_tv));
        MemberReturnVisitVoucherFragment voucher = route(hub, R.id.tq_tv, MemberReturnVisitVoucherFragment.class);
        RecyclerView coupons = (RecyclerView) find(voucher, R.id.recycler_view);
        // Three coupons must be listed before one can be ticked.
        assertEquals(3, waitForRows(coupons, R.id.voucher_name_tv).size());
        // The note in type_tv is waited for rather than asserted at once, so it may be filled
        // after the rows.
        waitUntil("the SMS note", () -> string(R.string.member_return_visit_voucher_1).equals(text(voucher, R.id.type_tv)));

        // The coupon row is found by its code YHQ002 and ticked through its check_img.
        click(row(coupons, "YHQ002").findViewById(R.id.check_img));
        click(voucher, R.id.send_tv);
        waitForTop(home, MemberReturnVisitFragment.class);
        assertEquals(string(R.string.member_return_visit_voucher_5), toast());
        // After one send to two members, coupon 2's received count must be 47.
        assertEquals(47, J.i(server.store().find("coupons", "oc_id", 2), "oc_receiveamount"));
        // Member ids 4 and 9 belong to the two members ticked at the start, the same ids the
        // single-member coupon and goods tests check.
        for (int miId : new int[]{4, 9}) {
            assertEquals(1, server.store().where("member_coupons", c -> J.i(c, "mi_id") == miId && J.i(c, "oc_id") == 2).size());
            assertEquals(1, server.store().where("visits", v -> J.i(v, "mi_id") == miId && "2".equals(J.s(v, "vi_way"))
                    && "4".equals(J.s(v, "vi_type"))).size());
        }
        // Exactly two SMS were logged, one per member.
        assertEquals(2, server.store().all("sms_log").size());
    }

    /**
     * Choosing a template copies its full text into the edit box. Each send is logged with the
     * sign name in front of it, one entry per ticked member, in ticking order. Back on the list,
     * the visited rows drop out and only one row is left.
     */
    @Test
    public void smsVisitSendsTheTemplateWithTheSignNameAndUpdatesTheConsumptionList() throws Exception {
        MyVisitFragment consumption = openVisitList(0);
        MemberReturnVisitFragment hub = batchVisit(consumption, "陈静", "周婷");
        MemberReturnVisitSmsFragment sms = route(hub, R.id.message_tv, MemberReturnVisitSmsFragment.class);
        RecyclerView templates = (RecyclerView) find(sms, R.id.recycler_view);
        assertEquals(3, waitForRows(templates, R.id.content_tv).size());
        // The template row is picked by a piece of its text; clicking its item view fills
        // sms_content_et with the whole template.
        click(row(templates, "感谢您的光临").findViewById(R.id.item));
        String template = "亲爱的会员，感谢您的光临，期待您再次到店！";
        assertEquals(template, text(sms, R.id.sms_content_et));

        click(sms, R.id.send_tv);
        waitForTop(home, MemberReturnVisitFragment.class);
        assertEquals(string(R.string.member_return_visit_sms_3), toast());
        List<JsonObject> sent = server.store().all("sms_log");
        assertEquals(2, sent.size());
        // The logged content is the bracketed sign name 【示例服饰】 followed directly by the template
        // text, with nothing in between.
        assertEquals("【示例服饰】" + template, J.s(sent.get(0), "content"));
        // Joining the two mobiles checks their order too: the first ticked member's number must
        // come first.
        assertEquals("13900000001,13900000003", J.s(sent.get(0), "mobile") + "," + J.s(sent.get(1), "mobile"));

        settle();
        home.onBackPressed();
        RecyclerView due = (RecyclerView) find(waitForTop(home, MyVisitFragment.class), R.id.recycler_view1);
        // The list is waited on until a single name row is left; the next line checks which member
        // that row belongs to.
        waitUntil("the visited members to leave", () -> rows(due, R.id.visit_name_tv).size() == 1);
        assertTrue(text(due).contains("孙悦"));
        // yhf_tv only needs to contain "3" once the list has refreshed.
        waitUntil("three visited", () -> text(consumption, R.id.yhf_tv).contains("3"));
    }

    /**
     * Searching "积分" narrows the two themes to one. Opening that theme's detail must produce a
     * request to Activedetail with shareid=2 that the server answered with code 0.
     */
    @Test
    public void activityThemesAreSearchedAndOpenTheirDetail() throws Exception {
        MemberReturnVisitFragment hub = batchVisit(openVisitList(1), "陈静");
        MemberReturnVisitHDZTFragment themes = route(hub, R.id.hdzt_tv, MemberReturnVisitHDZTFragment.class);
        RecyclerView list = (RecyclerView) find(themes, R.id.recycler_view);
        assertEquals(2, waitForRows(list, R.id.name_tv).size());
        ((EditText) find(themes, R.id.mine_member_edit)).setText("积分");
        click(themes, R.id.mine_member_search_tv);
        waitUntil("one theme", () -> rows(list, R.id.name_tv).size() == 1);
        // The one remaining row must show both the theme's name and the member_return_visit_hdzt_3
        // text.
        assertTrue(text(list).contains("会员日积分翻倍") && text(list).contains(string(R.string.member_return_visit_hdzt_3)));

        click(row(list, "会员日积分翻倍").findViewById(R.id.linear_all));
        waitForTop(home, MemberReturnVisitHDZTDetailFragment.class);
        // answered only accepts a log line that ends with "-> 0", so a refused detail request
        // would keep this wait going.
        waitUntil("the detail answered", () -> answered("/smart/dealtWith/Activedetail", "shareid=2"));
    }

    /**
     * The detail's date is compared with shareactive_sysdate read from the store, so the test does
     * not depend on a fixed date.
     */
    @Test
    public void anActivityThemesDetailShowsItsPictureNameDateAndContent() throws Exception {
        MemberReturnVisitFragment hub = batchVisit(openVisitList(1), "陈静");
        MemberReturnVisitHDZTFragment themes = route(hub, R.id.hdzt_tv, MemberReturnVisitHDZTFragment.class);
        RecyclerView list = (RecyclerView) find(themes, R.id.recycler_view);
        waitForRows(list, R.id.name_tv);
        click(row(list, "春季新品品鉴会").findViewById(R.id.linear_all));
        MemberReturnVisitHDZTDetailFragment detail = waitForTop(home, MemberReturnVisitHDZTDetailFragment.class);
        // The picture is loaded after the page opens, so the test waits for the ImageView to get a
        // drawable.
        waitUntil("the picture", () -> ((ImageView) find(detail, R.id.main_img)).getDrawable() != null);
        JsonObject theme = server.store().find("activities", "shareactive_id", 1);
        assertEquals("春季新品品鉴会", text(detail, R.id.name_tv));
        assertEquals(J.s(theme, "shareactive_sysdate"), text(detail, R.id.time_tv));
        assertEquals("新品到店，会员专享九折", text(detail, R.id.content_tv));
        // A height above zero shows the picture was laid out, not just given a drawable.
        assertTrue(find(detail, R.id.main_img).getHeight() > 0 && find(detail, R.id.content_tv).isShown());
    }

    /**
     * Opening a plan shows its goods. Going back keeps the same plan list, and sending with one
     * plan ticked records a visit whose content names that plan.
     */
    @Test
    public void matchingPlanVisitShowsThePlansGoodsAndRecordsTheChosenPlan() throws Exception {
        MemberReturnVisitFragment hub = batchVisit(openVisitList(1), "刘洋");
        MemberReturnVisitDPFAFragment plans = route(hub, R.id.dpfa_tv, MemberReturnVisitDPFAFragment.class);
        RecyclerView list = (RecyclerView) find(plans, R.id.recycler_view);
        assertEquals(2, waitForRows(list, R.id.name_tv).size());

        click(row(list, "通勤舒适搭配").findViewById(R.id.linear_all));
        MemberReturnVisitDPFADetailFragment detail = waitForTop(home, MemberReturnVisitDPFADetailFragment.class);
        RecyclerView goods = (RecyclerView) find(detail, R.id.recycler_view);
        waitUntil("the plan's goods", () -> text(goods).contains("无钢圈舒适文胸") && text(goods).contains("高腰收腹内裤"));
        assertEquals("通勤舒适搭配", text(detail, R.id.name_tv));
        // This goes back to the plan list; the list reference taken earlier is reused below for
        // ticking.
        settle();
        home.onBackPressed();
        waitForTop(home, MemberReturnVisitDPFAFragment.class);

        // Only the plan named 居家慵懒风 stays ticked, so the recorded content must name just that
        // plan.
        tickOnly(list, R.id.check_box, "居家慵懒风");
        click(plans, R.id.next_tv);
        waitForTop(home, MemberReturnVisitFragment.class);
        assertEquals(string(R.string.member_return_visit_dpfa_3), toast());
        JsonObject visit = lastVisit();
        // Member id 2 is the member ticked at the start; the content is the prefix 推送搭配方案：
        // followed by the plan name.
        assertEquals("2|4|2|推送搭配方案：居家慵懒风", J.s(visit, "mi_id") + "|" + J.s(visit, "vi_way") + "|"
                + J.s(visit, "vi_type") + "|" + J.s(visit, "vi_content"));
    }

    /**
     * The list starts with five goods. The category 热销爆款 narrows it to three, and scanning a
     * barcode narrows it to one. Sending that one item records a visit whose content names it.
     */
    @Test
    public void goodsVisitFiltersByCategoryAndScannedCodeAndRecordsThePushedGoods() throws Exception {
        MemberReturnVisitFragment hub = batchVisit(openVisitList(2), "何佳");
        MemberReturnVisitGoodsFragment goods = route(hub, R.id.tssp_tv, MemberReturnVisitGoodsFragment.class);
        RecyclerView list = (RecyclerView) find(goods, R.id.recycler_view);
        assertEquals(5, waitForRows(list, R.id.shop_name_tv).size());
        // select_style_tv opens the category dialog; the chosen category text is tapped in that
        // dialog.
        click(goods, R.id.select_style_tv);
        tapInDialog("热销爆款");
        waitUntil("the category's goods", () -> rows(list, R.id.shop_name_tv).size() == 3);

        click(goods, R.id.search_img);
        // search_img starts the scanner; scan() types the code there and hands the scanner's
        // result back to home.
        scan("6900001000033");
        waitUntil("the scanned goods", () -> rows(list, R.id.shop_name_tv).size() == 1);
        assertTrue(text(list).contains("真丝睡衣套装"));
        tickOnly(list, R.id.check_box, "真丝睡衣套装");
        click(goods, R.id.sure_tv);
        waitForTop(home, MemberReturnVisitFragment.class);
        assertEquals(string(R.string.member_return_visit_goods_6), toast());
        JsonObject visit = lastVisit();
        // Member id 9 is the member ticked at the start; the content is 推送商品： followed by the
        // goods name.
        assertEquals("9|3|4|推送商品：真丝睡衣套装", J.s(visit, "mi_id") + "|" + J.s(visit, "vi_way") + "|"
                + J.s(visit, "vi_type") + "|" + J.s(visit, "vi_content"));
    }

    /**
     * The to-do badge of row 1 is read first, and after two members are visited it must be two
     * less. For example, a badge of "5" becomes "3". Each member is removed from the list after
     * their visit.
     */
    @Test
    public void planAndGoodsVisitsUpdateTheVisitListAndTheToDoCount() throws Exception {
        ToDoFragment todo = openToDo();
        RecyclerView todoRows = (RecyclerView) find(todo, R.id.backlog_rv);
        // The badge must hold a number here; an empty badge would make parseInt throw
        // NumberFormatException and fail the test.
        int due = Integer.parseInt(badges(todoRows).get(1));
        // Clicking to-do row 1 opens the list whose badge was just read.
        todoRows.getChildAt(1).performClick();
        MyVisitFragment birthdays = waitForTop(home, MyVisitFragment.class);
        RecyclerView list = (RecyclerView) find(birthdays, R.id.recycler_view1);
        waitForRows(list, R.id.visit_name_tv);
        // Both members about to be visited must be on the list before anything is sent.
        assertTrue(text(list).contains("刘洋") && text(list).contains("陈静"));

        MemberReturnVisitDPFAFragment plans = route(batchVisit(birthdays, "刘洋"), R.id.dpfa_tv, MemberReturnVisitDPFAFragment.class);
        RecyclerView planRows = (RecyclerView) find(plans, R.id.recycler_view);
        waitForRows(planRows, R.id.name_tv);
        tickOnly(planRows, R.id.check_box, "居家慵懒风");
        click(plans, R.id.next_tv);
        // Sending returns to the hub; backToList goes from there down to the visit list before the
        // list's text is checked.
        backToList();
        // list still refers to the RecyclerView of the same list fragment, which is now on top
        // again.
        assertFalse(text(list).contains("刘洋"));

        MemberReturnVisitGoodsFragment goods = route(batchVisit(birthdays, "陈静"), R.id.tssp_tv, MemberReturnVisitGoodsFragment.class);
        RecyclerView goodsRows = (RecyclerView) find(goods, R.id.recycler_view);
        waitForRows(goodsRows, R.id.shop_name_tv);
        tickOnly(goodsRows, R.id.check_box, "真丝睡衣套装");
        click(goods, R.id.sure_tv);
        backToList();
        assertFalse(text(list).contains("陈静"));
        settle();
        home.onBackPressed();
        waitForTop(home, ToDoFragment.class);
        // Both visits count: due - 2, turned back into text, must equal the new badge.
        assertEquals(String.valueOf(due - 2), badges(todoRows).get(1));
    }

    /**
     * The backlog_callback_tv button lists the user's three visit records, and the list's counter
     * contains "3". Swiping a member's row on a visit list opens that member's single record.
     */
    @Test
    public void visitRecordsListMineAndOneMembers() throws Exception {
        ToDoFragment todo = openToDo();
        click(todo, R.id.backlog_callback_tv);
        // The records activity is started from home; follow is given its class and returns it.
        VisitRecordActivity mine = follow(home, VisitRecordActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.shop_recycler_view);
        List<String> records = waitForRows(list, R.id.visit_content_tv);
        assertEquals(3, records.size());
        // The first record names the member visited by the plan and the last names the one visited
        // by goods, so the order of the list is checked as well.
        assertTrue(records.get(0).contains("刘洋") && records.get(2).contains("陈静"));
        assertTrue(text(mine.findViewById(R.id.visit_record_tv)).contains("3"));
        // The records activity is finished so that the next started activity followed from home is
        // the member's records.
        mine.finish();

        ((RecyclerView) find(todo, R.id.backlog_rv)).getChildAt(0).performClick();
        MyVisitFragment consumption = waitForTop(home, MyVisitFragment.class);
        RecyclerView due = (RecyclerView) find(consumption, R.id.recycler_view1);
        waitForRows(due, R.id.visit_name_tv);
        // Index 1 of the swipe menu is the button expected to start VisitRecordMemberActivity for
        // that row.
        swipeMenu(row(due, "陈静"), 1);
        VisitRecordMemberActivity member = follow(home, VisitRecordMemberActivity.class);
        RecyclerView memberList = (RecyclerView) member.findViewById(R.id.recycler_view);
        List<String> memberRecords = waitForRows(memberList, R.id.visit_content_tv);
        assertEquals(1, memberRecords.size());
        // The member's only record must mention 推荐运动背心.
        assertTrue(memberRecords.get(0).contains("推荐运动背心"));
    }

    // ---- rules and errors ---------------------------------------------------------------------

    @Test
    public void eachRouteRefusesToSendWithoutAChoice() throws Exception {
        // Five of the six routes are sent without a choice, and each must give its own toast and
        // stay on its page. The activity-themes route is not tried. WeChat is tried twice: first
        // with no text, then with text but no WeChat package installed.
        MemberReturnVisitFragment hub = batchVisit(openVisitList(1), "陈静");
        // The number of visits before any send; it must be the same at the end, so no refused send
        // stored a visit.
        int visits = server.store().all("visits").size();

        MemberReturnVisitWechatFragment wechat = route(hub, R.id.wechat_tv, MemberReturnVisitWechatFragment.class);
        click(wechat, R.id.send_tv);
        // An empty text gives member_return_visit_wechat_1 before any share dialog appears.
        assertEquals(string(R.string.member_return_visit_wechat_1), toast());
        ((EditText) find(wechat, R.id.wechat_content_et)).setText("生日快乐");
        click(wechat, R.id.send_tv);
        tapInDialog(string(R.string.base_share_wechat));
        // installWeChat was not called in this test, so choosing WeChat gives the install toast
        // instead of a chooser.
        assertEquals(string(R.string.install_we_chat_client), toast());
        // back() waits for the hub, so each following route is opened from it.
        back();

        MemberReturnVisitVoucherFragment voucher = route(hub, R.id.tq_tv, MemberReturnVisitVoucherFragment.class);
        // Each page's rows are waited for before sending, so the toast comes from the missing
        // choice and not from a page that is still empty.
        waitForRows((RecyclerView) find(voucher, R.id.recycler_view), R.id.voucher_name_tv);
        click(voucher, R.id.send_tv);
        assertEquals(string(R.string.member_return_visit_voucher_4), toast());
        back();

        MemberReturnVisitSmsFragment sms = route(hub, R.id.message_tv, MemberReturnVisitSmsFragment.class);
        waitForRows((RecyclerView) find(sms, R.id.recycler_view), R.id.content_tv);
        click(sms, R.id.send_tv);
        assertEquals(string(R.string.member_return_visit_sms_1), toast());
        back();

        MemberReturnVisitDPFAFragment plans = route(hub, R.id.dpfa_tv, MemberReturnVisitDPFAFragment.class);
        waitForRows((RecyclerView) find(plans, R.id.recycler_view), R.id.name_tv);
        click(plans, R.id.next_tv);
        assertEquals(string(R.string.member_return_visit_dpfa_2), toast());
        back();

        MemberReturnVisitGoodsFragment goods = route(hub, R.id.tssp_tv, MemberReturnVisitGoodsFragment.class);
        waitForRows((RecyclerView) find(goods, R.id.recycler_view), R.id.shop_name_tv);
        click(goods, R.id.sure_tv);
        assertEquals(string(R.string.member_return_visit_goods_5), toast());
        // No refused route added a visit row.
        assertEquals(visits, server.store().all("visits").size());
    }

    /**
     * A coupon with nothing left to receive is refused with the server's message, the page stays
     * open and no member_coupons row is added. An SMS sent after the session tokens expire still
     * goes out once dgRefreshToken has been answered.
     */
    @Test
    public void aRefusedVoucherIsShownAndAnExpiredTokenIsRenewedBeforeTheSmsIsSent() throws Exception {
        MemberReturnVisitFragment hub = batchVisit(openVisitList(2), "吴敏");
        MemberReturnVisitVoucherFragment voucher = route(hub, R.id.tq_tv, MemberReturnVisitVoucherFragment.class);
        RecyclerView coupons = (RecyclerView) find(voucher, R.id.recycler_view);
        waitForRows(coupons, R.id.voucher_name_tv);
        JsonObject coupon = server.store().find("coupons", "oc_id", 2);
        // Setting the received count equal to oc_amount leaves no coupon to give, so the next send
        // meets the server's refusal.
        coupon.addProperty("oc_receiveamount", J.i(coupon, "oc_amount"));
        click(row(coupons, "YHQ002").findViewById(R.id.check_img));
        click(voucher, R.id.send_tv);
        // The toast text is the server's own message, so the test matches it literally.
        waitUntil("the refusal", () -> "优惠券已过期或数量不足".equals(toast()));
        assertTrue(top(home) instanceof MemberReturnVisitVoucherFragment);
        // Member 4, the ticked member, got no coupon row.
        assertTrue(server.store().where("member_coupons", "mi_id", 4).isEmpty());
        back();

        MemberReturnVisitSmsFragment sms = route(hub, R.id.message_tv, MemberReturnVisitSmsFragment.class);
        ((EditText) find(sms, R.id.sms_content_et)).setText("好久不见，新品到店");
        waitForRows((RecyclerView) find(sms, R.id.recycler_view), R.id.content_tv);
        // Tokens expire only after the page has loaded, so the send is the first request to meet
        // the expired token.
        server.sessions().expireTokens();
        click(sms, R.id.send_tv);
        waitForTop(home, MemberReturnVisitFragment.class);
        assertEquals(string(R.string.member_return_visit_sms_3), toast());
        // The first log entry is the typed text with the sign name in front, so the send succeeded
        // after the renewal.
        assertEquals("【示例服饰】好久不见，新品到店", J.s(server.store().all("sms_log").get(0), "content"));
        // An empty param matches every line, because any string contains "", so this only needs
        // some answered dgRefreshToken line.
        assertTrue(answered("/login/dgRefreshToken", ""));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Batch visit from a visit list: ticks just the named members and opens the hub. */
    private MemberReturnVisitFragment batchVisit(MyVisitFragment list, String... names) throws Exception {
        // return_rl is clicked twice: once before the members are ticked, and again afterwards to
        // open the hub.
        click(list, R.id.return_rl);
        // The tick boxes are check_box_return in the list's recycler_view1.
        tickOnly((RecyclerView) find(list, R.id.recycler_view1), R.id.check_box_return, names);
        click(list, R.id.return_rl);
        return waitForTop(home, MemberReturnVisitFragment.class);
    }

    /**
     * Clicks one of the hub's route buttons by id and returns the page that ends up on top, typed
     * as the given fragment class.
     */
    private <T extends SupportFragment> T route(MemberReturnVisitFragment hub, int id, Class<T> page) throws Exception {
        click(hub, id);
        return waitForTop(home, page);
    }

    /**
     * Leaves a route's page and waits until the hub is on top again.
     */
    private void back() throws Exception {
        settle();
        home.onBackPressed();
        waitForTop(home, MemberReturnVisitFragment.class);
    }

    /** From a route's page, once its visit is sent, back past the hub to the visit list. */
    private void backToList() throws Exception {
        // The hub is waited for first, because a successful send goes back to it before the test
        // presses back again.
        waitForTop(home, MemberReturnVisitFragment.class);
        settle();
        home.onBackPressed();
        waitForTop(home, MyVisitFragment.class);
        settle();
    }

    /**
     * Returns the newest visit by store order; with no visits at all, visits.get(-1) throws
     * IndexOutOfBoundsException.
     */
    private JsonObject lastVisit() {
        List<JsonObject> visits = server.store().all("visits");
        return visits.get(visits.size() - 1);
    }

    /**
     * A log line counts only when it contains both the path and the param and ends with "-> 0"; a
     * request answered with any other code does not count.
     */
    private boolean answered(String path, String param) {
        for (String line : server.requests()) {
            if (line.contains(path) && line.contains(param) && line.endsWith("-> 0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a package with only its name set in Robolectric's package manager, which is enough
     * for the app's WeChat install check to see it.
     */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(weChat);
    }

    /** The share sheet of the other app covered the screen; coming back pauses and resumes it. */
    private void returnFromOtherApp() {
        // Instrumentation calls the lifecycle methods on home directly, and idle() then runs the
        // work they posted.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        idle();
    }

    /** Types the code into the scanner the page started and hands its answer back to the page. */
    private void scan(String code) throws Exception {
        // This relies on the scanner's content view: child 1 of the root is the code field and
        // child 2 is the button that confirms it.
        SimpleCaptureActivity scanner = follow(home, SimpleCaptureActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(code);
        root.getChildAt(2).performClick();
        // The scanner's own result code and data are handed back to home for the scanner's intent,
        // as if it had finished.
        shadowOf(home).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }
}
