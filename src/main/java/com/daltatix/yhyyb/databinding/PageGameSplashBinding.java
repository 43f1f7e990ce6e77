/*
 * Gives the splash page typed access to its four FrameLayout containers and its loading view.
 * inflate builds the layout unattached, optionally adds it to the parent, and passes the root to
 * bind. bind checks flGameContainer, flLaunch, flNormal, flPreLoad and splashNormalLoading in that
 * order and stops at the first one missing. The binding is built only when all five are found and
 * the root is itself a FrameLayout.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameBusinessLoadingView;

/**
 * Binding for page_game_splash.
 */
public final class PageGameSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGameContainer;

  @NonNull
  public final FrameLayout flLaunch;

  @NonNull
  public final FrameLayout flNormal;

  @NonNull
  public final FrameLayout flPreLoad;

  /**
   * findViewById's result is cast to the declared type on assignment, so the layout must hold a
   * GameBusinessLoadingView, or a subclass, under splashNormalLoading; another view type throws
   * ClassCastException in bind.
   */
  @NonNull
  public final GameBusinessLoadingView splashNormalLoading;

  private PageGameSplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGameContainer,
      @NonNull FrameLayout flLaunch, @NonNull FrameLayout flNormal, @NonNull FrameLayout flPreLoad,
      @NonNull GameBusinessLoadingView splashNormalLoading) {
    this.rootView = rootView;
    this.flGameContainer = flGameContainer;
    this.flLaunch = flLaunch;
    this.flNormal = flNormal;
    this.flPreLoad = flPreLoad;
    this.splashNormalLoading = splashNormalLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGameSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent, even with attach false, lets the inflater build layout params from it so the
    // root's layout_ attributes are kept; with a null parent they are dropped.
    View root = inflater.inflate(R.layout.page_game_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flGameContainer;
      FrameLayout flGameContainer = rootView.findViewById(id);
      if (flGameContainer == null) {
        break missingId;
      }

      id = R.id.flLaunch;
      FrameLayout flLaunch = rootView.findViewById(id);
      if (flLaunch == null) {
        break missingId;
      }

      id = R.id.flNormal;
      FrameLayout flNormal = rootView.findViewById(id);
      if (flNormal == null) {
        break missingId;
      }

      id = R.id.flPreLoad;
      FrameLayout flPreLoad = rootView.findViewById(id);
      if (flPreLoad == null) {
        break missingId;
      }

      id = R.id.splashNormalLoading;
      GameBusinessLoadingView splashNormalLoading = rootView.findViewById(id);
      if (splashNormalLoading == null) {
        break missingId;
      }

      return new PageGameSplashBinding((FrameLayout) rootView, flGameContainer, flLaunch, flNormal,
          flPreLoad, splashNormalLoading);
    }
    // Reached only through a break, when id holds the id whose lookup returned null;
    // getResourceName turns it into a readable "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
