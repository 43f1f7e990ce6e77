/*
 * Tests the floating views that EmbedUiBuilder attaches to a container over a game: the more
 * button, the task entry, the expansion float with its countdown, a draggable blind box, and the
 * delayed ecpm tips. setUp makes the container the activity's content and records the builder's
 * "more" and "task" callbacks into calls. It then attaches the custom model for app 1001 and idles
 * 100 ms so the attached views exist before any test looks them up. Touches are built as
 * MotionEvents and dispatched straight to the target view rather than through performClick.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.container.GameExpansionInfoDialog;
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating UI the UI builders put over a running game. */
@RunWith(RobolectricTestRunner.class)
public class FloatingUiTest {
    /**
     * Records the builder's callbacks in order, and the first test compares it as the string
     * "[more, task]".
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    private EmbedUiBuilder builder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        builder = new EmbedUiBuilder(activity, new EmbedUiBuilder.Callback() {
            public void onMoreClick() { calls.add("more"); }
            public void onTaskFrameClick() { calls.add("task"); }
        });
        // Must run before every lookup by id in the tests, because the floating views only exist
        // once it has been attached.
        builder.attachCustomModel(container, new GameRequest("1001", "Fruit Merge"));
        idle(100);
    }

    @Test
    public void theBuilderAttachesTheMoreButtonTaskEntryAndFloatEntry() {
        container.findViewById(R.id.tvMore).performClick();
        // The task entry is expected to be visible only after the game is reported finished.
        builder.onGameFinished();
        idle(100);
        View task = container.findViewById(R.id.taskEntry);
        assertEquals(View.VISIBLE, task.getVisibility());
        tap(task, 10, 10);
        assertEquals("[more, task]", calls.toString());

        // An expiry one hour ahead means that, once any time has passed, less than 60 minutes
        // remain, so the timer reads from 00:59. The 20f is shown as "20%" and the 50f appears in
        // the money text of the info dialog.
        ExpansionDebateWindowsBean bean = new ExpansionDebateWindowsBean(50f, System.currentTimeMillis() + 3_600_000L, true, false, false, 20f);
        builder.onFloatExpansion(new GameRequest("1001", "Fruit Merge"), bean);
        View entry = container.findViewById(R.id.expansionFloat);
        Backend.await(() -> ((TextView) entry.findViewById(R.id.tvTimer)).getText().toString().startsWith("00:59"));
        assertEquals("20%", ((TextView) entry.findViewById(R.id.tvResultPrecent)).getText().toString());
        tap(entry.findViewById(R.id.dragView), 10, 10);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Tapping the entry adds the info dialog as the last child of the decor view, which is why
        // the last index is read.
        GameExpansionInfoDialog info = (GameExpansionInfoDialog) decor.getChildAt(decor.getChildCount() - 1);
        Backend.await(() -> ((TextView) info.findViewById(R.id.tvTimer)).getText().toString().startsWith("00:59"));
        assertEquals("下笔提现金额满50元", ((TextView) info.findViewById(R.id.tvResultMoney)).getText().toString());
    }

    @Test
    public void theBlindBoxSnapsToTheNearerEdgeAndItsCloseCornerClosesIt() {
        // Reaching the arpu threshold is what makes the blind box appear.
        builder.onArpuThresholdReached(true);
        idle(100);
        View box = container.findViewById(R.id.blindBoxFloat).findViewById(R.id.dragView);
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // The snap boundary is half the screen width. With a 480 px screen, letting go at 239
        // snaps to the left (margin 0), while letting go at 240 snaps to the right (margin 480
        // minus the box width).
        drag(box, screen / 2 - 1);
        assertEquals(0, margin(box));
        drag(box, screen / 2);
        assertEquals(screen - box.getWidth(), margin(box));

        // A tap near the bottom centre counts as the entry tap. A tap 5 px inside the top-right
        // corner is the close corner.
        tap(box, box.getWidth() / 2f, box.getHeight() - 5);
        assertTrue(calls.contains("task"));
        idle(850); // both taps debounce on the same view, 800 ms after the entry tap
        tap(box, box.getWidth() - 5, 5);
        assertEquals(View.GONE, container.findViewById(R.id.blindBoxFloat).getVisibility());
        // Once the box has been closed, a second threshold report does not bring it back.
        builder.onArpuThresholdReached(true);
        assertEquals(View.GONE, container.findViewById(R.id.blindBoxFloat).getVisibility());
    }

    @Test
    public void theFloatCountdownEndingResetsTheEntry() {
        // An expiry 2 s ahead lets the countdown run out during the wait, after which the entry
        // must go back to GONE.
        ExpansionDebateWindowsBean bean = new ExpansionDebateWindowsBean(50f, System.currentTimeMillis() + 2000, true, false, false, 20f);
        builder.onFloatExpansion(new GameRequest("1001", "Fruit Merge"), bean);
        View entry = container.findViewById(R.id.expansionFloat);
        assertEquals(View.VISIBLE, entry.getVisibility());
        Backend.await(() -> entry.getVisibility() == View.GONE);
    }

    @Test
    public void ecpmTipsShowAfterASecondUnlessHiddenFirst() {
        EcpmTipsView tips = new EcpmTipsView(activity);
        // Hiding within the one-second delay cancels the pending show, so the view is never
        // attached.
        tips.show("ecpm 100");
        tips.hide();
        idle(1100);
        assertNull(tips.getParent());
        tips.show("ecpm 200");
        idle(1100);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The second show lands in the activity's android.R.id.content view once the second has
        // passed.
        assertEquals(activity.findViewById(android.R.id.content), tips.getParent());
    }

    /** A tap whose finger shifts by a few pixels, within the touch slop. */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 2, y + 1);
        touch(view, MotionEvent.ACTION_MOVE, x + 4, y + 2);
        touch(view, MotionEvent.ACTION_UP, x + 4, y + 2);
    }

    /** Grabs the view 10 px into it and lets go with its left edge at x. */
    private static void drag(View view, int x) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, x + 10, 400);
        touch(view, MotionEvent.ACTION_UP, x + 10, 400);
        idle(300);
    }

    /**
     * The down time and the event time are both "now", and the meta state is 0. Every event is
     * dispatched directly to this view, bypassing its parents.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Works only when the view's params are FrameLayout.LayoutParams, because the snapped position
     * is stored as leftMargin.
     */
    private static int margin(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
