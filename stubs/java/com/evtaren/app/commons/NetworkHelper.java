// Stand-in for the maker's shared library (com.evtaren.app.commons), which no registry serves.
package com.evtaren.app.commons;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

	public static boolean hasInternetConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
