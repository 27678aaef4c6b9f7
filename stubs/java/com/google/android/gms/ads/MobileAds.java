// Plain stand-in for the client of the ad service (Google Mobile Ads): nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		listener.onInitializationComplete(new InitializationStatus() {
		});
	}
}
