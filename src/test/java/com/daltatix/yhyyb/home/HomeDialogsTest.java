/*
 * Robolectric tests for the home screen's game recommendation dialog and for the reward detail
 * page. Before each test, setUp starts an in-process backend server and points the API client at
 * it through Backend.start, then resets stored config with an empty UserInfo; tearDown stops the
 * server. The dialog test sets stored marks so that HomeActivity shows the recommendation on
 * start. It then drives switching, confirming, closing, empty input and activity recreation by
 * clicking views and advancing the main looper with idle. The reward test opens detail pages from
 * an activity and from the application, then reads the URLs their WebViews loaded.
 */
package com.daltatix.yhyyb.home;

import static com.daltatix.yhyyb.home.HomeFlowTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.DialogGameRecommendBinding;
import com.daltatix.yhyyb.embedded_game.GameRewardDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import testsupport.Backend;
import unnamed.AppConfigStore;
import unnamed.GameBean;
import unnamed.GameRecommendManager;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    /**
     * A new server is made for each test, and tearDown stops it, so no test reuses another's
     * server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // AppConfigStore is reached through getInstance and so is shared across tests, so any
        // config left by an earlier test is replaced here.
        AppConfigStore.getInstance().setConfig(new UserInfo());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the dialog by its tag and gives null once it has been dismissed and removed, which the
     * assertNull checks depend on.
     */
    private static GameRecommendDialogFragment recommend(FragmentManager fm) {
        return (GameRecommendDialogFragment) fm.findFragmentByTag("GameRecommendDialogFragment");
    }

    private static String shownName(DialogGameRecommendBinding b) {
        return ((TextView) b.guideItemGame.findViewById(R.id.tvHomeGameName)).getText().toString();
    }

    /**
     * Moves the main looper clock forward by ms and runs every posted or delayed task that falls
     * due, so the dialog's timed behaviour only advances through these calls.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recommendDialogAfterGuideAndEmbeddedGame() {
        // Both marks are set before the activity starts, so the home screen takes the path that
        // offers the recommendation dialog.
        AppConfigStore.getInstance().markBallGameListGuide();
        AppConfigStore.getInstance().markBallEmbedSecondLaunch();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Waits until the fragment is added and its view exists, because bind below needs that
        // view.
        Backend.await(() -> recommend(fm) != null && recommend(fm).getView() != null);
        DialogGameRecommendBinding b = DialogGameRecommendBinding.bind(recommend(fm).requireView());
        assertEquals("欢乐斗地主", shownName(b));
        assertTrue(logged("ball", "frame_game_recommend", "demo.game.landlord"));
        // The close button starts hidden and appears only later, as checked after the idle(3000)
        // below.
        assertEquals(View.GONE, b.ivClose.getVisibility());
        // Three switches walk through the games and wrap back to the first one, so the list holds
        // exactly these three after the first. Each click comes after 600 ms of looper time.
        for (String next : new String[]{"神庙快跑", "钓鱼达人", "欢乐斗地主"}) {
            idle(600);
            b.tvSwitch.performClick();
            assertEquals(next, shownName(b));
        }
        // About 4.8 s of looper time has now passed since the dialog appeared (3 × 600 + 3000),
        // and by then the close button must be showing.
        idle(3000);
        assertEquals(View.VISIBLE, b.ivClose.getVisibility());
        b.tvConfirm.performClick();
        // Confirm starts an activity whose "url" extra names game id 4 and the
        // frame_game_recommend source.
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.endsWith("/page/home/game?id=4&from=frame_game_recommend"));
        // Confirming also empties the shared recommendation list held by GameRecommendManager.
        assertTrue(GameRecommendManager.getInstance().getGames().isEmpty());
        idle(100);
        assertNull(recommend(fm));

        // The close button and a tap on the game both dismiss; an empty list dismisses itself.
        List<GameBean> games = new ArrayList<>();
        // A single default GameBean is enough for the dialog to stay open, unlike the empty list
        // tried below.
        games.add(new GameBean());
        GameRecommendDialogFragment.show(fm, new ArrayList<>(games));
        // Waits past 3 s so that the close button is visible before it is tapped.
        idle(3100);
        DialogGameRecommendBinding.bind(recommend(fm).requireView()).ivClose.performClick();
        idle(100);
        assertNull(recommend(fm));
        assertTrue(logged("click", "button_close"));
        GameRecommendDialogFragment.show(fm, new ArrayList<>(games));
        idle(100);
        DialogGameRecommendBinding.bind(recommend(fm).requireView()).guideItemGame.performClick();
        idle(100);
        assertNull(recommend(fm));
        // With an empty list the dialog dismisses itself within 100 ms and is never left on
        // screen.
        GameRecommendDialogFragment.show(fm, new ArrayList<>());
        idle(100);
        assertNull(recommend(fm));

        // Restored by the system without its games, the dialog dismisses itself.
        GameRecommendDialogFragment.show(fm, new ArrayList<>(games));
        idle(100);
        // recreate destroys and rebuilds the activity, and the system restores the fragment
        // without the games passed to show.
        controller.recreate();
        idle(100);
        // The new activity's fragment manager is used, because the old activity has been
        // destroyed.
        assertNull(recommend(controller.get().getSupportFragmentManager()));
    }

    @Test
    public void rewardDetailOpensTheBackendPageOfTheId() {
        // TestFragment is built as an activity here, so it supplies the fragment manager that
        // hosts the detail pages.
        TestFragment activity = Robolectric.buildActivity(TestFragment.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Ids 7 and 8 differ only in the last flag. The third call passes the application instead
        // of an activity.
        GameRewardDetailFragment.showFragment(activity, 7, "game", "reward", false);
        GameRewardDetailFragment.showFragment(activity, 8, "game", "reward", true);
        GameRewardDetailFragment.showFragment(RuntimeEnvironment.getApplication(), 9, "game", "reward", true);
        idle(100);
        List<Fragment> shown = fm.getFragments();
        // Only two fragments appear: the call made with the application context adds nothing to
        // this activity's manager.
        assertEquals(2, shown.size());
        String first = shadowOf((WebView) shown.get(0).requireView()).getLastLoadedUrl();
        String second = shadowOf((WebView) shown.get(1).requireView()).getLastLoadedUrl();
        assertTrue(first, first.startsWith(server.baseUrl() + "/page/reward-detail?id=7&"));
        // The true flag appends "&action=first" to the URL, and the false flag leaves it out.
        assertTrue(!first.contains("action=first") && second.endsWith("&action=first"));
    }
}
