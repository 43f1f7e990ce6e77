/*
 * Robolectric tests of HomeActivity's game list and of the screens that open around it: paging,
 * refresh, error retry, the first-visit guide, embedded games, the blind box, the real-name dialog
 * and shortcut launches. setUp starts the backend, resets stored config and clears the static
 * HomeActivity.track_from. tearDown clears SwitchConfig.channelId by reflection and stops the
 * server. Each call to start builds a new HomeActivity and stores it in home, so count and text
 * always read the latest activity. Asynchronous results are waited for with Backend.await, which
 * runs the main looper until a condition holds. logged is also used by HomeDialogsTest.
 */
package com.daltatix.yhyyb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ReflectUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp;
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

import java.util.Arrays;
import java.util.HashMap;

import backend.BackendServer;
import testsupport.Backend;
import unnamed.AppConfigStore;
import unnamed.SwitchConfig;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    private BackendServer server;
    /**
     * Always holds the activity made by the most recent start call.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        AppConfigStore.getInstance().setConfig(new UserInfo());
        // track_from is static, so a value set by one test would otherwise carry into the next.
        HomeActivity.track_from = "";
    }

    @After
    public void tearDown() {
        // channelId is static and changed by the channel-45 test, so it is set back to empty after
        // every test.
        ReflectUtils.reflect(SwitchConfig.class).field("channelId", "");
        server.stop();
    }

    private HomeActivity start(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        return home;
    }

    private int count() {
        // The adapter count includes the header and footer rows, as well as the games.
        return ((RecyclerView) home.findViewById(R.id.game_recycler_view)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent from the application's queue of started activities, or gives null when
     * the queue is empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * True when any single Analytics log message contains every given part, in any order.
     */
    static boolean logged(String... parts) {
        return ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> Arrays.stream(parts).allMatch(l.msg::contains));
    }

    @Test
    public void pagesLoadUntilNoMoreAndRefreshReplaces() {
        start(null);
        // header + 6 games + load-more footer
        Backend.await(() -> count() == 8);
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        // Each await round scrolls to the last row so that the list asks for the next page, until
        // 16 rows are present.
        Backend.await(() -> {
            list.scrollToPosition(count() - 1);
            return count() == 16;
        });
        // The last row (position 15) must become a TextView with the end-of-list text, showing
        // that no further page is requested.
        Backend.await(() -> list.getLayoutManager().findViewByPosition(15) instanceof TextView
                && "没有更多了".equals(((TextView) list.getLayoutManager().findViewByPosition(15)).getText().toString()));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectUtils.reflect(home.findViewById(R.id.swipe_refresh_layout))
                .field("mListener").get()).onRefresh();
        // A refresh replaces the loaded pages with the first page again, so the count drops back
        // to 8 instead of growing.
        Backend.await(() -> count() == 8);
    }

    @Test
    public void failedRefreshShowsErrorPageAndTapRetries() {
        // The client is pointed at a local address other than the backend, so the first load
        // fails.
        unnamed.ApiClient.setBaseUrl("http://127.0.0.1:9");
        start(null);
        View error = home.findViewById(R.id.page_error);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        // After a failed load the adapter is empty, with not even a header row.
        assertEquals(0, count());
        unnamed.ApiClient.setBaseUrl(server.baseUrl());
        // Tapping the error page retries, now against the backend's address.
        error.performClick();
        Backend.await(() -> count() == 8);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void firstVisitShowsGuideAndHeaderRoutesGames() {
        // Setting track_from before start makes this a guided first visit and supplies the source
        // reported in the enter event.
        HomeActivity.track_from = "from_guide_page";
        start(null);
        // The guide is shown by adding exactly one child to flGuide.
        Backend.await(() -> ((android.view.ViewGroup) home.findViewById(R.id.flGuide)).getChildCount() == 1);
        // The tip sits under the recently played header, as laid out.
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        int headerHeight = list.getLayoutManager().findViewByPosition(0).getHeight();
        View tip = ((android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.flGuide)).getChildAt(0)).getChildAt(0);
        assertTrue(headerHeight > 0);
        // The tip's top margin equals the top of the refresh layout plus the header's height,
        // which places the tip just below the header row.
        assertEquals(home.findViewById(R.id.swipe_refresh_layout).getTop() + headerHeight,
                ((android.view.ViewGroup.MarginLayoutParams) tip.getLayoutParams()).topMargin);
        assertTrue(logged("enter", "view_game_list_a", "from_guide_page"));
        // Four of the five recently played games, newest first.
        assertEquals(Arrays.asList("跳一跳", "开心消消乐园", "象棋大师", "合成大西瓜"),
                Arrays.asList(text(R.id.tvGame1), text(R.id.tvGame2), text(R.id.tvGame3), text(R.id.tvGame4)));
        // tags is indexed by guide type. For example, type 1 gives "from_game_list_a" and type 0
        // gives "from_game_list".
        String[] tags = {"from_game_list", "from_game_list_a", "from_game_list_b"};
        for (int type : new int[]{1, 0, 2}) {
            HomeVm.get(home).setGuideType(type);
            // ivGame2 shows the second recent game, whose id is 2. Its page URL carries the source
            // tag for the current guide type.
            home.findViewById(R.id.ivGame2).performClick();
            String url = next().getStringExtra("url");
            assertTrue(url, url.endsWith("/page/home/game?id=2&from=" + tags[type]));
        }
        // The first recent game opens as an embedded game with id wz_jump_jump, not as a page.
        home.findViewById(R.id.ivGame1).performClick();
        assertEquals("wz_jump_jump", home.getGameFragment().requireArguments().getString("KEY_GAME_ID"));

        // A later visit has no guide and reports the plain entry.
        start(null);
        // A second start in the same test counts as a later visit.
        Backend.await(() -> count() == 8);
        // The escaped quote requires the name to end right there, so a "view_game_list_a" entry
        // does not match.
        assertTrue(logged("enter", "view_game_list\""));
        assertEquals(0, ((android.view.ViewGroup) home.findViewById(R.id.flGuide)).getChildCount());
    }

    @Test
    public void aGameWhoseFirstLoadFailsClosesOverTheList() {
        // The gameAppId and gameName extras make the activity open that game over the list as soon
        // as it starts.
        start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("gameAppId", "1001").putExtra("gameName", "Fruit Merge"));
        // Waits until the game fragment's bridge holds a game request, so that the page has begun
        // loading.
        Backend.await(() -> home.getGameFragment().getBridgeInterfaceProxy().getGameRequest() != null);
        // Gets the JavaScript interface registered on the game's WebView under
        // WebBridgeInterfaceImp.NAME, the object the page calls into.
        WebBridgeInterfaceImp bridge = (WebBridgeInterfaceImp) shadowOf((android.webkit.WebView) home.getGameFragment()
                .getMWebView().getView()).getJavascriptInterface(WebBridgeInterfaceImp.NAME);
        // Reports a load error as the page would; the fragment is removed at once, and its
        // container hides.
        bridge.loadError();
        assertNull(home.getGameFragment());
        assertEquals(View.GONE, home.findViewById(R.id.flHomeGame).getVisibility());
        // With the game closed, the list still loads its first page.
        Backend.await(() -> count() == 8);
    }

    @Test
    public void blindBoxNeedsBothAbValuesAndHidesAfterOpen() {
        // The same UserInfo is kept and changed between starts, so each new activity sees the
        // updated abValues.
        UserInfo user = new UserInfo();
        user.abValues = new HashMap<>();
        user.abValues.put("cash_blind_box_open", "B");
        AppConfigStore.getInstance().setConfig(user);
        // With only cash_blind_box_open set to B, the box stays hidden.
        assertEquals(View.GONE, start(null).findViewById(R.id.flBlindBox).getVisibility());
        user.abValues.put("cash_blind_box_ab", "B");
        View box = start(null).findViewById(R.id.flBlindBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        assertTrue(next().getStringExtra("url").contains("/page/home/activity"));
        // Opening the box hides it at once, and a later start keeps it hidden.
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(logged("click", "button_cashactvity"));
        assertEquals(View.GONE, start(null).findViewById(R.id.flBlindBox).getVisibility());
    }

    @Test
    public void realNameComesBeforeTheFirstLoadOnChannel45() {
        // Channel 45 is set by reflection before start, so the real-name dialog appears ahead of
        // any list load.
        ReflectUtils.reflect(SwitchConfig.class).field("channelId", "45");
        start(null);
        long shown = System.nanoTime();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Runs the looper for at least half a second of real time while the dialog is open, to
        // show that no page loads meanwhile.
        Backend.await(() -> System.nanoTime() > shown + 500_000_000L);
        assertEquals(0, count());
        // Only after the negative button is tapped does the first page load, and the store then
        // records that real name is needed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> count() == 8);
        assertTrue(AppConfigStore.getInstance().isBallRealNameNeeded());
    }

    @Test
    public void secondVisitOffersTheRecentEmbeddedGameOnce() {
        // With the guide already marked, this start counts as a second visit and offers the recent
        // embedded game in a dialog.
        AppConfigStore.getInstance().markBallGameListGuide();
        start(null);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> home.getGameFragment() != null);
        assertEquals("wz_jump_jump", home.getGameFragment().requireArguments().getString("KEY_GAME_ID"));
        // Accepting the offer clears the first-launch flag for the embedded game, so the offer is
        // not repeated.
        assertFalse(AppConfigStore.getInstance().isBallEmbedFirstLaunch());
    }

    @Test
    public void shortcutStartOpensTheGameOverHome() {
        // launchWithGame queues an intent for SplashActivity, which next() then takes to build the
        // splash screen.
        SplashActivity.launchWithGame(RuntimeEnvironment.getApplication(), "1001", "合成大西瓜");
        Robolectric.buildActivity(SplashActivity.class, next()).setup();
        // A one-slot array lets the lambda keep the intent it takes from the queue.
        Intent[] intent = new Intent[1];
        Backend.await(() -> (intent[0] = next()) != null);
        assertEquals(HomeActivity.class.getName(), intent[0].getComponent().getClassName());
        // Home is started with the intent that the splash screen forwarded, carrying the game id
        // and name.
        start(intent[0]);
        SplashGameFragment game = (SplashGameFragment) home.getGameFragment();
        assertEquals("1001", game.requireArguments().getString("KEY_GAME_ID"));
        assertEquals("合成大西瓜", game.requireArguments().getString("KEY_GAME_NAME"));
        Backend.await(() -> game.isAdded() && home.findViewById(R.id.flHomeGame).getVisibility() == View.VISIBLE);
    }
}
