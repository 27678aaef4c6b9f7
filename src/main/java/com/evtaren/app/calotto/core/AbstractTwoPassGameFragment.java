/*
 * Drives a lottery game screen that loads data in two passes: the draw-dates page yields the
 * latest result, which anchors a generated window of past draw numbers and dates, and each chosen
 * draw is then read from the local database or fetched from its results page. The fields
 * lastViewDrawNum, lastViewDate, latestDrawNum and latestDate are restored from preferences in
 * onCreate and updated by displayDrawResult, which also persists the last viewed draw. Single-draw
 * responses go to ProcessResultAsyncTask, which parses and stores them and then calls back
 * displayDrawResult or resultsNotAvailable. onAttach must run first, because most methods use the
 * cast activity.
 */
package com.evtaren.app.calotto.core;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtaren.app.calotto.CaLottoActivity;
import com.evtaren.app.calotto.R;
import com.evtaren.app.calotto.core.network.MyVolley;
import com.evtaren.app.calotto.core.network.ResultQueryRequest;
import com.evtaren.app.calotto.util.CaLotteryUtil;
import com.evtaren.app.commons.NetworkHelper;
import com.evtaren.app.commons.gesture.SwipeHelper;
import com.evtaren.app.commons.gesture.SwipeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * Base class for lottery games whose data is loaded in two passes: one request for the draw dates page,
 * which gives the latest draw, and one request for the results page of each selected draw.
 *
 */
public abstract class AbstractTwoPassGameFragment<T extends LotteryResult> extends Fragment implements LotteryDrawProvider, Refreshable, MotionEventListener {

    public static final String logTag = AbstractTwoPassGameFragment.class.getSimpleName();

    protected CaLottoActivity activity;
    protected ViewGroup view;

    public abstract LotteryHandler createHandler();
    public abstract void doDisplayDrawResult(LotteryResult result);
    public abstract String getDrawDatesPage();
    public abstract String getResultsPage(String drawDate);
    public abstract int getViewInt();
    public abstract void doCreateView(ViewGroup view);
    public abstract void onLoadEnded();
    public abstract void onLoadStarted();
    public abstract String getPrefPrefix();

    protected LotteryHandler handler;
    /**
     * -1 means no draw has been viewed yet; onCreateView only reselects a draw when this is not
     * -1.
     */
    public int lastViewDrawNum = -1;
    public Date lastViewDate;
    /**
     * Upper bound for swiping to newer draws; displayDrawResult raises it whenever a newer draw is
     * shown.
     */
    public int latestDrawNum = -1;
    public Date latestDate;
    /**
     * Set by generateDrawDates together with drawDates, which maps each draw number in the same
     * window to its date.
     */
    public ArrayList<Draw> availableDraws;
    // map of draw number : draw date
    public SparseArray<Date> drawDates = new SparseArray<Date>();

    public SwipeHelper swipeHelper;

    public class ResultListener implements Response.Listener<String> {

        public int drawNum;

        public ResultListener(int drawNum) {
            this.drawNum = drawNum;
        }

        @Override
        public void onResponse(String response) {
            processResponse(response);
        }

