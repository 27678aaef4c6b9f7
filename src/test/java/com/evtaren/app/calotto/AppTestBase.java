/*
 * Before each test, starts ResultsService as the proxy over the folder dataDir() returns, which
 * subclasses may override, and then creates, starts and resumes CaLottoActivity; after each test
 * it stops the request queue and the service. The helpers drive the main looper by hand, running
 * the work posted to it and polling until answers from network threads have been shown.
 */
package com.evtaren.app.calotto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtaren.app.calotto.core.network.MyVolley;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.ResultsService;

/**
 * Starts the results service stand-in as the HTTP proxy and the app as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public ResultsService service;
    public CaLottoActivity activity;

    /**
     * Relative to the working directory; SelectDrawTest overrides it with an altered copy.
     */
    public Path dataDir() throws Exception {
        return Paths.get("stubs/data");
    }

    @Before
    public void startApp() throws Exception {
        service = ResultsService.startAsProxy(dataDir());
        activity = Robolectric.buildActivity(CaLottoActivity.class).setup().get();
    }

    @After
    public void stopService() {
        // The queue comes from a static getter and so outlives the activity; it is stopped here
        // along with the service.
        MyVolley.getQueue().stop();
        service.stop();
    }

    /**
     * Tries at most 200 rounds of idling the main looper and then sleeping 25 ms, about 5 seconds
     * in all, before the final assert fails; the sleep leaves time for answers from other threads
     * to post back.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a position on the toolbar's lottery spinner and waits for the game's latest draw. */
    public void chooseAndWait(int position, String drawNum) throws InterruptedException {
        activity.lotterySpinner.setSelection(position);
        // The draw view is null-checked because it only exists once the game's fragment is shown.
        idleUntil(() -> activity.findViewById(R.id.draw_num) != null && drawNum.equals(text(R.id.draw_num)));
        idleUntil(() -> activity.progressWheel.getVisibility() == View.GONE);
    }

    /** A fling across the game's result area, from fromX to toX of its width. */
    public void fling(float fromX, float toX) {
        View target = activity.findViewById(R.id.fragment_root);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // Example: a 1000-pixel-wide target at x 0 with fromX 0.1 and toX 0.9 goes down at 100,
        // moves through 260, 420, 580 and 740 at 10 ms steps, and lifts at 900 after 50 ms.
        float y = location[1] + target.getHeight() / 2f;
        float x0 = location[0] + target.getWidth() * fromX;
        float x1 = location[0] + target.getWidth() * toX;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
    }
}
