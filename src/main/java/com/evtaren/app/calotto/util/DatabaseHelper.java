/*
 * Opens the app's SQLite database through OrmLite, creating one table for each of the three result
 * types and handing out a cached DAO for each. Any change of DATABASE_VERSION makes onUpgrade drop
 * all three tables and build them again, so stored results do not survive an upgrade. The DAO
 * fields are filled lazily by the getters and cleared by close, so a getter called after close
 * fetches a fresh DAO.
 */
package com.evtaren.app.calotto.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.evtaren.app.calotto.bc649.Bc649Result;
import com.evtaren.app.calotto.lotto649.Lotto649Result;
import com.evtaren.app.calotto.lottomax.LottoMaxResult;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this number is what triggers onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 4;
    public static final String LOG_TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "calotto.db";

    public Dao lottoMaxDao;
    public Dao lotto649Dao;
    public Dao bc649Dao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource cs) {
        // A failure here is rethrown unchecked, so opening the database fails rather than
        // continuing without tables.
        try {
            Log.i(LOG_TAG, "onCreate");
            TableUtils.createTable(cs, LottoMaxResult.class);
            TableUtils.createTable(cs, Lotto649Result.class);
            TableUtils.createTable(cs, Bc649Result.class);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            Log.i(LOG_TAG, "onUpgrade");
            // The true flag ignores errors for tables that do not exist; the old and new version
            // numbers are not consulted.
            TableUtils.dropTable(cs, LottoMaxResult.class, true);
            TableUtils.dropTable(cs, Lotto649Result.class, true);
            TableUtils.dropTable(cs, Bc649Result.class, true);
            onCreate(database, cs);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Can't drop databases", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void close() {
        super.close();
        lottoMaxDao = null;
        lotto649Dao = null;
        bc649Dao = null;
    }

    /**
     * The cache is a raw Dao field, so it is returned through an unchecked conversion to the typed
     * DAO.
     */
    public Dao<LottoMaxResult, Integer> getLottoMaxResultDao() throws SQLException {
        if (lottoMaxDao == null) {
            lottoMaxDao = getDao(LottoMaxResult.class);
        }
        return lottoMaxDao;
    }

    public Dao<Lotto649Result, Integer> getLotto649ResultDao() throws SQLException {
        if (lotto649Dao == null) {
            lotto649Dao = getDao(Lotto649Result.class);
        }
        return lotto649Dao;
    }

    public Dao<Bc649Result, Integer> getBc649ResultDao() throws SQLException {
        if (bc649Dao == null) {
            bc649Dao = getDao(Bc649Result.class);
        }
        return bc649Dao;
    }


}
