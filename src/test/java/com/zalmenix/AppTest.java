/*
 * Gives each test class one StubServer on port 8800 for the whole class, and each test a new
 * tourist uid and token in CommonAppConfig. Because the main looper is paused, await and settle
 * advance it in 10 ms steps while sleeping in real time. That lets replies from other threads
 * arrive and their posted callbacks run.
 */
package com.zalmenix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.stub.StubServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Base of the app's tests: the server stand-in in-process on the app's host, a fresh tourist session per test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected static StubServer server;
    protected String uid;

    @BeforeClass public static void startServer() throws Exception { server = new StubServer().start(8800); }

    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before public void login() {
        JSONObject s = server.newTourist();
        uid = s.getString("uid");
        CommonAppConfig.getInstance().setLoginInfo(uid, s.getString("token"));
    }

    @After public void tearDown() { Glide.tearDown(); }

    /** Runs the paused main looper, moving its clock with real time, until cond holds; false after ms. */
    public static boolean await(long ms, BooleanSupplier cond) {
        // The condition is checked first, so one that already holds returns true without idling;
        // settle's never holds, so settle always waits the full ms.
        for (long end = System.currentTimeMillis() + ms; !cond.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) return false;
            // The looper clock moves 10 ms per step to match the 10 ms slept, so delayed messages
            // become due about as fast as in real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return true;
    }

    /** Lets posted work and replies in flight run for ms. */
    public static void settle(long ms) { await(ms, () -> false); }
}
