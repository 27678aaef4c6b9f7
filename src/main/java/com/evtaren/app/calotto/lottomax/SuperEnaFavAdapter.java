/*
 * Feeds a list of SuperEnaFav favourites to an Android list view, showing each item's display text
 * and greying out every row past the second unless allEnabled is set. New favourites go through
 * tryAdd, which skips duplicates and re-sorts the list with a comparator that delegates to
 * SuperEnaFav.compareTo.
 */
package com.evtaren.app.calotto.lottomax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtaren.app.calotto.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class SuperEnaFavAdapter extends ArrayAdapter<SuperEnaFav> {

    public static final Comparator NATURAL_ORDER = new NaturalOrderComparator();
    public List items;
    public boolean allEnabled;

    public SuperEnaFavAdapter(final Context context, final int resource, final int textViewResourceId, final List<SuperEnaFav> items, final boolean allEnabled) {
        super(context, resource, textViewResourceId, items);
        this.items = items;
        this.allEnabled = allEnabled;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated by ArrayAdapter from the constructor's resource, and its views
        // are looked up once and cached in a ViewHolder tag; recycled rows reuse that tag, so both
        // branches must leave holder set.
        if (view == null) {
            view = super.getView(position, view, parent);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(android.R.id.text1);
            holder.lineLayout = (ViewGroup) view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SuperEnaFav item = getItem(position);

        // Only the first two entries are enabled unless all are enabled
        boolean enabled = (allEnabled || (position < 2));

        holder.textView.setText(item.getDisplay());
        holder.textView.setEnabled(enabled);
        return view;
    }

    public int tryAdd(SuperEnaFav favorite) {
        // Avoid duplicates

        int index = items.indexOf(favorite);
        // A match found by equals through indexOf returns the existing position and leaves the
        // list untouched; after a real add the method returns -1, and the item's new position
        // depends on the sort.
        if (index != -1) {
            return index;
        }
        add(favorite);
        sort(NATURAL_ORDER);
        return -1;

    }

    public static final class NaturalOrderComparator implements Comparator, Serializable {
        @SuppressWarnings("unused")
        private Object readResolve() {
            return NATURAL_ORDER;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareFavorites((SuperEnaFav)o1, (SuperEnaFav)o2);
        }

        public int compareFavorites(SuperEnaFav o1, SuperEnaFav o2) {
            return o1.compareTo(o2);
        }
    }

    public static class ViewHolder {
        public ViewGroup lineLayout;
        public TextView textView;
    }
}
