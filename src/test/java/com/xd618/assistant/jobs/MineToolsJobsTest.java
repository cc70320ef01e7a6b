/*
 * Robolectric scenario tests drive the Mine tools pages of the home activity against the test
 * server: booking management, day notes with a picture and a voice clip, and the share centre's
 * goods and coupon pickers. Each test logs in, opens a page through openMineItem, works the real
 * views with clicks, typed text and touch events, then checks both what the screens show and what
 * server.store() holds afterwards. The helpers at the bottom find views by their visible text,
 * climb to clickable parents or list rows, and reach dialogs through ShadowDialog, so they depend
 * on those texts and ids staying as they are. The app answers asynchronously, so most checks poll
 * through waitUntil instead of asserting at once.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.JsonObject;
import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.adapter.mine.ShareAddGoodsRecyclerViewAdapter;
import com.xd618.assistant.fragment.Mine.AddBookingFragment;
import com.xd618.assistant.fragment.Mine.AddNotesFragment;
import com.xd618.assistant.fragment.Mine.BookingDetailFragment;
import com.xd618.assistant.fragment.Mine.BookingManagementFragment;
import com.xd618.assistant.fragment.Mine.DayNotesFragment;
import com.xd618.assistant.fragment.Mine.SelectBookingMemberFragment;
import com.xd618.assistant.fragment.Mine.ShareCenterFragment;
import com.xd618.assistant.fragment.Mine.ShareReturnVisitGoodsFragment;
import com.xd618.assistant.fragment.Mine.ShareReturnVisitVoucherFragment;
import com.xd618.assistant.fragment.MineFragment;
import com.xd618.assistant.utils.OkHttpClientManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.yokeyword.fragmentation.SupportFragment;

import stubserver.J;

/** Mine tools: bookings, day notes and the share centre. */
public class MineToolsJobsTest extends AppTestBase {

    // ---- bookings ----------------------------------------------------------------------------

    @Test
    public void bookingIsAddedForAChosenMemberShownAsPendingOpenedAndDeleted() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        // Grid position 1 is expected to lead to BookingManagementFragment; openMineItem returns
        // only once that page is on top.
        SupportFragment bookings = openMineItem(home, 1, BookingManagementFragment.class);
        // Waiting for a row already in the pending list shows the first page has loaded before the
        // add page is pushed over it.
        waitForText(pending(bookings), "吴敏");
        AddBookingFragment add = openAddBooking(home, bookings);
        // The option picked here is the one the store must later hold as vit_id 3.
        pickOption(add, R.id.rl_booking_type, "会员活动");
        // Opening the time dialog and confirming it unchanged keeps the default date, which the
        // store must then hold as today's date.
        find(add, R.id.rl_booking_time).performClick();
        clickInDialog("确定");
        // This member's store id is the one that must end up as mi_id 2.
        chooseMember(home, add, "刘洋");
        ((EditText) find(add, R.id.add_booking_edt)).setText("请来试穿新款");
        // The bar's right text saves; success is known only from the toast, because the reply
        // arrives asynchronously.
        find(add, R.id.app_bar_right_tv).performClick();
        waitUntil("the booking saved", () -> context.getString(R.string.add_booking_success).equals(toast()));

        // The record is found by its remark, which no other booking carries; the three checks tie
        // the form's member, type and untouched date to the stored fields.
        JsonObject booking = server.store().find("invitations", "vi_remark", "请来试穿新款");
        assertEquals("2", booking.get("mi_id").getAsString());
        assertEquals("3", booking.get("vit_id").getAsString());
        assertEquals(server.store().today(), booking.get("vi_date").getAsString());
        // After saving, the add page is gone, so the bookings page is fetched again from the top
        // of the stack instead of reusing the earlier reference.
        bookings = waitForTop(home, BookingManagementFragment.class);
        View row = waitForText(pending(bookings), "刘洋");

        // clickUp climbs from the name text to the row's clickable ancestor, whose click opens the
        // detail page.
        clickUp(row);
        BookingDetailFragment detail = waitForTop(home, BookingDetailFragment.class);
        waitForText(detail, "请来试穿新款");
        assertNotNull(findText(detail.getView(), "会员活动"));
        assertNotNull(findText(detail.getView(), "待定邀约"));
        // The detail page's right bar item deletes, but only after a confirmation dialog.
        find(detail, R.id.app_bar_right_tv).performClick();
        clickInDialog(context.getString(R.string.alert_sure_2));
        waitUntil("the booking deleted", () -> context.getString(R.string.notes_delete_success).equals(toast()));
        // Deletion must remove the record from the store, not merely hide the row.
        assertNull(server.store().find("invitations", "vi_remark", "请来试穿新款"));
        SupportFragment list = pending(waitForTop(home, BookingManagementFragment.class));
        // The list fragment is held in a final local so the lambda polls that same fragment until
        // the row is gone.
        waitUntil("the pending list without it", () -> findText(list.getView(), "刘洋") == null);
        // settle lets outstanding work finish before the tab is switched.
        settle();

