/*
 * Tests the token refresh against the test server. One test logs in, saves both tokens in shared
 * preferences, expires them and expects refreshToken to report success and save a new token the
 * server accepts. The other saves an unknown refresh token and expects onError.
 */
package com.xd618.assistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.xd618.assistant.ServerTestBase;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Sessions;

public class ActionUtilsTest extends ServerTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by whichever listener callback runs and polled by the tests, since refreshToken answers
     * asynchronously.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    private ServiceSyncListener listener() {
        return new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                outcome.set("success");
            }

            @Override
            public void onError() {
                outcome.set("error");
            }
        };
    }

    @Test
    public void aRenewedTokenIsSavedAndTheCallerGoesOn() throws Exception {
        Sessions.Session session = server.sessions().login(1);
        SharedPreferencesUtils.setParam(context, "token", session.token);
        SharedPreferencesUtils.setParam(context, "refresh_token", session.refreshToken);
        server.sessions().expireTokens();

        ActionUtils.refreshToken(context, listener());
        waitUntil("the refresh", () -> outcome.get() != null);

        assertEquals("success", outcome.get());
        String token = (String) SharedPreferencesUtils.getParam(context, "token", "");
        assertNotEquals(session.token, token);
        // The new token must differ from the expired one and be known to the server's session
        // check.
        assertNotNull(server.sessions().check(token));
    }

    @Test
    public void aRefusedRefreshCallsOnError() throws Exception {
        SharedPreferencesUtils.setParam(context, "refresh_token", "unknown");
        ActionUtils.refreshToken(context, listener());
        waitUntil("the refresh", () -> outcome.get() != null);
        assertEquals("error", outcome.get());
    }
}
