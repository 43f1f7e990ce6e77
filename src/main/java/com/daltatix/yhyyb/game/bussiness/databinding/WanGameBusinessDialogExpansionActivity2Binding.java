/*
 * Binds the result panel's layout: the close button, the confirm button, the money, percent and
 * tip texts, and a TimerTextView for the countdown. The one-argument inflate passes no parent and
 * no attach. bind looks up the six ids in field order and throws on the first one that is absent,
 * naming it. The binding is built only when all six exist and the root is a FrameLayout.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.zfxm.pipi.wallpaper.act.widget.TimerTextView;

/**
 * Binding for wan_game_business_dialog_expansion_activity_2: the result panel with its countdown.
 */
public final class WanGameBusinessDialogExpansionActivity2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvResultConfirm;

  @NonNull
  public final TextView tvResultMoney;

  @NonNull
  public final TextView tvResultPrecent;

  @NonNull
  public final TextView tvResultTips2;

  /**
   * The assignment from findViewById casts to TimerTextView, so the layout must put that view
   * type, or a subclass, under tvTimer.
   */
  @NonNull
  public final TimerTextView tvTimer;

  private WanGameBusinessDialogExpansionActivity2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvResultConfirm,
      @NonNull TextView tvResultMoney, @NonNull TextView tvResultPrecent,
      @NonNull TextView tvResultTips2, @NonNull TimerTextView tvTimer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvResultConfirm = tvResultConfirm;
    this.tvResultMoney = tvResultMoney;
    this.tvResultPrecent = tvResultPrecent;
    this.tvResultTips2 = tvResultTips2;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogExpansionActivity2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogExpansionActivity2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wan_game_business_dialog_expansion_activity_2, parent, false);
    if (attachToParent) {
      // parent is marked nullable but is dereferenced in this branch, so attachToParent true needs
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogExpansionActivity2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup leave with a single break. Only when all six
    // lookups succeed does control reach the return, so leaving the block always means id names a
    // missing view.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvResultConfirm;
      TextView tvResultConfirm = rootView.findViewById(id);
      if (tvResultConfirm == null) {
        break missingId;
      }

      id = R.id.tvResultMoney;
      TextView tvResultMoney = rootView.findViewById(id);
      if (tvResultMoney == null) {
        break missingId;
      }

      id = R.id.tvResultPrecent;
      TextView tvResultPrecent = rootView.findViewById(id);
      if (tvResultPrecent == null) {
        break missingId;
      }

      id = R.id.tvResultTips2;
      TextView tvResultTips2 = rootView.findViewById(id);
      if (tvResultTips2 == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TimerTextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // The fields are final and set only here, so a binding keeps pointing at these exact views
      // for its whole life.
      return new WanGameBusinessDialogExpansionActivity2Binding((FrameLayout) rootView, ivClose,
          tvResultConfirm, tvResultMoney, tvResultPrecent, tvResultTips2, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
