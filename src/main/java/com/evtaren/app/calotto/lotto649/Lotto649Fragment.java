/*
 * Binds one parsed draw result to a results screen with two sub-pages, core numbers with prize
 * tiers or extra numbers with their prizes, switched by a spinner. doCreateView runs first,
 * looking up every view and wiring the spinner. doDisplayDrawResult later fills those views from a
 * Lotto649Result, rebuilds drawnNumbers through setNumberText and registers the root view as a
 * swipe target. onMotion forwards touch events to that swipe helper only once a result has been
 * shown, and onLoadStarted and onLoadEnded toggle the draw number view and the activity's refresh
 * indicator around a load.
 */
package com.evtaren.app.calotto.lotto649;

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

/**
 * Shows one draw result across two sub-pages, the core numbers and prizes or the extra numbers and
 * prizes, picked with a spinner. Swipes on the result area are handled by resultSwipeHelper once
 * a result has been shown.
 */
public class Lotto649Fragment extends AbstractTwoPassGameFragment<Lotto649Result> implements MotionEventListener {

	/**
	 * Tag for the error log written when setNumberText cannot set a view's text.
	 */
	public static final String logTag = "Lotto649Fragment";
	
	public View rootView;
	public View scrollView;
	public View prizeBreakdownView;
	
	public TextView drawNumView;
	public TextView drawDateView;
	public TextView bonusView;
	public TextView gpNumView;

    public TextView num1View;
    public TextView num2View;
    public TextView num3View;
    public TextView num4View;
    public TextView num5View;
    public TextView num6View;

	public TextView prize1View;
	public TextView prize2View;
	public TextView prize3View;
	public TextView prize4View;
	public TextView prize5View;
	public TextView prize6View;
	public TextView prize7View;

	public TextView share1View;
	public TextView share2View;
	public TextView share3View;
	public TextView share4View;
	public TextView share5View;
	public TextView share6View;
	public TextView share7View;

	public TextView exactMatchShareView;
	public TextView exactMatchPrizeView;

    public TextView extra1View;
    public TextView extra2View;
    public TextView extra3View;
    public TextView extra4View;
	
	public TextView extraPrize1View;
	public TextView extraPrize2View;
	public TextView extraPrize3View;
	public TextView extraPrize4View;
	
	public TextView extraShare1View;
	public TextView extraShare2View;
	public TextView extraShare3View;
	public TextView extraShare4View;
	
	/**
	 * Last result displayed, cast from the generic LotteryResult; null until doDisplayDrawResult
	 * first runs.
	 */
	public Lotto649Result result;

    /**
     * Null until the first result is shown, which is how onMotion tells whether swipes can be
     * handled yet; each new result replaces it.
     */
    public SwipeHelper resultSwipeHelper;

    public View coreView;
	public View extraView;

	public boolean enabled = true;

    /**
     * Holds the core and extra numbers of the current draw. It starts as an immutable empty set,
     * so reads before the first result see no numbers, and doDisplayDrawResult replaces it with a
     * HashSet before adding.
     */
    public Set drawnNumbers = Collections.emptySet();

	@Override
	public String getPrefPrefix() {
		return "six49";
	}
	
	@Override
	public int getViewInt() {
		return R.layout.lotto_649_fragment;
	}
	
