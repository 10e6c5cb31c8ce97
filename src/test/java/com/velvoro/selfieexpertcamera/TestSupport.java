/*
 * Helpers shared by the tests: a wait that idles the main looper until a condition holds or 15
 * seconds pass, and a starter that runs the stub server on a free port and points AppHelper at it.
 */
package com.velvoro.selfieexpertcamera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvoro.selfieexpertcamera.relation.helper.AppHelper;
import com.velvoro.selfieexpertcamera.server.StubServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Shared by the tests: runs main-looper work until a condition holds; starts the server stand-in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Idles the main looper (where Volley, Retrofit and the ad stand-ins deliver) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The looper is idled before the first check, so a condition that is always true, as in
        // waitUntil(() -> true), costs exactly one idle.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            // The pause lets network threads finish and post their results before the next idle.
            Thread.sleep(10);
        }
    }

    /** Starts the server stand-in on a free port of 127.0.0.1 and points the app's serverUrl setting at it. */
    public static StubServer startServer() throws Exception {
        // Port 0 lets the server pick a free port. The data path is relative, so it resolves
        // against the working directory.
        StubServer server = StubServer.start(0, Paths.get("stubs/server/data.json"));
        AppHelper.INSTANCE.setServerUrl("http://127.0.0.1:" + server.port() + "/");
        return server;
    }
}
