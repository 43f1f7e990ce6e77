/*
 * Binds a merge layout's two image views: the blind box close button and its icon. A merge has no
 * root of its own, so inflate takes a non-null parent, inflates the children straight into it and
 * binds to that parent.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/**
 * Binding for wan_game_business_layout_blindbox_drag, a merge layout: its root is the view the
 * layout was inflated into.
 */
public final class WanGameBusinessLayoutBlindboxDragBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBlindboxClose;

  @NonNull
  public final ImageView ivBlindboxIcon;

  private WanGameBusinessLayoutBlindboxDragBinding(@NonNull View rootView,
      @NonNull ImageView ivBlindboxClose, @NonNull ImageView ivBlindboxIcon) {
    this.rootView = rootView;
    this.ivBlindboxClose = ivBlindboxClose;
    this.ivBlindboxIcon = ivBlindboxIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessLayoutBlindboxDragBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout requires; its return value
    // is parent itself, so it is not kept.
    inflater.inflate(R.layout.wan_game_business_layout_blindbox_drag, parent);
    // bind searches all of parent, so if parent already holds views with these ids, e.g. from an
    // earlier inflate, the first match found may be an older view and not the one just added.
    return bind(parent);
  }

  @NonNull
  public static WanGameBusinessLayoutBlindboxDragBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBlindboxClose;
      ImageView ivBlindboxClose = rootView.findViewById(id);
      if (ivBlindboxClose == null) {
        break missingId;
      }

      id = R.id.ivBlindboxIcon;
      ImageView ivBlindboxIcon = rootView.findViewById(id);
      if (ivBlindboxIcon == null) {
        break missingId;
      }

      // rootView is kept as given, without a cast, since the parent of a merge can be any kind of
      // View.
      return new WanGameBusinessLayoutBlindboxDragBinding(rootView, ivBlindboxClose, ivBlindboxIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
