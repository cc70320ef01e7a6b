/*
 * Robolectric tests that drive the login, home, logout and token-renewal flows against the test
 * server and UI helpers inherited from AppTestBase. Most tests log in through loginAndGoHome, act
 * on the screens, then check two things: the values stored in shared preferences and the session
 * records held by the server. Slow steps are awaited with waitUntil instead of being asserted at
 * once.
 */
package com.xd618.assistant.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.xd618.assistant.AppTestBase;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LoginActivity;
import com.xd618.assistant.activity.MySettingActivity;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.fragment.MineFragment;
import com.xd618.assistant.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/** Log in, app start, log out, and token renewal. */
public class SessionJobsTest extends AppTestBase {

    /**
     * Reads a stored string with "" as the default, so a key that was never saved or was cleared
     * both read as "", which is what the tests compare against.
     */
    private String saved(String key) {
        return (String) SharedPreferencesUtils.getParam(context, key, "");
    }

    /**
     * Depth-first search that returns the first view, in child order, whose TextView text equals
     * the given text exactly, or null if none does; it finds dialog buttons by their label.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Tab index 4 is the one that brings MineFragment to the top, and the method waits for that
     * before returning it.
     */
    private MineFragment mineTab(HomeMainActivity home) throws Exception {
        tab(home, 4);
        return waitForTop(home, MineFragment.class);
    }

    @Test
    public void loginSavesTheSessionAndOpensHome() throws Exception {
        loginAndGoHome();
        // The saved token must still be one the server recognises as a live session.
        assertNotNull(server.sessions().check(saved("token")));
        assertFalse(saved("refresh_token").isEmpty());
        assertEquals("8001", saved("business_number"));
        assertTrue(saved("member_info").contains("张丽"));
    }

    @Test
    public void loginChecksTheFormAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.bh_et, "8001");
        login.findViewById(R.id.login_tv).performClick();
        // Only the number field is filled, so the form is rejected on the device with the hint
        // toast and no request reaches the server.
        assertEquals(login.getString(R.string.login_account_hint_2), toast());
        assertTrue(server.requests().isEmpty());

        idle();
        type(login, R.id.account_et, "1001");
        type(login, R.id.password_et, "654321");
        login.findViewById(R.id.login_tv).performClick();
        // The server refuses the wrong password and its message is shown as the toast; the test
        // then checks that no token was stored and that home was not opened.
        waitUntil("the refusal", () -> "密码错误".equals(toast()));
        assertEquals("", saved("token"));
        assertFalse(started(login, HomeMainActivity.class));
    }

    @Test
    public void homeLoadsTheEmployeeAndOffersANewerVersion() throws Exception {
        // The server offers version 2.0 with a description, and external storage is reported as
        // mounted, so home shows the update dialog after login.
        server.store().one("app_version").addProperty("aup_ver", "2.0");
        server.store().one("app_version").addProperty("aup_desc", "新版本：修复已知问题");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeMainActivity home = loginAndGoHome();
        assertEquals("张丽", ShopApplication.getInstance().getMemberInfoBean().getEmp_name());
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本：修复已知问题") != null);
        // Confirming the dialog must save the package in the app's own external files directory,
        // not the shared storage root, and then fire an ACTION_VIEW intent to install it.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.alert_sure_4)).performClick();
        waitUntil("the installer", () -> shadowOf(home).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(home).peekNextStartedActivity().getAction()));
        assertTrue(new File(home.getExternalFilesDir(null), "assistant-1.0.apk").isFile());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "assistant-1.0.apk").exists());
    }

    @Test
    public void quitEndsTheSessionAndReturnsToLogin() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        String token = saved("token");
        GridView grid = (GridView) find(mineTab(home), R.id.gridView_gv);
        // Grid position 8 on the Mine tab is the entry that opens the settings screen.
        grid.performItemClick(null, 8, 8);
        MySettingActivity settings = follow(home, MySettingActivity.class);
        settings.findViewById(R.id.quit_relative).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), settings.getString(R.string.action_sheet_1)).performClick();
        follow(settings, LoginActivity.class);
        assertEquals("", saved("token"));
        assertEquals("", saved("refresh_token"));
        // Logging out must also end the old token's session on the server, not only clear it
        // locally.
        assertNull(server.sessions().check(token));
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCallRetried() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        String old = saved("token");
        // Every issued token is expired, so the Mine tab's first call fails. The figure 35 only
        // appears after the client renews its token and retries that call.
        server.sessions().expireTokens();
        MineFragment mine = mineTab(home);
        waitUntil("the xingdou figure", () -> "35".equals(((TextView) find(mine, R.id.tv_1)).getText().toString()));
        assertFalse(old.equals(saved("token")));
        assertNotNull(server.sessions().check(saved("token")));
    }

    @Test
    public void aRefusedRenewalLogsOut() throws Exception {
        HomeMainActivity home = loginAndGoHome();
        // Ending employee 1's sessions makes the renewal fail too, so the app must fall back to
        // the login screen and clear the stored token.
        server.sessions().logoutEmployee(1);
        mineTab(home);
        follow(home, LoginActivity.class);
        assertEquals("", saved("token"));
    }
}
