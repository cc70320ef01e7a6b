/*
 * Tests the to-do tab end to end: each test logs in through the inherited helpers and opens one
 * to-do row (0-3 visit lists, 4 try-on reservations, 5 service reservations, 6 remarks, 7 day
 * notes, 8 courses). It then checks what the page shows against rows in the test server's store.
 * Tests also change that store directly, before or between screen actions, and poll with waitUntil
 * until the screen or the store catches up, since pages load asynchronously. The `home` activity
 * is set by openToDo, so each test opens the tab before it uses `home`.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VideoWebViewActivity;
import com.xd618.assistant.fragment.DayRemindFragment;
import com.xd618.assistant.fragment.MyVisitFragment;
import com.xd618.assistant.fragment.PushCourseFragment;
import com.xd618.assistant.fragment.RemarkRemindFragment;
import com.xd618.assistant.fragment.ReservationsDetailFragment;
import com.xd618.assistant.fragment.ReservationsFragment;
import com.xd618.assistant.fragment.ReservationsServiceDetailFragment;
import com.xd618.assistant.fragment.ReservationsServiceFragment;
import com.xd618.assistant.fragment.ToDoFragment;
import com.xd618.assistant.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import stubserver.J;

/** The To-do tab: counts, visit lists, reservations, reminders and courses. */
public class ToDoJobsTest extends ToDoPages {

    @Test
    public void toDoRowsShowTheCountsOfTheStore() throws Exception {
        ToDoFragment todo = openToDo();
        RecyclerView rows = (RecyclerView) find(todo, R.id.backlog_rv);
        // consumption, birthday, sleeping, lost, try-on, service, remarks, day notes, courses
        assertEquals(Arrays.asList("3", "4", "2", "1", "2", "2", "2", "2", "2"), badges(rows));
        assertTrue(text(todo, R.id.backlog_callback_tv).endsWith("3"));

        // Adds a third try-on with state "0", running from today to tomorrow, so the try-on badge
        // (index 4) should go from 2 to 3 once the counts load again.
        server.store().add("tryon_reservations", "lt_id", J.obj("mi_id", 3, "lt_pi_no", "A1001", "lt_pickway", "0",
                "lt_trydate", server.store().today(), "lt_tryenddate", server.store().date(1), "lt_state", "0"));
        // The test switches away from the to-do tab and back to get the counts loaded again, and
        // polls the badge because that load answers asynchronously.
        tab(home, 0);
        tab(home, 1);
        waitUntil("the new try-on count", () -> "3".equals(badges(rows).get(4)));
    }

    @Test
    public void consumptionVisitListsShowDueAndVisitedMembersAndFilterByRule() throws Exception {
        // Row 0 opens the consumption visit list, and openVisitList has already waited for its due
        // rows, so they are counted at once.
        MyVisitFragment visit = openVisitList(0);
        RecyclerView due = (RecyclerView) find(visit, R.id.recycler_view1);
        assertEquals(3, rows(due, R.id.visit_name_tv).size());
        assertTrue(rows(due, R.id.visit_name_tv).toString(), text(due).contains("陈静") && text(due).contains("周婷") && text(due).contains("孙悦"));
        // The visited count is polled, and the due count beside it is read only after that; 3 due
        // and 2 visited must show in the two headers.
        waitUntil("the visited count", () -> text(visit, R.id.yhf_tv).contains("2"));
        assertTrue(text(visit, R.id.dhf_tv).contains("3"));

        click(visit, R.id.visit_all_tv);
        // Picking the 7-day rule in the filter sheet cuts the due list from 3 rows to 1, and the
        // filter label then shows the rule's text.
        tapInDialog("7天回访");
        waitUntil("the 7-day list", () -> rows(due, R.id.visit_name_tv).size() == 1);
        assertTrue(text(due).contains("周婷"));
        assertEquals("7天回访", text(visit, R.id.visit_all_tv));

        // Tapping the visited header brings up the second list; its rows are waited for rather
        // than read at once, and their order is part of the check.
        click(visit, R.id.yhf_linear);
        RecyclerView visited = (RecyclerView) find(visit, R.id.recycler_view2);
        List<String> done = waitForRows(visited, R.id.visit_name_tv);
        assertEquals(2, done.size());
        assertTrue(done.get(0).contains("刘洋") && done.get(1).contains("陈静"));
    }

