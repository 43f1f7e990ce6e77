/*
 * Shows the guide layout, whose start button opens home.
 */
package com.daltatix.yhyyb.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.HomeActivity;

/**
 * The guide shown on a first start; its button leads on to home.
 */
public class GuideActivity extends AppCompatActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_guide);
        // Finishing after launching home takes the guide off the back stack, so back from home
        // does not return to it.
        findViewById(R.id.tvGuideStart).setOnClickListener(v -> {
            HomeActivity.launch(this);
            finish();
        });
    }
}
