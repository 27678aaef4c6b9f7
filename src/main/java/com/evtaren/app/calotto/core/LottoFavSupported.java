/*
 * Marks a screen that lets the user manage favourites.
 */
package com.evtaren.app.calotto.core;

public interface LottoFavSupported {
	void manageFav();
}
