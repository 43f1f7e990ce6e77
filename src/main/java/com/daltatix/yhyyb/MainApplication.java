package com.daltatix.yhyyb;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.util.UUID;

import unnamed.ApiClient;
import unnamed.AppStartTracker;
import unnamed.KvStore;
import unnamed.SceneSdk;
import unnamed.X5Manager;

/**
 * Sets up the process: utilcodex, app-start tracking, the device id of the backend calls and the
 * X5 core. The backend is first called by the splash page.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new AppStartTracker());
        ApiClient.setDeviceId(deviceId());
        X5Manager.getInstance().init(this);
    }

    /** A UUID made on the first start and kept. */
    private static String deviceId() {
        KvStore store = KvStore.of("ID_DEVICE");
        String id = store.decodeString("device_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.encode("device_id", id);
        }
        return id;
    }

    public static void initSceneSdk(Application application, Activity activity) {
        SceneSdk.init(application, activity);
    }
}
