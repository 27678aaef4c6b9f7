/*
 * Checks that onUpgrade leaves every results table empty: one Lotto Max row is stored and counted,
 * the upgrade from 4 to 5 runs on the writable database, and each of the three result DAOs must
 * then count zero.
 */
package com.evtaren.app.calotto.util;

import static org.junit.Assert.assertEquals;

import com.evtaren.app.calotto.lottomax.LottoMaxResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void upgradeDropsAndRecreatesTables() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.getLottoMaxResultDao().create(new LottoMaxResult(1069, new Date()));
        // This count of one shows that the row was stored, so the zero counts below come from the
        // upgrade.
        assertEquals(1, helper.getLottoMaxResultDao().countOf());

        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 4, 5);
        assertEquals(0, helper.getLottoMaxResultDao().countOf());
        assertEquals(0, helper.getLotto649ResultDao().countOf());
        assertEquals(0, helper.getBc649ResultDao().countOf());
        helper.close();
    }
}
