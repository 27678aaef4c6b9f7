/*
 * Sets up the process once on start: networking through MyVolley with Volley debug logging off, a
 * default cookie manager, the ad unit, app preferences and a teen ad content filter.
 */
package com.evtaren.app.calotto;

import androidx.multidex.MultiDexApplication;

import com.android.volley.VolleyLog;
import com.evtaren.app.calotto.core.CaLottoPreferences;
import com.evtaren.app.calotto.core.network.MyVolley;
import com.evtaren.app.commons.ads.AdsContentFilter;
import com.evtaren.app.commons.ads.AdsHelper;

import java.net.CookieHandler;
import java.net.CookieManager;

public final class CaLottoApp extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		VolleyLog.DEBUG = false;
		MyVolley.init(this);

		CookieManager cookieManager = new CookieManager();
		CookieHandler.setDefault(cookieManager);

		AdsHelper.initAppUnit();
		// Must run before any CaLottoPreferences.get() call, such as the one in
		// CaLottoActivity.onCreate.
		CaLottoPreferences.init(this);
		AdsHelper.setAdsContentFilter(AdsContentFilter.TEEN);
	}
}
