/*
 * Displays a single draw result inside the two-pass game screen supplied by the base class.
 * doCreateView binds every TextView and section once from the layout named by getViewInt, and
 * wires a spinner that switches between the main-draw section and the extra section. When a result
 * arrives, doDisplayDrawResult casts it to Bc649Result and writes numbers, prize amounts and
 * winner counts into those views. It then registers the root view as a swipe target, whose helper
 * receives touch events through onMotion. onLoadStarted and onLoadEnded toggle the draw number
 * view and the activity's refresh indicator around each load, while the page and prefix getters
 * supply per-game addresses and a key prefix.
 */
package com.evtaren.app.calotto.bc649;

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

public class Bc649Fragment extends AbstractTwoPassGameFragment<Bc649Result> implements MotionEventListener {
    public static final String TAG = Bc649Fragment.class.getSimpleName();
    public boolean initialLoad = true;

    /**
     * Holds the numbers written by setNumberText for the current result. It starts as the
     * immutable empty set, so setNumberText must only run after doDisplayDrawResult has replaced
     * it with a HashSet; otherwise add throws UnsupportedOperationException.
     */
    public Set drawnNumbers = Collections.emptySet();

    public TextView drawNumView;
    public TextView drawDateView;
    public TextView num1View;
    public TextView num2View;
    public TextView num3View;
    public TextView num4View;
    public TextView num5View;
    public TextView num6View;
    public TextView bonusView;
    public TextView match6ShareView;
    public TextView match5ShareView;
    public TextView match4ShareView;
    public TextView match3ShareView;
    public TextView match2ShareView;
    public TextView match1ShareView;
    public TextView match6PrizeView;
    public TextView match5PrizeView;
    public TextView match4PrizeView;
    public TextView match3PrizeView;
    public TextView match2PrizeView;
    public TextView match1PrizeView;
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
     * Last result displayed; it is set at the start of doDisplayDrawResult.
     */
    public Bc649Result currentResult;
    /**
     * Null until the first result is displayed, and onMotion treats null as meaning no swipe
     * handling.
     */
    public SwipeHelper resultSwipeHelper;
    public View fragmentRoot;
    public View prizeBreakdownSection;
    public View scrollView;
    public View coreSection;
    public View extraSection;

    @Override
    public LotteryHandler createHandler() {
        return new Bc649Handler();
    }

