/*
 * Stores per-game draw state in the default shared preferences, with every key starting with the
 * game's prefix, so several games can share one file. Dates are kept as epoch milliseconds and
 * read back as Date objects. init creates the single process-wide instance and get returns it,
 * which is null until init has run.
 */
package com.evtaren.app.calotto.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.evtaren.app.commons.AbstractPreferences;

import java.util.Date;

public class CaLottoPreferences extends AbstractPreferences {

	public static CaLottoPreferences instance;

	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public CaLottoPreferences(Context context) {
		super(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// One editor is reused for every write; each setter commits synchronously and returns
		// whether the write succeeded.
		editor = prefs.edit();
	}

	public static CaLottoPreferences get() {
		return instance;
	}

	public static void init(Context context) {
		instance = new CaLottoPreferences(context);
	}

    public final Date getLastViewDrawDate(String prefPrefix) {
        // An absent key yields a Date at epoch 0 rather than null.
        return new Date(prefs.getLong(prefPrefix + "_last_view_draw_date", 0));
    }

	public final int getLastViewDrawNum(String prefPrefix) {
		// -1 marks that no draw is stored for this prefix.
		return prefs.getInt(prefPrefix + "_last_view_draw", -1);
	}

    public final Date getLatestDrawDate(String prefPrefix) {
        return new Date(prefs.getLong(prefPrefix + "_latest_draw_date", 0));
    }

    public final int getLatestDrawNum(String prefPrefix) {
        return prefs.getInt(prefPrefix + "_latest_draw", -1);
    }

    public final boolean setLastViewDraw(String prefPrefix, int lastViewDrawNum, Date lastViewDrawDate) {
		// The date must be non-null, since its getTime value is what gets stored.
		return editor.putInt(prefPrefix + "_last_view_draw", lastViewDrawNum).
                putLong(prefPrefix+"_last_view_draw_date", lastViewDrawDate.getTime()).commit();
	}

    public final boolean setLatestDraw(String prefPrefix, int latestDrawNum, Date latestDrawDate) {
        return editor.putInt(prefPrefix + "_latest_draw", latestDrawNum).
                putLong(prefPrefix + "_latest_draw_date", latestDrawDate.getTime()).commit();
    }
}
