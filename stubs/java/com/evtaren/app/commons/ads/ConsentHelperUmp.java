// Plain stand-in for the consent part of the maker's shared library: no consent form is fetched or shown.
package com.evtaren.app.commons.ads;

import android.app.Activity;

/**
 * Privacy consent. With no form to show, consent resolves at once and ads may be requested.
 */
public class ConsentHelperUmp {

	public interface ConsentListener {
		void onConsentResolved(boolean isConsentRevisited);
	}

	public static ConsentHelperUmp instance;

	public static ConsentHelperUmp getInstance(Activity activity) {
		if (instance == null) {
			instance = new ConsentHelperUmp();
		}
		return instance;
	}

	public void onCreate(Activity activity, ConsentListener listener) {
		listener.onConsentResolved(true);
	}

	public boolean canRequestAds() {
		return true;
	}

	public void changeConsent(Activity activity) {
	}
}
