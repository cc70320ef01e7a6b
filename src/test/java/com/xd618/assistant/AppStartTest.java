/*
 * Checks where the manifest's launcher activity sends the user. With no saved token it shows the
 * login screen. With a token from server.sessions() saved in preferences, it opens the home
 * screen, where each bottom-bar tab is clicked and must bring its fragment to the top, visible.
 */
package com.xd618.assistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xd618.assistant.activity.HomeMainActivity;
import com.xd618.assistant.activity.LoginActivity;
import com.xd618.assistant.fragment.HomeFragment;
import com.xd618.assistant.fragment.MineFragment;
import com.xd618.assistant.fragment.ReceptionFragment;
import com.xd618.assistant.fragment.SearchFragment;
import com.xd618.assistant.fragment.ToDoFragment;
import com.xd618.assistant.utils.SharedPreferencesUtils;

import org.junit.Test;

import me.yokeyword.fragmentation.SupportFragment;

public class AppStartTest extends AppTestBase {

    @Test
    public void withoutATokenTheLauncherShowsTheLoginScreen() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        assertNotNull(first.findViewById(R.id.login_tv));
        // The launcher must also not have started the home screen.
        assertFalse(started(first, HomeMainActivity.class));
    }

    @Test
    public void withASavedTokenTheLauncherGoesHomeAndEveryTabOpens() throws Exception {
        // The token is saved under the preference key "token" before launching, so the launcher
        // finds it on its first run.
        SharedPreferencesUtils.setParam(context, "token", server.sessions().login(1).token);
        Activity first = launch();
        HomeMainActivity home = follow(first, HomeMainActivity.class);
        Class<?>[] tabs = {HomeFragment.class, ToDoFragment.class, ReceptionFragment.class, SearchFragment.class, MineFragment.class};
        // Tabs are visited from last to first, ending on the first. tabs[i] is the fragment
        // expected at bottom-bar position i.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tab(home, i);
            SupportFragment shown = waitForTop(home, (Class<? extends SupportFragment>) tabs[i]);
            assertTrue(shown.isVisible());
        }
    }
}
