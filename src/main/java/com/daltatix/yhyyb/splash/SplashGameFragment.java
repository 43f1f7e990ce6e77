/*
 * A game container fragment that SplashActivity uses to run the embedded game during the splash.
 * newInstance stores the run type, game id and name as arguments, and onViewCreated starts loading
 * and sends a TYPE_GAME_SPLASH request through the bridge proxy. A failure on the first load is
 * reported to SplashActivity once, as a GameLoadErrorEvent, instead of showing the error view. A
 * completed launch is recorded in AppConfigStore, and the video and dialog hooks of the base class
 * have empty bodies here.
 */
package com.daltatix.yhyyb.splash;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameBusinessLoadingView;
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameContainerLoadingView;

import org.json.JSONObject;

import unnamed.GameLoadErrorEvent;
import unnamed.AppConfigStore;
import unnamed.GameEventListener;
import unnamed.GameStat;
import unnamed.GameRequest;

public class SplashGameFragment extends GameContainerFragment {
    /**
     * Ensures the first-load failure is posted and marked only once.
     */
    private boolean hasError = false;
    /**
     * Created on the first call that has a Context and reused afterwards; it stays null until
     * then.
     */
    private GameBusinessLoadingView splashLoadingView = null;

    /** The game with the arguments that onViewCreated reads, run as the splash game. */
    public static SplashGameFragment newInstance(String gameAppId, String gameName) {
        SplashGameFragment fragment = new SplashGameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RUN_TYPE", "TYPE_GAME_SPLASH");
        bundle.putString("KEY_GAME_ID", gameAppId);
        bundle.putString("KEY_GAME_NAME", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void realRunGame(String gameAppId, String gameName) {
        // The first-load timer starts before the request is sent.
        startRecordFirstLoadTime();
        GameRequest request = GameRequest.builder.create(gameAppId, gameName);
        getBridgeInterfaceProxy().sendGameRequest("TYPE_GAME_SPLASH", request);
    }

    @Override
    public void exitPage() {
        GameStat.reportExit("from_exit_game");
    }

    @Override
    public void finishGameLaunch() {
        super.finishGameLaunch();
        // SplashActivity reads this flag on days other than the first launch day to skip the
        // splash game.
        AppConfigStore.getInstance().markSplashGameLaunched();
    }

    @Override
    public void handleEvent(@NonNull JSONObject jsonObject, @NonNull GameEventListener eventListener) {
        super.handleEvent(jsonObject, eventListener);
    }

    @Override
    public boolean launchH5Page(@NonNull JSONObject jsonObject) {
        return super.launchH5Page(jsonObject);
    }

    @Override
    @NonNull
    public GameContainerLoadingView getLoadingView() {
        Context context = getContext();
        // Creating the view lazily means the same instance is returned on every later call.
        if (context != null && splashLoadingView == null) {
            splashLoadingView = new GameBusinessLoadingView(context);
        }

        return splashLoadingView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.startLoading();
        Bundle bun = getArguments();
        if (bun != null) {
            // Missing arguments become empty strings rather than null before the game is run.
            String gameAppId = StringUtils.null2Length0(bun.getString("KEY_GAME_ID"));
            String gameName = StringUtils.null2Length0(bun.getString("KEY_GAME_NAME"));
            runGame(gameAppId, gameName);
        }
    }

    @Override
    public void reportAnswer(int value) {

    }

    public void runGame(String gameAppId, String gameName) {
        realRunGame(gameAppId, gameName);
    }

    @Override
    public void showErrorView() {
        // Only the first load is diverted to SplashActivity; later failures use the base error
        // view.
        if (!isFirstLoadGame()) {
            super.showErrorView();
        } else {
            if (hasError) {
                return;
            }

            // With no attached activity there is nothing to notify, so hasError stays false and a
            // later call can still post the event.
            if (getActivity() == null) {
                return;
            }

            // 首次加载失败时通知闪屏页直接跳转首页
            EventBus.getDefault().post(new GameLoadErrorEvent());
            hasError = true;
            super.markLoadError();
        }
    }

    @Override
    public void hideVideoView() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void playLastVideo() {

    }

    @Override
    public void playNextVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void setUserAgeVideoType(@NonNull String videoType) {

    }

    @Override
    public void setUserGenderVideoType(@NonNull String videoType) {

    }

    @Override
    public void setVideoQuestionListener(@NonNull GameEventListener eventListener) {

    }

    @Override
    public void showNoNetworkDialog() {

    }

    @Override
    public void showVideoView() {

    }
}
