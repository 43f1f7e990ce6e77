/*
 * Stand-in for the ad SDK's CPL web dialog (com.yao.guang.support.cpl.web.WebDialogFragment, not
 * served by any registry): a DialogFragment showing one WebView on the arguments "htmlUrl",
 * "width", "height" (0 = fill) and "isCanceledOnTouchOutside".
 */
package com.yao.guang.support.cpl.web;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class WebDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("htmlUrl", ""));
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Bundle args = requireArguments();
            int width = args.getInt("width");
            int height = args.getInt("height");
            dialog.setCanceledOnTouchOutside(args.getBoolean("isCanceledOnTouchOutside"));
            dialog.getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
