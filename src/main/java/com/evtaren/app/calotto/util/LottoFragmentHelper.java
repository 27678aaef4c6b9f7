/*
 * Holds one instance of each screen fragment, built once in the constructor, and hands them out by
 * position while recolouring the owning activity. The position constants line up with the array
 * from getLotteryNames with the prompt included: index 0 is the prompt, followed by the lotto_max,
 * six49 and bc49 strings in that order.
 */
package com.evtaren.app.calotto.util;

import android.app.Fragment;
import android.content.Context;

import com.evtaren.app.calotto.CaLottoActivity;
import com.evtaren.app.calotto.R;
import com.evtaren.app.calotto.bc649.Bc649Fragment;
import com.evtaren.app.calotto.fragment.ChooseGameFragment;
import com.evtaren.app.calotto.lotto649.Lotto649Fragment;
import com.evtaren.app.calotto.lottomax.LottoMaxFragment;

public class LottoFragmentHelper {

    public static final int POSITION_CHOOSE_LOTTO = 0;
    public static final int POSITION_LOTTO_MAX = 1;
    public static final int POSITION_SIX_49 = 2;
    public static final int POSITION_BC_649 = 3;

    public ChooseGameFragment chooseGameFragment;
    public LottoMaxFragment lottoMaxFragment;
    public Lotto649Fragment lotto649Fragment;
    public Bc649Fragment bc649Fragment;

    public CaLottoActivity activity;

    public LottoFragmentHelper(CaLottoActivity activity) {
        // Create fragment
        chooseGameFragment = new ChooseGameFragment();
        lottoMaxFragment = new LottoMaxFragment();
        lotto649Fragment = new Lotto649Fragment();
        bc649Fragment = new Bc649Fragment();
        this.activity = activity;
    }

    /**
     * @return the lottery names
     */
    public static String[] getLotteryNames(Context context, boolean includePrompt) {
        // Without the prompt, index 0 is the first lottery, so positions taken from this array are
        // one lower than the POSITION constants.
        final String[] lotteryNames = {
                context.getString(R.string.lotto_max),
                context.getString(R.string.six49),
                context.getString(R.string.bc49)
        };

        if (includePrompt) {
            String[] newLotteryNames = {
                    context.getString(R.string.please_choose),
                    lotteryNames[0],
                    lotteryNames[1],
                    lotteryNames[2]
            };
            return newLotteryNames;
        }
        return lotteryNames;
    }

    /**
     * Takes a colour resource ID, not a colour value, and resolves it through the activity's
     * resources before applying it to the window.
     */
    public final void applyStatusBarColor(int darkColorID) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(darkColorID));
    }

    public Fragment getFragment(final int position) {
        // Each case recolours the activity as a side effect before returning the cached fragment.
        // Only the choose-game case also sets the status bar, so switching away from it leaves
        // that status bar colour in place. Unknown positions return null with no colour change.
        switch (position) {
            case POSITION_CHOOSE_LOTTO:
                applyStatusBarColor(R.color.primary_dark);
                activity.changeColor(CaLotteryUtil.BC_649_ACTIONBAR_COLOUR);
                return chooseGameFragment;
            case POSITION_LOTTO_MAX:
                activity.changeColor(0xff388e3c);
                return lottoMaxFragment;
            case POSITION_SIX_49:
                activity.changeColor(0xff1976d2);
                return lotto649Fragment;
            case POSITION_BC_649:
                activity.changeColor(CaLotteryUtil.BC_649_ACTIONBAR_COLOUR);
                return bc649Fragment;
            default:
                return null;
        }
    }

    public Fragment getSelectLottoFragment() {
        return chooseGameFragment;
    }
}
