/*
 * Callbacks a game screen offers for showing a result, listing known draws, reporting a failed
 * load and choosing a draw.
 */
package com.evtaren.app.calotto.core;

import java.util.ArrayList;
import java.util.Date;

public interface LotteryDrawProvider {
	public void displayDrawResult(LotteryResult result);
	public ArrayList<Draw> getAvailableDraws();
	public void resultsNotAvailable();
    public void selectDraw(int drawNum, Date drawDate);
}
