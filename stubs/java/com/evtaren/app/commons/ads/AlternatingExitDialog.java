// Plain stand-in for the ads part of the maker's shared library: no ad is shown or fetched.
package com.evtaren.app.commons.ads;

import android.app.Activity;

public class AlternatingExitDialog extends ExitDialog {

	public static AlternatingExitDialog usingSharedAdsId(Activity activity, boolean enabled) {
		return new AlternatingExitDialog();
	}
}
