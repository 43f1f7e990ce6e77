/*
 * A cold-start splash screen that initializes SDKs, checks or activates the device and fetches
 * user info, then either shows the normal home loading view, runs an embedded game, or opens a
 * game straight from a shortcut. Control runs onCreate → initData → SDK init success → one-second
 * delay → scene SDK init and usability check → device activation or user-info request →
 * handleUserInfo → onAfterGetUserInfo → one-second delay → dispatchSplashByType. mSplashType is
 * chosen once user info arrives and steers every later branch. mAfterSplashAd and
 * mWantGo2GameButJustGo2Main decide whether a game load error arriving through EventBus leaves at
 * once or waits until the splash step ends.
 */
package com.daltatix.yhyyb.splash;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.daltatix.yhyyb.MainApplication;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGameSplashBinding;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.home.HomeActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.X5InitCallback;
import unnamed.AppCheckListener;
import unnamed.AppController;
import unnamed.AppConfigStore;
import unnamed.X5Manager;
import unnamed.Tracker;
import unnamed.UserInfo;
import unnamed.AttributionClient;
import unnamed.AttributionCallback;
import unnamed.AttributionResult;
import unnamed.Logger;
import unnamed.AbTestManager;
import unnamed.GameLoadErrorEvent;
import unnamed.SplashHelper;
import unnamed.SwitchConfig;
import unnamed.InitCallback;

/**
 * 闪屏页
 */
public class SplashActivity extends GameContainerActivity {
    /**
     * These are the three launch modes held in mSplashType, read by dispatchSplashByType,
     * onBeforeShowSplashAd and onAfterShowSplashAd.
     */
    private static final int TYPE_SPLASH_NORMAL = 0; //常规冷启动
    private static final int TYPE_SPLASH_GAME = 1; //以小游戏形式冷启动
    private static final int TYPE_SPLASH_SHORTCUT_GAME = 2; //快捷方式直接启动小游戏冷启动

    /**
     * Stays TYPE_SPLASH_NORMAL until onAfterGetUserInfo picks a mode from the intent extras and
     * the embeddedGuide variant.
     */
    private int mSplashType = TYPE_SPLASH_NORMAL;
    /**
     * Set only by runGameStyle and returned by getGameFragment, so it stays null on every path
     * that never starts the embedded game.
     */
    private SplashGameFragment mSplashGameFragment;

    /**
     * Becomes true in onAfterShowSplashAd; onMessageEvent reads it to decide whether a game load
     * error can go home immediately or must wait.
     */
    private boolean mAfterSplashAd;
    /**
     * Set when game mode was chosen but the game will not be shown: there is no embedded product
     * id, the game was already launched on a later day, or a load error came before the splash
     * step ended. onAfterShowSplashAd then opens HomeActivity instead of staying on the game.
     */
    private boolean mWantGo2GameButJustGo2Main = false;
    private PageGameSplashBinding binding;

    /**
     * Kept so that onDestroy can unregister the pending X5 listener; it is null whenever none is
     * registered.
     */
    private X5InitCallback x5InitialCallback = null;

    /**
     * Shortcut launches skip the splash step entirely and finish here. Game mode leaves the layout
     * to onBeforeShowSplashAd, while normal mode shows the home loading view first.
     */
    private void dispatchSplashByType(String gameAppId, String gameName) {
        if (mSplashType == TYPE_SPLASH_SHORTCUT_GAME) { // 跳转HomeActivity，以游戏形式展示
            Tracker.log("SplashActivity-快捷方式小游戏冷启动，跳转到小游戏页");
            HomeActivity.launchWithGame(this, gameAppId, gameName); // 以游戏形式展示
            finish();
        } else if (mSplashType == TYPE_SPLASH_GAME) {
            Tracker.log("SplashActivity-小游戏启动，准备开屏");
            showSplashAd();
        } else {
            Tracker.log("SplashActivity-常规启动，准备开屏");
            goHomeStyle();
            showSplashAd();
        }
    }

    /**
     * The game is started for either value of isSuccess.
     */
    private void onX5InitDone(String gameAppId, String gameName, boolean isSuccess) {
        Tracker.log("SplashActivity-x5初始化完了，启动游戏");
        runGameStyle(gameAppId, gameName);
    }