    @Test
    public void tryOnReservationsAreAcceptedFromTheListAndStoppedFromTheDetail() throws Exception {
        ReservationsFragment list = openToDoRow(4, ReservationsFragment.class);
        RecyclerView rows = (RecyclerView) find(list, R.id.recycler_view);
        assertEquals(2, waitForRows(rows, R.id.visit_name_tv).size());

        // In this list, swipe entry 1 accepts and entry 2 opens the detail; after confirmation the
        // accepted row leaves (2 rows to 1), a toast shows and store row 1 gets state "1".
        swipeMenu(row(rows, "陈静"), 1);
        tapInDialog(string(R.string.alert_sure_2));
        waitUntil("the accepted reservation to leave the list", () -> rows(rows, R.id.visit_name_tv).size() == 1);
        assertEquals("已接待预约试穿", toast());
        assertEquals("1", J.s(server.store().find("tryon_reservations", "lt_id", 1), "lt_state"));

        swipeMenu(row(rows, "刘洋"), 2);
        ReservationsDetailFragment detail = waitForTop(home, ReservationsDetailFragment.class);
        waitUntil("the detail", () -> text(detail.getView()).contains("真丝睡衣套装"));
        // Stopping from the detail returns to the list and sets store row 2 to state "3", so with
        // both rows handled the list ends empty.
        click(detail, R.id.stop_tv);
        tapInDialog(string(R.string.alert_sure_2));
        waitForTop(home, ReservationsFragment.class);
        assertEquals("3", J.s(server.store().find("tryon_reservations", "lt_id", 2), "lt_state"));
        waitUntil("an empty list", () -> rows(rows, R.id.visit_name_tv).isEmpty());
    }

    @Test
    public void serviceReservationsFilterByTypeAndAreAcceptedFromTheDetail() throws Exception {
        ReservationsServiceFragment list = openToDoRow(5, ReservationsServiceFragment.class);
        RecyclerView rows = (RecyclerView) find(list, R.id.recycler_view);
        assertEquals(2, waitForRows(rows, R.id.visit_name_tv).size());

        click(list, R.id.reservations_type_relative);
        // Choosing one reservation type in the sheet leaves 1 of the 2 rows.
        tapInDialog("私人搭配");
        waitUntil("one type", () -> rows(rows, R.id.visit_name_tv).size() == 1);
        assertTrue(text(rows).contains("马琳"));

        swipeMenu(row(rows, "马琳"), 2);
        ReservationsServiceDetailFragment detail = waitForTop(home, ReservationsServiceDetailFragment.class);
        // The detail counts as loaded once the member's phone number shows.
        waitUntil("the detail", () -> text(detail.getView()).contains("13900000008"));
        click(detail, R.id.accept_tv);
        tapInDialog(string(R.string.alert_sure_2));
        // The store is polled first because the accept call answers asynchronously; after that the
        // page returns to the list and the row carries "1001" in osir_emp_code.
        waitUntil("the reservation accepted", () -> "1".equals(J.s(server.store().find("service_reservations", "osir_id", 2), "osir_state")));
        waitForTop(home, ReservationsServiceFragment.class);
        assertEquals("1001", J.s(server.store().find("service_reservations", "osir_id", 2), "osir_emp_code"));
    }

