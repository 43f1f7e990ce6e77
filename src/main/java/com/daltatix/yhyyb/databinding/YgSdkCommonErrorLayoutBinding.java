package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

/**
 * Binding for yg_sdk_common_error_layout, the error page with a retry hint. Its views are not read
 * one by one: the whole page is shown, hidden and tapped.
 */
public final class YgSdkCommonErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private YgSdkCommonErrorLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YgSdkCommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yg_sdk_common_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YgSdkCommonErrorLayoutBinding bind(@NonNull View rootView) {
    return new YgSdkCommonErrorLayoutBinding((LinearLayout) rootView);
  }
}
