/*
 * Minimal view of a draw result: its draw number and its date.
 */
package com.evtaren.app.calotto.core;

import java.util.Date;

public interface LotteryResult {
	public int getDrawNum();
	public Date getDrawDate();
}
