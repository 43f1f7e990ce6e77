/*
 * Wraps the views of a game list page: a refreshable list, a title image, two frame containers, a
 * Lottie animation view with a close view, and an embedded error section. The inflate overloads
 * create the layout and pass it to bind, and bind checks every required view in a fixed order. The
 * error section is the one exception to plain view fields. It is first found as a View, then
 * wrapped through YgSdkCommonErrorLayoutBinding.bind, so it is exposed as a nested binding object.
 * A missing view ends bind with a NullPointerException that carries the resource name of the first
 * view not found.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;

public final class PageGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so child views can be added to it at run time.
   */
  @NonNull
  public final FrameLayout flBlindBox;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final RecyclerView gameRecyclerView;

  @NonNull
  public final AppCompatImageView gameTitleImg;

  @NonNull
  public final LottieAnimationView ivBlindbox;

  /**
   * Holds the nested binding for the included error section, not a View. Reach its inner views
   * through this object.
   */
  @NonNull
  public final YgSdkCommonErrorLayoutBinding pageError;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * A plain View, so only View members such as click listeners and visibility are available
   * without a cast.
   */
  @NonNull
  public final View vBlindboxClose;

  /**
   * Reached only from bind, after each of the eight lookups has returned a view.
   */
  private PageGameListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBlindBox,
      @NonNull FrameLayout flGuide, @NonNull RecyclerView gameRecyclerView,
      @NonNull AppCompatImageView gameTitleImg, @NonNull LottieAnimationView ivBlindbox,
      @NonNull YgSdkCommonErrorLayoutBinding pageError,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View vBlindboxClose) {
    this.rootView = rootView;
    this.flBlindBox = flBlindBox;
    this.flGuide = flGuide;
    this.gameRecyclerView = gameRecyclerView;
    this.gameTitleImg = gameTitleImg;
    this.ivBlindbox = ivBlindbox;
    this.pageError = pageError;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.vBlindboxClose = vBlindboxClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static PageGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here. It is attached below only if
    // requested, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.page_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGameListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block. The id set just before the failed
    // lookup then feeds the error message.
    missingId: {
      id = R.id.flBlindBox;
      FrameLayout flBlindBox = rootView.findViewById(id);
      if (flBlindBox == null) {
        break missingId;
      }

      id = R.id.flGuide;
      FrameLayout flGuide = rootView.findViewById(id);
      if (flGuide == null) {
        break missingId;
      }

      // Some resource ids are snake_case while their fields are camelCase. Renaming an id means
      // updating its constant here as well.
      id = R.id.game_recycler_view;
      RecyclerView gameRecyclerView = rootView.findViewById(id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      id = R.id.game_title_img;
      AppCompatImageView gameTitleImg = rootView.findViewById(id);
      if (gameTitleImg == null) {
        break missingId;
      }

      id = R.id.ivBlindbox;
      LottieAnimationView ivBlindbox = rootView.findViewById(id);
      if (ivBlindbox == null) {
        break missingId;
      }

      // The null check runs on the raw view before it is wrapped. An absent error section is
      // therefore reported under its own id, page_error.
      id = R.id.page_error;
      View pageError = rootView.findViewById(id);
      if (pageError == null) {
        break missingId;
      }
      // This is the only step that calls another binding's bind. Any failure inside it comes from
      // that type, not from this block's labeled break.
      YgSdkCommonErrorLayoutBinding binding_pageError = YgSdkCommonErrorLayoutBinding.bind(pageError);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.vBlindboxClose;
      View vBlindboxClose = rootView.findViewById(id);
      if (vBlindboxClose == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top-level view is not a
      // ConstraintLayout.
      return new PageGameListBinding((ConstraintLayout) rootView, flBlindBox, flGuide,
          gameRecyclerView, gameTitleImg, ivBlindbox, binding_pageError, swipeRefreshLayout,
          vBlindboxClose);
    }
    // Reached only through a break, when id holds the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
