/*
 * Marks a favourite entry that is identified by an integer id.
 */
package com.evtaren.app.calotto.core;

public interface LottoFav {
	int getId();
}
