// Plain stand-in for the client of the ad service (Google Mobile Ads): nothing is fetched.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
