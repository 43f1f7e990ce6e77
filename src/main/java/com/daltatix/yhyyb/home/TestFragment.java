package com.daltatix.yhyyb.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.ApiClient;

/** The debug page the game list opens (an Activity, whatever its name says): backend and device. */
public class TestFragment extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("backend: " + ApiClient.getBaseUrl() + "\ndevice: " + ApiClient.getDeviceId());
        setContentView(text);
    }
}
