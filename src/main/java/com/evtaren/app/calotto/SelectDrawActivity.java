/*
 * Shows the draws passed in the PARAM_DRAWS extra as a list, with the action bar tinted by
 * PARAM_COLOUR, and returns the tapped draw to the caller. A tap sets RESULT_OK with the draw
 * number and date, and then finishes. When the intent has no extras, the activity shows a toast,
 * sets RESULT_CANCELED and finishes, so the caller's selectDraw is not called. The colour defaults
 * to 0xff8bc34a when the extra is missing.
 */
package com.evtaren.app.calotto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.evtaren.app.calotto.core.CaLottoPreferences;
import com.evtaren.app.calotto.core.Draw;
import com.evtaren.app.calotto.core.DrawDatesAdapter;
import com.evtaren.app.calotto.util.CaLotteryUtil;
import com.evtaren.app.commons.ads.AdsHelper;
import com.evtaren.app.commons.ads.BannerAdsContainer;

import java.util.ArrayList;

/**
 * Activity that lists the draws available for a lottery.
 *
 */
public class SelectDrawActivity extends ListActivityCompat {

	/**
	 * Key for the Parcelable list of Draw items, which is set by CaLottoActivity.openDrawPicker.
	 */
	public static final String PARAM_DRAWS = "draws";
	public static final String PARAM_COLOUR = "colour";
	/**
	 * Assigned only when extras are present. Taps read items from it by list position.
	 */
	public DrawDatesAdapter drawDatesAdapter;

	/**
	 * The result extras, the draw number and the draw date in epoch millis, are read by
	 * CaLottoActivity.onActivityResult.
	 */
	public final void returnSelectedDraw(AdapterView<?> parent, View view,
			int position, long id) {
		// Position maps directly to the adapter index, so the list must be backed by this adapter.
		Draw selectedDraw = drawDatesAdapter.getItem(position);
		Intent data = new Intent();
		data.putExtra(CaLotteryUtil.RESULT_DRAW_NUM, selectedDraw.getDrawNum());
		data.putExtra(CaLotteryUtil.RESULT_DRAW_DATE, selectedDraw.getDrawDate().getTime());
		this.setResult(Activity.RESULT_OK, data);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.Theme_Light);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.draw_dates_list);
		CaLotteryUtil.setSupportToolbar(this);

		// The helper is not kept, and no exit dialog is passed, so back handling stays the
		// activity's default.
		AdsHelper.create(this, CaLottoPreferences.get(), true, false, null)
				.init2((BannerAdsContainer) findViewById(R.id.ads_container), CaLottoActivity.getAdPublisherId());

		Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {

			ActionBar supportActionBar = getSupportActionBar();
			supportActionBar.setTitle(this.getString(R.string.draw_date_title));
			supportActionBar.setDisplayShowHomeEnabled(false);
			supportActionBar.setDisplayHomeAsUpEnabled(true);

			int colour = bundle.getInt(PARAM_COLOUR, 0xff8bc34a);
			supportActionBar.setBackgroundDrawable(new ColorDrawable(colour));
			
			ArrayList<Draw> draws = bundle
					.getParcelableArrayList(PARAM_DRAWS);
			this.drawDatesAdapter = new DrawDatesAdapter(this,
					draws);
			setListAdapter(this.drawDatesAdapter);
		} else {
			Toast.makeText(this, "No draw dates found!", Toast.LENGTH_SHORT)
					.show();
			this.setResult(Activity.RESULT_CANCELED);
			this.finish();
		}

		AdapterView.OnItemClickListener selectDrawListener = (parent, view, position, id) -> {
			SelectDrawActivity.this.returnSelectedDraw(parent, view, position, id);
		};

		// Also runs after finish in the no-extras case. The content is already set, so getListView
		// finds the list instead of inflating a default one.
		this.getListView().setOnItemClickListener(selectDrawListener);
	}

}
