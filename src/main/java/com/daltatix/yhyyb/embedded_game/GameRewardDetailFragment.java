/*
 * Opens a web dialog for one game's reward detail page over a FragmentActivity. showFragment
 * builds the page address from CplPaths.REWARD_DETAIL, the given id and a common query for the
 * context. It puts that address and display options into the arguments and shows the dialog.
 * onStart then makes the dialog window fill the screen with a transparent, centred background.
 */
package com.daltatix.yhyyb.embedded_game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yao.guang.support.cpl.web.WebDialogFragment;

import unnamed.CplPaths;
import unnamed.CplUrlBuilder;

public class GameRewardDetailFragment extends WebDialogFragment {
    /**
     * gameName and reward are accepted but never read here. Only context, id and firstTime affect
     * the dialog.
     */
    public static void showFragment(Context context, int id, @NonNull String gameName, @NonNull String reward, boolean firstTime) {
        // Any other context, such as an application context, makes this a silent no-op with no
        // dialog.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

        String url = CplUrlBuilder.build(CplPaths.REWARD_DETAIL, id, CplUrlBuilder.commonQuery(context));
        if (firstTime) {
            // Appended with an ampersand, so this assumes the built URL already contains a query
            // string.
            url = url + "&action=first";
        }
        GameRewardDetailFragment detailFragment = new GameRewardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("htmlUrl", url);
        bundle.putInt("width", 0);
        bundle.putInt("height", 0);
        bundle.putBoolean("isCanceledOnTouchOutside", true);
        detailFragment.setArguments(bundle);
        // Shown with the class's simple name as its fragment tag.
        detailFragment.show(fragmentManager, GameRewardDetailFragment.class.getSimpleName());

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Both -1 values equal MATCH_PARENT, so the window fills the screen in each dimension.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
