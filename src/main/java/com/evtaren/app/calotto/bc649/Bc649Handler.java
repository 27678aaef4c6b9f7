/*
 * Game-specific handler that passes Wednesday and Saturday to the shared base class and turns a
 * JSON string into a Bc649Result using a Gson instance created from the shared builder. It also
 * returns the ORMLite DAO that stores results keyed by their integer draw number.
 */
package com.evtaren.app.calotto.bc649;

import com.j256.ormlite.dao.Dao;
import com.evtaren.app.calotto.core.AbstractLotteryHandler;
import com.evtaren.app.calotto.util.CaLotteryUtil;
import com.evtaren.app.calotto.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Calendar;

public class Bc649Handler extends AbstractLotteryHandler<Bc649Result> {
    public Bc649Handler() {
        super(new int[]{Calendar.WEDNESDAY, Calendar.SATURDAY});
    }

    @Override
    public Bc649Result parseResult(String json) {
        return CaLotteryUtil.BUILDER.get().create().fromJson(json, Bc649Result.class);
    }

    @Override
    public Dao<Bc649Result, Integer> getDao(DatabaseHelper dbHelper) throws SQLException {
        return dbHelper.getBc649ResultDao();
    }
}
