/*
 * Shows an alert with the game's name as its title and inside the message; the positive button
 * launches the game by its appId and name, and the negative button only dismisses.
 */
package com.daltatix.yhyyb.home;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.daltatix.yhyyb.R;

import unnamed.EmbedGameLauncher;
import unnamed.GameBean;

/** Offers the recently played embedded game again on a later start. */
public final class EmbedGameDialog {
    /**
     * Private, because the class only holds the static show method.
     */
    private EmbedGameDialog() {
    }

    public static void show(FragmentActivity activity, GameBean game) {
        new AlertDialog.Builder(activity)
                .setTitle(game.name)
                .setMessage(activity.getString(R.string.home_embed_game_message, game.name))
                .setPositiveButton(R.string.home_embed_game_play,
                        (dialog, which) -> EmbedGameLauncher.getInstance().launch(game.appId, game.name))
                .setNegativeButton(R.string.home_embed_game_later, null)
                .show();
    }
}
