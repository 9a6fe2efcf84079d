package br.com.cyranex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvotia.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the host app under Robolectric: Robolectric creates {@link App} from the manifest, whose
 * onCreate starts the SDK; the main looper and the SDK's threads then run for a few seconds.
 * The backend stand-in runs beside it on port 443. Not a test (surefire skips the name): run it with {@code mvn -B test-compile exec:exec@start}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static final long RUN_MILLIS = Long.getLong("app.runMillis", 8000L);

    @Test
    public void run() throws InterruptedException {
        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = new BackendStandIn(443, System.getProperty("standin.keystore"),
                System.getProperty("standin.password").toCharArray(), "{}").start();
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        for (BackendStandIn.Request request : standIn.requests()) {
            System.out.println("[stand-in] received " + request.method + " " + request.host + request.path
                    + ": " + request.bodyText());
        }
        standIn.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
