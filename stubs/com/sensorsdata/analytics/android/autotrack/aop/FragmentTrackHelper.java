/*
 * Stand-in for the Sensors analytics SDK's fragment auto-tracking (not served by any registry):
 * page views are not tracked, so the hooks do nothing.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentTrackHelper {
    private FragmentTrackHelper() {
    }

    public static void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackOnHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public static void trackFragmentPause(Fragment fragment) {
    }

    public static void trackFragmentResume(Fragment fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
    }
}