        public void processResponse(String response) {
            try {
                // The task only starts here: parsing, saving and the callback happen later. The
                // finally block therefore hides the progress bar and ends the load as soon as the
                // task is queued, not when it finishes.
                new ProcessResultAsyncTask(activity, AbstractTwoPassGameFragment.this, handler).execute(response);
            } catch (Exception e) {
                logError(e);
            } finally {
                activity.hideProgressBar();
                onLoadEnded();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a CaLottoActivity, and later callbacks rely on this
        // field being set.
        this.activity = (CaLottoActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before any result is read or parsed, so it is created before the
        // view.
        handler = createHandler();

        // Restores this game's state under its prefix; with nothing stored, the draw numbers come
        // back as -1 and the dates as a Date at epoch 0.
        final CaLottoPreferences prefs = activity.getPreferences();
        lastViewDrawNum = prefs.getLastViewDrawNum(getPrefPrefix());
        lastViewDate = prefs.getLastViewDrawDate(getPrefPrefix());
        latestDrawNum = prefs.getLatestDrawNum(getPrefPrefix());
        latestDate = prefs.getLatestDrawDate(getPrefPrefix());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstanceState) {

        // Without a container, no view is built and no loading starts.
        if (root == null) {
            return null;
        }

        view = (ViewGroup) layoutInflater.inflate(getViewInt(), root, false);

        // do fragment handling first
        doCreateView(view);

        // display the last viewed draw if any, then go online to fetch the draw dates
        if(lastViewDrawNum != -1) {
            // Shows the remembered draw from cache or network right away, before the fresh
            // draw-dates fetch has finished.
            selectDraw(lastViewDrawNum, lastViewDate);
        }
        // Always refetches the draw dates so that the latest draw and the swipe window are
        // rebuilt.
        showInterstitialThenFetch();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onMotion(MotionEvent event) {
        // Until registerSwipeTarget has run, nothing can consume the event, so it is reported as
        // unhandled.
        if(swipeHelper == null) {
            return false;
        }
        return swipeHelper.onMotionEvent(event);
    }

    public int getSwipeDrawChangeCount() {
        return 1;
    }

    @Override
    public void refresh() {
        if(!NetworkHelper.hasInternetConnection(this.activity)) {
            Toast.makeText(this.activity, this.activity.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        showInterstitialThenFetch();
    }

    public SwipeHelper registerSwipeTarget(View target) {
        SwipeListener swipeListener = new SwipeListener() {

            @Override
            public void onLeftToRight() {
                // Left-to-right steps one draw back; the step is skipped only when the number
                // would drop below 0.
                int nextDraw = lastViewDrawNum - 1;
                if(nextDraw >= 0) {
                    selectDraw(nextDraw, getDrawDate(nextDraw));
                }
            }

            @Override
            public void onRightToLeft() {
                int nextDraw = lastViewDrawNum + 1;


                // Right-to-left steps one draw forward up to latestDrawNum. Past that point, the
                // draw dates are fetched again so a newer draw can be found, e.g. viewing 3000
                // with latest 3000 triggers a refetch.
                if (nextDraw <= latestDrawNum) {
                    selectDraw(nextDraw, getDrawDate(nextDraw));
                } else {
                    showInterstitialThenFetch();
                }
            }

            @Override
            public void onDownToUp() {
            }

            @Override
            public void onUpToDown() {
            }
        };
        swipeHelper = new SwipeHelper(getActivity(), target, swipeListener);
        return swipeHelper;
    }

    public final void showDraw(int drawNum, Date drawDate) {
        // Cached results are shown directly. On a miss, a date is needed to build the results-page
        // URL, so without one the user only gets a not-ready toast.
        T result = (T) handler.getResult(activity.getHelper(), drawNum);
        if (result == null) {
            if (drawDate == null) {
                Toast.makeText(activity, activity.getString(R.string.not_ready), Toast.LENGTH_SHORT).show();
            } else {
                loadDraw(drawNum, CaLotteryUtil.formatUrlDate(drawDate));
            }
        } else {
            displayDrawResult(result);
        }
    }

    public void loadDraw(int drawNumber, String drawDate) {
        // Without an attached activity, no progress can be shown and no request can be built.
        if(activity == null) {
            return;
        }

        activity.showProgressBar(activity.getString(R.string.progress_fetching_results));
        onLoadStarted();
        if (!activity.isFinishing()) {
            // ResultListener passes the body to ProcessResultAsyncTask, and network failures go to
            // handleLoadError.
            MyVolley.addRequestToQueue(new ResultQueryRequest(activity.getApplicationContext(), getResultsPage(drawDate), new ResultListener(drawNumber), errorListener(), false));
        }
    }

    @Override
    public void selectDraw(final int drawNumber, Date drawDate) {
        showDraw(drawNumber, drawDate);
    }

    @Override
    public void displayDrawResult(LotteryResult result) {

        if(result == null) {
            Log.e(logTag, "Unable to display null result");
            logError(null);
            return;
        }

        // Example: with latestDrawNum at 100 and result 101 arriving, both latest fields move to
        // 101, so swipes can now reach it.
        lastViewDrawNum = result.getDrawNum();
        lastViewDate = result.getDrawDate();

        // if latest draw num is new, use that date also
        if(lastViewDrawNum > latestDrawNum) {
            latestDrawNum = lastViewDrawNum;
            latestDate = lastViewDate;
        }

        // Only the last-viewed draw is persisted here; the latest draw is persisted in
        // handleResultResponse.
        activity.getPreferences().setLastViewDraw(getPrefPrefix(), lastViewDrawNum, lastViewDate);

        doDisplayDrawResult(result);
    }

    @Override
    public void resultsNotAvailable() {
        Toast.makeText(activity, activity.getString(R.string.error_invalid_draw), Toast.LENGTH_SHORT).show();
        // Reselects the previously shown draw so the screen falls back to it.
        selectDraw(lastViewDrawNum, lastViewDate);
    }

    public final void logError(Exception e) {
        // Null errors are ignored, and every non-null error is logged under the no-internet
        // message.
        if(e != null) {
            Log.e(logTag, activity.getString(R.string.error_no_internet), e);
        }
    }

    /**
     * Returns null for draws outside the window built by generateDrawDates, or before it has run.
     */
    public final Date getDrawDate(int drawNum) {
        return drawDates.get(drawNum);
    }

    /**
     * Walks back one day at a time from the result's own date. Each day whose DAY_OF_WEEK is in
     * the handler's days takes the next lower draw number, until 50 draws are recorded. Example:
     * with Wednesday and Saturday and a Saturday result numbered 3000, the entries are 3000 on
     * that Saturday, 2999 on the Wednesday before and 2998 on the previous Saturday. The counter
     * only advances on a match, so an empty day set would never end the loop, which is why it is
     * rejected first.
     */
    public void generateDrawDates(LotteryResult result) {
        final Set lottoDays = handler.getLottoDays();
        if (lottoDays == null || lottoDays.size() == 0) {
            throw new IllegalArgumentException("input cannot be empty");
        }

        ArrayList<Draw> draws = new ArrayList<Draw>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(result.getDrawDate());
        int drawNum = result.getDrawNum();
        for (int i = 0; i < 50; calendar.add(Calendar.DATE, -1)) {
            if (lottoDays.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                draws.add(new Draw(drawNum, calendar.getTime()));
                drawDates.put(drawNum, calendar.getTime());
                i++;
                drawNum--;
            }
        }

        // The list is replaced as a whole, while drawDates keeps older entries and only overwrites
        // matching numbers.
        availableDraws = draws;
    }

    @Override
    public ArrayList<Draw> getAvailableDraws() {
        return availableDraws;
    }

    public final void handleResultResponse(String response) {
        try {
            CaLotteryUtil.BUILDER.get().create();
            // The draw-dates page parses into the latest result. It is saved as the latest draw,
            // used as the anchor of the draw window and then displayed, in that order.
            final LotteryResult result = handler.parseResult(response);
            activity.getPreferences().setLatestDraw(getPrefPrefix(), result.getDrawNum(), result.getDrawDate());
            generateDrawDates(result);

            // The activity is told that the draw list exists before the result is shown.
            activity.drawListAvailable();
            displayDrawResult(result);
        } catch (Exception e) {
            // Any parse failure is only logged, and the finally block still ends the load state.
            logError(e);
        } finally {
            activity.hideProgressBar();
            onLoadEnded();
        }
    }

    public final Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleLoadError(error);
            }
        };
    }

    public final void handleLoadError(VolleyError error) {
        // Ends the load state and hides progress just as a successful response does, so the UI
        // never stays in loading.
        onLoadEnded();
        logError(error);
        activity.hideProgressBar();
    }


    public final void requestDrawDates() {
        activity.showProgressBar(activity.getString(R.string.progress_fetching_results));
        onLoadStarted();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResultResponse(response);
            }
        };
        // getDrawDatesPage gives the first-pass URL, and handleResultResponse handles its reply.
        MyVolley.addRequestToQueue(new ResultQueryRequest(getActivity().getApplicationContext(), getDrawDatesPage(), listener, errorListener(), false));
    }

    public final void fetchDrawDates() {
        requestDrawDates();
    }

    public final void showInterstitialThenFetch() {
        // The fetch is handed to showInterstitial as a callback, so it only begins when the
        // activity invokes it.
        activity.showInterstitial(() -> fetchDrawDates());
    }



}
