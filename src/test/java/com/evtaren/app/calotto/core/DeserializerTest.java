/*
 * Feeds each game's latest-draw file, altered in one place, to its handler's parseResult. DRAWS
 * and HANDLERS pair by index, so entry i of one must match entry i of the other, and each test
 * loops over all three games.
 */
package com.evtaren.app.calotto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.evtaren.app.calotto.bc649.Bc649Handler;
import com.evtaren.app.calotto.lotto649.Lotto649Handler;
import com.evtaren.app.calotto.lottomax.LottoMaxHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DeserializerTest {

    static final String[] DRAWS = {"lmax/2022-12-06.json", "six49/2022-12-07.json", "bc49/2022-12-07.json"};
    static final LotteryHandler[] HANDLERS = {new LottoMaxHandler(), new Lotto649Handler(), new Bc649Handler()};

    static JsonObject draw(int game) throws Exception {
        // Parses a fresh object on every call, so one game's edits never reach another.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data", DRAWS[game])), "UTF-8")).getAsJsonObject();
    }

    @Test
    public void missingDivisionThrows() throws Exception {
        for (int game = 0; game < DRAWS.length; game++) {
            JsonObject json = draw(game);
            // remove(2) drops the third division.
            json.getAsJsonArray("gameBreakdown").remove(2);
            LotteryHandler handler = HANDLERS[game];
            // The file path is the failure message, naming the game that did not throw.
            assertThrows(DRAWS[game], RuntimeException.class, () -> handler.parseResult(json.toString()));
        }
    }

    @Test
    public void unparsableDateLeavesDateNull() throws Exception {
        for (int game = 0; game < DRAWS.length; game++) {
            JsonObject json = draw(game);
            // A date in a form the parser doesn't read must give null, not an exception.
            json.addProperty("drawDate", "Dec 07, 2022");
            LotteryResult result = (LotteryResult) HANDLERS[game].parseResult(json.toString());
            assertEquals(json.get("drawNbr").getAsInt(), result.getDrawNum());
            assertNull(result.getDrawDate());
        }
    }
}
