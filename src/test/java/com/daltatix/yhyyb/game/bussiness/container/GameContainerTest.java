/*
 * Robolectric tests of the splash page's embedded game and of its more dialog, run against a
 * started backend with the device id "group-b". startSplashGame drives a cold start until the game
 * fragment holds a game request. The tests then stand in for the H5 page by calling the bridge
 * object's loaded and loadError methods directly. They read outcomes from the started intents, the
 * views, the shown dialogs and the "Analytics" log lines, which events filters by event name.
 */
package com.daltatix.yhyyb.game.bussiness.container;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity;
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.splash.SplashActivity;
import com.daltatix.yhyyb.splash.SplashGameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import testsupport.Backend;
import unnamed.ApiClient;
import unnamed.AppConfigStore;
import unnamed.GameCacheManager;
import unnamed.KvStore;
import unnamed.SwitchConfig;
import unnamed.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash page's embedded game (AB group B) in the game container, and its more dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameContainerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Set by startSplashGame or directly by a test; openMoreDialog and moreDialog read it.
     */
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        ApiClient.setDeviceId("group-b");
        // An empty UserInfo clears config left by an earlier test in the same JVM.
        AppConfigStore.getInstance().setConfig(new UserInfo());
    }

    @After
    public void tearDown() {
        // SwitchConfig keeps its debug flag in a static field, so a test that turns it on would
        // leak it into later tests without this reset.
        SwitchConfig.setDebugMode(false);
        server.stop();
    }

    @Test
    public void splashGameLoadsThenErrorsShowRetryAndBackOpensTheMoreDialog() {
        SplashGameFragment game = startSplashGame();
        // The game page must be the backend's /games/1001.html, with the loading view shown until
        // the game reports it has loaded.
        assertEquals(server.baseUrl() + "/games/1001.html", shadowOf(webView(game)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, game.getLoadingView().getVisibility());

        // Standing in for the game's load-finished call. Afterwards exactly one game_start with a
        // success status and a loading time is required, the loading view hidden, and game 1001
        // marked launched both in the cache and in the config store.
        bridge(game).loaded();

        List<String> starts = events("game_start");
        assertEquals(1, starts.size());
        assertTrue(starts.get(0).contains("\"game_status\":\"success\""));
        assertTrue(starts.get(0).contains("\"game_loading_time\""));
        assertEquals(View.GONE, game.getLoadingView().getVisibility());
        assertTrue(GameCacheManager.INSTANCE.isLaunched("1001"));
        assertTrue(AppConfigStore.getInstance().isSplashGameLaunched());

        // A load error after the launch shows the error view; retry hides it and reloads.
        bridge(game).loadError();
        // The error view's retry control must be visible after the error.
        View retry = game.requireView().findViewById(R.id.ivRetry);
        assertTrue(retry.isShown());
        retry.performClick();
        assertFalse(retry.isShown());
        // A retry must not log a second game_start; the count stays at 1.
        assertEquals(1, events("game_start").size());

        // Once the game has loaded, back must open the more dialog and keep the splash alive.
        splash.onBackPressed();
        assertNotNull(moreDialog());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void backBeforeTheGameHasLoadedLeavesTheSplash() {
        startSplashGame();
        // Before the game has loaded there is no more dialog; back finishes the splash instead.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLoadErrorGoesHomeWithOneFailEvent() {
        SplashGameFragment game = startSplashGame();
        // Two load errors before any successful load: HomeActivity must start, and only one
        // game_start, with a fail status, may be logged.
        bridge(game).loadError();
        bridge(game).loadError();

        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        List<String> starts = events("game_start");
        assertEquals(1, starts.size());
        assertTrue(starts.get(0).contains("\"game_status\":\"fail\""));
    }

    @Test
    public void aFailedGameRequestGoesHome() {
        ApiClient.setDeviceId("unknown-game");
        // With this device id the game request fails. The splash must finish on its own and start
        // HomeActivity.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renderProcessGoneShowsOneDialogThatClosesThePage() {
        SplashGameFragment game = startSplashGame();
        WebView web = webView(game);
        // A detail that reports a crash, with renderer priority 0.
        RenderProcessGoneDetail detail = new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        };
        // The callback is fired twice and must report the event as handled both times. Only one
        // dialog may be shown, and its positive button must finish the splash.
        assertTrue(shadowOf(web).getWebViewClient().onRenderProcessGone(web, detail));
        assertTrue(shadowOf(web).getWebViewClient().onRenderProcessGone(web, detail));
        idle();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void moreDialogButtons() {
        SplashGameFragment game = startSplashGame();
        bridge(game).loaded();

        GameMoreDialog dialog = openMoreDialog();
        // The dialog must show game 1001's name and its score text.
        assertEquals("Fruit Merge", ((TextView) dialog.findViewById(R.id.tvGameName)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvScore)).getText().toString().contains("4.8"));
        // The X5 debug icon stays hidden while the debug flag is off.
        assertEquals(View.GONE, dialog.findViewById(R.id.ivX5Debug).getVisibility());
        dialog.findViewById(R.id.tvCancel).performClick();
        idle();
        assertNull(moreDialog());
        // Cancel must close the dialog without logging any click event.
        assertTrue(events("click").isEmpty());

        // The shortcut button must pin one shortcut. Its intent reopens SplashActivity with the
        // game's id and name as extras, and one click event named button_add_desktop is logged.
        openMoreDialog().findViewById(R.id.ivShortcut).performClick();
        List<ShortcutInfo> pinned = splash.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(SplashActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("1001", shortcut.getStringExtra("gameAppId"));
        assertEquals("Fruit Merge", shortcut.getStringExtra("gameName"));
        assertEquals(1, events("click").size());
        assertTrue(events("click").get(0).contains("button_add_desktop"));
        // Lets posted main-thread work run before the dialog is opened again.
        idle();

        // Click events accumulate within a test, so the exit click is the second one, at index 1.
        // The exit must also log one game_exit.
        openMoreDialog().findViewById(R.id.ivExit).performClick();
        assertTrue(events("click").get(1).contains("button_back_wzkj"));
        assertEquals(1, events("game_exit").size());
        idle();

        // With the debug flag on, the debug icon shows, and a tap starts GameWebActivity with the
        // X5 debug page as its url extra.
        SwitchConfig.setDebugMode(true);
        View debug = openMoreDialog().findViewById(R.id.ivX5Debug);
        assertEquals(View.VISIBLE, debug.getVisibility());
        debug.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(GameWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://debugx5.qq.com", web.getStringExtra("url"));
    }

    @Test
    public void aLaterDayWithTheSplashGameLaunchedGoesHome() {
        // Records a launch, backdates the stored first-launch date and marks the splash game
        // launched. The next splash must then finish without creating a game fragment and go to
        // HomeActivity.
        AppConfigStore.getInstance().recordAppLaunch(); // an earlier launch, on an earlier day
        KvStore.of("ID_WZKJ").encode("KV_LAUNCH_FIRST_DATE", "2020-01-01");
        AppConfigStore.getInstance().markSplashGameLaunched();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> splash.isFinishing());
        assertNull(splash.getGameFragment());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cold start with AB group B until the embedded game's page is loading in the WebView. */
    private SplashGameFragment startSplashGame() {
        // Waiting on the game request as well as the fragment ensures the bridge is ready before a
        // test calls it.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The page waits for the X5 core (X5Manager) before it runs the game.
        Backend.await(() -> splash.getGameFragment() != null
                && splash.getGameFragment().getBridgeInterfaceProxy().getGameRequest() != null);
        return (SplashGameFragment) splash.getGameFragment();
    }

    private GameMoreDialog openMoreDialog() {
        splash.onBackPressed();
        return moreDialog();
    }

    private GameMoreDialog moreDialog() {
        // The more dialog is searched among the children of the splash window's decor view, so it
        // lives in the page's view tree and not in a separate Dialog window. Answers null when it
        // is not open.
        ViewGroup decor = (ViewGroup) splash.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GameMoreDialog) return (GameMoreDialog) decor.getChildAt(i);
        }
        return null;
    }

    private static WebView webView(SplashGameFragment game) {
        // The fragment's X5 wrapper answers its underlying view, which here is an
        // android.webkit.WebView that Robolectric can shadow.
        return (WebView) game.getMWebView().getView();
    }

    /** The object the H5 game calls as window.GameBridge (JavaScript does not run here). */
    private static WebBridgeInterfaceImp bridge(SplashGameFragment game) {
        // Looks the object up by the name it was registered under with addJavascriptInterface, so
        // tests can call its methods directly.
        return (WebBridgeInterfaceImp) shadowOf(webView(game)).getJavascriptInterface(WebBridgeInterfaceImp.NAME);
    }

    private static void idle() {
        // Runs every main-looper task due within the next 500 ms of virtual time, such as dialog
        // dismissals and posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> events(String name) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // The trailing space keeps the match to the exact event name. For example, "click "
            // matches "click {...}" but not an event whose name merely starts with "click".
            if (item.msg.startsWith(name + " ")) list.add(item.msg);
        }
        return list;
    }
}