    /**
     * Device activation runs both when the app is reported unusable and when the check finds it
     * not yet activated. An activated device asks for its user info with its saved attribution.
     */
    private void checkAppUnusable() {
        SwitchConfig.checkUsable(this, new AppCheckListener() {
            @Override
            public void onUnusable() {
                deviceActivate();
            }

            @Override
            public void onChecked(boolean activated) {
                if(!activated){
                    deviceActivate();
                } else {
                    // Passes a null creative, whereas deviceActivate forwards the creative carried
                    // by the attribution result.
                    AttributionClient.requestUserInfo(X5Manager.getInstance().getAttributionId(), null,
                            (success, userBean, code, message) -> {
                                handleUserInfo(success, userBean, code, message);
                            });
                }
            }
        });
    }

    /**
     * Stores userBean in AppConfigStore first, because onBeforeShowSplashAd later reads it back
     * through getConfig. The same steps run whatever success, code and message hold.
     */
    private void handleUserInfo(boolean success, UserInfo userBean, String code, String message) {
        AppConfigStore.getInstance().setConfig(userBean);
        getDeepLinkData(getIntent(), "create");
        onAfterGetUserInfo(userBean);
    }

    private void deviceActivate() {
        SwitchConfig.activateDevice(0, new AttributionCallback() {
            @Override
            public void onAttribution(AttributionResult result) {
                // Only a 200 result saves the channel and attribution id. The user-info request
                // below is sent for any result code, using whatever id the result carries.
                if (result.resultCode == 200) {
                    X5Manager.getInstance().saveAttribution(result.channel, result.getAttributionId());
                }

                Tracker.log(String.format("中台归因回调attributionCallback，结果码：%s，归因渠道：%s，获客创意：%s",
                        result.resultCode,
                        StringUtils.null2Length0(result.channel),
                        StringUtils.null2Length0(result.creative)));

                AttributionClient.requestUserInfo(
                        result.getAttributionId(),
                        result.creative,
                        (success, userBean, code, message) -> {
                            handleUserInfo(success, userBean, code, message);
                        });
            }
        });
    }

    /**
     * Only intents with a data URI are logged and reported. The src query parameter is sent as
     * app_package_name and is null when the URI lacks it.
     */
    private void getDeepLinkData(Intent intent, String type) {
        Uri uri = intent.getData();
        if (uri != null) {
            String core_jm_package_name = uri.getQueryParameter("src");
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String rsn = uri.getQueryParameter("rsn");
            Logger.info("Wan", "DeepLink-" + type + "：" + "scheme=" + scheme + ", host=" + host
                    + ", path=" + path + ", src=" + core_jm_package_name + ", rsn=" + rsn);
            Tracker.event("pull").param("pull_wzkj", "pull_wzkj").param("app_package_name",
                    core_jm_package_name).send();
        }
    }

    /**
     * Hides the preload and game containers and starts the normal loading view; runGameStyle makes
     * the opposite switch.
     */
    private void goHomeStyle() {
        binding.flPreLoad.setVisibility(View.GONE);
        binding.flGameContainer.setVisibility(View.GONE);

        binding.flNormal.setVisibility(View.VISIBLE);
        binding.splashNormalLoading.showAndLoading();
    }

    /**
     * A first start, as reported by AppConfigStore, goes to GuideActivity and later starts go to
     * HomeActivity. The overridden finish then also releases the splash.
     */
    private void gotoMainActivity() {
        Log.i("Wan", "SplashActivity-gotoMainActivity");
        if (AppConfigStore.getInstance().isFirstStart()) {
            GuideActivity.launch(this);
        } else {
            HomeActivity.launch(this);
        }
        finish();
    }

    private void initData() {
        Log.i("Wan", "SplashActivity-initData");
        // This is the same run type that SplashGameFragment stores in its arguments and sends with
        // its game request.
        setType("TYPE_GAME_SPLASH");

        SwitchConfig.initSdk(this, new InitCallback() {
            @Override
            public void onSuccess() {
                // prepareLaunch runs immediately on success, while scene SDK init and the
                // usability check wait one second on the UI thread.
                AppController.getInstance().prepareLaunch();

                ThreadUtils.runOnUiThreadDelayed(() -> {
                    initSceneSdkAndCheck();
                }, 1000);
            }

            // Scene SDK init comes before the usability check that leads to user info.
            private void initSceneSdkAndCheck() {
                initSceneSdk();
                checkAppUnusable();
            }

            @Override
            public void onError(int code) {
            }
        });
    }

    private void initSceneSdk() {
        MainApplication.initSceneSdk(getApplication(), this);
    }

    /**
     * Unlike gotoMainActivity, this ignores the first-start flag and always opens HomeActivity.
     */
    private void justGotoMainActivity() {
        Log.i("Wan", "SplashActivity-game-gotoMainActivity");
        HomeActivity.launch(this);
        finish();
    }

