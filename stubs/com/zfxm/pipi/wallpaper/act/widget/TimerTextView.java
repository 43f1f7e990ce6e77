/*
 * Stand-in for the vendor widget TimerTextView (com.zfxm.pipi.wallpaper.act.widget), which no
 * registry serves: a TextView that shows the time left as HH:mm:ss and counts it down once a second
 * from the last setTime.
 */
package com.zfxm.pipi.wallpaper.act.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class TimerTextView extends AppCompatTextView {
    private long remaining;
    private final Runnable tick = () -> setTime(remaining - 1000);

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows millis (0 when negative) and counts down from it. */
    public void setTime(long millis) {
        removeCallbacks(tick);
        remaining = Math.max(0, millis);
        long seconds = remaining / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (remaining > 0) postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
