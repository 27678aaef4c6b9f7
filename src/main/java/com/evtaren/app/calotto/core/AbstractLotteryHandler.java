/*
 * Shared handler logic for one lottery game: keeps the weekday numbers that draws fall on and
 * routes saves and lookups through the DAO from the subclass's getDao.
 */
package com.evtaren.app.calotto.core;

import android.util.Log;

import com.evtaren.app.calotto.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractLotteryHandler<T extends LotteryResult> implements LotteryHandler<T> {
	public static final String logTag = AbstractLotteryHandler.class.getSimpleName();

	/**
	 * Holds Integer day-of-week values that are later compared with Calendar.DAY_OF_WEEK;
	 * duplicates in the constructor array collapse to one entry.
	 */
	public final Set lottoDays = new HashSet();

	public AbstractLotteryHandler(int[] lottoDays) {
        int length = lottoDays.length;
        for(int i=0; i < length; i++) {
            this.lottoDays.add(lottoDays[i]);
        }
    }
    
	@Override
	public void createOrUpdate(DatabaseHelper dbHelper, T result) throws SQLException {
		getDao(dbHelper).createOrUpdate(result);        
	}
	
	@Override
    public Set<Integer> getLottoDays() {
		return lottoDays;
    }

	@Override
	public T getResult(DatabaseHelper dbHelper, int draw) {
		T result = null;
        // A SQLException is logged and leaves null, so callers treat a failed query like a draw
        // with no stored row.
        try {
        	result = getDao(dbHelper).queryForId(draw);
		} catch (SQLException e) {
			Log.e(logTag, "Unable to query for result", e);
		}
		return result;
	}
}
