/*
 * Drives the employee's own account and the Mine tab under Robolectric against a local HTTP
 * server, comparing the screens with employee 1001's record in the server store. Tests reach pages
 * by opening tab 4 and clicking the Mine grid by position: 2 is returns, 3 earnings, 5 growth and
 * 8 settings. Afterwards they read both the store record and the app's cached member_info. Editing
 * the store record before an action changes what the server answers. Dialogs are operated by
 * finding a view with the wanted text in the latest dialog. Web pages are fetched straight from
 * the server's port on 127.0.0.1.
 */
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.JsonObject;
import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.FeedBackActivity;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LoginActivity;
import com.xd618.assistant.activity.LookMyEarningsDetailInfoActivity;
import com.xd618.assistant.activity.MedalActivity;
import com.xd618.assistant.activity.MySettingActivity;
import com.xd618.assistant.activity.UpdateInfoActivity;
import com.xd618.assistant.activity.UpdatePasswordActivity;
import com.xd618.assistant.activity.WebViewActivity;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.fragment.MineFragment;
import com.xd618.assistant.fragment.Mine.BookingManagementFragment;
import com.xd618.assistant.fragment.Mine.ConversionXingDouFragment;
import com.xd618.assistant.fragment.Mine.DayNotesFragment;
import com.xd618.assistant.fragment.Mine.MineMemberFragment;
import com.xd618.assistant.fragment.Mine.MyEarningsFragment;
import com.xd618.assistant.fragment.Mine.MyGrowthFragment;
import com.xd618.assistant.fragment.Mine.ReturnOfGoodsFragment;
import com.xd618.assistant.fragment.Mine.ShareCenterFragment;
import com.xd618.assistant.fragment.Mine.SurplusIntegralsDetailFragment;
import com.xd618.assistant.fragment.Mine.SurplusIntegralsFragment;
import com.xd618.assistant.fragment.Mine.SurplusXingDouFragment;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import me.yokeyword.fragmentation.SupportFragment;

/** Own account and the Mine tab: password, profile, settings, earnings, growth and medals. */
public class MineJobsTest extends AppTestBase {

    // ---- change password

    @Test
    public void changingThePasswordLetsOnlyTheNewOneLogIn() throws Exception {
        // After the change, only the new password logs in, and the server keeps an MD5 hash rather
        // than the text.
        HomeMainActivity home = loginAndGoHome();
        MySettingActivity settings = settings(home);
        settings.findViewById(R.id.my_password_relative).performClick();
        UpdatePasswordActivity pwd = follow(settings, UpdatePasswordActivity.class);
        // 123456 is the current password, and the new one is typed twice.
        type(pwd, R.id.password_1_et, "123456");
        type(pwd, R.id.password_2_et, "abc789");
        type(pwd, R.id.password_3_et, "abc789");
        pwd.findViewById(R.id.update_password_tv).performClick();
        waitUntil("the password change", pwd::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals(AppUtils.md5("abc789"), emp("1001").get("emp_pwd").getAsString());

        // Clearing the token makes launch() land on the login screen, so both passwords can be
        // tried there.
        SharedPreferencesUtils.setParam(context, "token", "");
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.password_et, "123456");
        login.findViewById(R.id.login_tv).performClick();
        // The old password is refused and the home screen is never started.
        waitUntil("the refusal", () -> "密码错误".equals(toast()));
        assertFalse(started(login, HomeMainActivity.class));
        idle();
        type(login, R.id.password_et, "abc789");
        login.findViewById(R.id.login_tv).performClick();
        follow(login, HomeMainActivity.class);
    }

