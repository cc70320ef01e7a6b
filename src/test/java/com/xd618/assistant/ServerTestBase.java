package com.xd618.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Dispatcher;
import com.xd618.assistant.utils.OkHttpClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts a fresh stand-in server for each test and points the JVM's proxy at it, so the app's
 * made-up hosts reach it. The main looper is paused under Robolectric: waitUntil idles it while
 * the OkHttp threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start().useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the condition, then until the app's calls under way have answered, as a person waits
     * for a screen to finish loading before the next tap.
     */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        boolean met = false;
        while (true) {
            idle();
            met = met || condition.call();
            if (met && callsEnded()) {
                idle();
                if (callsEnded()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + (met ? "the app's calls after " : "") + what);
            }
            Thread.sleep(10);
        }
    }

    /** Idles until the app has a call under way, which a test holding the server's store keeps waiting. */
    protected static void idleUntilCalled() throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (callsEnded()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for a call");
            }
            idle();
            Thread.sleep(10);
        }
    }

    private static boolean callsEnded() {
        Dispatcher calls = OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher();
        return calls.getRunningCallCount() == 0 && calls.getQueuedCallCount() == 0;
    }
}