    /**
     * The two extras are what onAfterGetUserInfo reads to choose shortcut mode.
     * FLAG_ACTIVITY_NEW_TASK allows a Context that is not an Activity to start this screen.
     */
    public static void launchWithGame(Context context, @NonNull String gameAppId, @NonNull String gameName) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("gameAppId", gameAppId);
        intent.putExtra("gameName", gameName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Example: if gameAppId and gameName are both non-empty, the mode is TYPE_SPLASH_SHORTCUT_GAME
     * whatever the variant. If either is missing or empty, a true result from
     * getVariant("embeddedGuide", "B") gives TYPE_SPLASH_GAME, and a false result gives
     * TYPE_SPLASH_NORMAL.
     */
    private void onAfterGetUserInfo(UserInfo userInfo) {
        boolean isOpenEmbedded = AbTestManager.getVariant("embeddedGuide", "B");
        // null2Length0 turns missing extras into empty strings, so the isEmpty checks and the
        // later dispatch never see null.
        String gameAppIdFromLogo = StringUtils.null2Length0(getIntent().getStringExtra("gameAppId"));
        String gameNameFromLogo = StringUtils.null2Length0(getIntent().getStringExtra("gameName"));

        if (StringUtils.isEmpty(gameAppIdFromLogo) || StringUtils.isEmpty(gameNameFromLogo)) {
            if (isOpenEmbedded) {
                Tracker.log("SplashActivity-小游戏启动");
                mSplashType = TYPE_SPLASH_GAME;
            } else {
                Tracker.log("SplashActivity-常规启动");
                mSplashType = TYPE_SPLASH_NORMAL;
            }
        } else {
            Tracker.log("SplashActivity-快捷方式小游戏冷启动，gameAppId：" + gameAppIdFromLogo + "gameName：" + gameNameFromLogo); // 跳转HomeActivity，以游戏形式展示
            mSplashType = TYPE_SPLASH_SHORTCUT_GAME;
        }

        // Dispatch waits one second on the UI thread. In the non-shortcut modes the empty id and
        // name are passed along but not used.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            dispatchSplashByType(gameAppIdFromLogo, gameNameFromLogo);
        }, 1000);
    }

    /**
     * Runs directly after onBeforeShowSplashAd. In game mode it leaves only when the game was
     * ruled out or has already failed; otherwise the activity stays to host the game fragment.
     * Normal mode always moves on to the guide or home screen.
     */
    private void onAfterShowSplashAd() {
        mAfterSplashAd = true;

        binding.flLaunch.setVisibility(View.GONE);

        if (mSplashType == TYPE_SPLASH_GAME) {
            if (mWantGo2GameButJustGo2Main) {
                Tracker.log("SplashActivity-之前打开过游戏了或后端参数不全或游戏加载失败，直接跳转首页");
                if (SwitchConfig.isDebugMode()) {
                    Toast.makeText(this, "[test]之前打开过游戏了或后端参数不全或游戏加载失败，直接跳转首页", Toast.LENGTH_SHORT).show();
                }
                justGotoMainActivity();
            }
        } else {
            gotoMainActivity();
        }
    }

    /**
     * Only game mode decides anything here. On the day stored as the first launch date, the game
     * runs whenever an embedded product id exists, even if it ran before. On other days, a launch
     * already recorded by SplashGameFragment.finishGameLaunch sends the user home instead.
     */
    private void onBeforeShowSplashAd() {
        if (mSplashType == TYPE_SPLASH_GAME) { // 选B组，具备启动内嵌游戏能力
            UserInfo userInfo = AppConfigStore.getInstance().getConfig();
            String launchFirstDate = AppConfigStore.getInstance().getLaunchFirstDate();
            // Formatted as yyyy-MM-dd so that it can be compared by string equality with the
            // stored first launch date.
            String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
            if (launchFirstDate.equals(today)) {
                Tracker.log("SplashActivity-B组用户，首日冷启动都是进入内嵌游戏");
                if (userInfo == null || StringUtils.isEmpty(userInfo.embeddedPrdId)) {
                    Tracker.log("SplashActivity-userBean.embeddedPrdId为空，开屏结束直接跳转首页");
                    goHomeStyle();
                    mWantGo2GameButJustGo2Main = true;
                } else {
                    waitX5OnRunGameStyle(userInfo.embeddedPrdId, userInfo.embeddedPrdName);
                }
            } else {
                if (AppConfigStore.getInstance().isSplashGameLaunched()) {
                    Tracker.log("SplashActivity-已经记录打开过小游戏，开屏结束直接跳转首页");
                    goHomeStyle();
                    mWantGo2GameButJustGo2Main = true;
                } else if (userInfo == null || StringUtils.isEmpty(userInfo.embeddedPrdId)) {// 当用户没有可进入小游戏的情况下，跳转首页
                    Tracker.log("SplashActivity-userBean.embeddedPrdId为空，开屏结束直接跳转首页");
                    goHomeStyle();
                    mWantGo2GameButJustGo2Main = true;
                } else {
                    waitX5OnRunGameStyle(userInfo.embeddedPrdId, userInfo.embeddedPrdName);
                }
            }
        }

        // && binds tighter than ||, so this means NORMAL, or GAME while giving up on the game.
        // Shortcut launches never reach this method, and a game that is starting does not trigger
        // onSplashFinished here.
        if (mSplashType == TYPE_SPLASH_NORMAL || mSplashType == TYPE_SPLASH_GAME && mWantGo2GameButJustGo2Main) {
            SplashHelper.onSplashFinished();
        }
    }

    /**
     * Nulling the field after removal makes repeated calls harmless.
     */
    private void removeX5InitialCallback() {
        if (x5InitialCallback != null) {
            X5Manager.getInstance().removeInitCallback(x5InitialCallback);
            x5InitialCallback = null;
        }
    }

    /**
     * Swaps the game fragment into flGameContainer and shows only that container.
     * commitAllowingStateLoss lets the replace go through even after the activity state has been
     * saved, at the cost of that state not recording it.
     */
    private void runGameStyle(String gameAppId, String gameName) {
        Tracker.log("SplashActivity-准备加载小游戏，gameAppId：" + gameAppId + "gameName：" + gameName);
        SplashGameFragment fragment = SplashGameFragment.newInstance(gameAppId, gameName);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flGameContainer, fragment);
        ft.commitAllowingStateLoss();
        mSplashGameFragment = fragment;

        binding.flPreLoad.setVisibility(View.GONE);
        binding.flNormal.setVisibility(View.GONE);
        binding.flGameContainer.setVisibility(View.VISIBLE);
    }

    private void showSplashAd() {
        onBeforeShowSplashAd();
        onAfterShowSplashAd();
    }

    /**
     * When X5 is already initialized the game starts now. Otherwise a callback is registered and
     * kept in x5InitialCallback so onDestroy can unregister it if the activity ends first.
     */
    private void waitX5OnRunGameStyle(String gameAppId, String gameName) {
        if (X5Manager.getInstance().isX5Initialized()) {
            Tracker.log("SplashActivity-x5初始化完了，启动游戏");
            runGameStyle(gameAppId, gameName);
        } else {
            Tracker.log("SplashActivity-x5还没初始化完，等待x5初始化");
            X5InitCallback initCallback = (isSuccess) -> {
                onX5InitDone(gameAppId, gameName, isSuccess);
            };
            X5Manager.getInstance().addInitCallback(initCallback);
            x5InitialCallback = initCallback;
        }
    }

    /**
     * Each navigation method in this class ends with finish, so the close animation is suppressed
     * and AppController.releaseSplash runs on every one of those exits.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        AppController.getInstance().releaseSplash();
        super.finish();
    }

    @Nullable
    @Override
    public GameContainerFragment getGameFragment() {
        return mSplashGameFragment;
    }

    /**
     * Registering with EventBus before initData ensures a GameLoadErrorEvent from
     * SplashGameFragment can be received; onDestroy unregisters it and drops the X5 callback.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PageGameSplashBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removeX5InitialCallback();
    }

    /**
     * Delivered on the main thread. After the splash step, a load error goes home at once; before
     * it, only the flag is set, and onAfterShowSplashAd performs the redirect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GameLoadErrorEvent event) {
        Tracker.log("SplashActivity-加载游戏出错了，直接跳转首页");
        if (mAfterSplashAd) {
            if (SwitchConfig.isDebugMode()) {
                Toast.makeText(this, "[test]加载游戏出错了，直接跳转首页", Toast.LENGTH_SHORT).show();
            }
            justGotoMainActivity();
        } else {
            mWantGo2GameButJustGo2Main = true;
        }
    }

    /**
     * Only logs; without setIntent, getIntent keeps returning the original launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("Wan", "SplashActivity-onNewIntent");
    }

    private void initView() {

    }
}
