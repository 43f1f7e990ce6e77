/*
 * Sends an $AppStart analytics event when an activity starts after the app has been paused for
 * longer than the session timeout. onActivityPaused stamps the time in sessionTimer, and
 * onActivityStarted compares the current time with that stamp, returning early if the gap is
 * within the timeout. The first event sent carries $resume_from_background false and each later
 * one carries true, because the flag is set after each send. The other lifecycle callbacks do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartTracker implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "ygsdk_INNER_SENSORS_DATA";
    private boolean resumedFromBackground = false;
    private SessionDateStore sessionStore = new SessionDateStore();
    private SessionStartFlag sessionStartFlag = new SessionStartFlag();
    private SessionTimer sessionTimer = new SessionTimer();

    /**
     * 确保sessionStore的值中的日期已设置。
     */
    private void ensureSessionDate() {
        // Writes today's yyyy-MM-dd only when the store is empty, so an existing session date is
        // kept.
        if (TextUtils.isEmpty(sessionStore.get())) {
            sessionStore.set(DateTimeUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
    }

    /**
     * 会话是否超时。
     */
    private boolean isSessionTimedOut() {
        // The current time is raised to a fixed floor if the clock reads lower, and the absolute
        // gap means a clock set backward also counts. With a 30000 ms timeout, a start 10000 ms
        // after the pause gives false and one 40000 ms after gives true; a gap exactly equal to
        // the timeout is not a timeout.
        long now_time = Math.max(System.currentTimeMillis(), 946656000000L);
        long last_time = sessionTimer.getPauseTime();
        long delta = Math.abs(now_time - last_time);
        boolean timeOut = delta > sessionTimer.getSessionTimeout();

        Logger.d(LOG_TAG, "SessionTimeOut:" + timeOut);

        return timeOut;
    }


    /**
     * 记录暂停时间
     *
     * @param activity Activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        //记录当前的时间戳
        sessionTimer.setPauseTime(System.currentTimeMillis());
    }

    /**
     * 会话开始 Activity.onStart()
     *
     * @param activity Activity
     */
    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // 判断这次启动是不是新的会话：
            // 距离上次暂停未超过会话超时时间，则不算新的启动
            if (isSessionTimedOut() == false) {
                return;
            }


            ensureSessionDate();
            // Clears the session-start flag if it was set; nothing in this class sets it again.
            if (sessionStartFlag.get()) {
                sessionStartFlag.set(false);
            }

            JSONObject properties = new JSONObject();
            properties.put("$resume_from_background", resumedFromBackground);
            try {
                // If the screen name cannot be read, the event is still sent, just without
                // $screen_name.
                properties.put("$screen_name", activity.getClass().getName());
            } catch (Exception ignored) {
            }
            SensorsTracker.getInstance().track("$AppStart", properties);
            // Set after the first send, so only the first tracked start in the process reports
            // false.
            resumedFromBackground = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
