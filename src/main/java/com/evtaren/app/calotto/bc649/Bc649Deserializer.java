/*
 * Turns one draw's JSON object into a Bc649Result for Gson. deserialize reads the draw number and
 * date, then the six main numbers and the bonus, and hands the same object and result to
 * handleBreakdown. It then reads the four extra numbers and calls handleExtraBreakdown. Each
 * breakdown method indexes its array by the "prizeDiv" value and copies each division's prize
 * amount, as text, and its winner count, as an int, into the matching result fields. Any absent
 * member, short array or absent division ends deserialization with an exception; only a bad date
 * is tolerated.
 */
package com.evtaren.app.calotto.bc649;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evtaren.app.calotto.util.CaLotteryUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

public class Bc649Deserializer implements JsonDeserializer<Bc649Result> {
    public static final String TAG = Bc649Deserializer.class.getSimpleName();

    /**
     * Expects divisions keyed "1" through "6" in gameBreakdown, where division n fills matchNPrize
     * and matchNShare. For example, a division "6" entry with winnersTotal 2 sets match6Share to
     * 2. Prize amounts are copied as strings and not parsed.
     */
    public void handleBreakdown(JsonObject data, Bc649Result result) {
        Map<String, JsonObject> breakdown = CaLotteryUtil.mapByKey(data.get("gameBreakdown").getAsJsonArray(), "prizeDiv");
        result.match1Prize = breakdown.get("1").get("prizeAmount").getAsString();
        result.match1Share = breakdown.get("1").get("winnersTotal").getAsInt();
        result.match2Prize = breakdown.get("2").get("prizeAmount").getAsString();
        result.match2Share = breakdown.get("2").get("winnersTotal").getAsInt();
        result.match3Prize = breakdown.get("3").get("prizeAmount").getAsString();
        result.match3Share = breakdown.get("3").get("winnersTotal").getAsInt();
        result.match4Prize = breakdown.get("4").get("prizeAmount").getAsString();
        result.match4Share = breakdown.get("4").get("winnersTotal").getAsInt();
        result.match5Prize = breakdown.get("5").get("prizeAmount").getAsString();
        result.match5Share = breakdown.get("5").get("winnersTotal").getAsInt();
        result.match6Prize = breakdown.get("6").get("prizeAmount").getAsString();
        result.match6Share = breakdown.get("6").get("winnersTotal").getAsInt();
    }

    /**
     * Same pattern for extraBreakdown, where divisions "1" to "4" fill extraPrizeN and
     * extraShareN; entries with any other division key are not read.
     */
    public void handleExtraBreakdown(JsonObject data, Bc649Result result) {
        Map<String, JsonObject> extraBreakdown = CaLotteryUtil.mapByKey(data.get("extraBreakdown").getAsJsonArray(), "prizeDiv");
        result.extraPrize1 = extraBreakdown.get("1").get("prizeAmount").getAsString();
        result.extraShare1 = extraBreakdown.get("1").get("winnersTotal").getAsInt();
        result.extraPrize2 = extraBreakdown.get("2").get("prizeAmount").getAsString();
        result.extraShare2 = extraBreakdown.get("2").get("winnersTotal").getAsInt();
        result.extraPrize3 = extraBreakdown.get("3").get("prizeAmount").getAsString();
        result.extraShare3 = extraBreakdown.get("3").get("winnersTotal").getAsInt();
        result.extraPrize4 = extraBreakdown.get("4").get("prizeAmount").getAsString();
        result.extraShare4 = extraBreakdown.get("4").get("winnersTotal").getAsInt();
    }

    @Override
    public Bc649Result deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The cast assumes the element is a JSON object; any other element throws
        // ClassCastException.
        JsonObject jobj = (JsonObject)json;
        int drawNum = jobj.get("drawNbr").getAsInt();
        Date drawDate = null;
        try {
            drawDate = CaLotteryUtil.SITE_DATE_FORMAT.get().parse(jobj.get("drawDate").getAsString());
        } catch (ParseException e) {
            Log.e(TAG, "Unable to parse date", e);
        }

        Bc649Result result = new Bc649Result(drawNum, drawDate);
        // Only the first six entries are read: fewer than six throws, and any more are ignored.
        JsonArray drawNbrs = jobj.get("drawNbrs").getAsJsonArray();
        result.num1 = drawNbrs.get(0).getAsInt();
        result.num2 = drawNbrs.get(1).getAsInt();
        result.num3 = drawNbrs.get(2).getAsInt();
        result.num4 = drawNbrs.get(3).getAsInt();
        result.num5 = drawNbrs.get(4).getAsInt();
        result.num6 = drawNbrs.get(5).getAsInt();

        result.bonus = jobj.get("bonusNbr").getAsInt();

        handleBreakdown(jobj, result);

        JsonArray extraDrawNbrs = jobj.get("extraNbrs").getAsJsonArray();
        result.extra1 = extraDrawNbrs.get(0).getAsInt();
        result.extra2 = extraDrawNbrs.get(1).getAsInt();
        result.extra3 = extraDrawNbrs.get(2).getAsInt();
        result.extra4 = extraDrawNbrs.get(3).getAsInt();

        handleExtraBreakdown(jobj, result);

        return result;
    }
}
