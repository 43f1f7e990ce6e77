/*
 * Robolectric tests of the launch flow: launcher, then splash, then guide or home. They run
 * against the backend that setUp starts and tearDown stops. Helpers drive the pages in order:
 * start builds an activity from an intent, next takes the following started intent, and coldStart
 * chains the launcher and splash. The analytics pull events are counted from the "Analytics" log.
 */
package com.daltatix.yhyyb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.launch_dispatch.LaunchDispatchActivity;
import com.daltatix.yhyyb.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;
import testsupport.Backend;
import unnamed.ApiClient;
import unnamed.AppConfigStore;
import unnamed.KvStore;
import unnamed.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before every test and stopped after it, so no test shares a
        // running backend with another.
        server = Backend.start();
        // No user info of an earlier test in this JVM: AB values unset.
        AppConfigStore.getInstance().setConfig(new UserInfo());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coldStartOpensGuideFirstThenHomeAndReportsThePull() {
        Intent launch = new Intent(app, LaunchDispatchActivity.class)
                .setData(Uri.parse("wzkj://open?src=com.example.game&rsn=7"));
        Activity guide = start(coldStart(launch));
        assertEquals(GuideActivity.class, guide.getClass());
        // The launch data carries a src value, so exactly one pull event must be logged, and it
        // must name that package.
        assertEquals(1, pullEvents());
        assertTrue(pullEventText().contains("com.example.game"));

        guide.findViewById(R.id.tvGuideStart).performClick();
        Activity home = start(next());
        assertEquals(HomeActivity.class, home.getClass());
        home.finish();

        // The second cold start has no data and follows a finished home. It must go straight to
        // HomeActivity, skipping the guide, and log no further pull event: the count stays at 1
        // because ShadowLog keeps the first start's lines within this test.
        Intent second = coldStart(new Intent(app, LaunchDispatchActivity.class));
        assertEquals(HomeActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(1, pullEvents());
    }

    @Test
    public void launchWhileAPageIsOpenStartsTheAppDirectly() {
        // Setting up a GuideActivity first means a page is already open. The dispatcher must then
        // start HomeActivity without the splash and finish itself.
        Robolectric.buildActivity(GuideActivity.class).setup();
        Activity dispatcher = start(new Intent(app, LaunchDispatchActivity.class));
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void failedUserInfoStillLeadsOn() {
        // Each scenario test sets a device id before the cold start and requires that the flow
        // still reaches the guide page.
        ApiClient.setDeviceId("user-info-fails");
        Intent page = coldStart(new Intent(app, LaunchDispatchActivity.class));
        assertEquals(GuideActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void unusableAppActivatesTheDevice() {
        ApiClient.setDeviceId("unusable");
        Intent page = coldStart(new Intent(app, LaunchDispatchActivity.class));
        assertEquals(GuideActivity.class.getName(), page.getComponent().getClassName());
        // After this start an attribution id must be stored in the ID_ATTRIBUTION store.
        assertNotNull(KvStore.of("ID_ATTRIBUTION").decodeString("attribution_id"));
    }

    @Test
    public void activatedDeviceGoesOnWithItsUserInfo() {
        ApiClient.setDeviceId("activated");
        Intent page = coldStart(new Intent(app, LaunchDispatchActivity.class));
        assertEquals(GuideActivity.class.getName(), page.getComponent().getClassName());
    }

    /** Runs the launcher and the splash page; returns the page the splash goes on to. */
    private Intent coldStart(Intent launch) {
        // The launcher must start the splash, and the splash must finish itself once it has
        // started the next page.
        start(launch);
        Intent splash = next();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Activity activity = start(splash);
        Intent page = next();
        assertTrue(activity.isFinishing());
        return page;
    }

    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name with no class becomes a test failure rather than a checked exception
            // every caller must declare.
            throw new AssertionError(e);
        }
    }

    private Intent next() {
        // Waits until some activity has been started, then consumes that intent, so each call
        // answers the next started page exactly once.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private long pullEvents() {
        // Counts only log lines whose message starts with "pull ", the prefix the pull event is
        // logged under.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith("pull ")).count();
    }

    private String pullEventText() {
        // Optional.get throws when no pull line exists, so callers check the count first.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith("pull ")).findFirst().get().msg;
    }
}
