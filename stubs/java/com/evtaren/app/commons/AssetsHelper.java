// Stand-in for the maker's shared library (com.evtaren.app.commons), which no registry serves.
package com.evtaren.app.commons;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsHelper {

	/**
	 * The named asset as UTF-8 text; a missing asset throws.
	 */
	public static String assetToString(Context context, String assetName) throws IOException {
		try (InputStream in = context.getAssets().open(assetName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		}
	}
}
