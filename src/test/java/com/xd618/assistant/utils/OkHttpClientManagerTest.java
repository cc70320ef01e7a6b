/*
 * Tests asynchronous form posts to the test server's login endpoint. Correct and wrong passwords
 * must come back as answers with codes "0" and "1003", and a refused connection must reach
 * onError. Each callback must run on the main looper.
 */
package com.xd618.assistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.squareup.okhttp.Request;
import com.xd618.assistant.ServerTestBase;
import com.xd618.assistant.common.MapService;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

public class OkHttpClientManagerTest extends ServerTestBase {

    private final AtomicReference<String> answer = new AtomicReference<>();
    private final AtomicReference<Exception> failure = new AtomicReference<>();
    /**
     * Records the looper of the thread each callback ran on, which is compared with the main
     * looper after the wait.
     */
    private final AtomicReference<Looper> calledOn = new AtomicReference<>();

    private OkHttpClientManager.ResultCallback<String> callback() {
        return new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                calledOn.set(Looper.myLooper());
                failure.set(e);
            }

            @Override
            public void onResponse(String response) {
                calledOn.set(Looper.myLooper());
                answer.set(response);
            }
        };
    }

    @Test
    public void postsTheFormAndAnswersOnTheMainLooper() throws Exception {
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/login/dgLogin", callback(),
                MapService.loginParam("8001", "1001", AppUtils.md5("123456")));
        waitUntil("the login answer", () -> answer.get() != null);
        assertEquals("0", JsonUtils.commonParse(null, answer.get()).getCode());
        assertSame(Looper.getMainLooper(), calledOn.get());

        // Cleared so the wait below sees only the second answer; a wrong password still reaches
        // onResponse, with the refusal in the envelope's code.
        answer.set(null);
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/login/dgLogin", callback(),
                MapService.loginParam("8001", "1001", AppUtils.md5("wrong")));
        waitUntil("the refusal", () -> answer.get() != null);
        assertEquals("1003", JsonUtils.commonParse(null, answer.get()).getCode());
    }

    @Test
    public void aRefusedConnectionCallsOnError() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system, and closing the socket leaves nothing
        // listening there, so a proxy set to that port refuses the connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/login/dgLogin", callback(),
                MapService.loginParam("8001", "1001", AppUtils.md5("123456")));
        waitUntil("the failure", () -> failure.get() != null);
        assertNotNull(failure.get());
        assertSame(Looper.getMainLooper(), calledOn.get());
    }
}
