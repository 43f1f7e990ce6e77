/*
 * Gives typed access to the views of one layout for a four-slot game row: a card, image and label
 * for each numbered slot, plus a separate card, a Lottie animation view and a tag label. Callers
 * get an instance either from inflate, which creates the layout and then delegates to bind, or
 * from bind on an already inflated view. bind looks up every required view under the root in a
 * fixed order. It stops at the first view it cannot find and throws with that view's resource
 * name, so a finished instance holds no null view fields.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;

public final class ItemGameRecentlyPlayBinding implements ViewBinding {
  /**
   * The same object bind was given, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Slot n of the row is the group cdGameN, ivGameN and tvGameN. bind looks up all four groups
   * from the same root.
   */
  @NonNull
  public final CardView cdGame1;

  @NonNull
  public final CardView cdGame2;

  @NonNull
  public final CardView cdGame3;

  @NonNull
  public final CardView cdGame4;

  @NonNull
  public final CardView cdRecently;

  /**
   * The same view name, with the same Lottie type, also appears in PageGameListBinding. Each
   * binding looks it up only within its own root.
   */
  @NonNull
  public final LottieAnimationView ivBlindbox;

  @NonNull
  public final ImageView ivGame1;

  @NonNull
  public final ImageView ivGame2;

  @NonNull
  public final ImageView ivGame3;

  @NonNull
  public final ImageView ivGame4;

  /**
   * Declared as a TextView despite its iv prefix, so only TextView calls apply to it.
   */
  @NonNull
  public final TextView ivTag;

  @NonNull
  public final TextView tvGame1;

  @NonNull
  public final TextView tvGame2;

  @NonNull
  public final TextView tvGame3;

  @NonNull
  public final TextView tvGame4;

  /**
   * Private, so bind is the only way to construct an instance. bind calls it only after every
   * lookup has returned non-null.
   */
  private ItemGameRecentlyPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdGame1, @NonNull CardView cdGame2, @NonNull CardView cdGame3,
      @NonNull CardView cdGame4, @NonNull CardView cdRecently,
      @NonNull LottieAnimationView ivBlindbox, @NonNull ImageView ivGame1,
      @NonNull ImageView ivGame2, @NonNull ImageView ivGame3, @NonNull ImageView ivGame4,
      @NonNull TextView ivTag, @NonNull TextView tvGame1, @NonNull TextView tvGame2,
      @NonNull TextView tvGame3, @NonNull TextView tvGame4) {
    this.rootView = rootView;
    this.cdGame1 = cdGame1;
    this.cdGame2 = cdGame2;
    this.cdGame3 = cdGame3;
    this.cdGame4 = cdGame4;
    this.cdRecently = cdRecently;
    this.ivBlindbox = ivBlindbox;
    this.ivGame1 = ivGame1;
    this.ivGame2 = ivGame2;
    this.ivGame3 = ivGame3;
    this.ivGame4 = ivGame4;
    this.ivTag = ivTag;
    this.tvGame1 = tvGame1;
    this.tvGame2 = tvGame2;
    this.tvGame3 = tvGame3;
    this.tvGame4 = tvGame4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from. The root's
   * layout_ attributes are therefore dropped.
   */
  @NonNull
  public static ItemGameRecentlyPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameRecentlyPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies layout params and the inflater does not
    // attach the view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_game_recently_play, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameRecentlyPlayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control breaks out, id still names the
    // view that was not found.
    int id;
    // Any break skips the return at the end of the block and falls through to the throw. Because
    // of the lookup order, only the first missing view is reported.
    missingId: {
      id = R.id.cdGame1;
      CardView cdGame1 = rootView.findViewById(id);
      if (cdGame1 == null) {
        break missingId;
      }

      id = R.id.cdGame2;
      CardView cdGame2 = rootView.findViewById(id);
      if (cdGame2 == null) {
        break missingId;
      }

      id = R.id.cdGame3;
      CardView cdGame3 = rootView.findViewById(id);
      if (cdGame3 == null) {
        break missingId;
      }

      id = R.id.cdGame4;
      CardView cdGame4 = rootView.findViewById(id);
      if (cdGame4 == null) {
        break missingId;
      }

      id = R.id.cdRecently;
      CardView cdRecently = rootView.findViewById(id);
      if (cdRecently == null) {
        break missingId;
      }

      id = R.id.ivBlindbox;
      LottieAnimationView ivBlindbox = rootView.findViewById(id);
      if (ivBlindbox == null) {
        break missingId;
      }

      id = R.id.ivGame1;
      ImageView ivGame1 = rootView.findViewById(id);
      if (ivGame1 == null) {
        break missingId;
      }

      id = R.id.ivGame2;
      ImageView ivGame2 = rootView.findViewById(id);
      if (ivGame2 == null) {
        break missingId;
      }

      id = R.id.ivGame3;
      ImageView ivGame3 = rootView.findViewById(id);
      if (ivGame3 == null) {
        break missingId;
      }

      id = R.id.ivGame4;
      ImageView ivGame4 = rootView.findViewById(id);
      if (ivGame4 == null) {
        break missingId;
      }

      id = R.id.ivTag;
      TextView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvGame1;
      TextView tvGame1 = rootView.findViewById(id);
      if (tvGame1 == null) {
        break missingId;
      }

      id = R.id.tvGame2;
      TextView tvGame2 = rootView.findViewById(id);
      if (tvGame2 == null) {
        break missingId;
      }

      id = R.id.tvGame3;
      TextView tvGame3 = rootView.findViewById(id);
      if (tvGame3 == null) {
        break missingId;
      }

      id = R.id.tvGame4;
      TextView tvGame4 = rootView.findViewById(id);
      if (tvGame4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout, even after every
      // lookup has succeeded.
      return new ItemGameRecentlyPlayBinding((ConstraintLayout) rootView, cdGame1, cdGame2, cdGame3,
          cdGame4, cdRecently, ivBlindbox, ivGame1, ivGame2, ivGame3, ivGame4, ivTag, tvGame1,
          tvGame2, tvGame3, tvGame4);
    }
    // Example: if only ivTag were absent, every earlier lookup would pass and the message would
    // end with the full resource name of ivTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
