/*
 * Base class for the server-backed tests. Before each test it starts NewsServer on port 0, so the
 * system picks a free port, and writes the server's base URL into both of the app's config places;
 * after each test it stops the server. waitFor is the shared way to let background requests land,
 * by idling the Robolectric main looper in a loop. field reads a screen's private state by
 * reflection.
 */
package net.dravator.w0009;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import net.dravator.main.common.HttpParams;
import net.dravator.temp.data.TempHttpParams;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.NewsServer;

/** Starts the server stand-in on a free loopback port and points the app's settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        TempHttpParams.appConfing[0] = server.baseUrl();
        // baseUrl ends in a slash, as the "none/" suffix in PullViewFragmentTest relies on. This
        // setting takes the same URL with that last character removed.
        HttpParams.ACTION_CONFIG_INIT = server.baseUrl().substring(0, server.baseUrl().length() - 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A private field's value: the state a screen keeps to itself, such as its server answers. */
    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField only looks at the owner's own class, not its superclasses. A
            // missing name becomes an AssertionError, so the test fails.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background requests finish off it). */
    public static void waitFor(BooleanSupplier condition) {
        // The loop makes 1000 rounds with a 10 ms sleep in each, so there is at least ten seconds
        // of waiting before "timed out". Each round first runs the tasks that background threads
        // have posted to the main looper.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
