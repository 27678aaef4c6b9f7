// Plain stand-in for the ads part of the maker's shared library: no ad is shown or fetched.
package com.evtaren.app.commons.ads;

import android.app.Activity;

import com.evtaren.app.commons.AbstractPreferences;

/**
 * Banner and exit ads of one activity. Without ads, leaving before exit just finishes the activity.
 */
public class AdsHelper {

	public final Activity activity;

	public AdsHelper(Activity activity) {
		this.activity = activity;
	}

	public static void initAppUnit() {
	}

	public static void setAdsContentFilter(AdsContentFilter filter) {
	}

	public static AdsHelper create(Activity activity, AbstractPreferences preferences, boolean banner,
			boolean exitAds, ExitDialog exitDialog) {
		return new AdsHelper(activity);
	}

	public void init2(BannerAdsContainer container, String adUnitId) {
	}

	public void showAdsBeforeExit() {
		activity.finish();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
