package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.UpdateMemberActivity;
import com.xd618.assistant.activity.UpdateMemberInfoActivity;
import com.xd618.assistant.fragment.MemberInfoFragment;
import com.xd618.assistant.fragment.MemberSearchFragment;
import com.xd618.assistant.utils.OkHttpClientManager;

import org.junit.After;
import stubserver.J;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** Members (J28-J39): search, card, edit, tags, remarks, portrait, vouchers. */
public class MemberJobsTest extends AppTestBase {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @After
    public void letCallsFinish() throws Exception {
        waitUntil("the calls to finish", () -> OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0);
    }

    @Test
    public void j28MemberSearchFollowsTheGuidesQueryPermission() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberSearchFragment search = openMemberSearch(home);
        waitUntil("the fuzzy icon", () -> icon(find(search, R.id.mem_permission)) == R.mipmap.icon_mohu);
        searchFor(search, "周");
        assertTrue(texts(rows(search)).contains("周婷"));

        search.getActivity().onBackPressed();
        idle();
        server.store().find("employees", "emp_code", "1001").addProperty("bes_vip_query", "1");
        MemberSearchFragment exact = openMemberSearch(home);
        waitUntil("the exact icon", () -> icon(find(exact, R.id.mem_permission)) == R.mipmap.icon_jingzhun);
        searchFor(exact, "周");
        assertEquals(0, rows(exact).getAdapter().getItemCount());
        searchFor(exact, "13900000003");
        assertTrue(texts(rows(exact)).contains("周婷"));
        assertEquals(1, rows(exact).getAdapter().getItemCount());
    }

    @Test
    public void j29MemberCardShowsProfileTagsRemarkVisitAndAddsATag() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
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
        assertEquals("1001", J.s(server.store().find("member_tags", "vmt_tag_name", "注重舒适"), "vmt_emp_code"));
    }

    @Test
    public void j30EditAMemberWithAvatarAndBodyMeasurements() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MemberInfoFragment card = openCard(home, "陈静");
        find(card, R.id.head_img).performClick();
        UpdateMemberActivity edit = follow(home, UpdateMemberActivity.class);
        waitForAnswer();
        type(edit, R.id.name_et, "陈静怡");
        type(edit, R.id.mobile_et, "13911112222");
        edit.findViewById(R.id.type_tv).performClick();
        dialogClick("钻石会员");
        edit.findViewById(R.id.update_head_relative).performClick();
        dialogClick(context.getString(R.string.select_photo));
        pickPicture(edit);
        edit.findViewById(R.id.app_bar_right_tv).performClick();
        waitUntil("the edit to close", edit::isFinishing);
        assertEquals(context.getString(R.string.update_member_success), toast());
        JsonObject m = server.store().find("members", "mi_id", "1");
        assertEquals("陈静怡", J.s(m, "mi_name"));
        assertEquals("13911112222", J.s(m, "mi_mobile"));
        assertEquals("04", J.s(m, "mi_mt_code"));
        assertTrue(J.s(m, "mi_header_img_path").startsWith("/upload/"));
        waitUntil("the card to reload", () -> texts(card.getView()).contains("(钻石会员)"));

        home.onBackPressed();
        MemberSearchFragment search = waitForTop(home, MemberSearchFragment.class);
        waitForAnswer();
        rowWith(rows(search), "陈静怡").findViewById(R.id.search_member_head_img).performClick();
        UpdateMemberInfoActivity body = follow(home, UpdateMemberInfoActivity.class);
        waitUntil("the measurements", () -> "163".equals(text(body, R.id.sg_tv)));
        type(body, R.id.sg_tv, "165");
        type(body, R.id.xx_tv, "O");
        body.findViewById(R.id.update_member_tv).performClick();
        waitUntil("the measurements to close", body::isFinishing);
        assertEquals(context.getString(R.string.update_member_info_success), toast());
        assertEquals("165", J.s(m, "mi_height"));
        assertEquals("O", J.s(m, "mi_bloodtype"));
        assertEquals("64", J.s(m, "mi_waist"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private MemberSearchFragment openMemberSearch(HomeMainActivity home) throws Exception {
        tab(home, 3);
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.search_rv);
        rowAt(menu, 1).performClick();
        return waitForTop(home, MemberSearchFragment.class);
    }

    private MemberInfoFragment openCard(HomeMainActivity home, String name) throws Exception {
        MemberSearchFragment search = openMemberSearch(home);
        searchFor(search, name);
        tap(withText(rowWith(rows(search), name), name));
        MemberInfoFragment card = waitForTop(home, MemberInfoFragment.class);
        waitUntil("the card", () -> texts(card.getView()).contains(name));
        return card;
    }

    /** Answers the gallery the screen started with a picture file, as the system picker would. */
    private void pickPicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the gallery", pick);
        File picture = new File(context.getCacheDir(), "avatar.png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void dialogType(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = first(d.getWindow().getDecorView(), EditText.class);
        et.setText(text);
    }

    private static void dialogClick(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        View b = withText(d.getWindow().getDecorView(), label);
        assertNotNull(label, b);
        b.performClick();
        idle();
    }

    private void searchFor(MemberSearchFragment search, String text) throws Exception {
        ((EditText) find(search, R.id.memEdit)).setText(text);
        idle();
        find(search, R.id.member_btn).performClick();
        waitForAnswer();
    }

    private static RecyclerView rows(MemberSearchFragment search) {
        return (RecyclerView) find(search, R.id.recycler_view);
    }

    private void waitForAnswer() throws Exception {
        Thread.sleep(50);
        waitUntil("the answer", () -> OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0);
        idle();
    }

    private static int icon(View image) {
        ImageView v = (ImageView) image;
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Lays the list out tall enough for every row and returns the row at the adapter position. */
    private static View rowAt(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A tap on v: the click goes to v or the nearest ancestor that listens for clicks. */
    private static void tap(View v) {
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue("nothing listens for a tap", target.performClick());
        idle();
    }

    /** The row of the list that shows the text. */
    private static View rowWith(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (withText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(rv));
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** The texts of every TextView under v (a list is laid out first). */
    private static List<String> texts(View v) {
        if (v instanceof RecyclerView) {
            layout(v);
        }
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