        // the valid tab, reloaded by the add and the delete before it was first shown, lists its one booking once
        ((TabLayout) find(waitForTop(home, BookingManagementFragment.class), R.id.booking_tab)).getTabAt(1).select();
        // Tab index 1 is expected to hold the child page whose arguments carry type 1; bookingTab
        // finds it by that argument.
        SupportFragment valid = bookingTab(waitForTop(home, BookingManagementFragment.class), 1);
        waitForText(valid, "郑雪");
        // A count of exactly one catches a list that each earlier reload appended to instead of
        // replacing.
        assertEquals(1, ((RecyclerView) find(valid, R.id.booking_list_rv)).getAdapter().getItemCount());
    }

    /**
     * Checks two guards on saving a booking: the member picker refuses to confirm with nothing
     * ticked, and a booking with a member but no type is refused by the server, leaving the
     * store's count unchanged.
     */
    @Test
    public void bookingNeedsAChosenMemberAndTheServerRefusesOneWithoutAType() throws Exception {
        // The count is taken before login, so any record added later, even by a refused request,
        // would show as a change.
        int bookings = server.store().all("invitations").size();
        HomeMainActivity home = loginAndGoHome();
        AddBookingFragment add = openAddBooking(home, openMineItem(home, 1, BookingManagementFragment.class));
        find(add, R.id.rl_click_select).performClick();
        SelectBookingMemberFragment select = waitForTop(home, SelectBookingMemberFragment.class);
        // Confirming with nothing ticked is refused on the client; the toast is read at once with
        // no wait, so it must be shown synchronously.
        find(select, R.id.app_bar_right_tv).performClick();
        assertEquals("您还未选择会员", toast());
        settle();
        // Back leaves the member picker without a choice; waitForTop confirms the add page is
        // showing again.
        home.onBackPressed();
        waitForTop(home, AddBookingFragment.class);

        chooseMember(home, add, "刘洋");
        find(add, R.id.app_bar_right_tv).performClick();
        // The refusal text comes from the server's reply and is shown as a toast.
        waitUntil("the refusal", () -> "请选择邀约类型".equals(toast()));
        assertEquals(bookings, server.store().all("invitations").size());
        settle();
    }

    // ---- day notes -------------------------------------------------------------------------

    @Test
    public void noteWithPictureAndVoiceIsUploadedSavedMarkedAndListedForItsDay() throws Exception {
        // Every MediaPlayer reports a three second length, so the recorded length and the list's
        // duration label agree.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each created player's shadow is kept so the last one can be checked after the voice item
        // is tapped.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A note next month under the same employee code gives the next month's calendar at least
        // one mark, which assertMarkedDays requires.
        JsonObject later = new JsonObject();
        later.addProperty("tsc_empcode", "1001");
        // thisMonth(1) rolls over the year: in month 12 of year Y it gives Y+1 and 1, so the date
        // reads Y+1-01-10.
        later.addProperty("tsc_date", String.format(Locale.US, "%d-%02d-10", thisMonth(1)[0], thisMonth(1)[1]));
        later.addProperty("tsc_comment", "下月店庆");
        later.addProperty("tsct_id", 1);
        server.store().add("notes", "tsc_id", later);
        HomeMainActivity home = loginAndGoHome();
        DayNotesFragment notes = openMineItem(home, 4, DayNotesFragment.class);
        // Waiting for a note the store already holds for today shows the day list has loaded.
        waitForText(notes, "下午盘点文胸库存");
        settle();
        // The calendar must open on the current month with marks on exactly the days holding notes
        // for code 1001.
        assertMarkedDays(notes, thisMonth(0));
        find(notes, R.id.next_month).performClick();
        settle();
        // The next month must show the added note's day 10 marked and no other day, unless the
        // store holds more.
        assertMarkedDays(notes, thisMonth(1));
        find(notes, R.id.last_month).performClick();
        settle();
        // Day 1 is picked unless today is the 1st, then day 2, so the chosen day always differs
        // from today and the final check can tell the two lists apart.
        int day = today()[2] == 1 ? 2 : 1;
        // Built in the same zero-padded form the add page shows: year Y, month 3, day 1 gives
        // Y-03-01.
        String date = String.format(Locale.US, "%d-%02d-%02d", today()[0], today()[1], day);
        // Tapping the day's cell makes it the date the add page starts from.
        clickUp(dayCell(notes, day));

        AddNotesFragment add = openAddNotes(home, notes);
        // The add page must carry the chosen day, not today.
        assertEquals(date, ((TextView) find(add, R.id.note_time_tv)).getText().toString());
        pickOption(add, R.id.rl_note_type, "顾客");
        chooseMember(home, add, "周婷");
        ((EditText) find(add, R.id.add_note_edt)).setText("周婷想看新款睡衣");
        addPicture(home, add);
        // Three seconds is long enough for the recorder to keep the clip.
        record(add, 3);
        find(add, R.id.app_bar_right_tv).performClick();
        waitUntil("the note saved", () -> context.getString(R.string.save_success).equals(toast()));

        // The saved note must hold the chosen day and the ids of the chosen type and member.
        JsonObject note = server.store().find("notes", "tsc_comment", "周婷想看新款睡衣");
        assertEquals(date, note.get("tsc_date").getAsString());
        assertEquals("2", note.get("tsct_id").getAsString());
        assertEquals("3", note.get("mi_id").getAsString());
        // Both paths must be server upload paths, showing the picture and the clip were uploaded
        // before the note was saved.
        assertTrue(note.get("tscp_imgpath").getAsString().startsWith("/upload/"));
        assertTrue(note.get("tsc_filepath").getAsString().startsWith("/upload/"));
        notes = waitForTop(home, DayNotesFragment.class);
        settle();
        // The marks are compared again with the store, which now holds the new note's day as well.
        assertMarkedDays(notes, thisMonth(0));
        clickUp(dayCell(notes, day));
        View row = rowOf(waitForText(notes, "周婷想看新款睡衣"));
        // The row's heading joins the type and the member name with two spaces.
        assertNotNull(findText(row, "顾客  周婷"));
        RecyclerView pictures = (RecyclerView) row.findViewById(R.id.notes_img_rv);
        RecyclerView voices = (RecyclerView) row.findViewById(R.id.notes_voice_rv);
        assertEquals(1, pictures.getAdapter().getItemCount());
        assertEquals(1, voices.getAdapter().getItemCount());
        // The voice item labels the three second length as 3 followed by a double quote.
        assertNotNull(findText(voices, "3\""));
        // Tapping the length starts playback; idle lets it run before the newest player is read.
        voices.getChildAt(0).findViewById(R.id.id_notes_length).performClick();
        idle();
        ShadowMediaPlayer playing = players.get(players.size() - 1);
        // The clip must play from the fixed host prefix joined with the stored upload path.
        assertEquals(DataSource.toDataSource("http://ftp.example:8080" + note.get("tsc_filepath").getAsString()), playing.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        settle();

        // today picked on the title's date picker lists today's notes in place of the chosen day's
        find(notes, R.id.title).performClick();
        // Confirming the title's date picker unchanged selects today, so today's known note comes
        // back and the chosen day's note leaves the list.
        clickInDialog("确定");
        waitForText(notes, "下午盘点文胸库存");
        assertNull(findText(notes.getView(), "周婷想看新款睡衣"));
    }

    /**
     * Checks the order of the client-side guards on saving a note, member then type then text,
     * each with its own toast; a zero-second recording is dropped as too short, so the clip list
     * stays empty and the store unchanged.
     */
    @Test
    public void noteNeedsMemberTypeAndTextAndARecordingOfASecond() throws Exception {
        int notes = server.store().all("notes").size();
        HomeMainActivity home = loginAndGoHome();
        AddNotesFragment add = openAddNotes(home, openMineItem(home, 4, DayNotesFragment.class));
        // Every tap here is followed by an immediate toast read, so each guard must answer before
        // any request is made.
        find(add, R.id.app_bar_right_tv).performClick();
        assertEquals(context.getString(R.string.choose_member), toast());
        chooseMember(home, add, "周婷");
        find(add, R.id.app_bar_right_tv).performClick();
        assertEquals(context.getString(R.string.choose_notes_type), toast());
        pickOption(add, R.id.rl_note_type, "工作");
        find(add, R.id.app_bar_right_tv).performClick();
        assertEquals(context.getString(R.string.choose_notes_comment), toast());
        // Zero seconds means the button is pressed and released with no clock advance between.
        record(add, 0);
        assertEquals(context.getString(R.string.base_recorder_too_short), toast());
        assertEquals(0, ((AbsListView) find(add, R.id.id_listview)).getCount());
        assertEquals(notes, server.store().all("notes").size());
        settle();
    }

    /**
     * Tokens expire once before the add page opens, so its own loads meet an expired token, and
     * again just before saving, so the upload itself does.
     */
    @Test
    public void expiredTokenDuringTheUploadIsRenewedAndTheUploadRepeated() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        HomeMainActivity home = loginAndGoHome();
        DayNotesFragment notes = openMineItem(home, 4, DayNotesFragment.class);
        server.sessions().expireTokens();
        AddNotesFragment add = openAddNotes(home, notes);
        pickOption(add, R.id.rl_note_type, "工作");
        chooseMember(home, add, "周婷");
        ((EditText) find(add, R.id.add_note_edt)).setText("语音备忘");
        record(add, 3);
        server.sessions().expireTokens();
        find(add, R.id.app_bar_right_tv).performClick();
        waitUntil("the note saved", () -> context.getString(R.string.save_success).equals(toast()));

        // The request log must contain the refresh call, and the stored path shows the upload was
        // repeated after renewal and not dropped.
        assertTrue(server.requests().toString().contains("/login/dgRefreshToken"));
        assertTrue(server.store().find("notes", "tsc_comment", "语音备忘").get("tsc_filepath").getAsString().startsWith("/upload/"));
        settle();
    }

    // ---- share centre ------------------------------------------------------------------------

    @Test
    public void goodsAndCouponsChosenGetAShareLinkThatGoesToWeChat() throws Exception {
        // installWeChat must come before the share tap; without the package the share ends in a
        // toast, as the next test shows.
        installWeChat();
        HomeMainActivity home = loginAndGoHome();
        // Grid position 7 is expected to lead to ShareCenterFragment.
        ShareCenterFragment share = openMineItem(home, 7, ShareCenterFragment.class);
        pickGoods(home, share, "A1001");
        pickGoods(home, share, "C3001");
        // Waiting for this price text confirms both goods tiles are in before the coupon is added.
        waitForText(share, "858.00");
        pickCoupon(home, share, "YHQ002");
        ((EditText) find(share, R.id.searchView)).setText("新品推荐");
        find(share, R.id.btn_share).performClick();
        clickUp(dialogText(context.getString(R.string.base_share_wechat)));
        // The app hands the text to the system chooser; started() peeks at the next started
        // activity without consuming it.
        waitUntil("the share sheet", () -> started(home, Intent.ACTION_CHOOSER));

        // Only one link exists, so index 0 is this share; goods numbers are joined with a comma in
        // pick order and the coupon goes by its id.
        JsonObject link = server.store().all("shares").get(0);
        assertEquals("A1001,C3001", link.get("pi_nos").getAsString());
        assertEquals("2", link.get("oc_ids").getAsString());
        assertEquals("新品推荐", link.get("content").getAsString());
        // getNextStartedActivity consumes the chooser intent that started() only peeked at; its
        // wrapped EXTRA_INTENT carries the text that must contain the link.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link.get("url").getAsString()));
        // Pausing and resuming the activity imitates coming back from the share target; the page
        // must then show the success toast and return to the Mine page.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        idle();
        assertEquals(context.getString(R.string.success_share_we_chat), toast());
        waitForTop(home, MineFragment.class);
        settle();
    }

    /**
     * Checks the guards in order: a title first, then at least one goods or coupon, then the share
     * app being installed; none of them may create a link.
     */
    @Test
    public void shareNeedsATitleSomethingChosenAndWeChat() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        ShareCenterFragment share = openMineItem(home, 7, ShareCenterFragment.class);
        find(share, R.id.btn_share).performClick();
        assertEquals(context.getString(R.string.share_shop_4), toast());
        ((EditText) find(share, R.id.searchView)).setText("新品推荐");
        // idle lets the typed title reach the page before the next tap.
        idle();
        find(share, R.id.btn_share).performClick();
        assertEquals(context.getString(R.string.share_shop_6), toast());
        pickCoupon(home, share, "YHQ001");
        find(share, R.id.btn_share).performClick();
        clickUp(dialogText(context.getString(R.string.base_share_wechat)));
        // With no share app package installed the tap ends in a toast, and the store still holds
        // no link.
        assertEquals(context.getString(R.string.install_we_chat_client), toast());
        assertTrue(server.store().all("shares").isEmpty());
        settle();
    }

    /**
     * Fills four goods, then tries to confirm two more, which the picker refuses with the limit,
     * the count and the room left; unticking one lets the fifth through.
     */
    @Test
    public void atMostFiveGoodsCanBeAdded() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        ShareCenterFragment share = openMineItem(home, 7, ShareCenterFragment.class);
        // Each pass opens the picker, searches one number, ticks it and confirms, leaving four
        // goods on the page.
        for (String piNo : new String[]{"A1001", "A1002", "C3001", "D4001"}) {
            pickGoods(home, share, piNo);
        }
        openGoodsPicker(home, share);
        // This search must list both B2001 and B2002 for the two ticks below.
        ShareReturnVisitGoodsFragment picker = searchGoods(home, "内裤");
        checkGoods(picker, "B2001");
        RecyclerView list = (RecyclerView) find(picker, R.id.recycler_view);
        // The second match may sit off screen, so the list is scrolled before its row is looked up
        // by text.
        list.scrollToPosition(1);
        idle();
        checkGoods(picker, "B2002");
        find(picker, R.id.sure_tv).performClick();
        // Four added plus two ticked would be six, over the limit of five; the toast is read at
        // once, so the refusal happens on the client.
        assertEquals("最多只能添加5个商品,您已添加4件,还可添加1件", toast());

        list.scrollToPosition(0);
        idle();
        // Unticking B2001 leaves one new goods, which fits the one place left.
        rowOf(waitForText(picker, "(B2001)")).findViewById(R.id.check_box).performClick();
        find(picker, R.id.sure_tv).performClick();
        waitForTop(home, ShareCenterFragment.class);
        RecyclerView goods = (RecyclerView) find(share, R.id.share_add_goods_rv);
        // Four plus one gives the five items waited for.
        waitUntil("five goods", () -> goods.getAdapter().getItemCount() == 5);
        // At five goods every item is a picture; the add tile is gone, so no sixth can be started
        // from the page.
        for (int i = 0; i < 5; i++) {
            assertEquals("no add tile", ShareAddGoodsRecyclerViewAdapter.TYPE_PICTURE, goods.getAdapter().getItemViewType(i));
        }
        settle();
    }

    @Test
    public void goodsPickerLeftMidLoadCrashesNothingAndALostNetworkCostsNoPage() throws Exception {
        // Sixty goods sharing a name prefix make the search span two pages: fifty on the first,
        // ten on the second.
        for (int i = 1; i <= 60; i++) {
            server.store().add("products", null, J.obj("pi_no", "S" + i, "pi_name", "分享试品" + i, "pi_retailprice", 10.0));
        }
        HomeMainActivity home = loginAndGoHome();
        ShareCenterFragment share = openMineItem(home, 7, ShareCenterFragment.class);
        // left while its goods types wait for the server, which answers once the test lets go of its store
        synchronized (server.store()) {
            openGoodsPicker(home, share);
            leaveOnceCalled(home);
        }
        waitForTop(home, ShareCenterFragment.class);
        openGoodsPicker(home, share);
        ShareReturnVisitGoodsFragment picker = searchGoods(home, "分享试品");
        waitForText(picker, "(S1)");
        RecyclerView list = (RecyclerView) find(picker, R.id.recycler_view);
        // The first page must bring exactly fifty of the sixty goods.
        assertEquals(50, ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount());

        // a pull-up that finds no network says so, and the next one asks for the same page
        int port = server.port();
        // Counting toasts instead of reading one lets the check pass whatever the failure text is.
        int toasts = ShadowToast.shownToastCount();
        server.stop();
        loadMore(list);
        waitUntil("the failure shown", () -> ShadowToast.shownToastCount() > toasts);
        server.start(port);
        // Scrolling up and pulling again starts a fresh load; it must ask for the page that
        // failed, so 50 plus 10 gives 60, where a skipped page would leave 50 and a repeated first
        // page would give 70.
        list.scrollBy(0, -500);
        loadMore(list);
        waitUntil("the last ten", () -> ((BaseRecyclerAdapter) list.getAdapter()).getAdapterItemCount() == 60);

        list.scrollToPosition(0);
        idle();
        synchronized (server.store()) {
            // A pull-down refresh started and then left while the server is held repeats the
            // left-mid-load case for the refresh path.
            pull(find(picker, R.id.xrefreshview), 100, 750);
            leaveOnceCalled(home);
        }
        waitForTop(home, ShareCenterFragment.class);
    }

    @Test
    public void refusedShareLinkShowsTheServersMessageAndAnExpiredTokenIsRenewed() throws Exception {
        // The share app must be present so the tap reaches the server's link request.
        installWeChat();
        HomeMainActivity home = loginAndGoHome();
        ShareCenterFragment share = openMineItem(home, 7, ShareCenterFragment.class);
        pickCoupon(home, share, "YHQ001");
        ((EditText) find(share, R.id.searchView)).setText("满减券");
        // Raising the stored coupon's received amount to its full amount makes the server refuse
        // it; the exact refusal text must be shown as a toast and no link stored.
        JsonObject coupon = server.store().find("coupons", "oc_id", "1");
        coupon.addProperty("oc_receiveamount", coupon.get("oc_amount").getAsInt());
        find(share, R.id.btn_share).performClick();
        clickUp(dialogText(context.getString(R.string.base_share_wechat_circle)));
        waitUntil("the refusal", () -> "优惠券不可分享：1".equals(toast()));
        assertTrue(server.store().all("shares").isEmpty());

        // Setting the received amount back to zero lets the coupon through again; expiring tokens
        // then forces the link request through a renewal.
        coupon.addProperty("oc_receiveamount", 0);
        server.sessions().expireTokens();
        // idle lets the refusal's work finish before the share is tapped again.
        idle();
        find(share, R.id.btn_share).performClick();
        clickUp(dialogText(context.getString(R.string.base_share_wechat_circle)));
        waitUntil("the share sheet", () -> started(home, Intent.ACTION_CHOOSER));
        assertTrue(server.requests().toString().contains("/login/dgRefreshToken"));
        // The one stored link must carry coupon id 1.
        assertEquals("1", server.store().all("shares").get(0).get("oc_ids").getAsString());
        settle();
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Opens the Mine tab and taps the given item of its grid. */
    private <T extends SupportFragment> T openMineItem(HomeMainActivity home, int position, Class<T> page) throws Exception {
        // Tab 4 of the home activity is expected to hold MineFragment.
        tab(home, 4);
        MineFragment mine = waitForTop(home, MineFragment.class);
        GridView grid = (GridView) find(mine, R.id.gridView_gv);
        // The adapter may arrive late or hold too few items, so the wait covers both a missing
        // adapter and a short one.
        waitUntil("the Mine grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        // A fresh view from the adapter is passed, since the grid's own child for that position
        // may not be laid out yet; the position doubles as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return waitForTop(home, page);
    }

    /** The pending tab's list of the bookings page. */
    private SupportFragment pending(SupportFragment bookings) throws Exception {
        // The pending tab is the child page whose type argument is 0.
        return bookingTab(bookings, 0);
    }

    /**
     * Returns the child page whose arguments carry the given type; children appear only once the
     * tab pager is built, so it first waits for a non-empty list, and null entries are skipped.
     */
    private SupportFragment bookingTab(SupportFragment bookings, int type) throws Exception {
        waitUntil("the booking tabs", () -> bookings.getChildFragmentManager().getFragments() != null
                && !bookings.getChildFragmentManager().getFragments().isEmpty());
        for (Fragment f : bookings.getChildFragmentManager().getFragments()) {
            if (f != null && f.getArguments().getInt("type") == type) {
                return (SupportFragment) f;
            }
        }
        // Reached when no child carries the type, so a missing tab fails instead of returning
        // null.
        throw new AssertionError("no tab of type " + type);
    }

    /**
     * The add page opens by invoking the toolbar's add action directly, not by clicking the menu
     * view.
     */
    private AddNotesFragment openAddNotes(HomeMainActivity home, SupportFragment notes) throws Exception {
        Toolbar toolbar = (Toolbar) find(notes, R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.request_add, 0);
        return waitForTop(home, AddNotesFragment.class);
    }

    /** {year, month, day} of the device's today. */
    private static int[] today() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, so one is added: March gives 3.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** The calendar's cell of this month's day. */
    private static View dayCell(SupportFragment notes, int day) {
        // Only TextViews with the solar_day id and exactly the day number count, so other numbers
        // in the calendar are skipped; the first match in layout order wins.
        for (View v : all(find(notes, R.id.calendar), TextView.class)) {
            if (v.getId() == R.id.solar_day && String.valueOf(day).equals(((TextView) v).getText().toString())) {
                // The parent is the whole cell, which also holds the mark image.
                return (View) v.getParent();
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    /** {year, month} of this month plus the given months. */
    private static int[] thisMonth(int plus) {
        Calendar c = Calendar.getInstance();
        // Adding months rolls the year over: plus 1 in month 12 gives the next year's month 1.
        c.add(Calendar.MONTH, plus);
        // The third value is that month's number of days, such as 28 or 29 for February, used as
        // the last day checked.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)};
    }

    /** The calendar shows the month, and exactly its days on which the employee has notes carry the mark. */
    private void assertMarkedDays(SupportFragment notes, int[] month) {
        // The title must read the year and the unpadded month joined by the calendar's own
        // characters.
        assertEquals(month[0] + "年" + month[1] + "月", ((TextView) find(notes, R.id.title)).getText().toString());
        // The prefix is zero-padded, so year Y, month 3 gives Y-03-, matching the stored date
        // text.
        String prefix = String.format(Locale.US, "%d-%02d-", month[0], month[1]);
        Set<Integer> withNotes = new HashSet<>();
        // Only notes under employee code 1001 count, the same code the added note uses.
        for (JsonObject n : server.store().where("notes", "tsc_empcode", "1001")) {
            if (n.get("tsc_date").getAsString().startsWith(prefix)) {
                // Characters 8 to 10 of a yyyy-MM-dd date are the day, so a date ending -10 adds
                // 10.
                withNotes.add(Integer.parseInt(n.get("tsc_date").getAsString().substring(8, 10)));
            }
        }
        // A month with no notes would let the loop pass by hiding every mark, so at least one is
        // required.
        assertTrue(!withNotes.isEmpty());
        for (int day = 1; day <= month[2]; day++) {
            View point = dayCell(notes, day).findViewById(R.id.point_iv);
            // Each day is checked both ways: a note means the mark shows, no note means it does
            // not.
            assertEquals("mark of day " + day, withNotes.contains(day), point.getVisibility() == View.VISIBLE);
        }
    }

    /** Adds a picture through the gallery: the system picker answers with a PNG file. */
    private void addPicture(HomeMainActivity home, AddNotesFragment add) throws Exception {
        RecyclerView grid = (RecyclerView) find(add, R.id.notes_picture_rv);
        // The last tile of the picture grid is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        clickInDialog(context.getString(R.string.select_photo));
        // This consumes the gallery request so it can be answered below.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 40 by 30 PNG in the cache directory gives the app an image it can decode and
        // upload.
        File file = new File(context.getCacheDir(), "shelf.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer carries the file's Uri as its data.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // Two items means the picture plus the add tile.
        waitUntil("the picture in the grid", () -> grid.getAdapter().getItemCount() == 2);
    }

    /** Holds the record button for the given seconds; the microphone stand-in leaves the file empty, so the clip's bytes are written. */
    private static void record(AddNotesFragment add, int seconds) throws Exception {
        View button = find(add, R.id.id_recorder_button);
        // ACTION_DOWN starts recording; the shadow clock is then advanced by the seconds to give
        // the length.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        File dir = add.getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // Every file in the music directory gets 2048 zero bytes, so the clip being recorded is
        // not empty when uploaded.
        for (File clip : dir.listFiles()) {
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[2048]);
            }
        }
        // ACTION_UP ends the recording; idle lets the recorder's too-short or kept outcome reach
        // the page.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The shadow package manager then reports this package as installed to the app.
        shadowOf(context.getPackageManager()).installPackage(weChat);
    }

    /** Opens the goods picker from the add tile, finds the goods by number, checks it and confirms. */
    private void pickGoods(HomeMainActivity home, ShareCenterFragment share, String piNo) throws Exception {
        openGoodsPicker(home, share);
        ShareReturnVisitGoodsFragment picker = searchGoods(home, piNo);
        checkGoods(picker, piNo);
        // settle lets the tick take effect before the picker is confirmed.
        settle();
        find(picker, R.id.sure_tv).performClick();
        // Returns only once the share page is on top again.
        waitForTop(home, ShareCenterFragment.class);
    }

    private void openGoodsPicker(HomeMainActivity home, ShareCenterFragment share) throws Exception {
        RecyclerView goods = (RecyclerView) find(share, R.id.share_add_goods_rv);
        // The wait covers the list not yet laid out; its last child is the add tile.
        waitUntil("the goods tiles", () -> goods.getChildCount() > 0);
        goods.getChildAt(goods.getChildCount() - 1).findViewById(R.id.fiv).performClick();
    }

    private ShareReturnVisitGoodsFragment searchGoods(HomeMainActivity home, String text) throws Exception {
        // The search text and button are found on the picker once it is on top.
        ShareReturnVisitGoodsFragment picker = waitForTop(home, ShareReturnVisitGoodsFragment.class);
        ((EditText) find(picker, R.id.mine_member_edit)).setText(text);
        find(picker, R.id.mine_member_search_tv).performClick();
        return picker;
    }

    private void checkGoods(ShareReturnVisitGoodsFragment picker, String piNo) throws Exception {
        // Goods rows show the number in parentheses, so the text is wrapped the same way to avoid
        // matching other text.
        rowOf(waitForText(picker, "(" + piNo + ")")).findViewById(R.id.check_box).performClick();
    }

    /** Opens the coupon picker from the add tile, ticks the coupon and confirms. */
    private void pickCoupon(HomeMainActivity home, ShareCenterFragment share, String ocCode) throws Exception {
        RecyclerView coupons = (RecyclerView) find(share, R.id.share_add_coupon_rv);
        waitUntil("the coupon tiles", () -> coupons.getChildCount() > 0);
        // The coupon list's last child is its add tile.
        coupons.getChildAt(coupons.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        ShareReturnVisitVoucherFragment picker = waitForTop(home, ShareReturnVisitVoucherFragment.class);
        // Coupons are ticked through their check image, not a check box.
        rowOf(waitForText(picker, ocCode)).findViewById(R.id.check_img).performClick();
        settle();
        find(picker, R.id.send_tv).performClick();
        waitForTop(home, ShareCenterFragment.class);
    }

    private static boolean started(Activity activity, String action) {
        // peekNextStartedActivity leaves the intent queued for a later getNextStartedActivity.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && action.equals(next.getAction());
    }

    private AddBookingFragment openAddBooking(HomeMainActivity home, SupportFragment bookings) throws Exception {
        Toolbar toolbar = (Toolbar) find(bookings, R.id.toolbar);
        // Same toolbar action as openAddNotes, on the bookings page.
        toolbar.getMenu().performIdentifierAction(R.id.request_add, 0);
        return waitForTop(home, AddBookingFragment.class);
    }

    /** Opens the member picker from the page, checks the member and confirms. */
    private void chooseMember(HomeMainActivity home, SupportFragment page, String name) throws Exception {
        // idle first lets pending work land before the select row is tapped.
        idle();
        find(page, R.id.rl_click_select).performClick();
        SelectBookingMemberFragment select = waitForTop(home, SelectBookingMemberFragment.class);
        RecyclerView members = (RecyclerView) find(select, R.id.recycler_view);
        // The unfiltered list is waited for before searching, so the row ticked below comes from
        // the search result.
        waitUntil("the members", () -> members.getChildCount() > 0);
        ((EditText) find(select, R.id.mine_member_edit)).setText(name);
        find(select, R.id.mine_member_search_tv).performClick();
        View row = waitForText(select, name);
        // The check box is inside the row holding the name text.
        rowOf(row).findViewById(R.id.check_box).performClick();
        idle();
        find(select, R.id.app_bar_right_tv).performClick();
        // page.getClass() lets this serve both the booking and the note add pages.
        waitForTop(home, page.getClass());
        // The chosen name must then show on the page.
        waitForText(page, name);
    }

    /** Taps the row's picker once the types have come (the picker exists then) and chooses the option. */
    private void pickOption(SupportFragment page, int rowId, String option) throws Exception {
        // The row is tapped again on each poll until a dialog holding the option shows.
        waitUntil("the picker of " + option, () -> {
            find(page, rowId).performClick();
            idle();
            return dialogWith(option) != null;
        });
        // The first NumberPicker in that dialog is the one set.
        NumberPicker picker = (NumberPicker) all(dialogWith(option), NumberPicker.class).get(0);
        String[] names = picker.getDisplayedValues();
        // The index into the displayed values is used as the picker value; with duplicate names
        // the last match wins.
        for (int i = 0; i < names.length; i++) {
            if (option.equals(names[i])) {
                picker.setValue(i);
            }
        }
        // Confirms the dialog with the picked value.
        clickInDialog("确定");
    }

    // ---- view helpers ------------------------------------------------------------------------

    private View waitForText(SupportFragment page, String text) throws Exception {
        // Waits until the page has a view and the text is shown in it, then looks it up once more
        // to return it.
        waitUntil("\"" + text + "\" on " + page.getClass().getSimpleName(),
                () -> page.getView() != null && findText(page.getView(), text) != null);
        return findText(page.getView(), text);
    }

    /** The first shown TextView (or NumberPicker value) whose text contains the given text. */
    private static View findText(View root, String text) {
        // Hidden or gone subtrees are skipped, so their text never matches.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditText is left out so typed input, such as a search box's text, doesn't count as shown
        // text.
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        // A NumberPicker matches when any of its displayed values contains the text.
        if (root instanceof NumberPicker && ((NumberPicker) root).getDisplayedValues() != null) {
            for (String value : ((NumberPicker) root).getDisplayedValues()) {
                if (value.contains(text)) {
                    return root;
                }
            }
        }
        // Children are searched depth first in child order, so the first match in layout order is
        // returned.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <V> List<View> all(View root, Class<V> cls) {
        List<View> out = new ArrayList<>();
        // The root itself is included, then each subtree in child order.
        if (cls.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The decor view of the newest shown dialog that holds the text, or null. */
    private static View dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking backwards checks the newest dialog first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            // Dismissed dialogs stay in the shown list, so only those still showing count.
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The shown TextView of a dialog whose text is exactly the given one. */
    private static View dialogText(String text) {
        // The dialog is found by the same text, and then the exact, shown TextView in it is
        // returned.
        View root = dialogWith(text);
        assertNotNull("a dialog with " + text, root);
        for (View v : all(root, TextView.class)) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // Fails when the text only appears as part of a longer one.
        throw new AssertionError("no " + text);
    }

    private static void clickInDialog(String text) {
        // Same lookup as dialogText, but the match is clicked through clickUp.
        View root = dialogWith(text);
        assertNotNull("a dialog with " + text, root);
        for (View v : all(root, TextView.class)) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                // clickUp reaches the clickable parent when the text sits inside a button
                // container.
                clickUp(v);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the view or its nearest clickable parent. */
    private static void clickUp(View view) {
        View v = view;
        // A view that is clickable but has no listener is passed over, and so is one with a
        // listener but not clickable.
        while (!v.isClickable() || !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // idle lets the click's work run before returning.
        idle();
    }

    /** The list row (the child of a RecyclerView or list) holding the view. */
    private static View rowOf(View view) {
        View v = view;
        // Stops at the direct child of the nearest RecyclerView or AbsListView ancestor, which is
        // the row.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
