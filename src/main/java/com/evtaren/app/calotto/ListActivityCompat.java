/*
 * Gives an AppCompatActivity the list behaviour of a ListActivity. Setting any content layout
 * triggers onContentChanged, which binds mList to the view with id android.R.id.list, attaches the
 * empty view and routes item clicks to onListItemClick. If no layout was set, ensureListView
 * inflates a default one when the list is first needed. Subclasses either call setContentView with
 * a layout holding that ListView or rely on the default.
 */
package com.evtaren.app.calotto;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class ListActivityCompat extends AppCompatActivity {

	protected ListAdapter mAdapter;
	protected ListView mList;
	public Handler handler = new Handler();
	/**
	 * Becomes true after the first content change, so later layout swaps rebind mAdapter to the
	 * new ListView.
	 */
	public boolean adapterAttached = false;
	public Runnable focusListRunnable = new Runnable() {
		@Override
		public void run() {
			mList.focusableViewAvailable(mList);
		}
	};

	/**
	 * Inflating the default layout leads to onContentChanged, which assigns mList.
	 */
	public final void ensureListView() {
		if (mList != null) {
			return;
		}
		setContentView(R.layout.listview_compat);
	}

	/**
	 * Installed on mList only, so the cast to ListView in dispatchListItemClick holds.
	 */
	public AdapterView.OnItemClickListener itemClickListener = (parent, v, position, id) -> {
		dispatchListItemClick(parent, v, position, id);
	};

	public final void dispatchListItemClick(AdapterView<?> parent, View v, int position, long id) {
		onListItemClick((ListView) parent, v, position, id);
	}

	public ListAdapter getListAdapter() {
		return this.mAdapter;
	}

	public ListView getListView() {
		ensureListView();
		return this.mList;
	}

	/**
	 * Needs content to be set already, since mList is not created lazily here.
	 */
	public long getSelectedItemId() {
		return this.mList.getSelectedItemId();
	}

	public int getSelectedItemPosition() {
		return this.mList.getSelectedItemPosition();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		View emptyView = findViewById(android.R.id.empty);
		this.mList = (ListView) findViewById(android.R.id.list);
		if (this.mList == null) {
			// Fails fast, because every other method assumes mList is non-null after content is
			// set.
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}
		if (emptyView != null) {
			this.mList.setEmptyView(emptyView);
		}
		this.mList.setOnItemClickListener(itemClickListener);
		if (this.adapterAttached) {
			setListAdapter(this.mAdapter);
		}
		// Focus is requested on a later pass through the handler, after the new layout is
		// attached. onDestroy removes the callback if it has not run yet.
		this.handler.post(this.focusListRunnable);
		this.adapterAttached = true;
	}

	/**
	 * Does nothing by default. Subclasses override it to react to taps.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public void onDestroy() {
		this.handler.removeCallbacks(this.focusListRunnable);
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// The list must exist before super restores view state into it.
		ensureListView();
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void setListAdapter(ListAdapter adapter) {
		synchronized (this) {
			ensureListView();
			this.mAdapter = adapter;
			this.mList.setAdapter(adapter);
		}
	}

	public void setSelection(int position) {
		this.mList.setSelection(position);
	}
}
