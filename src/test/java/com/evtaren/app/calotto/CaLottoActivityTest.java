/*
 * Drives CaLottoActivity through the spinner, the chooser list, swipes, buttons, the menu and the
 * back press, checking what is shown after each step. Spinner positions 1, 2 and 3 select the
 * three games in chooser order, after the prompt at 0. The draw numbers awaited, 1069, 3024 and
 * 2212, are each game's latest in the service data, and one less is the draw before it.
 */
package com.evtaren.app.calotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtaren.app.calotto.bc649.Bc649Fragment;
import com.evtaren.app.calotto.core.network.MyVolley;
import com.evtaren.app.calotto.lotto649.Lotto649Fragment;
import com.evtaren.app.calotto.lottomax.LottoMaxFragment;
import com.evtaren.app.calotto.util.LottoFragmentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CaLottoActivityTest extends AppTestBase {

    @Test
    public void startShowsSpinnerAndChooser() throws Exception {
        // Runs posted main-thread work so the chooser fragment and the spinner's adapter are in
        // place.
        idle();
        android.widget.SpinnerAdapter spinner = activity.lotterySpinner.getAdapter();
        // The spinner has four items, the prompt and then three games, while the chooser has three
        // rows and no prompt.
        assertEquals(4, spinner.getCount());
        assertEquals("Please choose", spinner.getItem(0));
        assertEquals("BC 49", spinner.getItem(3));
        ListAdapter chooser = ((ListFragment) activity.currentFragment).getListAdapter();
        assertEquals(3, chooser.getCount());
        assertEquals("Lotto Max", chooser.getItem(0));
        assertEquals("Lotto 6/49", chooser.getItem(1));
        assertEquals("BC 49", chooser.getItem(2));
        assertNotNull(activity.interstitial);
        assertNotNull(activity.adsHelper);
    }

    @Test
    public void chooseFromChooserAndSpinner() throws Exception {
        idle();
        ListView list = ((ListFragment) activity.currentFragment).getListView();
        // Chooser row 1 is the second game; the spinner must follow to POSITION_SIX_49, so the two
        // controls stay in step.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idleUntil(() -> activity.currentFragment instanceof Lotto649Fragment);
        assertEquals(LottoFragmentHelper.POSITION_SIX_49, activity.lotterySpinner.getSelectedItemPosition());

        activity.lotterySpinner.setSelection(LottoFragmentHelper.POSITION_LOTTO_MAX);
        idleUntil(() -> activity.currentFragment instanceof LottoMaxFragment);
        // The stored toolbar colour must change with the chosen game.
        assertEquals(0xff388e3c, activity.actionBarColour);
    }

    @Test
    public void subPageSpinnerShowsExtraSection() throws Exception {
        chooseAndWait(1, "[1069]");
        ((android.widget.Spinner) activity.findViewById(R.id.sub_page_spinner)).setSelection(1);
        // Idling applies the sub-page selection at position 1, which must hide the core section
        // and show the extra one.
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.lotto_max_core).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lotto_max_extra).getVisibility());
    }

    @Test
    public void swipeShowsPreviousDrawOrFetchesLatest() throws Exception {
        chooseAndWait(1, "[1069]");
        // Left to right steps back one draw, from 1069 to 1068; right to left steps forward again.
        fling(0.1f, 0.9f);
        idleUntil(() -> "[1068]".equals(text(R.id.draw_num)));
        assertEquals("02 Dec 2022, Fri", text(R.id.draw_date));

        fling(0.9f, 0.1f);
        idleUntil(() -> "[1069]".equals(text(R.id.draw_num)) && activity.progressWheel.getVisibility() == View.GONE);
        // On the latest draw, right to left fetches the latest again.
        fling(0.9f, 0.1f);
        // Checked before any idling: the fetch on the latest draw shows the wheel at once, inside
        // the touch handling.
        assertEquals(View.VISIBLE, activity.progressWheel.getVisibility());
        idleUntil(() -> activity.progressWheel.getVisibility() == View.GONE);
    }

    @Test
    public void refreshNeedsConnection() throws Exception {
        chooseAndWait(2, "[3024]");
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored later; a null active network
        // counts as no connection, so refresh toasts and skips the request.
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.refreshButton.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressWheel.getVisibility());

        shadowOf(manager).setActiveNetworkInfo(connected);
        activity.refreshButton.performClick();
        assertEquals(View.VISIBLE, activity.progressWheel.getVisibility());
        idleUntil(() -> activity.progressWheel.getVisibility() == View.GONE);
    }

    @Test
    public void restoreKeepsLotteryAndLastViewedDraw() throws Exception {
        // A controller of its own is needed for recreate; the activity from the base setup is
        // replaced.
        ActivityController<CaLottoActivity> controller = Robolectric.buildActivity(CaLottoActivity.class).setup();
        activity = controller.get();
        chooseAndWait(3, "[2212]");
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // state.
        activity = controller.recreate().get();
        idleUntil(() -> activity.currentFragment instanceof Bc649Fragment);
        assertEquals(3, activity.lotterySpinner.getSelectedItemPosition());

        // The game reopened shows its last viewed draw, from SQLite, before any answer can arrive.
        fling(0.1f, 0.9f);
        idleUntil(() -> "[2211]".equals(text(R.id.draw_num)));
        activity.lotterySpinner.setSelection(0);
        idle();
        // With the queue stopped, no network answer can follow the reselection, so the draw shown
        // afterwards comes from stored data alone.
        MyVolley.getQueue().stop();
        activity.lotterySpinner.setSelection(3);
        idle();
        assertEquals("[2211]", text(R.id.draw_num));
    }

    @Test
    public void optionsMenu() throws Exception {
        idle();
        Menu menu = activity.optionsMenu;
        assertEquals(3, menu.size());
        assertEquals("Change privacy consent", menu.findItem(10).getTitle());
        // Item 10 is the consent entry, and items 9 and 8 each start an ACTION_VIEW intent;
        // getNextStartedActivity removes the intent it returns, so the second check cannot see the
        // first intent.
        activity.onOptionsItemSelected(menu.findItem(9));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onOptionsItemSelected(menu.findItem(8));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backLeavesTheApp() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheAppBeforeAdsStart() {
        // A null adsHelper models a back press that comes before ads are set up; the activity must
        // still finish.
        activity.adsHelper = null;
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
