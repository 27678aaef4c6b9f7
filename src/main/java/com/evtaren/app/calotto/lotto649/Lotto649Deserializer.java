/*
 * Gson deserializer that turns one draw's JSON object into a Lotto649Result. deserialize reads the
 * draw number and date, the six main numbers and the bonus, then the four extra numbers. It fills
 * prize amounts and winner counts through handleBreakdown and handleExtraBreakdown, and finally
 * the gpNum string through buildDrawNumbers. Every field is read with direct get calls, so a
 * missing key or wrong JSON type throws rather than leaving a default.
 */
package com.evtaren.app.calotto.lotto649;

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

public class Lotto649Deserializer implements JsonDeserializer<Lotto649Result> {
  public final static String logTag = "Lotto649Deserializer";

  /**
   * Reads drawNbrs from the first gpNumbers entry and appends each element's text with no
   * separator, then inserts '-' before the last two characters. Example: elements "3","7","1","9"
   * give "3719" and then "37-19". The split is by character, so "12","5" give "1-25". Fewer than
   * two characters in total makes insert throw StringIndexOutOfBoundsException.
   */
  public final String buildDrawNumbers(JsonObject rootObject, Lotto649Result result) {
    JsonArray gpNumbersArray = rootObject.get("gpNumbers").getAsJsonArray();
    JsonObject gpObject = gpNumbersArray.get(0).getAsJsonObject();
    JsonArray drawNumbersArray = gpObject.get("drawNbrs").getAsJsonArray();
    int arraySize = drawNumbersArray.size();

    StringBuilder nums = new StringBuilder();
    for (int i = 0; i < arraySize; i++) {
      nums.append(drawNumbersArray.get(i).getAsString());
    }
    nums.insert(nums.length() - 2, '-');
    return nums.toString();
  }

  // Reads the prize amount and winners total for each prize division.
  public void handleBreakdown(JsonObject rootObject, Lotto649Result result) {
    JsonArray gameBreakdown = rootObject.get("gameBreakdown").getAsJsonArray();
    // Divisions are looked up by their prizeDiv string. If any of "1" to "7" or "20" is absent,
    // get returns null and the chained call throws NullPointerException.
    Map<String, JsonObject> mappedValues = CaLotteryUtil.mapByKey(gameBreakdown, "prizeDiv");

    result.match1Prize = mappedValues.get("1").get("prizeAmount").getAsString();
    result.match1Share = mappedValues.get("1").get("winnersTotal").getAsInt();
    result.match2Prize = mappedValues.get("2").get("prizeAmount").getAsString();
    result.match2Share = mappedValues.get("2").get("winnersTotal").getAsInt();
    result.match3Prize = mappedValues.get("3").get("prizeAmount").getAsString();
    result.match3Share = mappedValues.get("3").get("winnersTotal").getAsInt();
    result.match4Prize = mappedValues.get("4").get("prizeAmount").getAsString();
    result.match4Share = mappedValues.get("4").get("winnersTotal").getAsInt();
    result.match5Prize = mappedValues.get("5").get("prizeAmount").getAsString();
    result.match5Share = mappedValues.get("5").get("winnersTotal").getAsInt();
    result.match6Prize = mappedValues.get("6").get("prizeAmount").getAsString();
    result.match6Share = mappedValues.get("6").get("winnersTotal").getAsInt();
    result.match7Prize = mappedValues.get("7").get("prizeAmount").getAsString();
    result.match7Share = mappedValues.get("7").get("winnersTotal").getAsInt();
    result.exactMatchPrize = mappedValues.get("20").get("prizeAmount").getAsString();
    result.exactMatchShare = mappedValues.get("20").get("winnersTotal").getAsInt();
  }

  // Reads the prize amount and winners total for each extra prize division.
  public void handleExtraBreakdown(JsonObject rootObject, Lotto649Result result) {
    JsonArray extraBreakdown = rootObject.get("extraBreakdown").getAsJsonArray();
    // Only divisions "1" to "4" are read here, and each must be present for the same reason as in
    // handleBreakdown.
    Map<String, JsonObject> mappedValues = CaLotteryUtil.mapByKey(extraBreakdown, "prizeDiv");

    result.extraPrize1 = mappedValues.get("1").get("prizeAmount").getAsString();
    result.extraShare1 = mappedValues.get("1").get("winnersTotal").getAsInt();
    result.extraPrize2 = mappedValues.get("2").get("prizeAmount").getAsString();
    result.extraShare2 = mappedValues.get("2").get("winnersTotal").getAsInt();
    result.extraPrize3 = mappedValues.get("3").get("prizeAmount").getAsString();
    result.extraShare3 = mappedValues.get("3").get("winnersTotal").getAsInt();
    result.extraPrize4 = mappedValues.get("4").get("prizeAmount").getAsString();
    result.extraShare4 = mappedValues.get("4").get("winnersTotal").getAsInt();
  }

  @Override
  public Lotto649Result deserialize(JsonElement element, Type type, JsonDeserializationContext context)
       {
    JsonObject rootObject = (JsonObject) element;

    int drawNbr = rootObject.get("drawNbr").getAsInt();

    Date drawDate = null;
    try {
      // A date that fails to parse is logged and left null, and the result is still built with a
      // null date. Only ParseException is caught.
      drawDate = CaLotteryUtil.SITE_DATE_FORMAT.get().parse(rootObject.get("drawDate").getAsString());
    } catch (ParseException ste) {
      Log.e(logTag, "Unable to parse date", ste);
    }

    Lotto649Result result = new Lotto649Result(drawNbr, drawDate);
    JsonArray drawNbrsArray = rootObject.get("drawNbrs").getAsJsonArray();
    // Exactly the first six entries are read. Extra entries are ignored, and fewer than six make
    // get throw IndexOutOfBoundsException.
    result.num1 = drawNbrsArray.get(0).getAsInt();
    result.num2 = drawNbrsArray.get(1).getAsInt();
    result.num3 = drawNbrsArray.get(2).getAsInt();
    result.num4 = drawNbrsArray.get(3).getAsInt();
    result.num5 = drawNbrsArray.get(4).getAsInt();
    result.num6 = drawNbrsArray.get(5).getAsInt();
    result.bonus = rootObject.get("bonusNbr").getAsInt();

    handleBreakdown(rootObject, result);

    JsonArray extraNbrs = rootObject.get("extraNbrs").getAsJsonArray();
    result.extra1 = extraNbrs.get(0).getAsInt();
    result.extra2 = extraNbrs.get(1).getAsInt();
    result.extra3 = extraNbrs.get(2).getAsInt();
    result.extra4 = extraNbrs.get(3).getAsInt();

    handleExtraBreakdown(rootObject, result);

    // Set last, from the separate gpNumbers block rather than the drawNbrs read above.
    result.gpNum = buildDrawNumbers(rootObject, result);

    return result;
  }
}
