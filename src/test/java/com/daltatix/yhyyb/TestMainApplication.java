package com.daltatix.yhyyb;

import com.blankj.utilcode.util.ReflectUtils;
import com.tencent.smtt.sdk.QbSdk;

/**
 * The app as the tests start it (robolectric.properties names it). Each test has a new application
 * in the same JVM, but QbSdk keeps its "pre-init started" flag in a static field, which would make
 * every later X5 init silent; it is cleared first, as a new process would have it.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        ReflectUtils.reflect(QbSdk.class).field("t", false);
        super.onCreate();
    }
}
