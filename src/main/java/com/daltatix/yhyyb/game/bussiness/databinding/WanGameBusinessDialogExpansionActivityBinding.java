/*
 * Binds the expansion dialog's layout, which holds two panels, clExtract and clResult, plus two
 * FrameLayouts for the extract states, a close button and the result texts. The result texts are
 * looked up from the dialog's root, so they are found inside the included panel too. bind checks
 * the nine ids in field order and builds the binding only when all are found. Otherwise it throws
 * with the name of the first missing one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/**
 * Binding for wan_game_business_dialog_expansion_activity: the extract panel (clExtract) and the
 * result panel (clResult, an included layout whose root takes that id).
 */
public final class WanGameBusinessDialogExpansionActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clExtract;

  /**
   * clResult is typed ConstraintLayout, so whatever root the included layout gives this id must be
   * a ConstraintLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final FrameLayout flExtract;

  @NonNull
  public final FrameLayout flExtracting;

  @NonNull
  public final ImageView ivClose;

  /**
   * findViewById searches the whole tree under the root, so these ids are found inside the
   * included result panel. If an id appears twice, the first match in traversal order is used.
   */
  @NonNull
  public final TextView tvResultConfirm;

  @NonNull
  public final TextView tvResultMoney;

  @NonNull
  public final TextView tvResultPrecent;

  @NonNull
  public final TextView tvResultTips2;

  private WanGameBusinessDialogExpansionActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clExtract, @NonNull ConstraintLayout clResult,
      @NonNull FrameLayout flExtract, @NonNull FrameLayout flExtracting, @NonNull ImageView ivClose,
      @NonNull TextView tvResultConfirm, @NonNull TextView tvResultMoney,
      @NonNull TextView tvResultPrecent, @NonNull TextView tvResultTips2) {
    this.rootView = rootView;
    this.clExtract = clExtract;
    this.clResult = clResult;
    this.flExtract = flExtract;
    this.flExtracting = flExtracting;
    this.ivClose = ivClose;
    this.tvResultConfirm = tvResultConfirm;
    this.tvResultMoney = tvResultMoney;
    this.tvResultPrecent = tvResultPrecent;
    this.tvResultTips2 = tvResultTips2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessDialogExpansionActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the root's layout_ attributes are dropped
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessDialogExpansionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wan_game_business_dialog_expansion_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessDialogExpansionActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the first
      // in this order, e.g. with flExtract and ivClose both absent it reports flExtract.
      id = R.id.clExtract;
      ConstraintLayout clExtract = rootView.findViewById(id);
      if (clExtract == null) {
        break missingId;
      }

      id = R.id.clResult;
      ConstraintLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.flExtract;
      FrameLayout flExtract = rootView.findViewById(id);
      if (flExtract == null) {
        break missingId;
      }

      id = R.id.flExtracting;
      FrameLayout flExtracting = rootView.findViewById(id);
      if (flExtracting == null) {
        break missingId;
      }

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

      // Reached only after all nine lookups succeed; the cast then requires the layout's root to
      // be a FrameLayout.
      return new WanGameBusinessDialogExpansionActivityBinding((FrameLayout) rootView, clExtract,
          clResult, flExtract, flExtracting, ivClose, tvResultConfirm, tvResultMoney,
          tvResultPrecent, tvResultTips2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need not catch it; it is thrown only when the layout
    // and this binding disagree on ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
