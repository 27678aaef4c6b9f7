/*
 * Per-game contract: parse a downloaded page into a result, store and read results by Integer draw
 * number through an ORMLite DAO, and report the weekdays draws fall on.
 */
package com.evtaren.app.calotto.core;

import com.j256.ormlite.dao.Dao;
import com.evtaren.app.calotto.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Set;

public interface LotteryHandler<T extends LotteryResult>  {
	public abstract Dao<T, Integer> getDao(DatabaseHelper dbHelper) throws SQLException;
	public abstract T parseResult(String response);
	public abstract void createOrUpdate(DatabaseHelper dbHelper, T result) throws SQLException;
	public abstract T getResult(DatabaseHelper dbHelper, int draw);
    public Set<Integer> getLottoDays();
}
