// Stand-in for the maker's shared library (com.evtaren.app.commons), which no registry serves.
package com.evtaren.app.commons;

import android.content.Context;

/**
 * Base of the app's preferences; the ads helpers take it.
 */
public abstract class AbstractPreferences {

	public AbstractPreferences(Context context) {
	}
}
