// Plain stand-in for the ads part of the maker's shared library: no ad is shown or fetched.
package com.evtaren.app.commons.ads;

import android.app.Application;

import com.evtaren.app.commons.AbstractPreferences;

public class AppOpenManager {

	public static AppOpenManager create(Application application, String adUnitId, AbstractPreferences preferences) {
		return new AppOpenManager();
	}
}
