/*
 * Builds a non-cancelable alert dialog holding a two-field vertical form and reports each button
 * press through Callback. Submit trims both fields, checks them on the device only, and records a
 * legal pair in AppConfigStore before calling back. Skip calls back with empty strings.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.daltatix.yhyyb.R;

import unnamed.AppConfigStore;

/** Asks for the user's real name and ID card number; a legal pair is asked no more. */
public final class RealNameDialog {

    public interface Callback {
        /** connected is null: the pair is checked on the device only. */
        void onResult(boolean isLegal, Boolean connected, String realName, String idCard);
    }

    private RealNameDialog() {
    }

    public static void show(Context context, Callback callback) {
        EditText name = new EditText(context);
        name.setHint(R.string.home_real_name_hint);
        EditText idCard = new EditText(context);
        idCard.setHint(R.string.home_id_card_hint);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(idCard);
        // Cancelable is off, so back or an outside tap cannot close the dialog; it closes only
        // through a button, and so the callback always runs.
        new AlertDialog.Builder(context)
                .setTitle(R.string.home_real_name_title)
                .setView(form)
                .setCancelable(false)
                .setPositiveButton(R.string.home_real_name_submit, (dialog, which) -> {
                    String realName = name.getText().toString().trim();
                    String number = idCard.getText().toString().trim();
                    // Legal means a non-empty name and 18 characters: 17 digits, then a digit or
                    // X/x. Seventeen 1s then "x" passes; 17 digits alone fail. No checksum is
                    // computed.
                    boolean isLegal = !realName.isEmpty() && number.matches("\\d{17}[\\dXx]");
                    if (isLegal) {
                        // Recorded before the callback runs, so its handler already sees the pair
                        // stored.
                        AppConfigStore.getInstance().markBallRealName();
                    }
                    callback.onResult(isLegal, null, realName, number);
                })
                .setNegativeButton(R.string.home_real_name_skip,
                        (dialog, which) -> callback.onResult(false, null, "", ""))
                .show();
    }
}
