// Plain stand-in for the ads part of the maker's shared library: no ad is shown or fetched.
package com.evtaren.app.commons.ads;

import android.app.Activity;

import com.evtaren.app.commons.AbstractPreferences;

/**
 * An interstitial shown at intervals. With no ad to show, show runs afterClose at once.
 */
public class IntervalInterstitial {

	public IntervalInterstitial(Activity activity, AbstractPreferences preferences, boolean enabled) {
	}

	public void show(Runnable afterClose) {
		afterClose.run();
	}
}
