/*
 * Shows the home game list in a pull-to-refresh RecyclerView whose data comes from the
 * activity-scoped HomeVm. initData subscribes to the view model's LiveData and starts the first
 * refresh, or first shows a real-name dialog whose callback starts it. The observers rely on the
 * adapter and layout manager created in initView. Each GameListState either replaces the list
 * (refresh) or appends a page, and a refresh also rebuilds the header holding recently played
 * games and a blind-box entry. Paging is driven by the adapter's load-more module calling
 * loadData(false), and idle scrolls tell the adapter which rows are fully visible.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.base.page.AbstractFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGameListBinding;

import java.util.List;

import unnamed.AbTestManager;
import unnamed.AppConfigStore;
import unnamed.AppRouter;
import unnamed.GameBean;
import unnamed.LoadMoreListener;
import unnamed.Logger;
import unnamed.RecentlyPlayBean;
import unnamed.Tracker;

public class GameListFragment extends AbstractFragment<PageGameListBinding> {

    /**
     * Argument key written by newInstance and read in afterRefreshGameList to pass the shortcut
     * flag to the view model's cold-start step.
     */
    private static final String IS_FROM_GAME_SHORTCUT = "IS_FROM_GAME_SHORTCUT";

    private GameListAdapter gameListAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Set after the first non-empty refresh, so coldStartBall runs at most once per fragment
     * instance and later refreshes skip it.
     */
    private boolean mIsShownGuide = false;

    /**
     * Header currently installed in the adapter, or null. It is kept so a later empty header can
     * remove it, and so showGuide can push the guide anchor below it.
     */
    private View mRecentlyPlayHeaderView = null;

    @Override
    public void initData() {
        HomeVm homeVm = HomeVm.get(getActivity());
        // All observers use this fragment as lifecycle owner, so they only deliver while it is
        // active and stop with it.
        homeVm.getGameList().observe(this, this::renderGameList);
        homeVm.getUserRecentlyPlayLiveData().observe(this, this::onRecentlyPlayChanged);
        homeVm.getEmbedGameSecondLaunchLive().observe(this, this::openEmbedGame);
        // When the guide is needed, the enter event is sent from onGuideStatusChanged with
        // view_game_list_a instead of here.
        if (AppConfigStore.getInstance().isBallGameListGuideNeeded()) {
            HomeVm.get(getActivity()).getGuideStatus().observe(this, this::onGuideStatusChanged);
        } else {
            // HomeActivity.track_from is consumed: it is read once and reset to empty, so a later
            // enter event does not report the same source again.
            String trackFrom = "";
            if (!HomeActivity.track_from.isEmpty()) {
                trackFrom = HomeActivity.track_from;
                HomeActivity.track_from = "";
            }
            Tracker.Builder builder = Tracker.event("enter").param("view", "view_game_list");
            if (!trackFrom.isEmpty()) {
                builder.param("from", trackFrom);
            }
            builder.send();
        }
        // Counted on every initData call, whichever branch above ran.
        AppConfigStore.getInstance().addStartCount();

        // When real-name verification is needed, the first load waits for the dialog callback;
        // onRealNameResult ignores the outcome and always refreshes.
        if (AppConfigStore.getInstance().isBallRealNameNeeded()) {
            RealNameDialog.show(getContext(), this::onRealNameResult);
        } else {
            this.loadData(true);
        }
    }

    /**
     * Refresh states replace or clear the list, and other states append a page. For example, a
     * refresh with 10 games resets the adapter to those 10, hides the error page and runs
     * afterRefreshGameList. A refresh with a null or empty list shows the error page and clears
     * the adapter. A non-refresh page of 10 is appended. hasMore then decides whether load-more
     * stays armed (loadMoreComplete) or stops (loadMoreEnd).
     */
    private void renderGameList(@NonNull HomeVm.GameListState state) {
        List<GameBean> gameList = state.games;
        // The header is rebuilt only on refresh, before the list data is reset; appended pages
        // keep the current header.
        if (state.isRefresh) {
            updateRecentlyPlayHeader(state.recentlyPlay);
        }
        if (state.isRefresh) {
            // The spinner is stopped on both success and failure, so a failed refresh does not
            // leave it spinning.
            binding.swipeRefreshLayout.setRefreshing(false);
            if (gameList != null && !gameList.isEmpty()) {
                gameListAdapter.resetData(gameList);
                hidePageError();
                afterRefreshGameList(state.recentlyPlay);
            } else {
                showPageError();
                gameListAdapter.clearData();
            }
        } else {
            gameListAdapter.addListData(gameList);
        }
        if (state.hasMore) {
            gameListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            gameListAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void afterRefreshGameList(@Nullable RecentlyPlayBean bean) {
        // The shortcut flag falls back to false when the fragment has no arguments, for example
        // when it was not created through newInstance.
        HomeVm vm = HomeVm.get(getActivity());
        if (!mIsShownGuide) {
            vm.coldStartBall(bean, this.getArguments() != null
                    ? this.getArguments().getBoolean(IS_FROM_GAME_SHORTCUT, false) : false);
            mIsShownGuide = true;
        }
        // Reports the fully visible range right after new data arrives, without waiting for the
        // user to scroll.
        updateFirstCompletelyVisibleItemPosition();
    }

    /**
     * Recently-played updates that arrive outside a refresh rebuild the header on their own.
     */
    private void onRecentlyPlayChanged(RecentlyPlayBean bean) {
        updateRecentlyPlayHeader(bean);
    }

    private void openEmbedGame(@NonNull GameBean game) {
        FragmentActivity activity = this.getActivity();
        // A detached fragment has no activity to host the dialog, so the request is dropped.
        if (activity == null) {
            return;
        }
        EmbedGameDialog.show(activity, game);
    }

    private void onGuideStatusChanged(Boolean showGuide) {
        if (showGuide) {
            // Guide type 1 makes header game clicks report from_game_list_a; onPause resets it to
            // 0.
            HomeVm.get(getActivity()).setGuideType(1);
            if (getActivity() != null) {
                // Default source used when no source is pending on HomeActivity; a pending one is
                // consumed as in initData.
                String from = "from_wechat";
                if (!HomeActivity.track_from.isEmpty()) {
                    from = HomeActivity.track_from;
                    HomeActivity.track_from = "";
                }
                Tracker.event("enter").param("view", "view_game_list_a").param("from", from).send();
                // After the next layout, when the header just handed to the list has its height.
                OneShotPreDrawListener.add(binding.getRoot(), this::showGuide);
            }
        }
    }

    private void hidePageError() {
        this.binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        this.binding.pageError.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // The spinner is shown from the start; renderGameList turns it off when the first refresh
        // state arrives.
        binding.swipeRefreshLayout.setRefreshing(true);
        binding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_red_light, android.R.color.holo_blue_light);
        binding.swipeRefreshLayout
                .setProgressBackgroundColorSchemeResource(android.R.color.white);// 背景颜色
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.gameRecyclerView.setLayoutManager(layoutManager);
        binding.gameRecyclerView.setItemAnimator(null);
        gameListAdapter = new GameListAdapter(AppRouter.getScreenSize(getContext()));
        binding.gameRecyclerView.setAdapter(gameListAdapter);
        binding.gameRecyclerView.setHasFixedSize(true);
        // Visible positions are recomputed only when scrolling settles, not on every scroll frame.
        binding.gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFirstCompletelyVisibleItemPosition();
                }
            }
        });
        // Each load-more trigger asks for the next page; its result comes back through
        // renderGameList as a non-refresh state.
        gameListAdapter.getLoadMoreModule().setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

        // The floating blind-box entry needs both A/B checks to pass and must not have been
        // clicked or closed today. Either action marks today, so the entry stays hidden on later
        // creations that day.
        if (AbTestManager.getValue("cash_blind_box_open", "B") && AbTestManager.getValue("cash_blind_box_ab", "B")
                && !AppConfigStore.getInstance().isBlindBoxClickedToday()) {
            binding.flBlindBox.setVisibility(View.VISIBLE);
            ClickUtils.applySingleDebouncing(binding.flBlindBox, this::onBlindBoxClick);
            ClickUtils.applySingleDebouncing(binding.vBlindboxClose, this::onBlindBoxCloseClick);
        } else {
            binding.flBlindBox.setVisibility(View.GONE);
        }
    }

    public boolean onTestLongClick(View v) {
        Intent test = new Intent(getActivity(), TestFragment.class);
        startActivity(test);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("Wan", "GameListFragment - onPause");
        // Resetting the guide type means header clicks made after leaving this screen report the
        // plain from_game_list source unless the guide is shown again.
        HomeVm.get(getActivity()).setGuideType(0);
    }

    @Override
    public PageGameListBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return PageGameListBinding.inflate(inflater, container, false);
    }

    private void onRealNameResult(boolean isLegal, Boolean connected, String realName, String idCard) {
        this.loadData(true);
    }

    static public GameListFragment newInstance(boolean isFromShortCut) {
        GameListFragment gameListFragment = new GameListFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_FROM_GAME_SHORTCUT, isFromShortCut);
        gameListFragment.setArguments(args);
        return gameListFragment;
    }

    /**
     * Fires the request only; results arrive asynchronously through the getGameList observer.
     */
    private void loadData(boolean isRefresh) {
        HomeVm homeVm = HomeVm.get(this.getActivity());
        homeVm.requestGameList(isRefresh);
    }

    private void onRefresh() {
        loadData(true);
    }

    @SensorsDataInstrumented
    private void onBlindBoxClick(View view) {
        // Opens the page, hides the entry and marks today, so the entry is not offered again until
        // the date changes.
        AppRouter.openPage(getContext(), "view_game_list");
        binding.flBlindBox.setVisibility(View.GONE);
        AppConfigStore.getInstance().markBlindBoxClickToday();
        Tracker.event("click").param("button", "button_cashactvity").param("view", "view_game_list").send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBlindBoxCloseClick(View view) {
        binding.flBlindBox.setVisibility(View.GONE);
        AppConfigStore.getInstance().markBlindBoxClickToday();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The error page is hidden and the spinner shown before reloading. If the refresh comes back
     * empty again, renderGameList shows the error page again.
     */
    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        hidePageError();
        this.binding.swipeRefreshLayout.setRefreshing(true);
        loadData(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showGuide() {
        // Anchor is the list's left edge plus the default margin, and its top pushed down by the
        // header height. For example, a top of 200 px with a 300 px header gives y = 500, so the
        // guide points at the first game row below the header.
        int x = binding.swipeRefreshLayout.getLeft() + getResources().getDimensionPixelSize(R.dimen.margin_default);
        int y = binding.swipeRefreshLayout.getTop();
        if (mRecentlyPlayHeaderView != null) {
            y += mRecentlyPlayHeaderView.getHeight();
        }
        if (getContext() == null) {
            return;
        }
        GuideDialogView guideDialogView = new GuideDialogView(getContext());
        guideDialogView.setAnchorPosition(new Pair<>(x, y)).attachTo(binding.flGuide);
    }

    private void showPageError() {
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.pageError.getRoot().setVisibility(View.VISIBLE);
        // The listener is set each time the page is shown; setting it again replaces the previous
        // one.
        binding.pageError.getRoot().setOnClickListener(this::onRetryClick);
    }

    /**
     * Either position can be RecyclerView.NO_POSITION (-1) when no row is fully visible; the
     * values are passed to the adapter unchanged.
     */
    private void updateFirstCompletelyVisibleItemPosition() {
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        gameListAdapter.changePlayPos(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
    }

    /**
     * A new header is built on every call. setRecentlyPlayBean and setBlindBox must both run
     * before shouldShow, which reads the flags they set. If neither part has anything to show, the
     * previously installed header is removed and forgotten.
     */
    private void updateRecentlyPlayHeader(@Nullable RecentlyPlayBean recentlyPlayBean) {
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        GameListHeaderView headerView =
                new GameListHeaderView(context).setRecentlyPlayBean(recentlyPlayBean).setBlindBox();
        if (headerView.shouldShow()) {
            gameListAdapter.setHeaderView(headerView);
            mRecentlyPlayHeaderView = headerView;
        } else {
            if (mRecentlyPlayHeaderView != null) {
                gameListAdapter.removeHeaderView(mRecentlyPlayHeaderView);
                mRecentlyPlayHeaderView = null;
            }
        }
    }
}
