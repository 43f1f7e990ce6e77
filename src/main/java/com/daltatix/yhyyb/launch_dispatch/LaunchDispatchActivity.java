/*
 * Routes a launch to the right screen. It first shows its layout and hands the launch intent to
 * LaunchHelper, then checks whether AppController reports the app as already created. If it does,
 * LaunchHelper.startApp takes over. If not, the same intent goes to SplashActivity for first-time
 * initialization, and this activity finishes on either branch.
 */
package com.daltatix.yhyyb.launch_dispatch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.splash.SplashActivity;

import unnamed.AppController;
import unnamed.Logger;
import unnamed.LaunchHelper;

/**
 * APP的启动页
 */
public class LaunchDispatchActivity extends AppCompatActivity {

    private void dispatch() {
        if (AppController.getInstance().isAppCreated()) {
            Logger.info("Wan", "启动页判定 应用已经创建，直接调用启动逻辑");
            LaunchHelper.startApp(this);
            finish();
        } else {
            Logger.info("Wan", "启动页判定 应用未创建，执行App各项初始化");
            Intent intent = getIntent();
            // Reusing the incoming intent keeps its data URI and extras, which SplashActivity
            // later reads for deep-link reporting and shortcut game ids.
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_launch_dispatch);
        // This runs before dispatch because the else branch of dispatch retargets this same Intent
        // object to SplashActivity.
        LaunchHelper.handleLaunchIntent(getIntent());
        dispatch();
    }
}
