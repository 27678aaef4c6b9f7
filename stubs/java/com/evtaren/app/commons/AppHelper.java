// Stand-in for the maker's shared library (com.evtaren.app.commons), which no registry serves.
package com.evtaren.app.commons;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * View lookup and the links to the maker's other apps and privacy statement.
 */
public class AppHelper {

	public static final String MY_APPS_URL = "market://search?q=pub:evtaren";
	public static final String PRIVACY_STATEMENT_URL = "https://www.evtaren.com/privacy";

	@SuppressWarnings("unchecked")
	public static <T extends View> T findById(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	public static void gotoMyApps(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MY_APPS_URL)));
	}

	public static void showPrivacyStatement(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_STATEMENT_URL)));
	}
}
