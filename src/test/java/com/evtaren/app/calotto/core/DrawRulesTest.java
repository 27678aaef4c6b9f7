/*
 * Checks LottoMaxFragment.generateDrawDates on a bare fragment whose handler is set directly; it
 * lists draws back from a latest one on the handler's lottoDays weekdays. Also checks Draw's
 * ordering and its Parcel round trip.
 */
package com.evtaren.app.calotto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.evtaren.app.calotto.lottomax.LottoMaxFragment;
import com.evtaren.app.calotto.lottomax.LottoMaxHandler;
import com.evtaren.app.calotto.lottomax.LottoMaxResult;
import com.evtaren.app.calotto.util.CaLotteryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawRulesTest {

    static Date date(String yyyyMMdd) throws Exception {
        // Uses the app's own URL date format, so expected dates compare equal to the generated
        // ones.
        return CaLotteryUtil.URL_DATE_FORMAT.get().parse(yyyyMMdd);
    }

    @Test
    public void generateDrawDatesCountsBackOnDrawWeekdays() throws Exception {
        LottoMaxFragment fragment = new LottoMaxFragment();
        fragment.handler = new LottoMaxHandler();
        fragment.generateDrawDates(new LottoMaxResult(1069, date("2022-12-06")));

        List<Draw> draws = fragment.getAvailableDraws();
        // Fifty draws from the latest down, so index 49 is 1069 - 49 = 1020. Each step goes back
        // to the previous draw weekday, so 1068 falls on the Friday three days before 1069's
        // Tuesday, and index 2 on the Tuesday four days before that.
        assertEquals(50, draws.size());
        assertEquals(1069, draws.get(0).getDrawNum());
        assertEquals(date("2022-12-02"), fragment.getDrawDate(1068));
        assertEquals(date("2022-11-29"), draws.get(2).getDrawDate());
        assertEquals(1020, draws.get(49).getDrawNum());
        Calendar calendar = Calendar.getInstance();
        for (Draw draw : draws) {
            calendar.setTime(draw.getDrawDate());
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            assertTrue(weekday == Calendar.TUESDAY || weekday == Calendar.FRIDAY);
        }
    }

    @Test
    public void generateDrawDatesNeedsWeekdays() throws Exception {
        LottoMaxFragment fragment = new LottoMaxFragment();
        LottoMaxHandler handler = new LottoMaxHandler();
        // Clearing lottoDays leaves no weekday to step back to.
        handler.lottoDays.clear();
        fragment.handler = handler;
        LottoMaxResult latest = new LottoMaxResult(1069, date("2022-12-06"));
        assertThrows(IllegalArgumentException.class, () -> fragment.generateDrawDates(latest));
    }

    @Test
    public void drawsSortByNumberAndSurviveParcel() throws Exception {
        Draw older = new Draw(1067, date("2022-11-29"));
        Draw newer = new Draw(1068, date("2022-12-02"));
        List<Draw> draws = new ArrayList<>(Arrays.asList(newer, older));
        // Draws sort by ascending number, so 1067 comes before 1068.
        Collections.sort(draws);
        assertEquals(Arrays.asList(older, newer), draws);

        Parcel parcel = Parcel.obtain();
        newer.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from where writeToParcel began.
        parcel.setDataPosition(0);
        Draw copy = Draw.CREATOR.createFromParcel(parcel);
        assertEquals(1068, copy.getDrawNum());
        assertEquals(newer.getDrawDate(), copy.getDrawDate());
        // Display dates read day, short month and year, then the short weekday.
        assertEquals("02 Dec 2022, Fri", copy.getDrawDateStr());
    }
}
