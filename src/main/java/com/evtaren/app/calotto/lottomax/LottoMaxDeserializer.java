/*
 * Turns one draw's JSON object into a LottoMaxResult for Gson. deserialize reads the draw number
 * and date, then the seven main numbers and the bonus. It passes the object to handleBreakdown for
 * the seven prize divisions, reads the four extra numbers, and ends with handleExtraBreakdown for
 * the four extra divisions. Both helpers index their array by prizeDiv through
 * CaLotteryUtil.mapByKey and copy each division's prizeAmount and winnersTotal into the result
 * they are given.
 */
package com.evtaren.app.calotto.lottomax;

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

public class LottoMaxDeserializer implements JsonDeserializer<LottoMaxResult> {
	/**
	 * Tag for the log entry written when the draw date cannot be parsed.
	 */
	public static final String logTag = LottoMaxDeserializer.class.getSimpleName();
	
	@Override
	public LottoMaxResult deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) {
    	// The cast expects a JSON object, and Gson's get returns null for an absent member, so
    	// every key read below has to be present.
    	JsonObject jsonObj = (JsonObject) json;
    	int drawNum = jsonObj.get("drawNbr").getAsInt();
    	// A date that fails to parse is logged and left null, and the result is still built and
    	// returned with a null draw date.
    	Date drawDate = null;    	
    	try {
    		drawDate = CaLotteryUtil.SITE_DATE_FORMAT.get().parse(jsonObj.get("drawDate").getAsString());
    	} catch (ParseException e) {
    		Log.e(logTag, "Unable to parse date", e);
    	}
    	
    	LottoMaxResult result = new LottoMaxResult(drawNum, drawDate);
        JsonArray drawNumsJsonArray = jsonObj.get("drawNbrs").getAsJsonArray();
        
        // Positions 0 to 6 of drawNbrs fill num1 to num7 in array order, so the array needs at
        // least seven entries.
        result.num1 = drawNumsJsonArray.get(0).getAsInt();
        result.num2 = drawNumsJsonArray.get(1).getAsInt();
        result.num3 = drawNumsJsonArray.get(2).getAsInt();
        result.num4 = drawNumsJsonArray.get(3).getAsInt();
        result.num5 = drawNumsJsonArray.get(4).getAsInt();
        result.num6 = drawNumsJsonArray.get(5).getAsInt();
        result.num7 = drawNumsJsonArray.get(6).getAsInt();
        result.bonus = jsonObj.get("bonusNbr").getAsInt();
        
        handleBreakdown(jsonObj, result);
        
        JsonArray extraNumsJsonArray = jsonObj.get("extraNbrs").getAsJsonArray();
        
        // Positions 0 to 3 of extraNbrs fill extra1 to extra4, so at least four entries are
        // needed.
        result.extra1 = extraNumsJsonArray.get(0).getAsInt();
        result.extra2 = extraNumsJsonArray.get(1).getAsInt();
        result.extra3 = extraNumsJsonArray.get(2).getAsInt();
        result.extra4 = extraNumsJsonArray.get(3).getAsInt();
        
        handleExtraBreakdown(jsonObj, result);
        
        return result;
	}

	/**
	 * Expects gameBreakdown entries whose prizeDiv values give the string keys "1" to "7".
	 * Division "n" supplies matchnPrize, kept as the raw prizeAmount text, and matchnShare, the
	 * winnersTotal count. If a division is absent, get returns null and the chained call throws.
	 */
	public void handleBreakdown(JsonObject jsonObj, LottoMaxResult result) {
		JsonArray jsonArray = jsonObj.get("gameBreakdown").getAsJsonArray();
        Map<String, JsonObject> breakdownMap = CaLotteryUtil.mapByKey(jsonArray, "prizeDiv");
        
        result.match1Prize = breakdownMap.get("1").get("prizeAmount").getAsString();
		result.match1Share = breakdownMap.get("1").get("winnersTotal").getAsInt();
		
		result.match2Prize = breakdownMap.get("2").get("prizeAmount").getAsString();
		result.match2Share = breakdownMap.get("2").get("winnersTotal").getAsInt();
		
		result.match3Prize = breakdownMap.get("3").get("prizeAmount").getAsString();
		result.match3Share = breakdownMap.get("3").get("winnersTotal").getAsInt();
		
		result.match4Prize = breakdownMap.get("4").get("prizeAmount").getAsString();
		result.match4Share = breakdownMap.get("4").get("winnersTotal").getAsInt();
		
		result.match5Prize = breakdownMap.get("5").get("prizeAmount").getAsString();
		result.match5Share = breakdownMap.get("5").get("winnersTotal").getAsInt();
		
		result.match6Prize = breakdownMap.get("6").get("prizeAmount").getAsString();
		result.match6Share = breakdownMap.get("6").get("winnersTotal").getAsInt();
		
		result.match7Prize = breakdownMap.get("7").get("prizeAmount").getAsString();
		result.match7Share = breakdownMap.get("7").get("winnersTotal").getAsInt();
	}
	
	/**
	 * Follows the same pattern as handleBreakdown over extraBreakdown, but reads only divisions
	 * "1" to "4", into extraPrize1 to extraPrize4 and extraShare1 to extraShare4.
	 */
	public void handleExtraBreakdown(JsonObject jsonObj, LottoMaxResult result) {
		JsonArray xtraJsonArray = jsonObj.get("extraBreakdown").getAsJsonArray();
        Map<String, JsonObject> xtraMap = CaLotteryUtil.mapByKey(xtraJsonArray, "prizeDiv");
        
		result.extraPrize1 = xtraMap.get("1").get("prizeAmount").getAsString();
		result.extraShare1 = xtraMap.get("1").get("winnersTotal").getAsInt();
		
		result.extraPrize2 = xtraMap.get("2").get("prizeAmount").getAsString();
		result.extraShare2 = xtraMap.get("2").get("winnersTotal").getAsInt();
		
		result.extraPrize3 = xtraMap.get("3").get("prizeAmount").getAsString();
		result.extraShare3 = xtraMap.get("3").get("winnersTotal").getAsInt();
		
		result.extraPrize4 = xtraMap.get("4").get("prizeAmount").getAsString();
		result.extraShare4 = xtraMap.get("4").get("winnersTotal").getAsInt();
	}
}
