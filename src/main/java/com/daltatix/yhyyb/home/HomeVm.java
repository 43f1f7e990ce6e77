package com.daltatix.yhyyb.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppConfigStore;
import unnamed.GameBean;
import unnamed.GameRecommendManager;
import unnamed.RecentlyPlayBean;

/**
 * Home's state, shared by HomeActivity and its list: game pages from the backend, the recently
 * played games, and what pops up once the list is first shown (guide, embedded game, recommend).
 */
public class HomeVm extends ViewModel {

    /** One answer of the game list: a first page (isRefresh) or a further one. */
    public static class GameListState {
        /** null when a request failed. */
        public List<GameBean> games;
        public boolean isRefresh;
        public RecentlyPlayBean recentlyPlay;
        public boolean hasMore;
    }

    private final MutableLiveData<GameListState> gameList = new MutableLiveData<>();
    private final MutableLiveData<RecentlyPlayBean> userRecentlyPlay = new MutableLiveData<>();
    private final MutableLiveData<GameBean> embedGameSecondLaunch = new MutableLiveData<>();
    private final MutableLiveData<Boolean> guideStatus = new MutableLiveData<>();
    private final MutableLiveData<List<GameBean>> recommendGames = new MutableLiveData<>();
    private int guideType = 0;
    private int page = 0;

    public static HomeVm get(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner).get(HomeVm.class);
    }

    public LiveData<GameListState> getGameList() {
        return gameList;
    }

    public LiveData<RecentlyPlayBean> getUserRecentlyPlayLiveData() {
        return userRecentlyPlay;
    }

    public LiveData<GameBean> getEmbedGameSecondLaunchLive() {
        return embedGameSecondLaunch;
    }

    public LiveData<Boolean> getGuideStatus() {
        return guideStatus;
    }

    public LiveData<List<GameBean>> getRecommendGames() {
        return recommendGames;
    }

    /** 1 while the first-visit guide shows; it picks the "from" tag of header game clicks. */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public int getGuideType() {
        return guideType;
    }

    /** true asks for the first page again, false for the page after the last one loaded. */
    public void requestGameList(boolean isRefresh) {
        int next = isRefresh ? 1 : page + 1;
        JSONObject body = new JSONObject(Collections.singletonMap("page", next));
        ApiClient.postAsync("/api/home/games", body, (success, data, error) -> {
            GameListState state = new GameListState();
            state.isRefresh = isRefresh;
            if (success && data != null) {
                page = next;
                state.games = parseGames(data.optJSONArray("games"));
                state.hasMore = data.optBoolean("hasMore");
                if (isRefresh) {
                    state.recentlyPlay = parseRecent(data.optJSONObject("recentlyPlay"));
                    GameRecommendManager.getInstance().setGames(parseGames(data.optJSONArray("recommend")));
                }
            } else {
                // A failed further page keeps hasMore, so the footer asks again when shown.
                state.games = isRefresh ? null : new ArrayList<>();
                state.hasMore = !isRefresh;
            }
            gameList.setValue(state);
        });
    }

    /** Asks for the recently played games again, with the game just played first. */
    public void requestRecentlyPlay(String playedAppId) {
        JSONObject body = new JSONObject(Collections.singletonMap("appId", playedAppId));
        ApiClient.postAsync("/api/home/recent", body, (success, data, error) -> {
            if (success && data != null) {
                userRecentlyPlay.setValue(parseRecent(data));
            }
        });
    }

    /**
     * Once per cold start, after the first non-empty page: the guide on the first visit, else the
     * recently played embedded game offered once, else the backend's recommended games. Nothing
     * pops up when a shortcut opens a game over the list.
     */
    public void coldStartBall(RecentlyPlayBean bean, boolean fromShortcut) {
        if (fromShortcut) {
            return;
        }
        AppConfigStore store = AppConfigStore.getInstance();
        if (store.isBallGameListGuideNeeded()) {
            store.markBallGameListGuide();
            guideStatus.setValue(true);
            return;
        }
        if (store.isBallEmbedFirstLaunch() && bean != null) {
            for (GameBean game : bean.games) {
                if (game.isEmbedGame()) {
                    store.markBallEmbedSecondLaunch();
                    embedGameSecondLaunch.setValue(game);
                    return;
                }
            }
        }
        List<GameBean> recommend = GameRecommendManager.getInstance().getGames();
        if (!recommend.isEmpty()) {
            recommendGames.setValue(recommend);
        }
    }

    private static List<GameBean> parseGames(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        return GsonUtils.fromJson(array.toString(), new TypeToken<List<GameBean>>() {
        }.getType());
    }

    private static RecentlyPlayBean parseRecent(JSONObject object) {
        RecentlyPlayBean bean = new RecentlyPlayBean();
        if (object != null) {
            bean.games = parseGames(object.optJSONArray("games"));
        }
        return bean;
    }
}