    @Test
    public void remarkRemindersAreDeletedAndDayRemindersPlayTheirOwnRecording() throws Exception {
        // Notes 1 and 2 get recordings of 12000 and 30000 ms, which the day list must show as 12"
        // and 30".
        recording(1, "/upload/voice/1.amr", 12000);
        recording(2, "/upload/voice/2.amr", 30000);
        RemarkRemindFragment remarks = openToDoRow(6, RemarkRemindFragment.class);
        RecyclerView remarkRows = (RecyclerView) find(remarks, R.id.recycler_view);
        assertEquals(2, waitForRows(remarkRows, R.id.content_tv).size());
        // Swipe entry 0 on a remark deletes it after confirmation: the list drops from 2 rows to 1
        // and store row 2 is gone.
        swipeMenu(row(remarkRows, "周婷"), 0);
        tapInDialog(string(R.string.alert_sure_2));
        waitUntil("the deleted remark to leave", () -> rows(remarkRows, R.id.content_tv).size() == 1);
        assertNull(server.store().find("remarks", "vmr_id", 2));

        settle();
        home.onBackPressed();
        ToDoFragment todo = waitForTop(home, ToDoFragment.class);
        // Back on the tab, the remark badge (index 6) is polled until it drops from 2 to 1; row 7
        // then opens the day notes.
        waitUntil("one remark left", () -> "1".equals(badges((RecyclerView) find(todo, R.id.backlog_rv)).get(6)));
        ((RecyclerView) find(todo, R.id.backlog_rv)).getChildAt(7).performClick();
        DayRemindFragment days = waitForTop(home, DayRemindFragment.class);
        RecyclerView noteRows = (RecyclerView) find(days, R.id.notes_rv);
        List<String> notes = waitForRows(noteRows, R.id.notes_type_detail);
        assertEquals(2, notes.size());
        assertTrue(notes.get(0).contains("下午盘点文胸库存") && notes.get(0).contains("12\""));
        assertTrue(notes.get(1).contains("给周婷打电话确认取货时间") && notes.get(1).contains("30\""));
    }

    @Test
    public void pushedCoursesAreSearchedAndOpenTheirVideoPage() throws Exception {
        // Sixty extra courses ending in 30 days, with ids 101-160 and 201-260, give the list more
        // than one page.
        for (int i = 1; i <= 60; i++) {
            server.store().add("courses", null, J.obj("tcc_id", 100 + i, "tcs_id", 200 + i, "tcc_name", "门店课程" + i, "tcs_enddate", server.store().date(30)));
        }
        PushCourseFragment courses = openToDoRow(8, PushCourseFragment.class);
        RecyclerView rows = (RecyclerView) find(courses, R.id.push_rv);
        waitForRows(rows, R.id.push_item_title);
        assertEquals(50, rows.getAdapter().getItemCount());
        // pulling up adds the next page in place of the first one again, and a search starts from the first page
        rows.scrollToPosition(49);
        // Scrolls to the 50th item and lets pending work run, so the pull starts at the end of the
        // list.
        idle();
        pull(find(courses, R.id.push_refreshview), 700, 100);
        // The pull asks for the next page, and the item count is polled until it reaches 63.
        waitUntil("the next page", () -> rows.getAdapter().getItemCount() == 63);
        ((EditText) find(courses, R.id.search_edt)).setText("话术");
        click(courses, R.id.search_btn);
        waitUntil("one course", () -> rows(rows, R.id.push_item_title).size() == 1);
        assertTrue(text(rows).contains("会员回访话术"));

        click(row(rows, "会员回访话术"));
        // The tapped course starts the video activity, whose web view must load the details URL
        // with that course's tccid 2 and tcsid 12.
        VideoWebViewActivity video = follow(home, VideoWebViewActivity.class);
        WebView web = (WebView) video.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/login/queryDetails?tccid=2&tcsid=12"));
    }

    // ---- rules and errors ---------------------------------------------------------------------

    @Test
    public void reservationDetailsLeftBeforeTheyArriveCrashNothing() throws Exception {
        // each detail is left while it waits for the server, which answers once the test lets go of its store
        ReservationsFragment list = openToDoRow(4, ReservationsFragment.class);
        RecyclerView tryons = (RecyclerView) find(list, R.id.recycler_view);
        waitForRows(tryons, R.id.visit_name_tv);
        // Swipe entry 2 opens the detail and leaveOnceCalled leaves it inside the block, so the
        // answer can only arrive after the page is gone.
        synchronized (server.store()) {
            swipeMenu(row(tryons, "刘洋"), 2);
            leaveOnceCalled(home);
        }
        // Passing means that after the late answer the list is back on top and nothing has thrown.
        waitForTop(home, ReservationsFragment.class);

        settle();
        home.onBackPressed();
        waitForTop(home, ToDoFragment.class);
        ((RecyclerView) find(top(home), R.id.backlog_rv)).getChildAt(5).performClick();
        ReservationsServiceFragment services = waitForTop(home, ReservationsServiceFragment.class);
        RecyclerView serviceRows = (RecyclerView) find(services, R.id.recycler_view);
        waitForRows(serviceRows, R.id.visit_name_tv);
        // The same sequence for a service reservation detail, reached through row 5 of the tab.
        synchronized (server.store()) {
            swipeMenu(row(serviceRows, "马琳"), 2);
            leaveOnceCalled(home);
        }
        waitForTop(home, ReservationsServiceFragment.class);
    }

