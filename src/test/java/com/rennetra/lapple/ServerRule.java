package com.rennetra.lapple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import java.net.ProxySelector;
import java.time.Duration;
import org.junit.rules.ExternalResource;
import stubserver.StubServer;

/** Runs the server stand-in for one test, with every http request of the JVM pointed at it. */
public class ServerRule extends ExternalResource {
    public StubServer server;
    private ProxySelector previous;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        previous = server.proxyAll();
    }

    @Override
    protected void after() {
        ProxySelector.setDefault(previous);
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // the test's screens end as with the process, so that the next test's screens start afresh
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STOPPED, Stage.CREATED, Stage.STARTED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
    }

    /** Lets the server's answers (on OkHttp's threads) and short timers reach the main looper. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
