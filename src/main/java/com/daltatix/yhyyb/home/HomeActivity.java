package com.daltatix.yhyyb.home;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.splash.SplashGameFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GameLoadErrorEvent;

/**
 * Home: the game list, and over it the game a shortcut or an embedded game entry opens (in a
 * SplashGameFragment, as the splash page runs it). Back first goes to the game, then closes it.
 */
public class HomeActivity extends GameContainerActivity {

    /** The source of this entry for the list's "enter" event; read once, then cleared. */
    public static String track_from = "";

    private static final String EXTRA_GAME_APP_ID = "gameAppId";
    private static final String EXTRA_GAME_NAME = "gameName";

    private SplashGameFragment gameFragment;
    private String gameAppId;

    public static void launch(Context context) {
        context.startActivity(intent(context));
    }

    /** Opens home with the game running over the list (what a desktop shortcut leads to). */
    public static void launchWithGame(Context context, String appId, String name) {
        Intent intent = intent(context);
        intent.putExtra(EXTRA_GAME_APP_ID, appId);
        intent.putExtra(EXTRA_GAME_NAME, name);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_home);
        EventBus.getDefault().register(this);
        boolean withGame = !StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_GAME_APP_ID));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flHomeList, GameListFragment.newInstance(withGame))
                    .commit();
        }
        HomeVm.get(this).getRecommendGames().observe(this,
                games -> GameRecommendDialogFragment.show(getSupportFragmentManager(), games));
        openGameOf(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openGameOf(intent);
    }

    private void openGameOf(Intent intent) {
        String appId = intent.getStringExtra(EXTRA_GAME_APP_ID);
        if (!StringUtils.isEmpty(appId)) {
            openGame(appId, StringUtils.null2Length0(intent.getStringExtra(EXTRA_GAME_NAME)));
        }
    }

    /** Runs the game over the list, with the arguments SplashActivity gives its game. */
    public void openGame(String appId, String name) {
        setType("TYPE_GAME_SPLASH");
        SplashGameFragment fragment = SplashGameFragment.newInstance(appId, name);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flHomeGame, fragment)
                .commitAllowingStateLoss();
        gameFragment = fragment;
        gameAppId = appId;
        findViewById(R.id.flHomeGame).setVisibility(View.VISIBLE);
    }

    private void closeGame() {
        removeGame();
        // The game just played now leads the recently played header.
        HomeVm.get(this).requestRecentlyPlay(gameAppId);
    }

    private void removeGame() {
        getSupportFragmentManager().beginTransaction().remove(gameFragment).commitAllowingStateLoss();
        gameFragment = null;
        findViewById(R.id.flHomeGame).setVisibility(View.GONE);
    }

    /** The game's first load (or its game request) failed: as the splash goes home, the list shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GameLoadErrorEvent event) {
        if (gameFragment != null) {
            removeGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public GameContainerFragment getGameFragment() {
        return gameFragment;
    }

    @Override
    public void onBackPressed() {
        if (gameFragment == null) {
            super.onBackPressed();
        } else if (!gameFragment.onBackPressed()) {
            closeGame();
        }
    }
}
