/*
 * Tests X5 web core initialization, app-start session reporting and the two event APIs, all
 * checked through messages logged under the "Analytics" tag. events keeps the messages that begin
 * with the event name followed by a space.
 */
package unnamed;

import com.daltatix.yhyyb.guide.GuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppReportingTest {

    @Test
    public void x5InitStartedByTheAppTellsTheCallbacksAndReports() {
        // A one-slot array lets the callback lambda record the result.
        Boolean[] told = {null};
        X5InitCallback callback = isSuccess -> told[0] = isSuccess;
        // The app itself has started initialization; the test only registers a callback and waits
        // for it.
        X5Manager.getInstance().addInitCallback(callback);
        Backend.await(() -> told[0] != null);
        // The callback is removed so that it cannot fire in later tests.
        X5Manager.getInstance().removeInitCallback(callback);
        // No core is shipped here: QbSdk inits without it.
        assertEquals(Boolean.FALSE, told[0]);
        assertTrue(X5Manager.getInstance().isX5Initialized());
        assertTrue(events("x5Initial").get(0).contains("\"isSuccess\":false"));
    }

    @Test
    public void aFailedCoreDownloadStillInitsX5() {
        X5Loader loader = new X5Loader();
        new X5Loader.DownloadCallback(0L, loader, RuntimeEnvironment.getApplication(), "core.apk")
                .error(null, new IOException("offline"));
        // A download error still leads to initialization, which is awaited through isInitialized.
        Backend.await(loader::isInitialized);
    }

    @Test
    public void appStartIsSentOncePerSession() {
        ActivityController<GuideActivity> first = Robolectric.buildActivity(GuideActivity.class).setup();
        first.pause();
        Robolectric.buildActivity(GuideActivity.class).setup();
        // A second activity started after a pause within the same session sends no new $AppStart.
        assertEquals(1, events("$AppStart").size());

        // Writing a pause time 60 s in the past makes the next activity count as a return from
        // background, which sends a second $AppStart.
        new SessionTimer().setPauseTime(System.currentTimeMillis() - 60_000);
        Robolectric.buildActivity(GuideActivity.class).setup();
        List<String> starts = events("$AppStart");
        assertEquals(2, starts.size());
        assertTrue(starts.get(1).contains("\"$resume_from_background\":true"));
    }

    @Test
    public void reportsReachTheAnalyticsLog() throws Exception {
        StatisticsReporter.trackEvent("click", new JSONObject().put("button", "b1"));
        EventReporter.newEvent("click").addProperty("button", "b2").send();
        List<String> clicks = events("click");
        assertEquals(2, clicks.size());
        // Both APIs log under the same event name, in the order they were called.
        assertTrue(clicks.get(1).contains("b2"));
    }

    private static List<String> events(String name) {
        return ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(name + " ")).collect(Collectors.toList());
    }
}