    @Test
    public void birthdayListFiltersLocallyAndBatchVisitNeedsAChosenMember() throws Exception {
        MyVisitFragment visit = openVisitList(1);
        RecyclerView due = (RecyclerView) find(visit, R.id.recycler_view1);
        assertEquals(4, rows(due, R.id.visit_name_tv).size());
        click(visit, R.id.visit_all_tv);
        tapInDialog(string(R.string.birthday_visit_type_1));
        waitUntil("today's birthdays", () -> rows(due, R.id.visit_name_tv).size() == 1);
        assertTrue(text(due).contains("陈静"));

        // The first tap on the return button only switches it to its confirm label; tickOnly with
        // no names then unchecks every box, so the second tap has no member chosen and shows the
        // choose-member toast.
        click(visit, R.id.return_rl);
        assertEquals(string(R.string.return_sure), text(visit, R.id.return_tv));
        tickOnly(due, R.id.check_box_return);
        click(visit, R.id.return_rl);
        assertEquals(string(R.string.choose_member_toast), toast());
    }

    @Test
    public void expiredCoursesAndHandledReservationsAreRefusedAndAnExpiredTokenIsRenewed() throws Exception {
        PushCourseFragment courses = openToDoRow(8, PushCourseFragment.class);
        RecyclerView rows = (RecyclerView) find(courses, R.id.push_rv);
        waitForRows(rows, R.id.push_item_title);
        click(row(rows, "冬季新品知识"));
        tapInDialog(string(R.string.alert_sure_2));
        // After the expired course's confirmation, no video activity may have started.
        assertFalse(started(home, VideoWebViewActivity.class));

        settle();
        home.onBackPressed();
        waitForTop(home, ToDoFragment.class);
        // The token is read before the server expires every token; the list still loading its 2
        // rows with a different saved token shows the load renewed it.
        String oldToken = (String) SharedPreferencesUtils.getParam(context, "token", "");
        server.sessions().expireTokens();
        ((RecyclerView) find(top(home), R.id.backlog_rv)).getChildAt(4).performClick();
        ReservationsFragment list = waitForTop(home, ReservationsFragment.class);
        RecyclerView tryons = (RecyclerView) find(list, R.id.recycler_view);
        assertEquals(2, waitForRows(tryons, R.id.visit_name_tv).size());
        assertNotEquals(oldToken, SharedPreferencesUtils.getParam(context, "token", ""));

        // Marking the reservation handled straight in the store makes the accept call refused with
        // a toast, and the state stays "3".
        server.store().find("tryon_reservations", "lt_id", 1).addProperty("lt_state", "3");
        swipeMenu(row(tryons, "陈静"), 1);
        tapInDialog(string(R.string.alert_sure_2));
        waitUntil("the refusal", () -> "该预约试穿已处理".equals(toast()));
        assertEquals("3", J.s(server.store().find("tryon_reservations", "lt_id", 1), "lt_state"));

        // both first loads of the service list meet the expired token, and each is loaded once
        settle();
        home.onBackPressed();
        waitForTop(home, ToDoFragment.class);
        server.sessions().expireTokens();
        ((RecyclerView) find(top(home), R.id.backlog_rv)).getChildAt(5).performClick();
        ReservationsServiceFragment services = waitForTop(home, ReservationsServiceFragment.class);
        waitForRows((RecyclerView) find(services, R.id.recycler_view), R.id.visit_name_tv);
        // The extra settle before counting lets any late second answer land, so the count of 2
        // checks the list was not filled twice.
        settle();
        assertEquals(2, rows((RecyclerView) find(services, R.id.recycler_view), R.id.visit_name_tv).size());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Gives a day note a recording of this length (the media stand-in plays it). */
    private void recording(int noteId, String path, int millis) {
        // Sets the note's file path in the store and registers a duration for the same path behind
        // a fixed host prefix, so only playback of exactly that URL reports millis as its length,
        // with no preparation delay.
        JsonObject note = server.store().find("notes", "tsc_id", noteId);
        note.addProperty("tsc_filepath", path);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://ftp.example:8080" + path),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }
}
