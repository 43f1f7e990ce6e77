/*
 * Tests how AppConfigStore keeps start and launch counts, first-launch and daily dates, ball
 * levels and the WeChat login result. The store comes from getInstance and is backed by the
 * KvStore space "ID_WZKJ". The tests write keys there directly to simulate values left on an
 * earlier day.
 */
package unnamed;

import com.blankj.utilcode.util.TimeUtils;
import com.yao.guang.base.beans.wx.WxLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigStoreTest {
    private final AppConfigStore store = AppConfigStore.getInstance();
    /**
     * Uses the yyyy-MM-dd form that the store writes for daily marks.
     */
    private final String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");

    @Test
    public void startCountIsReadOnceUntilRefreshed() {
        store.refreshStartCount();
        assertTrue(store.isFirstStart());
        store.addStartCount();
        // isFirstStart reflects the count read at the last refresh, so addStartCount alone changes
        // nothing until refreshStartCount runs again.
        assertTrue(store.isFirstStart());
        store.refreshStartCount();
        assertFalse(store.isFirstStart());
        assertEquals(1, store.getStartCount());
    }

    @Test
    public void firstLaunchDateIsKeptWhileLaunchesCount() {
        store.recordAppLaunch();
        // Overwriting the stored first date simulates a first launch on an earlier day. The next
        // launch raises the count but keeps that date.
        KvStore.of("ID_WZKJ").encode("KV_LAUNCH_FIRST_DATE", "2020-01-01");
        store.recordAppLaunch();
        assertEquals(2, store.getLaunchAppCount());
        assertEquals("2020-01-01", store.getLaunchFirstDate());
    }

    @Test
    public void dailyMarksHoldForTheirDayOnly() {
        assertFalse(store.isBlindBoxClickedToday());
        store.markBlindBoxClickToday();
        assertTrue(store.isBlindBoxClickedToday());
        // Moving the stored click date to an earlier day makes the mark read as not clicked today.
        KvStore.of("ID_WZKJ").encode("KV_BLIND_BOX_CLICK_DATE", "2020-01-01");
        assertFalse(store.isBlindBoxClickedToday());

        store.markActivityCenterTabClickToday();
        assertTrue(store.isActivityCenterTabClickedToday());
        assertEquals(today, KvStore.of("ID_WZKJ").decodeString("KV_ACTIVITY_CENTER_TAB_CLICK"));
    }

    @Test
    public void ballLevelsFallBackToDefaultsAndLoginResultIsKept() {
        UserInfo config = new UserInfo();
        store.setConfig(config);
        // An empty ballLevels list gives 5 default levels, but a single configured level replaces
        // them all.
        assertEquals(5, store.getBallLevels().size());
        config.ballLevels.add(new BallLevel(0, 100, 0, 0.1));
        assertEquals(1, store.getBallLevels().size());

        WxLoginResult result = new WxLoginResult();
        result.openid = "o-1";
        store.saveWxLoginResult(result);
        // Saving null leaves the earlier result in place.
        store.saveWxLoginResult(null);
        assertEquals("o-1", store.getWxLoginResult().openid);
    }
}
