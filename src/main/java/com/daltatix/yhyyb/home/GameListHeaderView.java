/*
 * Header view for the game list that combines up to four recently played game shortcuts with a
 * blind-box icon. Callers construct it, then call setRecentlyPlayBean and setBlindBox, both of
 * which return this for chaining. Only after both calls should they read shouldShow, which is true
 * when either section is visible. Tapping a game either launches an embedded game or opens its
 * detail page, with a source tag chosen from the HomeVm guide type.
 */
package com.daltatix.yhyyb.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.ItemGameRecentlyPlayBinding;

import unnamed.AbTestManager;
import unnamed.AppRouter;
import unnamed.EmbedGameLauncher;
import unnamed.GameBean;
import unnamed.RecentlyPlayBean;
import unnamed.Tracker;

public class GameListHeaderView extends ConstraintLayout {

    private ItemGameRecentlyPlayBinding binding;

    /**
     * Set by setRecentlyPlayBean; stays false if that method is never called.
     */
    private boolean hasRecentlyPlay;

    /**
     * Set by setBlindBox; stays false if that method is never called.
     */
    private boolean hasBlindBox;

    public GameListHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GameListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with this view as parent and attached, which is why the binding
        // is created from this view rather than from a returned root.
        LayoutInflater.from(context).inflate(R.layout.item_game_recently_play, this);
        binding = ItemGameRecentlyPlayBinding.bind(this);
    }

    public GameListHeaderView setBlindBox() {
        // Uses the same two A/B checks as the fragment's floating entry, but without the
        // clicked-today check, so this icon still shows after the floating one was dismissed.
        boolean showBlindBox = AbTestManager.getValue("cash_blind_box_open", "B") && AbTestManager.getValue("cash_blind_box_ab", "B");
        binding.ivBlindbox.setVisibility(showBlindBox ? VISIBLE : GONE);
        if (showBlindBox) {
            ClickUtils.applySingleDebouncing(binding.ivBlindbox, this::onBlindBoxClick);
        }
        hasBlindBox = showBlindBox;
        return this;
    }

    @SensorsDataInstrumented
    private void onBlindBoxClick(View v) {
        // Unlike the fragment's floating entry, this click neither hides the icon nor marks today.
        AppRouter.openPage(getContext(), "view_game_list");
        Tracker.event("click").param("button", "button_cashactvity").param("view", "view_game_list").send();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public GameListHeaderView setRecentlyPlayBean(RecentlyPlayBean bean) {
        // A null bean or an empty game list hides the whole recently-played section.
        if (bean != null && !bean.games.isEmpty()) {
            Context context = this.getContext();
            // Only the first four games fill slots; at index 4 the loop breaks. For example, 6
            // games fill slots 1–4 and the rest are ignored. With fewer than four games, the
            // remaining slots keep their inflated state.
            for (int i = 0; i < bean.games.size(); i++) {
                final GameBean gameBean = bean.games.get(i);
                ImageView gameIcon;
                TextView gameName;
                if (i == 0) {
                    gameIcon = binding.ivGame1;
                    gameName = binding.tvGame1;
                } else if (i == 1) {
                    gameIcon = binding.ivGame2;
                    gameName = binding.tvGame2;
                } else if (i == 2) {
                    gameIcon = binding.ivGame3;
                    gameName = binding.tvGame3;
                } else if (i == 3) {
                    gameIcon = binding.ivGame4;
                    gameName = binding.tvGame4;
                } else {
                    break;
                }
                Glide.with(context).load(gameBean.iconUrl).into(gameIcon);
                gameName.setText(gameBean.name);
                gameIcon.setOnClickListener(
                        v -> {
                            // Embedded games are launched directly and skip the detail page and
                            // its source tag.
                            if (gameBean.isEmbedGame()) {
                                Tracker.log("最近试玩打开内嵌游戏，gameAppId：" + gameBean.appId + "gameName：" + gameBean.name);
                                EmbedGameLauncher.getInstance().launch(gameBean.appId, gameBean.name);
                            } else {
                                String from = "from_game_list";
                                // The guide type is consulted only when the view lives in
                                // HomeActivity; any other context reports from_game_list.
                                if (context instanceof HomeActivity) {
                                    HomeVm homeVm = HomeVm.get((ViewModelStoreOwner) context);
                                    int guideType = homeVm.getGuideType();
                                    // Guide type 1 maps to from_game_list_a, 2 to
                                    // from_game_list_b, and any other value to the default. The
                                    // list fragment sets 1 while its guide shows and 0 on pause.
                                    if (guideType == 1) {
                                        from = "from_game_list_a";
                                    } else if (guideType == 2) {
                                        from = "from_game_list_b";
                                    } else {
                                        from = "from_game_list";
                                    }
                                }
                                AppRouter.openGameDetail(context, gameBean.id + "", from);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
            }
            // The section is shown only after at least one slot has been filled.
            binding.cdRecently.setVisibility(VISIBLE);
            hasRecentlyPlay = true;
        } else {
            binding.cdRecently.setVisibility(GONE);
            hasRecentlyPlay = false;
        }
        return this;
    }

    /**
     * True when either part set by the two setters is visible; the list fragment uses it to decide
     * whether to install the header at all.
     */
    public boolean shouldShow() {
        return hasRecentlyPlay || hasBlindBox;
    }
}
