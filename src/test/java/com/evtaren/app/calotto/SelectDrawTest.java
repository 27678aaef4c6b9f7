/*
 * Starts the draw picker from the choose-draw button, builds it from the intent that was sent,
 * clicks a row and hands its result back to CaLottoActivity, since Robolectric does not deliver
 * results between activities by itself. Rows count back from the latest draw, so for the first
 * game at 1069, row 1 is 1068, row 3 is 1066 and row 4 is 1065. The service reads a temporary copy
 * of its data in which the file for 1066 is cut short.
 */
package com.evtaren.app.calotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evtaren.app.calotto.lottomax.LottoMaxHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Picking an older draw, and the draws that can't be had: not held by the service, or not readable.
 */
public class SelectDrawTest extends AppTestBase {

    /** The service's data, and a Lotto Max page of Nov 25 that doesn't parse. */
    @Override
    public Path dataDir() throws Exception {
        Path dir = Files.createTempDirectory("draws");
        try (Stream<Path> files = Files.walk(super.dataDir())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = dir.resolve(super.dataDir().relativize(file).toString());
                // Files.walk lists a folder before its contents, so copying the folder first
                // creates it empty, ready for its files; the root maps to dir itself, which
                // already exists and is skipped.
                if (!Files.exists(copy)) {
                    Files.copy(file, copy);
                }
            }
        }
        // The JSON is cut off mid-object right after drawDate, so the answer for draw 1066 can't
        // be parsed.
        Files.write(dir.resolve("lmax/2022-11-25.json"), "{\"drawNbr\": 1066, \"drawDate\":".getBytes());
        return dir;
    }

    /** Opens the draw picker from the choose-draw button and hands the row picked at position back. */
    public SelectDrawActivity pick(int position) {
        activity.chooseDrawButton.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectDrawActivity.class.getName(), request.getComponent().getClassName());
        SelectDrawActivity select = Robolectric.buildActivity(SelectDrawActivity.class, request).setup().get();
        // No row view is needed; position and id are both set to position.
        select.getListView().performItemClick(null, position, position);
        assertTrue(select.isFinishing());
        // Delivers the picker's result code and intent to the main activity's result handling.
        shadowOf(activity).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return select;
    }

    @Test
    public void pickOlderDraw() throws Exception {
        chooseAndWait(1, "[1069]");
        SelectDrawActivity select = pick(1);
        // The picker lists fifty draws, from 1069 down to 1020.
        assertEquals(50, select.getListAdapter().getCount());
        assertEquals(View.VISIBLE, activity.progressWheel.getVisibility());
        idleUntil(() -> "[1068]".equals(text(R.id.draw_num)));
        assertEquals("02 Dec 2022, Fri", text(R.id.draw_date));
        // Reading 1068 back through the handler shows that the fetched draw was stored in the
        // database.
        assertNotNull(new LottoMaxHandler().getResult(activity.getHelper(), 1068));

        // Shown again from SQLite: no request, so no progress wheel.
        activity.refreshButton.performClick();
        idleUntil(() -> "[1069]".equals(text(R.id.draw_num)) && activity.progressWheel.getVisibility() == View.GONE);
        pick(1);
        // Checked with no idling: the stored draw shows at once and no wheel appears.
        assertEquals("[1068]", text(R.id.draw_num));
        assertEquals(View.GONE, activity.progressWheel.getVisibility());
    }

    @Test
    public void withoutDrawsFinishesCanceled() {
        // Started without extras, the picker has no draws to list and finishes at once, canceled.
        SelectDrawActivity select = Robolectric.buildActivity(SelectDrawActivity.class).setup().get();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }

    @Test
    public void drawNotHeldKeepsShownDraw() throws Exception {
        chooseAndWait(1, "[1069]");
        pick(4);
        assertEquals(View.VISIBLE, activity.progressWheel.getVisibility());
        idleUntil(() -> activity.progressWheel.getVisibility() == View.GONE);
        assertEquals("[1069]", text(R.id.draw_num));
    }

    @Test
    public void unreadableDrawFallsBackToLastViewed() throws Exception {
        chooseAndWait(1, "[1069]");
        pick(3);
        idleUntil(() -> "The results of this draw are not available".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> activity.progressWheel.getVisibility() == View.GONE);
        assertEquals("[1069]", text(R.id.draw_num));
    }
}
