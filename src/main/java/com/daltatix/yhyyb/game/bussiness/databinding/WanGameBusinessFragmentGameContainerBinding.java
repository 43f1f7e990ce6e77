/*
 * Binds the game container fragment's layout: four FrameLayouts for custom model content, the feed
 * ad, the loading UI and the WebView. inflate builds the layout unattached, optionally adds it,
 * and passes the root to bind. bind looks the four up in order and throws with the name of the
 * first missing id. The view_stub_error stub is not looked up here, so the binding holds no
 * reference to the error view.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/**
 * Binding for wan_game_business_fragment_game_container. The error view stays a ViewStub
 * (view_stub_error) that the fragment inflates on the first error.
 */
public final class WanGameBusinessFragmentGameContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customModelContainer;

  @NonNull
  public final FrameLayout feedAdContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout webviewContainer;

  private WanGameBusinessFragmentGameContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customModelContainer, @NonNull FrameLayout feedAdContainer,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.customModelContainer = customModelContainer;
    this.feedAdContainer = feedAdContainer;
    this.loadingContainer = loadingContainer;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the root's layout_ attributes stay unused
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wan_game_business_fragment_game_container, parent, false);
    if (attachToParent) {
      // parent is marked nullable but is dereferenced here, so attachToParent true needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanGameBusinessFragmentGameContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses the snake_case resource id while the field has the camelCase name, e.g.
      // custom_model_container gives customModelContainer; renaming the id in the layout means
      // changing it here too.
      id = R.id.custom_model_container;
      FrameLayout customModelContainer = rootView.findViewById(id);
      if (customModelContainer == null) {
        break missingId;
      }

      id = R.id.feed_ad_container;
      FrameLayout feedAdContainer = rootView.findViewById(id);
      if (feedAdContainer == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      // Reached only when all four containers were found; the cast then requires the layout's root
      // to be a FrameLayout.
      return new WanGameBusinessFragmentGameContainerBinding((FrameLayout) rootView,
          customModelContainer, feedAdContainer, loadingContainer, webviewContainer);
    }
    // id still holds the id whose lookup returned null, so the message names exactly the container
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
