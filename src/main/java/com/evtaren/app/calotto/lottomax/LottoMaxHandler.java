/*
 * Supplies AbstractLotteryHandler with the Lotto Max draw weekdays, Gson parsing of one draw's
 * JSON into a LottoMaxResult, and the DAO for stored results.
 */
package com.evtaren.app.calotto.lottomax;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.evtaren.app.calotto.core.AbstractLotteryHandler;
import com.evtaren.app.calotto.util.CaLotteryUtil;
import com.evtaren.app.calotto.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Calendar;

public class LottoMaxHandler extends AbstractLotteryHandler<LottoMaxResult> {

	public LottoMaxHandler() {
		// Draws fall on Tuesday and Friday, given as Calendar weekday constants.
		super(new int[] { Calendar.TUESDAY, Calendar.FRIDAY });
	}

	@Override
	public LottoMaxResult parseResult(String jsonString) {
		// A new Gson is created from the shared builder on every call.
		Gson gson = CaLotteryUtil.BUILDER.get().create();
		return gson.fromJson(jsonString, LottoMaxResult.class);
	}

	@Override
	public Dao<LottoMaxResult, Integer> getDao(DatabaseHelper databaseHelper)
			throws SQLException {
		return databaseHelper.getLottoMaxResultDao();
	}
	
}
