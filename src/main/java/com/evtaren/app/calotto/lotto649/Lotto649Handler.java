/*
 * Supplies the game-specific parts of a lottery handler: the draw weekdays given to the base
 * class, the DAO for stored results, and parsing of a downloaded JSON string into Lotto649Result.
 */
package com.evtaren.app.calotto.lotto649;

import com.j256.ormlite.dao.Dao;
import com.evtaren.app.calotto.core.AbstractLotteryHandler;
import com.evtaren.app.calotto.util.CaLotteryUtil;
import com.evtaren.app.calotto.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Calendar;

public class Lotto649Handler extends AbstractLotteryHandler<Lotto649Result> {

	public Lotto649Handler() {
		super(new int[] {Calendar.WEDNESDAY, Calendar.SATURDAY});
	}

	@Override
	public Dao<Lotto649Result, Integer> getDao(DatabaseHelper helper) throws SQLException {
		return helper.getLotto649ResultDao();
	}

	@Override
	public Lotto649Result parseResult(final String str) {
		// Creates a Gson from the shared builder on each parse.
		return CaLotteryUtil.BUILDER.get().create().fromJson(str, Lotto649Result.class);
	}
}