    @Test
    public void passwordFormChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MySettingActivity settings = settings(home);
        settings.findViewById(R.id.my_password_relative).performClick();
        UpdatePasswordActivity pwd = follow(settings, UpdatePasswordActivity.class);
        // Each row holds the old, new and repeated password plus the expected toast. Each row
        // fills one more field, so the checks fire in order: missing old, missing new, missing
        // repeat, then a mismatch.
        String[][] cases = {{"", "", "", "请输入原密码"}, {"123456", "", "", "请输入新密码"},
                {"123456", "abc789", "", "请再次输入新密码"}, {"123456", "abc789", "abc788", "两次输入的新密码不一致"}};
        for (String[] c : cases) {
            type(pwd, R.id.password_1_et, c[0]);
            type(pwd, R.id.password_2_et, c[1]);
            type(pwd, R.id.password_3_et, c[2]);
            pwd.findViewById(R.id.update_password_tv).performClick();
            // Only idle() runs before the toast is read, so these refusals happen without a server
            // reply.
            idle();
            assertEquals(c[3], toast());
        }
        // The fields still hold the last row (123456, abc789, abc788). Setting the first to 000000
        // and the third to abc789 gives a matching pair with a wrong old password.
        type(pwd, R.id.password_1_et, "000000");
        type(pwd, R.id.password_3_et, "abc789");
        pwd.findViewById(R.id.update_password_tv).performClick();
        waitUntil("the refusal", () -> "原密码错误".equals(toast()));
        // After the refusal the form stays open and the stored hash is still that of 123456.
        assertFalse(pwd.isFinishing());
        assertEquals(AppUtils.md5("123456"), emp("1001").get("emp_pwd").getAsString());
    }

    // ---- edit own profile and avatar

    @Test
    public void editingTheProfileAndAvatarSavesThemAndMineShowsTheNewName() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineFragment mine = mine(home);
        find(mine, R.id.head_img).performClick();
        UpdateInfoActivity info = follow(home, UpdateInfoActivity.class);

        info.findViewById(R.id.update_head_relative).performClick();
        idle();
        // The album choice starts an activity for a result. It is answered with a file URI of a
        // generated PNG, as a gallery would return one.
        clickDialogText("从相册选择");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The loaded sex shows as 女 here and is saved in member_info as F.
        assertEquals("女", text(info.findViewById(R.id.sex_tv)));
        type(info, R.id.name_et, "张丽华");
        info.findViewById(R.id.app_bar_right_tv).performClick();
        waitUntil("the profile to be saved", info::isFinishing);

        JsonObject emp = emp("1001");
        assertEquals("张丽华", emp.get("emp_name").getAsString());
        String photo = emp.get("emp_photo").getAsString();
        assertTrue(photo, photo.startsWith("/upload/"));
        // The app's cached member_info in shared preferences is updated along with the server
        // record.
        assertEquals("张丽华", memberInfo().get("emp_name").getAsString());
        assertEquals("F", memberInfo().get("emp_sex").getAsString());
        // The Mine header shows the new name without reopening the tab.
        assertEquals("张丽华", text(find(mine, R.id.name_tv)));
    }

    @Test
    public void profileFormNeedsEveryRequiredFieldAndShowsTheServersRefusal() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MineFragment mine = mine(home);
        find(mine, R.id.head_img).performClick();
        UpdateInfoActivity info = follow(home, UpdateInfoActivity.class);
        // An emptied name is refused with a toast before any save.
        type(info, R.id.name_et, "");
        info.findViewById(R.id.app_bar_right_tv).performClick();
        idle();
        assertEquals("请把信息填写完整", toast());

        type(info, R.id.name_et, "张丽");
        type(info, R.id.mobile_et, "12345");
        info.findViewById(R.id.app_bar_right_tv).performClick();
        // The bad mobile is refused after a request, hence the wait, and the stored mobile stays
        // unchanged.
        waitUntil("the refusal", () -> "请输入正确的手机号".equals(toast()));
        assertEquals("13800001001", emp("1001").get("emp_mobile").getAsString());
    }

    // ---- settings, customer service, about, feedback

    @Test
    public void settingsStoreTheSwitchesDialServiceOpenAboutAndSaveFeedback() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        MySettingActivity settings = settings(home);
        // switch_btn1 holds emp_commend_isshow and switch_btn2 holds emp_regvip_sync. Turning
        // either off stores "1" in its field.
        CompoundButton commend = (CompoundButton) settings.findViewById(R.id.switch_btn1);
        CompoundButton sync = (CompoundButton) settings.findViewById(R.id.switch_btn2);
        assertTrue(commend.isChecked());
        commend.setChecked(false);
        waitUntil("the first switch to be stored", () -> "1".equals(emp("1001").get("emp_commend_isshow").getAsString()));
        sync.setChecked(false);
        waitUntil("the second switch to be stored", () -> "1".equals(emp("1001").get("emp_regvip_sync").getAsString()));
        // The cached member_info takes the new values after the server write.
        waitUntil("member_info to follow", () -> memberInfo().get("emp_regvip_sync").getAsString().equals("1"));
        assertEquals("1", memberInfo().get("emp_commend_isshow").getAsString());

        settings.findViewById(R.id.kf_relative).performClick();
        idle();
        // The service dialog's 呼叫 button dials Constants.PHONE.
        clickDialogText("呼叫");
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.PHONE, dial.getDataString());

        idle();
        settings.findViewById(R.id.about_relative).performClick();
        WebViewActivity about = follow(settings, WebViewActivity.class);
        // The about page opens with type 6 and loads a URL ending in /RXAPI/my/aboutSmart. That
        // page, fetched directly, contains its heading.
        assertEquals(6, about.getIntent().getIntExtra("type", 0));
        String url = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/RXAPI/my/aboutSmart"));
        assertTrue(page(url).contains("关于我们"));

        idle();
        settings.findViewById(R.id.jy_relative).performClick();
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        // Empty feedback is refused locally with a toast.
        feedback.findViewById(R.id.feed_back_tv).performClick();
        idle();
        assertEquals("请填写反馈内容", toast());
        type(feedback, R.id.feed_back_et, "希望增加库存提醒");
        feedback.findViewById(R.id.feed_back_tv).performClick();
        waitUntil("the feedback to be saved", feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // The feedback row is stored under the sender's emp_code.
        JsonObject saved = server.store().find("feedback", "emp_code", "1001");
        assertEquals("希望增加库存提醒", saved.get("text").getAsString());
    }

    // ---- the Mine tab

    @Test
    public void mineTabShowsTheEmployeesFiguresAndEachEntryOpensItsScreen() throws Exception {
        // Xingdou and points are set in the store before login, so tv_1 and tv_2 must show them.
        // tv_4 must match the count from openRedPackets.
        JsonObject me = emp("1001");
        me.addProperty("emp_xing_dou", 77);
        me.addProperty("emp_last_points", 555);
        HomeMainActivity home = loginAndGoHome();
        MineFragment mine = mine(home);
        assertEquals("77", text(find(mine, R.id.tv_1)));
        assertEquals("555", text(find(mine, R.id.tv_2)));
        assertEquals("3", text(find(mine, R.id.tv_3)));
        assertEquals(String.valueOf(openRedPackets("1001")), text(find(mine, R.id.tv_4)));
        assertEquals("张丽", text(find(mine, R.id.name_tv)));

        // The classes are listed in grid order, so index i is also the grid position clicked.
        Class<?>[] pages = {MineMemberFragment.class, BookingManagementFragment.class, ReturnOfGoodsFragment.class,
                MyEarningsFragment.class, DayNotesFragment.class, MyGrowthFragment.class, WebViewActivity.class,
                ShareCenterFragment.class, MySettingActivity.class};
        for (int i = 0; i < pages.length; i++) {
            grid(mine, i);
            // Activity entries are checked through the started intent's class name. Fragment
            // entries are checked by waiting for them on top, then popping them and waiting for
            // Mine again, so the next grid click lands on Mine.
            if (Activity.class.isAssignableFrom(pages[i])) {
                waitUntil(pages[i].getSimpleName(), () -> shadowOf(home).peekNextStartedActivity() != null);
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(pages[i].getName(), next.getComponent().getClassName());
            } else {
                @SuppressWarnings("unchecked")
                SupportFragment page = waitForTop(home, (Class<? extends SupportFragment>) pages[i]);
                settle();
                page.pop();
                idle();
                waitForTop(home, MineFragment.class);
            }
        }
        // The header areas open xingdou, points and the medal screen, in that order.
        find(mine, R.id.linear_1).performClick();
        SupportFragment xd = waitForTop(home, SurplusXingDouFragment.class);
        settle();
        xd.pop();
        find(mine, R.id.linear_2).performClick();
        SupportFragment points = waitForTop(home, SurplusIntegralsFragment.class);
        settle();
        points.pop();
        find(mine, R.id.linear_3).performClick();
        follow(home, MedalActivity.class);
    }

    @Test
    public void anExpiredTokenIsRenewedForTheMineFiguresAndADeadOneLogsOut() throws Exception {
        // The Mine figures are requested with an expired token. They show the edited value of 88
        // only after a renewal, which also changes the stored token.
        HomeMainActivity home = loginAndGoHome();
        String oldToken = (String) SharedPreferencesUtils.getParam(context, "token", "");
        server.sessions().expireTokens();
        emp("1001").addProperty("emp_xing_dou", 88);
        MineFragment mine = mine(home);
        waitUntil("the renewed figures", () -> "88".equals(text(find(mine, R.id.tv_1))));
        assertFalse(oldToken.equals(SharedPreferencesUtils.getParam(context, "token", "")));

        server.sessions().expireTokens();
        server.sessions().logoutEmployee(1);
        // After a second expiry and a logout, switching to tab 3 and back to Mine must end on the
        // login screen.
        tab(home, 3);
        tab(home, 4);
        waitUntil("the login screen", () -> started(home, LoginActivity.class));
        // The default "x" tells a stored empty token apart from a missing one: the app stored "".
        assertEquals("", SharedPreferencesUtils.getParam(context, "token", "x"));
    }

    // ---- earnings

    @Test
    public void earningsShowTheWagesTheirDetailAndTheTwoSalesPages() throws Exception {
        // The earnings total is the sum of the employee's wagemoney values, formatted by AppUtils.
        // A row's detail lists that month's items. The deduct link opens a web view with type 10,
        // and the commission link opens a URL carrying the token.
        HomeMainActivity home = loginAndGoHome();
        grid(mine(home), 3);
        MyEarningsFragment earnings = waitForTop(home, MyEarningsFragment.class);
        RecyclerView rows = (RecyclerView) find(earnings, R.id.recycler_view);
        // Waits for the three wage rows the store holds for employee 1001.
        waitUntil("the wage rows", () -> rows.getAdapter().getItemCount() == 3);
        double sum = 0;
        for (JsonObject w : server.store().where("wages", "wa_emp_code", "1001")) {
            sum += w.get("wagemoney").getAsDouble();
        }
        assertEquals("¥" + AppUtils.getDoubleDecimalFormatTWO(sum), text(find(earnings, R.id.earning_total_tv)));
        // Without a measure and layout the RecyclerView has no child views, so getChildAt would
        // return null.
        layout(rows);
        String month = text(rows.getChildAt(0).findViewById(R.id.time_tv));
        // The first row's month selects the store record whose items count the detail list must
        // reach.
        JsonObject wage = server.store().where("wages", w -> "1001".equals(w.get("wa_emp_code").getAsString())
                && month.equals(w.get("wa_yearmonth").getAsString())).get(0);

        rows.getChildAt(0).findViewById(R.id.detail_tv).performClick();
        LookMyEarningsDetailInfoActivity detail = follow(home, LookMyEarningsDetailInfoActivity.class);
        assertEquals(month + "收入明细", text(detail.findViewById(R.id.name_tv)));
        RecyclerView items = (RecyclerView) detail.findViewById(R.id.recycler_view);
        int expected = wage.getAsJsonArray("items").size();
        waitUntil("the wage items", () -> items.getAdapter().getItemCount() == expected);

        find(earnings, R.id.my_earning_deduct_linear).performClick();
        assertEquals(10, follow(home, WebViewActivity.class).getIntent().getIntExtra("type", 0));
        find(earnings, R.id.my_earning_commission_linear).performClick();
        WebViewActivity commission = follow(home, WebViewActivity.class);
        String url = shadowOf((WebView) commission.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("/RXAPI/smart/my/commission?token="));
    }

    @Test
    public void aReturnStartedFromMineIsSentAndLeavesAnEmptyForm() throws Exception {
        // Searches sale XS0001, checks its first line, picks a reason and sends the return. The
        // stored reason code must be "2", and the form must be left empty.
        HomeMainActivity home = loginAndGoHome();
        grid(mine(home), 2);
        ReturnOfGoodsFragment ret = waitForTop(home, ReturnOfGoodsFragment.class);
        ((TextView) find(ret, R.id.mine_member_edit)).setText("XS0001");
        find(ret, R.id.mine_member_search_tv).performClick();
        RecyclerView lines = (RecyclerView) find(ret, R.id.recycler_view);
        // A view holder exists for position 0 only once the sale's lines are loaded and laid out.
        waitUntil("the sale's lines", () -> lines.findViewHolderForAdapterPosition(0) != null);
        ((CheckBox) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box)).setChecked(true);
        find(ret, R.id.reason_relative).performClick();
        idle();
        clickDialogText(context.getString(R.string.return_of_goods_7));
        find(ret, R.id.app_bar_right_tv).performClick();
        // The return row appears in the store before the result dialog is dismissed with
        // alert_sure_3.
        waitUntil("the return", () -> !server.store().all("returns").isEmpty());
        clickDialogText(context.getString(R.string.alert_sure_3));
        assertEquals("2", server.store().all("returns").get(0).get("reason").getAsString());
        // the form is ready for the next sale, and shows no reason that it would not send
        assertEquals(0, lines.getAdapter().getItemCount());
        assertEquals("", text(find(ret, R.id.reason_tv)));
    }

    // ---- growth, points and xingdou

    @Test
    public void convertingPointsMovesBothBalancesOnTheServerAndEveryScreenShowsThem() throws Exception {
        // Converting 200 of 860 points leaves 660. The xingdou balance goes from 35 to 55, that is
        // 200 / 10 = 20 more, matching the 10-to-1 rate in the refusal message of the next test.
        HomeMainActivity home = loginAndGoHome();
        grid(mine(home), 5);
        MyGrowthFragment growth = waitForTop(home, MyGrowthFragment.class);
        waitUntil("the growth figures", () -> "35".equals(text(find(growth, R.id.my_growth_surplus_pea_tv))));
        assertEquals("860", text(find(growth, R.id.my_growth_surplus_integrals_tv)));
        // The convert button is shown only after the conversion setting loads.
        waitUntil("the convert button", () -> find(growth, R.id.my_growth_convert_img).getVisibility() == View.VISIBLE);

        find(growth, R.id.my_growth_convert_img).performClick();
        ConversionXingDouFragment convert = waitForTop(home, ConversionXingDouFragment.class);
        waitUntil("the conversion page", () -> "860".equals(text(find(convert, R.id.my_integrals))));
        ((TextView) find(convert, R.id.integrals_edt)).setText("200");
        find(convert, R.id.btn_conversion).performClick();
        idle();
        clickDialogText("确定");
        waitUntil("the conversion", () -> "兑换成功".equals(toast()));
        JsonObject me = emp("1001");
        assertEquals(660, me.get("emp_last_points").getAsInt());
        assertEquals(55, me.get("emp_xing_dou").getAsInt());
        // The conversion page and the growth screen beneath it both reload the new balance.
        waitUntil("the page to reload", () -> "55".equals(text(find(convert, R.id.tv_my_xingdou))));
        waitUntil("growth to reload", () -> "55".equals(text(find(growth, R.id.my_growth_surplus_pea_tv))));
        convert.pop();
        idle();

        // Once the conversion page is popped, growth is back on top, and its xingdou entry opens
        // the history.
        find(waitForTop(home, MyGrowthFragment.class), R.id.my_growth_surplus_pea).performClick();
        SurplusXingDouFragment xd = waitForTop(home, SurplusXingDouFragment.class);
        waitUntil("the xingdou balance", () -> "55".equals(text(find(xd, R.id.tv_my_xingdou))));
        RecyclerView xdRows = (RecyclerView) find(xd, R.id.my_xingdou_rv);
        // After the conversion the xingdou history holds four rows.
        assertEquals(4, ((BaseRecyclerAdapter<?>) xdRows.getAdapter()).getAdapterItemCount());
        xd.pop();
        idle();

        find(waitForTop(home, MyGrowthFragment.class), R.id.my_growth_surplus_integrals).performClick();
        SurplusIntegralsFragment points = waitForTop(home, SurplusIntegralsFragment.class);
        waitUntil("the points balance", () -> "660".equals(text(find(points, R.id.tv_my_integrals))));
        RecyclerView groups = (RecyclerView) find(points, R.id.my_integrals_rv);
        // The points history is laid out so its rows exist. The row at index 3 shows -600, and its
        // detail has two rows.
        layout(groups);
        View exchanged = groups.getChildAt(3);
        assertEquals("-600", text(exchanged.findViewById(R.id.my_integrals)));
        exchanged.findViewById(R.id.my_integrals_detail).performClick();
        SurplusIntegralsDetailFragment detail = waitForTop(home, SurplusIntegralsDetailFragment.class);
        RecyclerView detailRows = (RecyclerView) find(detail, R.id.integrals_detail_rv);
        waitUntil("the detail rows", () -> ((BaseRecyclerAdapter<?>) detailRows.getAdapter()).getAdapterItemCount() == 2);
    }

    @Test
    public void conversionChecksTheAmountBeforeSendingAndShowsTheServersRefusal() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        grid(mine(home), 5);
        MyGrowthFragment growth = waitForTop(home, MyGrowthFragment.class);
        waitUntil("the convert button", () -> find(growth, R.id.my_growth_convert_img).getVisibility() == View.VISIBLE);
        find(growth, R.id.my_growth_convert_img).performClick();
        ConversionXingDouFragment convert = waitForTop(home, ConversionXingDouFragment.class);
        waitUntil("the conversion page", () -> "860".equals(text(find(convert, R.id.my_integrals))));

        find(convert, R.id.btn_conversion).performClick();
        idle();
        assertEquals("请输入要兑换的积分", toast());

        TextView field = (TextView) find(convert, R.id.integrals_edt);
        // Text goes in through an InputConnection, so the field's input filters apply. The dot in
        // 12.5 is dropped, giving 125, and eleven digits are cut to nine.
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("12.5", 1);
        assertEquals("125", text(field));
        field.setText("");
        keyboard.commitText("12345678901", 1);
        assertEquals("123456789", text(field));
        find(convert, R.id.btn_conversion).performClick();
        idle();
        // 123456789 exceeds the 860 available, so the confirm is refused with a toast and the
        // field is cleared. No pointsToXDConfrim request is sent.
        clickDialogText("确定");
        settle();
        assertEquals("积分不足，当前可用积分：860", toast());
        assertEquals("", text(find(convert, R.id.integrals_edt)));
        assertFalse(server.requests().toString().contains("pointsToXDConfrim"));

        ((TextView) find(convert, R.id.integrals_edt)).setText("5");
        find(convert, R.id.btn_conversion).performClick();
        idle();
        clickDialogText("确定");
        waitUntil("the refusal", () -> "至少需要10积分才能兑换1个兴豆".equals(toast()));
        assertEquals(860, emp("1001").get("emp_last_points").getAsInt());
    }

    @Test
    public void growthGradeLineTakesThreeHundredPointsAsTheTopGrade() throws Exception {
        // At 120 points the grade is silver, 80 short of the next grade, and the progress bar's
        // maximum is 200. At 450 points the grade is diamond, 450 − 300 = 150 above the top grade.
        emp("1001").addProperty("emp_last_points", 120);
        HomeMainActivity home = loginAndGoHome();
        MineFragment mine = mine(home);
        grid(mine, 5);
        MyGrowthFragment below = waitForTop(home, MyGrowthFragment.class);
        waitUntil("the growth figures", () -> "120".equals(text(find(below, R.id.my_growth_surplus_integrals_tv))));
        assertEquals("当前等级 银牌导购", text(find(below, R.id.my_grade)));
        assertEquals("距下一等级差80积分", text(find(below, R.id.distance_next_grade)));
        assertEquals(200, ((ProgressBar) find(below, R.id.progress_grade)).getMax());
        below.pop();
        idle();

        emp("1001").addProperty("emp_last_points", 450);
        grid(mine, 5);
        MyGrowthFragment above = waitForTop(home, MyGrowthFragment.class);
        waitUntil("the growth figures", () -> "450".equals(text(find(above, R.id.my_growth_surplus_integrals_tv))));
        assertEquals("当前等级 钻石导购", text(find(above, R.id.my_grade)));
        assertEquals("超过最高等级150积分", text(find(above, R.id.distance_next_grade)));

        // leaving before the figures and the conversion setting arrive (the server answers once the test lets go of its store)
        settle();
        above.pop();
        idle();
        // While the test holds the store's monitor the server cannot answer. The growth screen is
        // opened and left before its figures arrive, and Mine must still end up on top once the
        // answers come.
        synchronized (server.store()) {
            grid(mine, 5);
            leaveOnceCalled(home);
        }
        waitForTop(home, MineFragment.class);
    }

    // ---- medals

    @Test
    public void medalsShowTheEmployeesMedalsAndEachOpensItsDialog() throws Exception {
        // Three medals fall into two grid entries, and the second entry's dialog reports two of
        // them with 100 points.
        HomeMainActivity home = loginAndGoHome();
        find(mine(home), R.id.linear_3).performClick();
        MedalActivity medals = follow(home, MedalActivity.class);
        waitUntil("the medal count", () -> "(共3枚)".equals(text(medals.findViewById(R.id.my_medal_num))));
        RecyclerView grid = (RecyclerView) medals.findViewById(R.id.medal_gridview);
        assertEquals(2, grid.getAdapter().getItemCount());
        layout(grid);
        // Layout first, so the grid has child views to click.
        grid.getChildAt(1).findViewById(R.id.medal_iv).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("共2枚 100积分", text(dialog.findViewById(R.id.medal_dialog_tv_integral)));
        assertEquals("月回访100人次", text(dialog.findViewById(R.id.medal_dialog_tv_detail)));
        dialog.findViewById(R.id.medal_close).performClick();
        assertFalse(dialog.isShowing());
        // The screen's own close button finishes the medal activity.
        medals.findViewById(R.id.medal_close).performClick();
        assertTrue(medals.isFinishing());
    }

    // ---- helpers

    private MineFragment mine(HomeMainActivity home) throws Exception {
        // Tab 4 is Mine. Waiting for tv_1 to fill ensures the figures have loaded before callers
        // read or click anything.
        tab(home, 4);
        MineFragment mine = waitForTop(home, MineFragment.class);
        waitUntil("the Mine figures", () -> !text(find(mine, R.id.tv_1)).isEmpty());
        return mine;
    }

    private MySettingActivity settings(HomeMainActivity home) throws Exception {
        // Grid position 8 opens the settings activity.
        grid(mine(home), 8);
        return follow(home, MySettingActivity.class);
    }

    private static void grid(MineFragment mine, int position) {
        GridView grid = (GridView) find(mine, R.id.gridView_gv);
        // The clicked child's position doubles as the item id. idle() then runs the work the click
        // posted.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /**
     * Returns the live store object. Changes made to it alter later server answers, and reading it
     * after an action shows what was written.
     */
    private JsonObject emp(String code) {
        return server.store().find("employees", "emp_code", code);
    }

    private JsonObject memberInfo() {
        // member_info is stored as a JSON string, and the default "{}" yields an empty object.
        return new com.google.gson.JsonParser().parse((String) SharedPreferencesUtils.getParam(context, "member_info", "{}")).getAsJsonObject();
    }

    /**
     * Counts red packets whose member belongs to the employee, whose status is "0", and whose end
     * date is today or later.
     */
    private int openRedPackets(String empCode) {
        int n = 0;
        for (JsonObject p : server.store().all("red_packets")) {
            JsonObject m = server.store().find("members", "mi_id", p.get("mi_id").getAsString());
            if (m != null && empCode.equals(m.get("mi_emp_code").getAsString()) && "0".equals(p.get("rpr_status").getAsString())
                    && p.get("rpr_endate").getAsString().compareTo(server.store().today()) >= 0) {
                n++;
            }
        }
        return n;
    }

    private static void layout(View view) {
        // 1080 pixels wide exactly and up to 1920 high, then laid out at the measured height so
        // the list creates its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void clickDialogText(String text) {
        // Only the latest dialog is searched, and a missing text fails with its name in the
        // message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", found);
        found.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * in child order, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture in the app's cache, as a gallery would hand it over. */
    private File picture() throws Exception {
        // A 40×40 black PNG is written to the same cache file on every call.
        File file = new File(context.getCacheDir(), "avatar.png");
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The page the stand-in serves for a web view's url, read from it directly (not through a made-up host). */
    private String page(String url) throws Exception {
        URL local = new URL("http://127.0.0.1:" + server.port() + new URL(url).getFile());
        HttpURLConnection c = (HttpURLConnection) local.openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter reads the whole body as one token. An empty body makes next() throw
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
