/*
 * Runs the expansion reward flow of a game against an in-process backend, checking ad counts,
 * dialog results and stored states. setUp starts the server and sets device id "h3" on ApiClient,
 * and seed and deviceSection read and write state under that same id. Time moves only when idle
 * advances Robolectric's main looper. Backend.await polls until asynchronous network results land.
 * tearDown puts back the static values that tests change, because they would otherwise leak into
 * the next test. The recorder callback appends one string per callback, in arrival order, to
 * calls, which the tests then inspect.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport;
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.game.bussiness.container.GameExpansionDialog;
import com.daltatix.yhyyb.home.HomeActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The expansion reward of a running game, its ad controller and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExpansionRewardTest {
    /**
     * The index checks in the arpu test depend on this list holding entries in callback order, so
     * it must stay an ordered list.
     */
    private final List<String> calls = new ArrayList<>();
    private final GameExpansionAdController.ExpansionCallback recorder = new GameExpansionAdController.ExpansionCallback() {
        public void onFloatExpansionActivity(ExpansionDebateWindowsBean data) { calls.add("float"); }
        public void onBallExpansionActivity(ExpansionDebateWindowsBean data) { calls.add("ball"); }
        public void onArpuThresholdReached(boolean isReached) { calls.add("arpu " + isReached); }
    };
    /**
     * A fresh server is started for each test, so device state seeded in one test is gone in the
     * next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // This id must match the "h3" that seed and server.deviceSection use, or their reads and
        // writes hit a different device section.
        ApiClient.setDeviceId("h3");
    }

    @After
    public void tearDown() {
        // The arpu test sets 250 and the interstitial test sets null. The preload test sets
        // nothing and expects firstEcpm 300, so the value is reset to 300 here.
        AdManager.fillEcpm = 300;
        // Clears any dialog still held by the dialog's companion, so a later test's dialog(...)
        // lookup starts from none.
        GameExpansionDialog.Companion.dismissWeakDialog();
        SwitchConfig.setDebugMode(false);
        server.stop();
    }

    @Test
    public void rewardedAdsInAGameBringUpTheDialogAndExtractionLeadsToTheFloatEntry() {
        // Debug mode is switched on before the activity is built and is switched off again in
        // tearDown.
        SwitchConfig.setDebugMode(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("gameAppId", "wz_merge_fruit").putExtra("gameName", "合成大西瓜");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The game fragment creates its ad controller asynchronously, and the bridge below is only
        // usable once that controller exists.
        Backend.await(() -> home.getGameFragment().getBridgeInterfaceProxy().getAdController() != null);
        // Takes the object registered on the WebView under WebBridgeInterfaceImp.NAME, so
        // showVideoAd goes through the same entry point that page script uses.
        WebBridgeInterfaceImp bridge = (WebBridgeInterfaceImp) shadowOf((android.webkit.WebView) home.getGameFragment()
                .getMWebView().getView()).getJavascriptInterface(WebBridgeInterfaceImp.NAME);

        // Each pass plays one rewarded ad. After pass 1 the ipu count must be 1 and after pass 2
        // it must be 2, even though each ad produces both a click and a rewarded close.
        for (int ad = 1; ad <= 2; ad++) {
            bridge.showVideoAd("{\"position\":\"reward_1\",\"callback\":\"onVideo\"}");
            // Gives the ad 1100 ms of looper time to appear before its video view is clicked.
            idle(1100);
            home.findViewById(R.id.wan_game_business_ad_video).performClick();
            assertTrue(((TextView) home.findViewById(R.id.tv_content)).getText().toString().contains("ecpm"));
            // Runs the looper for the full play time, so the close that follows counts as a
            // rewarded close.
            idle(VideoAdSupport.PLAY_MILLIS);
            home.findViewById(R.id.wan_game_business_ad_close).performClick();
            // The click and the rewarded close of one ad count once.
            assertEquals(ad, DebateStorage.INSTANCE.getIpuCount("wz_merge_fruit"));
        }
        // The dialog is added as a direct child of the activity's decor view, which is the only
        // place dialog(...) looks for it.
        Backend.await(() -> dialog(home) != null);

        GameExpansionDialog dialog = dialog(home);
        idle(500);
        dialog.findViewById(R.id.flExtract).performClick();
        // Extraction completes asynchronously, and the result panel becoming visible is the signal
        // that it has finished and the state is "finish".
        Backend.await(() -> dialog.findViewById(R.id.clResult).getVisibility() == View.VISIBLE);
        assertEquals("finish", DebateStorage.INSTANCE.getState("wz_merge_fruit"));
        assertEquals("35%", ((TextView) dialog.findViewById(R.id.tvResultPrecent)).getText().toString());
        assertEquals("下笔提现金额满30元", ((TextView) dialog.findViewById(R.id.tvResultMoney)).getText().toString());
        // Confirming must remove the dialog from the decor view and show the expansionFloat view
        // in the game fragment, which is why both are checked.
        dialog.findViewById(R.id.tvResultConfirm).performClick();
        GameContainerFragment game = home.getGameFragment();
        Backend.await(() -> game.getView().findViewById(R.id.expansionFloat).getVisibility() == View.VISIBLE);
        assertNull(dialog(home));
    }

    @Test
    public void theQueryAnswerPicksTheDialogTheFloatEntryOrNothing() throws Exception {
        // r_open has an unused grant that expires a minute from now. r_used has an expiry in the
        // future but hasUsed set. r_expired has an expiry 1 ms in the past. 1001 has no seeded
        // section at all.
        seed("r_open", true, false, System.currentTimeMillis() + 60_000);
        seed("r_used", true, true, System.currentTimeMillis() + 60_000);
        seed("r_expired", true, false, System.currentTimeMillis() - 1);
        for (String appId : new String[]{"1001", "r_open", "r_used", "r_expired"}) {
            controller(appId, "").onAdShown();
        }
        // Between them, 1001 and r_open must produce exactly one ball callback and one float
        // callback. The used grant and the expired grant only get their finish flag set.
        Backend.await(() -> calls.contains("ball") && calls.contains("float")
                && "finish".equals(DebateStorage.INSTANCE.getFinishFlag("r_used"))
                && "finish".equals(DebateStorage.INSTANCE.getFinishFlag("r_expired")));
        // Extra looper time after the wait, so that any late duplicate callback would still show
        // up in the counts below.
        idle(500);
        assertEquals(1, calls.stream().filter("ball"::equals).count());
        assertEquals(1, calls.stream().filter("float"::equals).count());
        // An app with no seeded state is not marked finished, and its flag reads as the empty
        // string.
        assertEquals("", DebateStorage.INSTANCE.getFinishFlag("1001"));
    }

    @Test
    public void arpuAddsEachAdsEcpmAndReachesTheDefaultThresholdInclusively() throws Exception {
        // "no_offer" has no seeded state, so any callbacks recorded here come from the arpu path.
        GameExpansionAdController controller = controller("no_offer", "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Every filled ad in this test reports ecpm 250, and tearDown restores the value to 300.
        AdManager.fillEcpm = 250;
        controller.onAdShown();
        for (int ad = 0; ad < 2; ad++) {
            // Each banner load is followed by a click on its view, giving two more ad events after
            // onAdShown.
            controller.showBannerAd(activity, container, new JSONObject("{\"position\":\"banner_1\"}"), result -> { });
            idle(100);
            container.findViewById(R.id.wan_game_business_ad_banner).performClick();
        }
        // Three arpu reports are expected. The first two are false and the third is the first true
        // one, which is the point where the summed ecpm reaches the default threshold, with the
        // threshold itself counting as reached.
        assertEquals("arpu false", calls.get(0));
        assertEquals("arpu false", calls.get(1));
        assertEquals("arpu true", calls.get(2));
    }

    @Test
    public void interstitialLoadAnswersMinusOneWithoutFill() throws Exception {
        // A null fill makes the interstitial load answer with an ecpm of -1 instead of a real
        // value.
        AdManager.fillEcpm = null;
        List<JSONObject> answers = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller("1001", "").loadInterstitialAd(activity, new JSONObject("{\"position\":\"inter_1\"}"), answers::add);
        idle(100);
        assertEquals(-1, answers.get(0).getInt("ecpm"));
    }

    @Test
    public void aLuWanGamesPreloadReportsTheFirstEcpm() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // The extra config fragment turns on luWanMode and names a preload ad id, and preloadAd
        // then reports the first ecpm to the backend.
        controller("wz_merge_fruit", ",\"luWanMode\":true,\"preloadAdId\":\"ad_preload\"").preloadAd();
        // isWanzhuanEcpmNeeded turns false once the report has been made, which is the point where
        // the server section holds firstEcpm. That value is 300, the default fill.
        Backend.await(() -> !DebateStorage.INSTANCE.isWanzhuanEcpmNeeded("wz_merge_fruit"));
        assertEquals(300, server.deviceSection("h3", "expansion_wz_merge_fruit").get("firstEcpm").getAsInt());
    }

    @Test
    public void aFailedExtractRestoresTheDialogAndClosingUnfinishedRecordsClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> finished = new ArrayList<>();
        // The dialog is shown directly from a bean, without a controller. The finish callback
        // records "finish", so the test can check that it never ran.
        GameExpansionDialog.Companion.show(activity, new GameRequest("wz_jump_jump", "跳一跳"),
                new ExpansionDebateWindowsBean(50f, -1L, false, false, true, 20f), () -> finished.add("finish"));
        idle(500);
        GameExpansionDialog dialog = dialog(activity);
        dialog.findViewById(R.id.flExtract).performClick();
        // After the extract fails, the extract button becomes visible again and the extracting
        // view is hidden. The stored state stays the empty string.
        Backend.await(() -> dialog.findViewById(R.id.flExtract).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.flExtracting).getVisibility());
        assertEquals("", DebateStorage.INSTANCE.getState("wz_jump_jump"));
        // Gives the looper 3 s before the close click.
        idle(3000);
        dialog.findViewById(R.id.ivClose).performClick();
        idle(500);
        assertNull(dialog(activity));
        // Closing while unfinished removes the dialog and records the state "closed". It does not
        // call the finish callback, and it logs a button_close event under the Analytics tag.
        assertEquals("closed", DebateStorage.INSTANCE.getState("wz_jump_jump"));
        assertTrue(finished.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("button_close")));
    }

    /**
     * The app id is used as both the request id and its name. config must be empty or start with a
     * comma: "" gives {"needExpansion":true,"expansionIpuCount":0}, while ",\"luWanMode\":true"
     * adds a third key.
     */
    private GameExpansionAdController controller(String appId, String config) throws Exception {
        GameRequest request = new GameRequest(appId, appId);
        request.setGameInfo(GameInfo.parse(new JSONObject(
                "{\"config\":{\"needExpansion\":true,\"expansionIpuCount\":0" + config + "}}")));
        return GameExpansionAdController.Factory.create(request, recorder);
    }

    /**
     * Writes straight into the server's state for device h3 under "expansion_<appId>". It must run
     * before the controller asks the server about that app.
     */
    private void seed(String appId, boolean received, boolean used, long expire) {
        JsonObject state = server.deviceSection("h3", "expansion_" + appId);
        state.addProperty("hasReceived", received);
        state.addProperty("hasUsed", used);
        state.addProperty("expireTimeStamp", expire);
    }

    /**
     * Looks only at direct children of the decor view and returns the first GameExpansionDialog
     * found. It returns null when none is attached.
     */
    private static GameExpansionDialog dialog(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GameExpansionDialog) return (GameExpansionDialog) decor.getChildAt(i);
        }
        return null;
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task that falls due
     * within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
