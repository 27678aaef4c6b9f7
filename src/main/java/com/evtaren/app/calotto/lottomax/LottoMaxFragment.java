/*
 * Shows one Lotto Max draw inside the two-pass game framework of AbstractTwoPassGameFragment.
 * doCreateView looks up every text view once and wires a spinner that switches between the
 * main-game panel and the extra panel. doDisplayDrawResult later fills those views from a
 * LottoMaxResult, records the shown numbers and registers the root view as a swipe target, and
 * onMotion forwards touch events to it. While a load runs, the draw-number view is disabled and
 * the activity's refresh indicator is on; onLoadEnded undoes both. createHandler, the two
 * page-address methods and getPrefPrefix tie the fragment to the Lotto Max handler, the draw
 * service paths and the "lmax" preference keys.
 */
package com.evtaren.app.calotto.lottomax;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtaren.app.calotto.R;
import com.evtaren.app.calotto.core.AbstractTwoPassGameFragment;
import com.evtaren.app.calotto.core.LotteryHandler;
import com.evtaren.app.calotto.core.LotteryResult;
import com.evtaren.app.calotto.core.MotionEventListener;
import com.evtaren.app.calotto.util.CaLotteryUtil;
import com.evtaren.app.commons.gesture.SwipeHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LottoMaxFragment extends AbstractTwoPassGameFragment<LottoMaxResult> implements MotionEventListener {
	public static final String logTag = LottoMaxFragment.class.getSimpleName();

	/**
	 * Panels for the main numbers and the extra numbers; the spinner keeps at most one of them
	 * visible.
	 */
	public View coreView;
	public View extraView;
	
	public View fragmentRootView;
	public View prizeBreakdownSectionView;
	public View scrollView;
	
	public TextView drawNumView;
	public TextView drawDateView;
	
	public TextView num1View;
	public TextView num2View;
	public TextView num3View;
	public TextView num4View;
	public TextView num5View;
	public TextView num6View;
	public TextView num7View;
	public TextView bonusView;

	public TextView share1View;
	public TextView share2View;
	public TextView share3View;
	public TextView share4View;
	public TextView share5View;
	public TextView share6View;
	public TextView share7View;
	
	public TextView prize1View;
	public TextView prize2View;
	public TextView prize3View;
	public TextView prize4View;
	public TextView prize5View;
	public TextView prize6View;
	public TextView prize7View;
	
	public TextView extra1View;
	public TextView extra2View;
	public TextView extra3View;
	public TextView extra4View;
	
	public TextView extraShare1View;
	public TextView extraShare2View;
	public TextView extraShare3View;
	public TextView extraShare4View;
	
	public TextView extraPrize1View;
	public TextView extraPrize2View;
	public TextView extraPrize3View;
	public TextView extraPrize4View;

	/**
	 * Set by doDisplayDrawResult and null until the first draw is shown, which makes onMotion
	 * ignore touches before then.
	 */
	public SwipeHelper resultSwipeHelper;
	public boolean swipeEnabled = true;
	
	/**
	 * The draw most recently passed to doDisplayDrawResult, cast to LottoMaxResult.
	 */
	public LottoMaxResult lastResult;
	
	/**
	 * Every number put on screen for the current draw, main and extra alike. The initial empty set
	 * does not accept additions, so doDisplayDrawResult swaps in a new HashSet before any
	 * showNumber call.
	 */
	public Set displayedNumbers = Collections.emptySet();
	
	/**
	 * Writes the number as text, so 7 becomes "7", and logs any exception from the view instead of
	 * passing it on. The number is recorded in displayedNumbers even if setting the text failed.
	 */
	private void showNumber(TextView view, int num) {
		try {
			view.setText(num + "");
		} catch (Exception e) {
			Log.e(logTag, "", e);
		}
		displayedNumbers.add(num);
	}
	
	private void resetDisplay() {
		
	}
	
	@Override
	public void doCreateView(ViewGroup containerView) {

		drawNumView = (TextView) containerView.findViewById(R.id.draw_num);
		// Starts disabled; onLoadEnded enables it, and onLoadStarted disables it again for each
		// load.
		drawNumView.setEnabled(false);
		drawDateView = (TextView) containerView.findViewById(R.id.draw_date);
		
		num1View = (TextView) containerView.findViewById(R.id.num1);
		num2View = (TextView) containerView.findViewById(R.id.num2);
		num3View = (TextView) containerView.findViewById(R.id.num3);
		num4View = (TextView) containerView.findViewById(R.id.num4);
		num5View = (TextView) containerView.findViewById(R.id.num5);
		num6View = (TextView) containerView.findViewById(R.id.num6);
		num7View = (TextView) containerView.findViewById(R.id.num7);
		bonusView = (TextView) containerView.findViewById(R.id.bonus);

		// Shares and prizes are looked up from 7 down to 1; each lookup is independent, so the
		// order has no effect.
		share7View = (TextView) containerView.findViewById(R.id.share7);
		share6View = (TextView) containerView.findViewById(R.id.share6);
		share5View = (TextView) containerView.findViewById(R.id.share5);
		share4View = (TextView) containerView.findViewById(R.id.share4);
		share3View = (TextView) containerView.findViewById(R.id.share3);
		share2View = (TextView) containerView.findViewById(R.id.share2);
		share1View = (TextView) containerView.findViewById(R.id.share1);
		
		prize7View = (TextView) containerView.findViewById(R.id.prize7);
		prize6View = (TextView) containerView.findViewById(R.id.prize6);
		prize5View = (TextView) containerView.findViewById(R.id.prize5);
		prize4View = (TextView) containerView.findViewById(R.id.prize4);
		prize3View = (TextView) containerView.findViewById(R.id.prize3);
		prize2View = (TextView) containerView.findViewById(R.id.prize2);
		prize1View = (TextView) containerView.findViewById(R.id.prize1);

		extra1View = (TextView) containerView.findViewById(R.id.extra1);
		extra2View = (TextView) containerView.findViewById(R.id.extra2);
		extra3View = (TextView) containerView.findViewById(R.id.extra3);
		extra4View = (TextView) containerView.findViewById(R.id.extra4);
		
		extraShare1View = (TextView) containerView.findViewById(R.id.extraShare1);
		extraShare2View = (TextView) containerView.findViewById(R.id.extraShare2);
		extraShare3View = (TextView) containerView.findViewById(R.id.extraShare3);
		extraShare4View = (TextView) containerView.findViewById(R.id.extraShare4);
		
		extraPrize1View = (TextView) containerView.findViewById(R.id.extraPrize1);
		extraPrize2View = (TextView) containerView.findViewById(R.id.extraPrize2);
		extraPrize3View = (TextView) containerView.findViewById(R.id.extraPrize3);
		extraPrize4View = (TextView) containerView.findViewById(R.id.extraPrize4);

		fragmentRootView = containerView.findViewById(R.id.fragment_root);
		prizeBreakdownSectionView = containerView.findViewById(R.id.prize_breakdown_section);
		scrollView = containerView.findViewById(R.id.scrollView);

		coreView = containerView.findViewById(R.id.lotto_max_core);
		extraView = containerView.findViewById(R.id.lotto_max_extra);
		
		final Spinner subPageSpinner = (Spinner) containerView.findViewById(R.id.sub_page_spinner);
        
        // Items come from the lotto_max_array resource, and their positions pick the panel in
        // onItemSelected below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.lotto_max_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        subPageSpinner.setAdapter(adapter);
        subPageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Both panels are hidden first so a switch never leaves two visible. Position 0
				// then shows the main panel and 1 the extra panel; any other position leaves both
				// hidden.
				coreView.setVisibility(View.GONE);
				extraView.setVisibility(View.GONE);
				
				switch (position) {
				case 0:
					coreView.setVisibility(View.VISIBLE);
            		break;
				case 1:
					extraView.setVisibility(View.VISIBLE);
            		break;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void doDisplayDrawResult(LotteryResult result) {
		// A fresh mutable set for each draw drops the previous draw's numbers and lets showNumber
		// add to it.
		displayedNumbers = new HashSet<Integer>();
		
		lastResult = (LottoMaxResult) result;
		// Draw 1234 displays as "[1234]".
		drawNumView.setText("[" + lastResult.getDrawNum() + "]");
		drawDateView.setText(CaLotteryUtil.formatDisplayDate(lastResult.getDrawDate()));
		
		showNumber(num1View, lastResult.num1);
		showNumber(num2View, lastResult.num2);
		showNumber(num3View, lastResult.num3);
		showNumber(num4View, lastResult.num4);
		showNumber(num5View, lastResult.num5);
		showNumber(num6View, lastResult.num6);
		showNumber(num7View, lastResult.num7);
		// The bonus is shown in parentheses, such as "(42)". It bypasses showNumber, so it is not
		// added to displayedNumbers.
		bonusView.setText("(" + lastResult.bonus + ")");
		
		CaLotteryUtil.setPrize(prize7View, lastResult.match7Prize);
		CaLotteryUtil.setPrize(prize6View, lastResult.match6Prize);
		CaLotteryUtil.setPrize(prize5View, lastResult.match5Prize);
		CaLotteryUtil.setPrize(prize4View, lastResult.match4Prize);
		CaLotteryUtil.setPrize(prize3View, lastResult.match3Prize);
		CaLotteryUtil.setPrize(prize2View, lastResult.match2Prize);
		CaLotteryUtil.setPrize(prize1View, lastResult.match1Prize);
		
		CaLotteryUtil.setShare(share7View, lastResult.match7Share);
		CaLotteryUtil.setShare(share6View, lastResult.match6Share);
		CaLotteryUtil.setShare(share5View, lastResult.match5Share);
		CaLotteryUtil.setShare(share4View, lastResult.match4Share);
		CaLotteryUtil.setShare(share3View, lastResult.match3Share);
		CaLotteryUtil.setShare(share2View, lastResult.match2Share);
		CaLotteryUtil.setShare(share1View, lastResult.match1Share);
		
		// Extra numbers also go through showNumber, so they join the same displayedNumbers set as
		// the main numbers; a value equal to a main number is stored once.
		showNumber(extra1View, lastResult.extra1);
		showNumber(extra2View, lastResult.extra2);
		showNumber(extra3View, lastResult.extra3);
		showNumber(extra4View, lastResult.extra4);
		
		CaLotteryUtil.setPrize(extraPrize1View, lastResult.extraPrize1);
		CaLotteryUtil.setPrize(extraPrize2View, lastResult.extraPrize2);
		CaLotteryUtil.setPrize(extraPrize3View, lastResult.extraPrize3);
		CaLotteryUtil.setPrize(extraPrize4View, lastResult.extraPrize4);
		
		CaLotteryUtil.setShare(extraShare1View, lastResult.extraShare1);
		CaLotteryUtil.setShare(extraShare2View, lastResult.extraShare2);
		CaLotteryUtil.setShare(extraShare3View, lastResult.extraShare3);
		CaLotteryUtil.setShare(extraShare4View, lastResult.extraShare4);
		
		// Registered again for every displayed draw, and the returned helper replaces the earlier
		// one.
		resultSwipeHelper = registerSwipeTarget(fragmentRootView);
		
        resetDisplay();
	}

	@Override
	public int getViewInt() {
		return R.layout.lotto_max_fragment;
	}

	@Override
	public LotteryHandler createHandler() {
		return new LottoMaxHandler();
	}

	@Override
	public String getResultsPage(String drawNum) {
		// The draw number is appended as the final path segment of the results service address.
		return "http://lotto.bclc.com/services2/lotto/draw/lmax/" + drawNum;
	}

	@Override
	public String getDrawDatesPage() {
		// Fixed address of the latest draw with its breakdown; it takes no draw number.
		return "http://lotto.bclc.com/services2/lotto/draw/latest/lmax/breakdown";
	}

	@Override
	public void onLoadStarted() {
		drawNumView.setEnabled(false);

		activity.setRefreshing(true);
	}

	@Override
	public void onLoadEnded() {
		drawNumView.setEnabled(true);

		activity.setRefreshing(false);
	}

	@Override
	public String getPrefPrefix() {
		// Prefix that separates this game's stored preferences from other games'.
		return "lmax";
	}

	@Override
	public boolean onMotion(MotionEvent event) {
		// Returns false, leaving the event unhandled, until doDisplayDrawResult has created the
		// swipe helper; after that the helper's answer is returned.
		if (resultSwipeHelper == null) {
			return false;
		}
		return resultSwipeHelper.onMotionEvent(event);
	}
}
