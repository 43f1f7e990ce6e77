/*
 * Gives typed access to the views of the game recommendation dialog, each found once when the
 * binding is made. inflate builds the layout without attaching it, adds it to the parent if asked,
 * then hands the new root to bind. bind looks up every required id in a fixed order and builds the
 * binding only when all of them are found; otherwise it throws with the resource name of the first
 * id that was not found.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

/**
 * Binding for dialog_game_recommend. guideItemGame is the root of the included game item
 * (item_home_game), filled by GuideItemBinder.
 */
public final class DialogGameRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View guideItemGame;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSwitch;

  private DialogGameRecommendBinding(@NonNull FrameLayout rootView, @NonNull View guideItemGame,
      @NonNull ImageView ivClose, @NonNull TextView tvConfirm, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.guideItemGame = guideItemGame;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so that this call returns the layout's own
    // root and not the parent; adding the root by hand afterwards keeps bind working on that root.
    View root = inflater.inflate(R.layout.dialog_game_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameRecommendBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so when a lookup returns null the message
    // names that view, e.g. a layout without tvConfirm reports tvConfirm even though tvSwitch is
    // never checked.
    int id;
    missingId: {
      id = R.id.guideItemGame;
      View guideItemGame = rootView.findViewById(id);
      if (guideItemGame == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogGameRecommendBinding((FrameLayout) rootView, guideItemGame, ivClose,
          tvConfirm, tvSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
