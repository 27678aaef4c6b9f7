package com.evtaren.app.calotto.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtaren.app.calotto.R;

import java.util.Collections;
import java.util.List;

/**
 * Shows draw dates from its own list reference; the base ArrayAdapter is given the same list.
 */
public class DrawDatesAdapter extends ArrayAdapter<Draw> implements Filterable {

    public List<Draw> draws = Collections.emptyList();
    public final Object lock = new Object();
	
	public DrawDatesAdapter(Context context, List<Draw> draws) {
		super(context, R.layout.draw_dates_list, draws);
		// Count, items, positions and bound rows are all read from this list.
		this.draws = draws;
	}
	
    /**
     * Bind a view given the view and a position in the list of items. If your items
     * are more than simple text in a text view you should overwrite this method and
     * do your view item binding here (instead of in
     * {@link #getView(int, android.view.View, android.view.ViewGroup)}
     *
     * @param view The view that should be binded
     * @param position Position of the item whose data we want within the adapter's
     *        data set
     */
    public void bindView(View view, int position) {
    	// The tag is set in getView when a row is inflated, so every row this adapter creates
    	// carries a ViewHolder.
    	final ViewHolder holder = (ViewHolder) view.getTag();
    	Draw res = draws.get(position);
    	holder.dateText.setText(res.getDrawDateStr());
    }
    
    /**
     * @see android.widget.BaseAdapter#getCount()
     */
    public int getCount() {
        return draws.size();
    }
    
    /**
     * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row keeps its layout params.
            view = LayoutInflater.from(getContext()).inflate(R.layout.draw_dates_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            // The row layout must contain a TextView with the id android.R.id.text1.
            holder.dateText = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        
        bindView(view, position);
        
        return view;
    }
    
    /**
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    public Draw getItem(int position) {
        return draws.get(position);
    }
    
    /**
     * @see android.widget.ArrayAdapter#getPosition(Object)
     */
    public int getPosition(Draw item) {
        // Uses Draw.equals, which is identity because Draw does not override it.
        return draws.indexOf(item);
    }
    
    public static class ViewHolder {
    	public TextView dateText;
    }
}