	@Override
	public void doCreateView(final ViewGroup rootView) {
        // Stays disabled until onLoadEnded turns it back on.
        drawNumView = (TextView) rootView.findViewById(R.id.draw_num);
        drawNumView.setEnabled(false);
		drawDateView = (TextView) rootView.findViewById(R.id.draw_date);
		num1View = (TextView) rootView.findViewById(R.id.num1);
		num2View = (TextView) rootView.findViewById(R.id.num2);
		num3View = (TextView) rootView.findViewById(R.id.num3);
		num4View = (TextView) rootView.findViewById(R.id.num4);
		num5View = (TextView) rootView.findViewById(R.id.num5);
		num6View = (TextView) rootView.findViewById(R.id.num6);
		gpNumView = (TextView) rootView.findViewById(R.id.gpNum);
		bonusView = (TextView) rootView.findViewById(R.id.bonus);
		
		share7View = (TextView) rootView.findViewById(R.id.share7);
		share6View = (TextView) rootView.findViewById(R.id.share6);
		share5View = (TextView) rootView.findViewById(R.id.share5);
		share4View = (TextView) rootView.findViewById(R.id.share4);
		share3View = (TextView) rootView.findViewById(R.id.share3);
		share2View = (TextView) rootView.findViewById(R.id.share2);
		share1View = (TextView) rootView.findViewById(R.id.share1);

		prize7View = (TextView) rootView.findViewById(R.id.prize7);
		prize6View = (TextView) rootView.findViewById(R.id.prize6);
		prize5View = (TextView) rootView.findViewById(R.id.prize5);
		prize4View = (TextView) rootView.findViewById(R.id.prize4);
		prize3View = (TextView) rootView.findViewById(R.id.prize3);
		prize2View = (TextView) rootView.findViewById(R.id.prize2);
		prize1View = (TextView) rootView.findViewById(R.id.prize1);

		exactMatchShareView = (TextView) rootView.findViewById(R.id.exactMatchShare);
		exactMatchPrizeView = (TextView) rootView.findViewById(R.id.exactMatchPrize);
		
		extra1View = (TextView) rootView.findViewById(R.id.extra1);
		extra2View = (TextView) rootView.findViewById(R.id.extra2);
		extra3View = (TextView) rootView.findViewById(R.id.extra3);
		extra4View = (TextView) rootView.findViewById(R.id.extra4);

		extraShare1View = (TextView) rootView.findViewById(R.id.extraShare1);
		extraShare2View = (TextView) rootView.findViewById(R.id.extraShare2);
		extraShare3View = (TextView) rootView.findViewById(R.id.extraShare3);
		extraShare4View = (TextView) rootView.findViewById(R.id.extraShare4);

		extraPrize1View = (TextView) rootView.findViewById(R.id.extraPrize1);
		extraPrize2View = (TextView) rootView.findViewById(R.id.extraPrize2);
		extraPrize3View = (TextView) rootView.findViewById(R.id.extraPrize3);
		extraPrize4View = (TextView) rootView.findViewById(R.id.extraPrize4);
		
		// The field this.rootView, not the rootView parameter, is what doDisplayDrawResult later
		// registers for swipes.
		this.rootView = rootView.findViewById(R.id.fragment_root);
		this.prizeBreakdownView = rootView.findViewById(R.id.prize_breakdown_section);
		this.scrollView = rootView.findViewById(R.id.scrollView);
		this.coreView = rootView.findViewById(R.id.lotto_649_core);
		this.extraView = rootView.findViewById(R.id.lotto_649_extra);

        Spinner subPageSpinner = (Spinner) rootView.findViewById(R.id.sub_page_spinner);
        // Entries come from a string array resource; their positions map to the sub-pages in the
        // listener below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.lotto_649_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        subPageSpinner.setAdapter(adapter);
        subPageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                // Both pages are hidden first so exactly one is visible for positions 0 and 1; any
                // other position leaves both hidden.
                coreView.setVisibility(View.GONE);
				extraView.setVisibility(View.GONE);
                switch (position) {
                    case 0:
                        coreView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        extraView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
	}

    private void onResultBound() {
    }

    @Override
	public void doDisplayDrawResult(LotteryResult result) {
        // A new set must exist before any setNumberText call, because adding to the initial empty
        // set would throw; it also drops the numbers of the previous draw.
        drawnNumbers = new HashSet<Integer>();
		this.result = (Lotto649Result) result;
		// The draw number is wrapped in square brackets, e.g. draw 3456 shows as [3456].
		drawNumView.setText("[" + this.result.getDrawNum() + "]");
		drawDateView.setText(CaLotteryUtil.formatDisplayDate(this.result.getDrawDate()));
		
		setNumberText(num1View, this.result.num1);
		setNumberText(num2View, this.result.num2);
		setNumberText(num3View, this.result.num3);
		setNumberText(num4View, this.result.num4);
		setNumberText(num5View, this.result.num5);
		setNumberText(num6View, this.result.num6);
		// The bonus is shown in parentheses and, unlike the six main numbers, is not added to
		// drawnNumbers.
		bonusView.setText("(" + this.result.bonus + ")");
		gpNumView.setText(this.result.gpNum);
		
		// Prizes and shares go through the CaLotteryUtil formatters, tier by tier from 7 down to
		// 1.
		CaLotteryUtil.setPrize(prize7View, this.result.match7Prize);
		CaLotteryUtil.setPrize(prize6View, this.result.match6Prize);
		CaLotteryUtil.setPrize(prize5View, this.result.match5Prize);
		CaLotteryUtil.setPrize(prize4View, this.result.match4Prize);
		CaLotteryUtil.setPrize(prize3View, this.result.match3Prize);
		CaLotteryUtil.setPrize(prize2View, this.result.match2Prize);
		CaLotteryUtil.setPrize(prize1View, this.result.match1Prize);
		
		CaLotteryUtil.setShare(share7View, this.result.match7Share);
		CaLotteryUtil.setShare(share6View, this.result.match6Share);
		CaLotteryUtil.setShare(share5View, this.result.match5Share);
		CaLotteryUtil.setShare(share4View, this.result.match4Share);
		CaLotteryUtil.setShare(share3View, this.result.match3Share);
		CaLotteryUtil.setShare(share2View, this.result.match2Share);
		CaLotteryUtil.setShare(share1View, this.result.match1Share);
		
		setNumberText(extra1View, this.result.extra1);
		setNumberText(extra2View, this.result.extra2);
		setNumberText(extra3View, this.result.extra3);
		setNumberText(extra4View, this.result.extra4);
		
		CaLotteryUtil.setPrize(extraPrize1View, this.result.extraPrize1);
		CaLotteryUtil.setPrize(extraPrize2View, this.result.extraPrize2);
		CaLotteryUtil.setPrize(extraPrize3View, this.result.extraPrize3);
		CaLotteryUtil.setPrize(extraPrize4View, this.result.extraPrize4);
		
		// The int is turned into text by concatenation, e.g. 2 becomes "2"; passing the int to
		// setText directly would treat it as a resource id.
		exactMatchShareView.setText(this.result.exactMatchShare + "");
		exactMatchPrizeView.setText(this.result.exactMatchPrize);
		
		CaLotteryUtil.setShare(extraShare1View, this.result.extraShare1);
		CaLotteryUtil.setShare(extraShare2View, this.result.extraShare2);
		CaLotteryUtil.setShare(extraShare3View, this.result.extraShare3);
		CaLotteryUtil.setShare(extraShare4View, this.result.extraShare4);
		
		// Registered only after every field is bound; from here on onMotion forwards events to
		// this helper, and each new display replaces it.
		resultSwipeHelper = registerSwipeTarget(rootView);

        onResultBound();
	}

    // Shows the number and records it among the drawn numbers.
    private void setNumberText(final TextView textView, int num) {
        // A failure to set text is logged and swallowed, so the number is still recorded and the
        // remaining views still get filled.
        try {
            textView.setText("" + num);
        } catch (Exception e) {
            Log.e(logTag, "", e);
        }
        // Repeated values collapse in the set, so after a display it can hold fewer than the ten
        // numbers passed in.
        drawnNumbers.add(num);
    }

    @Override
	public String getDrawDatesPage() {
		return "http://lotto.bclc.com/services2/lotto/draw/latest/six49/breakdown";
	}

	@Override
	public String getResultsPage(String drawDatePath) {
		// Builds the address of one draw by appending the given date path to the fixed draw path.
		return "http://lotto.bclc.com/services2/lotto/draw/six49/" + drawDatePath;
	}

	@Override
	public boolean onMotion(MotionEvent ev) {
		// With no result shown there is no helper yet, so the event is reported as not handled.
		if (resultSwipeHelper == null) {
			return false;
		}
		
		return resultSwipeHelper.onMotionEvent(ev);
		
	}

	@Override
	public LotteryHandler createHandler() {
		// A new handler on each call, carrying this game's draw days, DAO and JSON parsing.
		return new Lotto649Handler();
	}
	
	@Override
	public void onLoadStarted() {
		// Disables the draw number and shows the refresh indicator while loading; onLoadEnded
		// reverses both.
		drawNumView.setEnabled(false);
		activity.setRefreshing(true);
	}

	@Override
	public void onLoadEnded() {
		drawNumView.setEnabled(true);
		activity.setRefreshing(false);
	}

}
