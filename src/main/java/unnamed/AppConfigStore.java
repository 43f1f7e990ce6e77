/*
 * Keeps the app's persisted flags and counters, plus an in-memory user config, behind one
 * process-wide instance. Every persisted value goes through KvStore.of(storeId) under fixed keys.
 * The mark, record and save methods write; the is and get methods read, with a default for a value
 * never written. Day-based checks store a yyyy-MM-dd string and compare it with today's string in
 * the same format. The start count is cached, so getStartCount does not see a count written by
 * addStartCount until refreshStartCount reloads it.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.yao.guang.base.beans.wx.WxLoginResult;

import java.util.ArrayList;
import java.util.List;

public class AppConfigStore {
    /**
     * Every key below is read and written under this id, so all calls must pass the same value to
     * KvStore.of.
     */
    private static final String storeId = "ID_WZKJ";
    /**
     * Set only through setConfig, which ignores null, so once a config arrives it can be replaced
     * but never cleared; getBallLevels, getConfigId and isOddRank read it.
     */
    private UserInfo config;
    /**
     * 开启次数-缓存
     */
    private int startCountCache = -1;
    //KEY
    private static final String keyStartCount = "KEY_START_COUNT";
    /**
     * Counted apart from keyStartCount: recordAppLaunch raises this one and addStartCount the
     * other.
     */
    private static final String keyLaunchAppCount = "KEY_LAUNCH_APP_COUNT";
    /**
     * Written only by the first recordAppLaunch call, as a yyyy-MM-dd string.
     */
    private static final String keyLaunchFirstDate = "KV_LAUNCH_FIRST_DATE";
    private static final String keyActivityCenterTabClick = "KV_ACTIVITY_CENTER_TAB_CLICK";
    private static final String keyBlindBoxClickDate = "KV_BLIND_BOX_CLICK_DATE";
    private static final String keyWxLoginResult = "KV_WX_LOGIN_RESULT";
    private static final String keySplashGameLaunched = "KV_SPLASH_GAME_LAUNCHED";
    private static final String keyUpdateDigitalUnionId = "KV_UPDATE_DIGITAL_UNION_ID";
    private static final String keyIsBallGameListGuide = "KV_IS_BALL_GAME_LIST_GUIDE";
    private static final String keyIsBallEmbedGameSecondLaunch = "KV_IS_BALL_EMBED_GAME_SECOND_LAUNCH";
    private static final String keyIsBallRealName = "KV_IS_BALL_REAL_NAME";
    /**
     * Held in memory only; setInitialStart can raise it to true but never set it back to false,
     * and shouldShowGuide returns it during a first start.
     */
    private boolean initialStart = false;

    /**
     * Holds the sole instance, which the JVM builds when this holder class is first initialised,
     * on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final AppConfigStore instance = new AppConfigStore();

        private SingletonHolder() {
        }

        public static AppConfigStore getInstance() {
            return instance;
        }
    }

    public static AppConfigStore getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * Private, so the holder's field is the only instance.
     */
    private AppConfigStore() {
    }

    /**
     * 标记内嵌游戏已再次启动
     */
    public void markBallEmbedSecondLaunch() {
        KvStore.of(storeId).encode(keyIsBallEmbedGameSecondLaunch, true);
    }


    public void markBallGameListGuide() {
        KvStore.of(storeId).encode(keyIsBallGameListGuide, true);
    }


    /**
     * 标记是否第一次启动
     */
    public void setInitialStart(boolean launch) {
        // A false argument is ignored, so one call with true sticks for the rest of the process.
        if (launch) {
            this.initialStart = launch;
        }
    }

    public void setNetMode(boolean netMode) {
        // Uses a literal key instead of a constant, so isNetMode must read the same literal for
        // the two to meet.
        KvStore.of(storeId).encode("KEY_NET_MODE", netMode);
    }


    /**
     * 标记实名认证
     */
    public void markBallRealName() {
        KvStore.of(storeId).encode(keyIsBallRealName, true);
    }


    /**
     * 记录开屏游戏启动
     */
    public void markSplashGameLaunched() {
        KvStore.of(storeId).encode(keySplashGameLaunched, true);
    }


    /**
     * 记录digitalUnionId更新
     */
    public void markUpdateDigitalUnionId() {
        KvStore.of(storeId).encode(keyUpdateDigitalUnionId, true);
    }


    /**
     * 记录一次启动
     */
    public void addStartCount() {
        // Reads the stored count with 0 as the default and writes it back one higher; on the first
        // call 0 + 1 stores 1. The cache is not touched, so getStartCount keeps its old value
        // until refreshStartCount runs.
        int startCount = KvStore.of(storeId).decodeInt(keyStartCount, 0) + 1;
        Log.i("Wan", "startCount addStartCount=" + startCount);
        KvStore.of(storeId).encode(keyStartCount, startCount);
    }



    public List<BallLevel> getBallLevels() {
        List<BallLevel> levels = new ArrayList<>();

        // Builds a fresh list, so callers can change the result without touching config.
        if (null != config) {
            levels.addAll(config.ballLevels);
        }
        // 配置为空时使用默认等级
        if (levels.isEmpty()) {
            // These five fallback levels are used both when there is no config and when its list
            // is empty; the first two numbers step by 200 from 200 to 1000, and the last level's
            // upper bound is Integer.MAX_VALUE widened to double.
            levels.add(new BallLevel(200D, 400D, 0, 0.12D));
            levels.add(new BallLevel(400D, 600D, 1, 0.2D));
            levels.add(new BallLevel(600D, 800D, 2, 0.3D));
            levels.add(new BallLevel(800D, 1000D, 3, 0.4D));
            levels.add(new BallLevel(1000D, Integer.MAX_VALUE, 4, 0.5D));
        }
        return levels;
    }

    /**
     * Empty until recordAppLaunch has run at least once.
     */
    public String getLaunchFirstDate() {
        return KvStore.of(storeId).decodeString(keyLaunchFirstDate, "");
    }

    public int getLaunchAppCount() {
        return KvStore.of(storeId).decodeInt(keyLaunchAppCount, 0);
    }

    /**
     * A cache value of -1 means not yet loaded; the first call reads the store, and each later
     * call returns the cached value without reading again.
     */
    public int getStartCount() {
        if (startCountCache != -1) {
            return startCountCache;
        }
        startCountCache = KvStore.of(storeId)
                .decodeInt(keyStartCount, 0);
        return startCountCache;
    }

    public UserInfo getConfig() {
        return config;
    }

    public String getConfigId() {
        // Turns configId into text by string concatenation; with no config the result is empty.
        return config != null ? (config.configId + "") : "";
    }

    public WxLoginResult getWxLoginResult() {
        // 读取缓存的微信登录结果
        String resultJson = KvStore.of(storeId).decodeString(keyWxLoginResult, null);
        // Null means nothing was saved. A stored string that Gson cannot parse is printed and also
        // gives null, so callers cannot tell the two cases apart.
        if (resultJson == null) {
            return null;
        }
        try {
            return GsonUtils.fromJson(resultJson, WxLoginResult.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Outside a first start this is always true. During a first start it follows initialStart, so
     * a stored count of 0 and no setInitialStart(true) call gives false.
     */
    public boolean shouldShowGuide() {
        if (isFirstStart()) {
            return initialStart;
        } else {
            return true;
        }
    }

    public boolean isFirstStart() {
        Log.i("Wan", "startCount isFirstStart=" + getStartCount());
        // True only while the cached count is below 1; the log line above has already called
        // getStartCount, so the cache is filled before this comparison.
        return getStartCount() < 1;
    }

    public boolean isSplashGameLaunched() {
        return KvStore.of(storeId).decodeBool(keySplashGameLaunched, false);
    }

    /**
     * The caller's default is returned when setNetMode has never been called.
     */
    public boolean isNetMode(boolean defaultValue) {
        return KvStore.of(storeId).decodeBool("KEY_NET_MODE", defaultValue);
    }

    /**
     * 检查活动中心Tab今日是否已被点击
     *
     * @return true: 已点击, false: 未点击
     */
    public boolean isActivityCenterTabClickedToday() {
        // This method and markActivityCenterTabClickToday use the same pattern, so a date stored
        // on an earlier day fails the equals test and the answer resets when the day changes.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        String storedDate = KvStore.of(storeId).decodeString(keyActivityCenterTabClick);
        return storedDate != null && storedDate.equals(today);
    }


    /**
     * 检查盲盒图标今日是否已被点击
     *
     * @return true: 已点击, false: 未点击
     */
    public boolean isBlindBoxClickedToday() {
        // A null or empty stored date means never clicked; otherwise only an exact match with
        // today's string counts.
        String lastClickDate = KvStore.of(storeId).decodeString(keyBlindBoxClickDate, null);
        if (StringUtils.isEmpty(lastClickDate)) {
            return false;
        }
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return today.equals(lastClickDate);
    }


    public boolean isDigitalUnionIdUpdated() {
        return KvStore.of(storeId).decodeBool(keyUpdateDigitalUnionId, false);
    }


    public boolean isOddRank() {
        // Tests the parity of configId; false when no config is set.
        return config != null && config.configId % 2 == 1;
    }

    /**
     * 标记活动中心Tab今日已被点击
     */
    public void markActivityCenterTabClickToday() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        // 只有当当前记录的日期与今日不同时，才更新状态（即今日第一次点击）
        String storedDate = KvStore.of(storeId).decodeString(keyActivityCenterTabClick);
        // Skips the write when today's date is already stored, so repeat clicks on the same day
        // only read.
        if (storedDate == null || !storedDate.equals(today)) {
            KvStore.of(storeId).encode(keyActivityCenterTabClick, today);
        }
    }


    /**
     * 标记盲盒图标今日已被点击
     */
    public void markBlindBoxClickToday() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        // Unlike the activity-center mark, this writes on every call, storing the same string each
        // time on a given day.
        KvStore.of(storeId).encode(keyBlindBoxClickDate, today);
    }

    /**
     * 判断内嵌游戏是否首次启动
     */
    public boolean isBallEmbedFirstLaunch() {
        // True until markBallEmbedSecondLaunch stores the flag; nothing in this class clears it.
        return !KvStore.of(storeId).decodeBool(keyIsBallEmbedGameSecondLaunch, false);
    }

    public boolean isBallGameListGuideNeeded() {
        // Needed until markBallGameListGuide stores its flag.
        return !KvStore.of(storeId).decodeBool(keyIsBallGameListGuide, false);
    }


    public boolean isBallRealNameNeeded() {
        // Applies only when the channel id is exactly "45"; for any other channel the stored flag
        // is not read at all.
        if (!SwitchConfig.getChannelId().equals("45")) {
            return false;
        }
        return !KvStore.of(storeId).decodeBool(keyIsBallRealName, false);
    }


    /**
     * 记录应用启动，并在首次启动时记录日期
     */
    public void recordAppLaunch() {
        // 读取已有的启动次数
        int launchCount = KvStore.of(storeId).decodeInt(keyLaunchAppCount, 0);

        // 如果是首次启动（启动次数为0）。记录首次启动日期
        if (launchCount == 0) {
            String firstLaunchDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
            KvStore.of(storeId).encode(keyLaunchFirstDate, firstLaunchDate);
        }

        // 更新启动次数并保存
        launchCount++;
        Log.i("Wan", "记录应用启动次数：" + launchCount);
        // Trace: the first call reads 0, stores the date and then 1; the second reads 1, stores 2
        // and leaves the date alone.
        KvStore.of(storeId).encode(keyLaunchAppCount, launchCount);
    }


    /**
     * 刷新开启次数
     */
    public void refreshStartCount() {
        // Replaces the cache with the stored count, so a getStartCount call made after
        // addStartCount sees the new value.
        startCountCache = KvStore.of(storeId).getInt(keyStartCount, 0);
        Log.i("Wan", "startCount refresh=" + startCountCache);

    }

    /**
     * 设置配置
     */
    public void setConfig(UserInfo config) {
        // Null is ignored and the previous config is kept.
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * 保存微信登录结果到缓存
     */
    public void saveWxLoginResult(WxLoginResult wxLoginResult) {
        // Null returns without writing, so a null never erases a saved login.
        if (wxLoginResult == null) {
            return;
        }
        // 将微信登录结果存入缓存
        String resultJson = GsonUtils.toJson(wxLoginResult);
        // Stored as Gson JSON text, which getWxLoginResult parses back with the same library.
        KvStore.of(storeId).encode(keyWxLoginResult, resultJson);
    }


}
