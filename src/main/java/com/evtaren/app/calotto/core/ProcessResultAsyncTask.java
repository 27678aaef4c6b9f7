/*
 * Parses and stores a downloaded results page off the main thread, then reports back on the main
 * thread. A parse failure leaves the result null and triggers the provider's resultsNotAvailable.
 * A failed save is only logged, and the parsed result still goes to displayDrawResult.
 */
package com.evtaren.app.calotto.core;

import android.util.Log;

import com.evtaren.app.calotto.CaLottoActivity;
import com.evtaren.app.commons.AbstractAsyncTask;

public class ProcessResultAsyncTask extends AbstractAsyncTask<String, Void, LotteryResult> {

    public final static String logTag = ProcessResultAsyncTask.class.getSimpleName();

    public CaLottoActivity activity;
    public LotteryHandler handler;
    public LotteryDrawProvider drawProvider;
    
    public ProcessResultAsyncTask(CaLottoActivity activity, LotteryDrawProvider drawProvider, LotteryHandler handler) {
        this.activity = activity;
        this.handler = handler;
        this.drawProvider = drawProvider;
    }
    
    @Override
    public LotteryResult doInBackground(String... params) {
    	// Only the first parameter is read.
    	String inputData = params[0];
    	LotteryResult result = null;
        try {
        	result = handler.parseResult(inputData);
        	result = processResult(result);
        	handler.createOrUpdate(activity.getHelper(), result);
        } catch (Exception e) {
        	Log.e(logTag, "Unable to parse or save data", e);
        }
        return result;
    }

    public final LotteryResult processResult(LotteryResult result) {
    	// Returns its input unchanged, and since it is final, subclasses cannot change this step.
    	return result;
    }

    @Override
    public void onProgressUpdate(Void... values) {}

    @Override
    public void onPostExecute(LotteryResult result) {
        if (result != null) {
        	drawProvider.displayDrawResult(result);
        } else {
        	drawProvider.resultsNotAvailable();
        }
    }
}
