/*
 * Starts GameWebActivity for app pages. openPage and openGameDetail build a backend path with
 * encoded query values, and openWeb prefixes ApiClient's current base URL. getScreenSize reads the
 * display metrics.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Size;

import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity;

/** Opens the app's web pages (activity page, game detail) and answers screen measures. */
public final class AppRouter {
    private AppRouter() {
    }

    /** The activity (blind box) page, told which view opened it. */
    public static void openPage(Context context, String from) {
        openWeb(context, "/page/home/activity?from=" + Uri.encode(from));
    }

    public static void openGameDetail(Context context, String id, String from) {
        // Encoding keeps an id such as "a&b" from splitting into an extra query parameter.
        openWeb(context, "/page/home/game?id=" + Uri.encode(id) + "&from=" + Uri.encode(from));
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    private static void openWeb(Context context, String path) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra("url", ApiClient.getBaseUrl() + path);
        // A non-Activity context such as the application has no task, so Android needs NEW_TASK to
        // start the page.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