    /**
     * Converts the int by string concatenation, so 7 becomes "7". A failure while setting the text
     * is logged and swallowed, and the number is still added to drawnNumbers, so the set holds the
     * result even if a view update fails.
     */
    public final void setNumberText(TextView numberView, int number) {
        try {
            numberView.setText(number + "");
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        drawnNumbers.add(number);
    }

    @Override
    public void doCreateView(ViewGroup rootView) {
        drawNumView = (TextView)rootView.findViewById(R.id.draw_num);
        // Stays disabled until onLoadEnded enables it.
        drawNumView.setEnabled(false);
        drawDateView = (TextView)rootView.findViewById(R.id.draw_date);

        num1View = (TextView)rootView.findViewById(R.id.num1);
        num2View = (TextView)rootView.findViewById(R.id.num2);
        num3View = (TextView)rootView.findViewById(R.id.num3);
        num4View = (TextView)rootView.findViewById(R.id.num4);
        num5View = (TextView)rootView.findViewById(R.id.num5);
        num6View = (TextView)rootView.findViewById(R.id.num6);
        bonusView = (TextView)rootView.findViewById(R.id.bonus);
        match6ShareView = (TextView) rootView.findViewById(R.id.share6);
        match5ShareView = (TextView) rootView.findViewById(R.id.share5);
        match4ShareView = (TextView) rootView.findViewById(R.id.share4);
        match3ShareView = (TextView) rootView.findViewById(R.id.share3);
        match2ShareView = (TextView) rootView.findViewById(R.id.share2);
        match1ShareView = (TextView) rootView.findViewById(R.id.share1);
        match6PrizeView = (TextView) rootView.findViewById(R.id.prize6);
        match5PrizeView = (TextView) rootView.findViewById(R.id.prize5);
        match4PrizeView = (TextView) rootView.findViewById(R.id.prize4);
        match3PrizeView = (TextView) rootView.findViewById(R.id.prize3);
        match2PrizeView = (TextView) rootView.findViewById(R.id.prize2);
        match1PrizeView = (TextView) rootView.findViewById(R.id.prize1);

        extra1View = (TextView)rootView.findViewById(R.id.extra1);
        extra2View = (TextView)rootView.findViewById(R.id.extra2);
        extra3View = (TextView)rootView.findViewById(R.id.extra3);
        extra4View = (TextView)rootView.findViewById(R.id.extra4);

        extraShare1View = (TextView) rootView.findViewById(R.id.extraShare1);
        extraShare2View = (TextView) rootView.findViewById(R.id.extraShare2);
        extraShare3View = (TextView) rootView.findViewById(R.id.extraShare3);
        extraShare4View = (TextView) rootView.findViewById(R.id.extraShare4);
        extraPrize1View = (TextView) rootView.findViewById(R.id.extraPrize1);
        extraPrize2View = (TextView) rootView.findViewById(R.id.extraPrize2);
        extraPrize3View = (TextView) rootView.findViewById(R.id.extraPrize3);
        extraPrize4View = (TextView) rootView.findViewById(R.id.extraPrize4);
        fragmentRoot = rootView.findViewById(R.id.fragment_root);
        prizeBreakdownSection = rootView.findViewById(R.id.prize_breakdown_section);
        scrollView = rootView.findViewById(R.id.scrollView);
        coreSection = rootView.findViewById(R.id.bc_649_core);
        extraSection = rootView.findViewById(R.id.bc_649_extra);

        // Filter spinner.
        Spinner dropdown = (Spinner) rootView.findViewById(R.id.sub_page_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                R.array.lotto_649_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Hides both sections first so that at most one is visible afterwards. Position 0
            // shows the main-draw section, position 1 shows the extra section, and any other
            // position leaves both hidden, so the order of entries in R.array.lotto_649_array must
            // match.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                coreSection.setVisibility(View.GONE);
                extraSection.setVisibility(View.GONE);
                switch (position) {
                    case 0:
                        coreSection.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        extraSection.setVisibility(View.VISIBLE);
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
        drawnNumbers = new HashSet();
        currentResult = (Bc649Result)result;
        // The draw number is shown in brackets, so draw 3012 reads "[3012]".
        drawNumView.setText("[" + currentResult.getDrawNum() + "]");
        drawDateView.setText(CaLotteryUtil.formatDisplayDate(currentResult.getDrawDate()));
        setNumberText(num1View, currentResult.num1);
        setNumberText(num2View, currentResult.num2);
        setNumberText(num3View, currentResult.num3);
        setNumberText(num4View, currentResult.num4);
        setNumberText(num5View, currentResult.num5);
        setNumberText(num6View, currentResult.num6);
        // The bonus goes through setText directly, so bonus 17 shows as "(17)" but is not added to
        // drawnNumbers.
        bonusView.setText("(" + currentResult.bonus + ")");
        CaLotteryUtil.setPrize(match6PrizeView, currentResult.match6Prize);
        CaLotteryUtil.setPrize(match5PrizeView, currentResult.match5Prize);
        CaLotteryUtil.setPrize(match4PrizeView, currentResult.match4Prize);
        CaLotteryUtil.setPrize(match3PrizeView, currentResult.match3Prize);
        CaLotteryUtil.setPrize(match2PrizeView, currentResult.match2Prize);
        CaLotteryUtil.setPrize(match1PrizeView, currentResult.match1Prize);
        CaLotteryUtil.setShare(match6ShareView, currentResult.match6Share);
        CaLotteryUtil.setShare(match5ShareView, currentResult.match5Share);
        CaLotteryUtil.setShare(match4ShareView, currentResult.match4Share);
        CaLotteryUtil.setShare(match3ShareView, currentResult.match3Share);
        CaLotteryUtil.setShare(match2ShareView, currentResult.match2Share);
        CaLotteryUtil.setShare(match1ShareView, currentResult.match1Share);
        setNumberText(extra1View, currentResult.extra1);
        setNumberText(extra2View, currentResult.extra2);
        setNumberText(extra3View, currentResult.extra3);
        setNumberText(extra4View, currentResult.extra4);
        CaLotteryUtil.setPrize(extraPrize1View, currentResult.extraPrize1);
        CaLotteryUtil.setPrize(extraPrize2View, currentResult.extraPrize2);
        CaLotteryUtil.setPrize(extraPrize3View, currentResult.extraPrize3);
        CaLotteryUtil.setPrize(extraPrize4View, currentResult.extraPrize4);
        CaLotteryUtil.setShare(extraShare1View, currentResult.extraShare1);
        CaLotteryUtil.setShare(extraShare2View, currentResult.extraShare2);
        CaLotteryUtil.setShare(extraShare3View, currentResult.extraShare3);
        CaLotteryUtil.setShare(extraShare4View, currentResult.extraShare4);
        // Registering again on every display replaces the stored helper with the newly returned
        // one.
        this.resultSwipeHelper = registerSwipeTarget(fragmentRoot);

        onDisplayDone();
    }

    public final void onDisplayDone() {
    }

    @Override
    public int getViewInt() {
        return R.layout.bc_649_fragment;
    }

    @Override
    public String getResultsPage(String drawDateParam) {
        return "http://lotto.bclc.com/services2/lotto/draw/bc49/" + drawDateParam;
    }

    @Override
    public String getDrawDatesPage() {
        return "http://lotto.bclc.com/services2/lotto/draw/latest/bc49/breakdown";
    }

    @Override
    public void onLoadStarted() {
        drawNumView.setEnabled(false);
        this.activity.setRefreshing(true);
    }

    @Override
    public void onLoadEnded() {
        drawNumView.setEnabled(true);
        this.activity.setRefreshing(false);
    }

    @Override
    public String getPrefPrefix() {
        return "bc49";
    }

    @Override
    public boolean onMotion(MotionEvent e) {
        if (resultSwipeHelper == null) {
            return false;
        }
        return resultSwipeHelper.onMotionEvent(e);
    }
}
