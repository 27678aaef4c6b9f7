/*
 * Each test picks one game on the spinner and waits for its latest draw. It then checks the draw
 * number, date, balls, bonus, prize and share figures, and the latest draw number stored in
 * CaLottoPreferences under the game's key: lmax, six49 or bc49.
 */
package com.evtaren.app.calotto;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evtaren.app.calotto.core.CaLottoPreferences;

import org.junit.Test;

/**
 * The latest draw of each game, fetched from the service, parsed by its deserializer and shown by its fragment.
 */
public class LatestDrawTest extends AppTestBase {

    /**
     * Checks only as many ball slots as numbers holds, seven for LottoMaxFragment's game and six
     * for the others; slot i is the i-th of num1 to num7. The bonus shows in brackets, for example
     * (38).
     */
    public void assertShown(String drawNum, String date, String[] numbers, String bonus) {
        assertEquals(drawNum, text(R.id.draw_num));
        assertEquals(date, text(R.id.draw_date));
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(numbers[i], text(new int[] {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7}[i]));
        }
        assertEquals(bonus, text(R.id.bonus));
        assertEquals(View.VISIBLE, activity.chooseDrawButton.getVisibility());
    }

    @Test
    public void lottoMax() throws Exception {
        chooseAndWait(1, "[1069]");
        assertShown("[1069]", "06 Dec 2022, Tue", new String[] {"4", "26", "37", "41", "47", "48", "50"}, "(38)");
        // Prizes show two decimals with thousand separators, and share counts show as grouped
        // whole numbers, for example 31,210.
        assertEquals("1,200,000.00", text(R.id.prize2));
        assertEquals("7", text(R.id.share2));
        assertEquals("31,210", text(R.id.share6));
        assertEquals("15", text(R.id.extra1));
        assertEquals("250,000.00", text(R.id.extraPrize1));
        assertEquals(1069, CaLottoPreferences.get().getLatestDrawNum("lmax"));
    }

    @Test
    public void lotto649() throws Exception {
        chooseAndWait(2, "[3024]");
        assertShown("[3024]", "07 Dec 2022, Wed", new String[] {"5", "8", "10", "22", "27", "33"}, "(11)");
        assertEquals("89555979-71", text(R.id.gpNum));
        assertEquals("115,848.24", text(R.id.prize2));
        assertEquals("258,336", text(R.id.share6));
        assertEquals("7", text(R.id.exactMatchShare));
        assertEquals("63", text(R.id.extra1));
        assertEquals(3024, CaLottoPreferences.get().getLatestDrawNum("six49"));
    }

    @Test
    public void bc49() throws Exception {
        chooseAndWait(3, "[2212]");
        assertShown("[2212]", "07 Dec 2022, Wed", new String[] {"4", "8", "9", "16", "19", "32"}, "(14)");
        assertEquals("49,476.60", text(R.id.prize2));
        assertEquals("9,806", text(R.id.share5));
        assertEquals("60", text(R.id.extra1));
        assertEquals(2212, CaLottoPreferences.get().getLatestDrawNum("bc49"));
    }
}
