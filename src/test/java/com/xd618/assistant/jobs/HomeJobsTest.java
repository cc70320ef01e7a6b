/*
 * Drives the home tab through the running app and checks each page against the records the local
 * server holds. Each test logs in, waits for a fragment or activity to reach the top, reads or
 * taps its views, and compares what it sees with rows it added to or removed from
 * `server.store()`. Views that the app fills on later frames or after delayed posts are read
 * through `row` and `later`, which advance the main looper's clock. Pages shown in a WebView are
 * checked in two steps: `loadedUrl` reads the URL the page was given, and `fetch` requests that
 * same path from the server.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LoginActivity;
import com.xd618.assistant.activity.StoreNewsActivity;
import com.xd618.assistant.activity.WebViewActivity;
import com.xd618.assistant.fragment.HomeFragment;
import com.xd618.assistant.fragment.MemberHomeFragment;
import com.xd618.assistant.fragment.MemberReturnVisitFragment;
import com.xd618.assistant.fragment.PerformanceRankDetailFragment;
import com.xd618.assistant.fragment.PerformanceRankFragment;
import com.xd618.assistant.fragment.PerformanceRankListFragment;
import com.xd618.assistant.fragment.RecommendMemberFragment;
import com.xd618.assistant.fragment.RecommendMemberListFragment;
import com.xd618.assistant.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import stubserver.J;
import stubserver.Store;

/**
 * Jobs opened from the home tab: the figures and their pages, the messages, the performance
 * rank, the recommended customers, repurchase and new members.
 */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void homeFiguresComeFromTheStoreAndOpenTheirPages() throws Exception {
        Store s = server.store();
        // Deletes the seeded rows for employee 1001 and store S001, so the figures below come only
        // from the rows added here.
        s.remove("sales", "sh_emp_code", "1001");
        s.remove("receptions", "si_code", "S001");
        // Only this sale carries a card id (JD9000, the same card as reception 0). The other sale
        // has none.
        s.add("sales", "sh_id", J.obj("sh_number", "XS9001", "cardid", "JD9000", "mi_id", 0, "sh_emp_code", "1001",
                "sh_si_code", "S001", "selldate", s.today(), "sellamount", 3, "retailmoney", 300.0, "totalmoney", 300.0));
        s.add("sales", "sh_id", J.obj("sh_number", "XS9002", "mi_id", 0, "sh_emp_code", "1001", "sh_si_code", "S001",
                "selldate", s.today(), "sellamount", 1, "retailmoney", 100.0, "totalmoney", 100.0));
        for (int i = 0; i < 5; i++) {
            // Loop values 0 to 3 go to employee 1001 and value 4 to employee 1002. The store
            // therefore sees 5 visitors and 1001 served 4 of them.
            s.add("receptions", "rec_id", J.obj("cardid", "JD900" + i, "emp_code", i < 4 ? "1001" : "1002", "si_code", "S001",
                    "mi_id", 0, "state", "closed", "created", s.now()));
        }
        HomeMainActivity home = loginAndGoHome();
        HomeFragment page = waitForTop(home, HomeFragment.class);
        // Worked through: 300 + 100 = 400 over 2 sales gives 200 per sale. Items 3 + 1 = 4 over 2
        // sales gives 2 per sale. The 25 matches 1 deal out of 4 receptions, as the trading page's
        // cells show.
        waitForText(page, R.id.sell_money_tv, "销售额\n400");
        assertEquals("销售单数\n2", text(page, R.id.sell_num_tv));
        assertEquals("客单价\n200", text(page, R.id.kd_money_tv));
        assertEquals("连带率\n2", text(page, R.id.ld_rate_tv));
        assertEquals("客流\n5", text(page, R.id.custom_flow_tv));
        assertEquals("接待人数\n4", text(page, R.id.reception_num_tv));
        assertEquals("成交率\n25", text(page, R.id.conversion_tv));

        int[] tiles = {R.id.custom_flow_tv, R.id.reception_num_tv, R.id.conversion_tv};
        // Parallel to `tiles` and `shown` by index. The first path is followed by the session
        // token, so only its prefix is compared.
        String[] paths = {"/smart/query/customerFlow?token=", "/query/receiveManNum?eiId=1&siCode=S001&empId=1&empCode=1001",
                "/query/trading?eiId=1&empId=1&empCode=1001"};
        String[] shown = {"<td>今日</td><td>5</td>", "<td>今日</td><td>4</td><td>5</td>", "<td>今日</td><td>4</td><td>1</td><td>25%</td>"};
        for (int i = 0; i < tiles.length; i++) {
            find(page, tiles[i]).performClick();
            WebViewActivity web = follow(home, WebViewActivity.class);
            String url = loadedUrl(web);
            assertTrue(url, url.contains("/RXAPI" + paths[i]));
            // The app's WebView fetches nothing under Robolectric, so the page body is requested
            // directly to see that it shows the same counts.
            String html = fetch(url);
            assertTrue(html, html.contains(shown[i]));
        }
    }

    @Test
    public void aTilesPageIsLoadedAgainWithTheRenewedToken() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        HomeFragment page = waitForTop(home, HomeFragment.class);
        waitUntil("the home figures", () -> text(page, R.id.custom_flow_tv).startsWith("客流\n"));
        // Keeps the token from before expiry so the wait below can spot the moment the app stores
        // a new one.
        String expired = (String) SharedPreferencesUtils.getParam(context, "token", "");
        server.sessions().expireTokens();
        find(page, R.id.custom_flow_tv).performClick();
        WebViewActivity web = follow(home, WebViewActivity.class);
        waitUntil("the renewal", () -> !expired.equals(SharedPreferencesUtils.getParam(context, "token", "")));
        String url = loadedUrl(web);
        // The page must be loaded with the renewed token, not the expired one it held when the
        // tile was tapped.
        assertTrue(url, url.endsWith("/smart/query/customerFlow?token=" + SharedPreferencesUtils.getParam(context, "token", "")));
        assertTrue(fetch(url).contains("<td>今日</td>"));
    }

    @Test
    public void openingAMessageMarksItReadAndTheHomeCountsDrop() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        HomeFragment page = waitForTop(home, HomeFragment.class);
        RecyclerView messages = (RecyclerView) find(page, R.id.message_rv);
        // Both message rows, store (0) and system (1), start with 2 unread in the seeded data.
        waitUntil("the unread counts", () -> "2".equals(badge(messages, 0)) && "2".equals(badge(messages, 1)));

        row(messages, 0).performClick();
        StoreNewsActivity list = follow(home, StoreNewsActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.shop_recycler_view);
        waitUntil("the store messages", () -> row(rows, 0) != null);
        assertEquals("本周六店务会议通知", ((TextView) row(rows, 0).findViewById(R.id.message_tv)).getText().toString());
        row(rows, 0).findViewById(R.id.linear_all).performClick();

        // The page is what marks the message read: WebViewActivity only loads this URL (its one
        // request of its own is the token check). Robolectric's WebView fetches nothing, so the
        // test fetches the loaded URL from the stand-in as the WebView would. Closing the page
        // (its own controller, to destroy it here) makes the home page count again.
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        idle();
        String url = loadedUrl(web.get());
        assertTrue(url, url.endsWith("/RXAPI/my/storeNewsDetail?ntId=1&empId=1"));
        JsonObject news = server.store().find("store_news", "nt_id", "1");
        // The message is still unread for 1001 after the page loads, and becomes read only once
        // its URL is requested.
        assertFalse(J.contains(J.a(news, "read_by"), "1001"));
        assertTrue(fetch(url).contains("本周六早上九点在店内召开店务会议"));
        assertTrue(J.contains(J.a(news, "read_by"), "1001"));

        web.pause().stop().destroy();
        // Only the store count drops, from 2 to 1. The system count stays at 2 because nothing
        // there was opened.
        waitUntil("the store count to drop", () -> "1".equals(badge(messages, 0)) && "2".equals(badge(messages, 1)));

        // System messages: the newest one also heads the rolling notice.
        assertEquals("系统将于今晚升级维护", text(page, R.id.roll_msg_tv));
        row(messages, 1).performClick();
        StoreNewsActivity sys = follow(home, StoreNewsActivity.class);
        RecyclerView sysRows = (RecyclerView) sys.findViewById(R.id.shop_recycler_view);
        waitUntil("the system messages", () -> row(sysRows, 0) != null);
        assertEquals("系统将于今晚升级维护", ((TextView) row(sysRows, 0).findViewById(R.id.message_tv)).getText().toString());
        row(sysRows, 0).findViewById(R.id.linear_all).performClick();
        assertTrue(loadedUrl(follow(sys, WebViewActivity.class)).endsWith("/RXAPI/my/sysNewsDetail?qsId=1&empId=1"));
    }

    @Test
    public void performanceRankShowsTodaysSalesAndAnEmployeesDetail() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        PerformanceRankListFragment today = openTodaysRank(home);
        // Today: 张丽 sold XS0005 (277), 王芳 nothing; podium slot 1 holds the first place.
        waitUntil("today's podium", () -> "张丽".equals(text(today, R.id.name_tv_1)));
        assertEquals("王芳", text(today, R.id.name_tv_2));
        assertEquals("暂无", text(today, R.id.name_tv_3));
        RecyclerView list = (RecyclerView) find(today, R.id.recycler_view);
        waitUntil("today's list", () -> row(list, 1) != null);
        assertEquals("张丽", ((TextView) row(list, 0).findViewById(R.id.name_tv)).getText().toString());
        // 100% follows because 张丽's 277 is the whole store's sales for today.
        assertEquals("277.00", ((TextView) row(list, 0).findViewById(R.id.rank_price_1_tv)).getText().toString());
        assertEquals("100%", ((TextView) row(list, 0).findViewById(R.id.rank_price_2_tv)).getText().toString());

        row(list, 0).findViewById(R.id.item).performClick();
        PerformanceRankDetailFragment detail = waitForTop(home, PerformanceRankDetailFragment.class);
        waitUntil("the detail", () -> "张丽".equals(text(detail, R.id.name_tv)));
        RecyclerView figures = (RecyclerView) find(detail, R.id.recycler_view);
        waitUntil("the figures", () -> row(figures, 1) != null);
        assertEquals("销售额", ((TextView) row(figures, 1).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("277.00", ((TextView) row(figures, 1).findViewById(R.id.personal_value_tv)).getText().toString());
        // 138.50 is 277 divided by the two employees on today's list.
        assertEquals("138.50", ((TextView) row(figures, 1).findViewById(R.id.store_value_tv)).getText().toString());
    }

    @Test
    public void recommendedCustomersShowCountsAndBothLists() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        HomeFragment page = waitForTop(home, HomeFragment.class);
        find(page, R.id.recommend_tv).performClick();
        RecommendMemberFragment rec = waitForTop(home, RecommendMemberFragment.class);
        waitUntil("the counts", () -> "待处理（2）".equals(text(rec, R.id.dcl_tv)));
        assertEquals("已处理（1）", text(rec, R.id.ycl_tv));
        // Child fragment 0 is the pending list and child 1 the handled list. The counts in the tab
        // labels (2 and 1) match the names each one shows.
        RecommendMemberListFragment pending = (RecommendMemberListFragment) rec.getChildFragmentManager().getFragments().get(0);
        RecommendMemberListFragment done = (RecommendMemberListFragment) rec.getChildFragmentManager().getFragments().get(1);
        assertEquals(Arrays.asList("孙悦", "刘洋"), names(pending));
        find(rec, R.id.ycl_linear).performClick();
        idle();
        // `done` only becomes visible after its tab is tapped, which the idle lets the fragment
        // switch complete.
        assertTrue(done.isVisible());
        assertEquals(Arrays.asList("何佳"), names(done));
    }

    @Test
    public void repurchaseAndNewMembersListMyRecentBuyersAndJoiners() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        HomeFragment page = waitForTop(home, HomeFragment.class);
        waitUntil("the home figures", () -> "回购会员\n3".equals(text(page, R.id.buy_back_tv)));
        assertEquals("新增会员\n1", text(page, R.id.new_member_tv));
        find(page, R.id.buy_back_tv).performClick();
        MemberHomeFragment back = waitForTop(home, MemberHomeFragment.class);
        assertEquals(Arrays.asList("刘洋", "陈静", "周婷"), names(back));
        // Returns to the home page so its second tile can be tapped on the same `page`.
        back.pop();
        idle();
        find(page, R.id.new_member_tv).performClick();
        MemberHomeFragment added = waitForTop(home, MemberHomeFragment.class);
        assertEquals(Arrays.asList("孙悦"), names(added));
    }

    @Test
    public void rankPodiumGapsOpenNothingAndARefusedDetailShowsTheServersMessage() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        PerformanceRankListFragment today = openTodaysRank(home);
        waitUntil("today's podium", () -> "王芳".equals(text(today, R.id.name_tv_2)));
        // With only two ranked employees, podium slot 3 is empty. Tapping it must leave the rank
        // page on top.
        find(today, R.id.head_img_3).performClick();
        idle();
        assertTrue(top(home) instanceof PerformanceRankFragment);

        // 王芳 left the company after the ranking was loaded.
        server.store().remove("employees", "emp_code", "1002");
        find(today, R.id.head_img_2).performClick();
        // The detail page still opens. The refusal appears only as the toast carrying the server's
        // message.
        waitForTop(home, PerformanceRankDetailFragment.class);
        waitUntil("the refusal", () -> "导购不存在".equals(toast()));
    }

    @Test
    public void memberListsShowTheirEmptyTextAndABatchVisitNeedsAChosenMember() throws Exception {
        Store s = server.store();
        // Moves member 6's join date 100 days back, which brings the new member count to 0 and
        // leaves that list empty.
        s.find("members", "mi_id", 6).addProperty("mi_date", s.date(-100));
        HomeMainActivity home = loginAndGoHome();
        HomeFragment page = waitForTop(home, HomeFragment.class);
        waitUntil("the home figures", () -> "新增会员\n0".equals(text(page, R.id.new_member_tv)));
        find(page, R.id.new_member_tv).performClick();
        MemberHomeFragment added = waitForTop(home, MemberHomeFragment.class);
        waitUntil("the empty list", () -> "暂无新增会员".equals(text(added, R.id.no_data_tv)) && find(added, R.id.no_data_relative).isShown());
        added.pop();
        idle();

        find(page, R.id.buy_back_tv).performClick();
        MemberHomeFragment back = waitForTop(home, MemberHomeFragment.class);
        assertEquals(3, names(back).size());
        // The first tap switches the list into choosing mode, and its label changes to "确定". The
        // second tap with nothing ticked is refused with a toast.
        find(back, R.id.return_rl).performClick();
        idle();
        assertEquals("确定", text(back, R.id.return_tv));
        RecyclerView rv = (RecyclerView) find(back, R.id.recycler_view);
        for (int i = 0; i < 3; i++) {
            ((CheckBox) row(rv, i).findViewById(R.id.check_box_return)).setChecked(false);
        }
        find(back, R.id.return_rl).performClick();
        assertEquals("请先选择会员", toast());
        idle();
        ((CheckBox) row(rv, 1).findViewById(R.id.check_box_return)).setChecked(true);
        find(back, R.id.return_rl).performClick();
        MemberReturnVisitFragment visit = waitForTop(home, MemberReturnVisitFragment.class);
        assertEquals("1", visit.getArguments().getString("miId"));
        assertEquals("1", visit.getArguments().getString("number"));
    }

    @Test
    public void anExpiredTokenOnTheHomeTabIsRenewedOrEndsInTheLoginScreen() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        HomeFragment page = waitForTop(home, HomeFragment.class);
        waitUntil("the home figures", () -> text(page, R.id.sell_num_tv).startsWith("销售单数\n"));
        // Leaving the home tab and coming back is what makes the page request its figures again.
        tab(home, 1);
        Store s = server.store();
        s.add("sales", "sh_id", J.obj("sh_number", "XS9001", "mi_id", 0, "sh_emp_code", "1001", "sh_si_code", "S001",
                "selldate", s.today(), "sellamount", 1, "retailmoney", 100.0, "totalmoney", 100.0));
        String before = text(page, R.id.sell_num_tv);
        // "销售单数\n" is 5 characters, so `substring(5)` is the count. For example, "销售单数\n3" becomes
        // "销售单数\n4".
        String after = "销售单数\n" + (Integer.parseInt(before.substring(5)) + 1);

        // The home figures, the message counts and the tab badge all get "098" at once: one
        // renewal serves them all and each call goes on.
        server.sessions().expireTokens();
        tab(home, 0);
        waitForText(page, R.id.sell_num_tv, after);
        RecyclerView messages = (RecyclerView) find(page, R.id.message_rv);
        waitUntil("the unread counts", () -> "2".equals(badge(messages, 0)));
        assertFalse(started(home, LoginActivity.class));

        // A refresh token that is no longer valid ends the session.
        server.sessions().logoutEmployee(1);
        tab(home, 0);
        waitUntil("the login screen", () -> started(home, LoginActivity.class));
        // A default of "x" tells a token stored as empty apart from one never stored. The session
        // end writes "".
        assertEquals("", SharedPreferencesUtils.getParam(context, "token", "x"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Opens the ranking from its home tile; the page shows "today" (the second period) first. */
    private PerformanceRankListFragment openTodaysRank(HomeMainActivity home) throws Exception {
        // Waits for the figures so the rank tile has its click handling in place before it is
        // tapped.
        HomeFragment page = waitForTop(home, HomeFragment.class);
        waitUntil("the home figures", () -> text(page, R.id.rank_tv).startsWith("业绩排行\n"));
        find(page, R.id.rank_tv).performClick();
        PerformanceRankFragment rank = waitForTop(home, PerformanceRankFragment.class);
        // 1500 ms carries the clock past the list's 1 s delayed load. Child 1 is the today list.
        later(1500);
        return (PerformanceRankListFragment) rank.getChildFragmentManager().getFragments().get(1);
    }

    private static String text(SupportFragment f, int id) {
        return ((TextView) find(f, id)).getText().toString();
    }

    private static void waitForText(SupportFragment f, int id, String expected) throws Exception {
        // Compares exactly, so a label and value that differ only in their number keep the wait
        // going.
        waitUntil(expected, () -> expected.equals(text(f, id)));
    }

    /** The row's view once laid out; lists lay out on Choreographer frames, so the clock runs on a frame. */
    private static View row(RecyclerView rv, int position) {
        // Runs one 16 ms frame first so a pending layout binds its rows.
        later(16);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Scrolls only when the position exists in the adapter, so an out-of-range position
        // returns null rather than scrolling.
        if (h == null && rv.getAdapter() != null && position < rv.getAdapter().getItemCount()) {
            rv.scrollToPosition(position);
            later(16);
            h = rv.findViewHolderForAdapterPosition(position);
        }
        return h == null ? null : h.itemView;
    }

    private static String badge(RecyclerView messages, int position) {
        View row = row(messages, position);
        TextView un = row == null ? null : (TextView) row.findViewById(R.id.un_number_tv);
        // Returns null while the row is not laid out. A hidden badge reads as "0", so waits can
        // compare counts as strings.
        return un == null ? null : un.getVisibility() == View.VISIBLE ? un.getText().toString() : "0";
    }

    /** The member names of a list page, once it has loaded. */
    private List<String> names(SupportFragment f) throws Exception {
        RecyclerView rv = (RecyclerView) find(f, R.id.recycler_view);
        // Waiting for the last row means the whole list has loaded and can be laid out, not just
        // its first page.
        waitUntil("the list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && row(rv, rv.getAdapter().getItemCount() - 1) != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            // Rows without a `visit_name_tv` add nothing, so the result can be shorter than the
            // adapter count.
            if (r != null && r.findViewById(R.id.visit_name_tv) != null) {
                out.add(((TextView) r.findViewById(R.id.visit_name_tv)).getText().toString());
            }
        }
        return out;
    }

    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** GETs the path and query of a URL the app loads from the stand-in itself (no made-up host). */
    private String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http", "127.0.0.1", server.port(), new URL(url).getFile())
                .openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until `read` returns 0 or -1 at end of stream. The body is
            // then decoded as UTF-8 for the Chinese text the tests compare.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Lets the main looper's clock run on (delayed posts such as the rank list's 1 s load). */
    private static void later(long ms) {
        // Advances the clock by `ms` and runs every main-thread task that falls due within it,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
