/*
 * Full-screen, non-cancelable dialog that recommends one game at a time and lets the user open it,
 * switch to the next one, or close. The static show method hands the list over through
 * tempGameList, which onCreate copies into the instance and then clears. show also keeps a weak
 * reference to the new instance, so the static dissmiss can close it from elsewhere, and it
 * dismisses any tracked dialog first. The close button appears after three seconds through a
 * posted runnable, which dismissAllowingStateLoss removes.
 */
package com.daltatix.yhyyb.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogGameRecommendBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppRouter;
import unnamed.GameBean;
import unnamed.GameRecommendManager;
import unnamed.GuideItemBinder;
import unnamed.Tracker;

public class GameRecommendDialogFragment extends DialogFragment  {

    /**
     * A weak reference keeps this static field from holding a dismissed or destroyed fragment in
     * memory.
     */
    private static WeakReference<GameRecommendDialogFragment> dialog;

    /**
     * Hand-off slot filled by show and emptied in the new instance's onCreate. Clearing it there
     * also empties the list object the caller passed to show.
     */
    private static List<GameBean> tempGameList;

    private List<GameBean> gameList = new ArrayList<>();

    /**
     * Index into gameList of the game on screen; onSwitchClick advances it cyclically.
     */
    private int currentIndex = 0;

    private DialogGameRecommendBinding binding;

    private final Runnable closeVisiableRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after the view is gone, so it only acts while a view exists.
            if (getView() == null) {
                return;
            }
            if (binding == null) {
                return;
            }
            binding.ivClose.setVisibility(View.VISIBLE);
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.binding = DialogGameRecommendBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window fills the screen with a transparent background, so only the layout's own
            // content is visible.
            dialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Back and outside touches cannot close the dialog; only the buttons inside it do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An instance created without going through show, such as one the system recreates, finds
        // tempGameList null and has an empty list, so it dismisses itself at once. The page view
        // is still reported before returning.
        if (gameList.isEmpty()) {
            dismissAllowingStateLoss();
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        binding.tvSwitch.setText(Html.fromHtml("<u>不喜欢，换一个</u>"));
        // Confirm and switch ignore repeated taps within 500 ms.
        ClickUtils.applySingleDebouncing(binding.tvConfirm, 500, this::onConfirmClick);
        ClickUtils.applySingleDebouncing(binding.tvSwitch, 500, this::onSwitchClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        // The close button only becomes visible after a delay
        ThreadUtils.runOnUiThreadDelayed(closeVisiableRunnable, 3000);

        // Each new view starts at the first game, and showOneGame(true) sends the exposure event
        // for it.
        this.currentIndex = 0;
        showOneGame(true);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        GameBean gameBean = this.getCurrent();
        if (gameBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Opens the detail page for the game on screen, clears the recommendation manager, then
        // closes through the static dissmiss, which also drops the static reference.
        AppRouter.openGameDetail(
                this.getContext(), gameBean.id + "", "frame_game_recommend");
        GameRecommendManager.getInstance().clear();
        dissmiss();

        Tracker.event("click")
                .param("view", "frame_game_recommend")
                .param("button", "button_that_it")
                .param("app_name", gameBean.name)
                .param("app_package_name", gameBean.packageName)
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSwitchClick(View v) {
        // Wraps around the list. For example, with 3 games, index 2 becomes 3 and is reset to 0.
        // The event below reports the newly shown game, not the one that was skipped.
        currentIndex++;
        if (currentIndex >= gameList.size()) {
            currentIndex = 0;
        }
        showOneGame(false);
        GameBean gameBean = this.getCurrent();
        if (gameBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Tracker.event("click")
                .param("view", "frame_game_recommend")
                .param("button", "button_donot_like")
                .param("app_name", gameBean.name)
                .param("app_package_name", gameBean.packageName)
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The pending close-button runnable is removed from the main handler after dismissal, so
        // it does not run against a dismissed dialog.
        super.dismissAllowingStateLoss();
        ThreadUtils.getMainHandler().removeCallbacks(closeVisiableRunnable);
    }

    /**
     * This also clears the static reference when the fragment has already been collected, or was
     * destroyed with its activity.
     */
    public static void dissmiss() {
        if (dialog == null) {
            return;
        }
        GameRecommendDialogFragment fragment = dialog.get();
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        // The reference is cleared whether or not a live fragment was found, so a later show
        // starts with nothing tracked.
        dialog = null;
    }

    /**
     * Marks the game as shown and binds it into the item view. Only the first display sends the
     * exposure event; switching does not.
     */
    private void showOneGame(boolean isFirst) {
        GameBean gameBean = this.getCurrent();
        if (gameBean == null) {
            return;
        }
        gameBean.shown = true;
        GuideItemBinder.bind(-1, binding.guideItemGame, gameBean, AppRouter.getScreenSize(getContext()), this::onGameItemClick);
        if (isFirst) {
            Tracker.event("ball")
                    .param("frame", "frame_game_recommend")
                    .param("app_name", gameBean.name)
                    .param("app_package_name", gameBean.packageName)
                    .send();
        }
    }

    private GameBean getCurrent() {
        // Returns null when the index is past the end, which only happens when the list is empty.
        if (currentIndex >= gameList.size()) {
            return null;
        }
        return gameList.get(currentIndex);
    }

    @SensorsDataInstrumented
    private void onGameItemClick(View v) {
        // Unlike the confirm and close buttons, this dismisses the instance directly rather than
        // through dissmiss, so the static reference stays set until the next show or dissmiss.
        this.dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // The dialog is closed before the event is sent; gameList is still held by the instance,
        // so getCurrent still finds the game.
        dissmiss();
        GameBean gameBean = this.getCurrent();
        if (gameBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Tracker.event("click")
                .param("view", "frame_game_recommend")
                .param("button", "button_close")
                .param("app_name", gameBean.name)
                .param("app_package_name", gameBean.packageName)
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static public void show(FragmentManager fm, List<GameBean> gameList) {
        if (dialog != null) {
            GameRecommendDialogFragment.dissmiss();
        }
        GameRecommendDialogFragment fragment = new GameRecommendDialogFragment();
        // Set before the fragment is shown, because the new instance reads it in onCreate once the
        // transaction runs.
        GameRecommendDialogFragment.tempGameList = gameList;
        fragment.show(fm, GameRecommendDialogFragment.class.getSimpleName());
        dialog = new WeakReference<>(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the list into this instance so later changes to the caller's list do not reach
        // the dialog.
        if (tempGameList != null) {
            this.gameList.clear();
            this.gameList.addAll(tempGameList);
            tempGameList.clear();
            tempGameList = null;
        }
    }

    /**
     * This and the remaining overrides only forward visibility and lifecycle changes to the
     * Sensors Data fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
