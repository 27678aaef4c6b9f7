/*
 * Shows the lottery names as a list. When one is tapped, it asks the host activity to show an
 * interstitial and hands it a callback that switches the navigation to that game. The activity
 * reference captured in onAttach is used both to build the list and to handle clicks.
 */
package com.evtaren.app.calotto.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtaren.app.calotto.CaLottoActivity;
import com.evtaren.app.calotto.R;
import com.evtaren.app.calotto.util.LottoFragmentHelper;

public class ChooseGameFragment extends ListFragment {

    protected ViewGroup view;
    protected CaLottoActivity activity;

    /**
     * Navigation indices are one higher than list positions: tapping list position 0 selects
     * navigation item 1.
     */
    public final void selectNavigationItem(int position) {
        this.activity.setNavigationSelectedItem(position + 1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (CaLottoActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            // No container to attach to, so this fragment's view is not shown.
            return null;
        }

        this.view = (ViewGroup) inflater.inflate(R.layout.choose_game_fragment, container, false);
        final ArrayAdapter<String> gamesAdapter =
                new ArrayAdapter<>(inflater.getContext(), R.layout.simple_list_item_1,
                android.R.id.text1, LottoFragmentHelper.getLotteryNames(this.activity, false));
        setListAdapter(gamesAdapter);
        return this.view;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        /*
         * Action taken when clicked
         */
        if (this.activity != null && !this.activity.isFinishing()) {
            // Selection is deferred into the callback, so it happens only when and if
            // showInterstitial invokes it.
            this.activity.showInterstitial(() -> selectNavigationItem(position));
        }
    }
}
