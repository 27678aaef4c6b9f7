/*
 * Hosts one lottery screen at a time in a shared fragment container, chosen from a spinner of
 * lottery names. It offers refresh, draw picking and favourites only when the current fragment
 * implements Refreshable, LotteryDrawProvider or LottoFavSupported. Draw picking round-trips
 * through SelectDrawActivity with request code 101, and the chosen draw is handed back to the
 * fragment. Ads start only after the consent flow resolves and MobileAds finishes initialising, so
 * every ad-related field stays null until then. Lifecycle and back handling check adsHelper for
 * null for that reason.
 */
package com.evtaren.app.calotto;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evtaren.app.calotto.core.CaLottoPreferences;
import com.evtaren.app.calotto.core.LotteryDrawProvider;
import com.evtaren.app.calotto.core.LottoFavSupported;
import com.evtaren.app.calotto.core.MotionEventListener;
import com.evtaren.app.calotto.core.Refreshable;
import com.evtaren.app.calotto.util.CaLotteryUtil;
import com.evtaren.app.calotto.util.DatabaseHelper;
import com.evtaren.app.calotto.util.LottoFragmentHelper;
import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.ads.AdsHelper;
import com.evtaren.app.commons.ads.AlternatingExitDialog;
import com.evtaren.app.commons.ads.AppOpenManager;
import com.evtaren.app.commons.ads.BannerAdsContainer;
import com.evtaren.app.commons.ads.ConsentHelperUmp;
import com.evtaren.app.commons.ads.ExitDialog;
import com.evtaren.app.commons.ads.IntervalInterstitial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Main activity 
 *
 */
public final class CaLottoActivity extends AppCompatActivity {

	public static final String logTag = CaLottoActivity.class.getSimpleName();

	public static String getAdPublisherId() {
		// production id
		return "YOUR_BANNER_AD_UNIT_ID";
	}

	public CaLottoPreferences preferences;
	public DatabaseHelper databaseHelper;
	public Fragment currentFragment;
	public LottoFragmentHelper fragmentHelper;
	public Spinner lotterySpinner;
	public ArrayAdapter spinnerAdapter;
	public IntervalInterstitial interstitial;
	public ProgressWheel progressWheel;
	public ImageView refreshButton;
	public ImageView chooseDrawButton;
	public Menu optionsMenu;
	/**
	 * The previous background layer, which changeColor fades from. It is null until the first
	 * changeColor call.
	 */
	public Drawable actionBarBackground = null;
	public int actionBarColour = 0xff666666;
	public final Handler handler = new Handler();
	/**
	 * Reapplies an invalidated drawable as the action bar background and runs its scheduled frames
	 * on the activity's handler.
	 */
	public Drawable.Callback drawableCallback = new Drawable.Callback() {

		@Override
		public void invalidateDrawable(Drawable who) {
			getSupportActionBar().setBackgroundDrawable(who);
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			handler.postAtTime(what, when);
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			handler.removeCallbacks(what);
		}
	};
	public MenuItem favMenuItem;
	public MenuItem drawsMenuItem;
	public AdsHelper adsHelper;
	public MenuItem consentMenuItem;
	public ExitDialog exitDialog;

	private void selectLottery(int lotteryId) {
		this.showLottery(lotteryId);

	}

	/**
	 * Does nothing unless the current fragment can list draws. The draw list and the fragment's
	 * colour go out as extras.
	 */
	public final void openDrawPicker() {
		if (currentFragment == null || !(currentFragment instanceof LotteryDrawProvider)) {
			return;
		}
		LotteryDrawProvider provider = (LotteryDrawProvider) currentFragment;
		Intent intent = new Intent(this, SelectDrawActivity.class);
		intent.putParcelableArrayListExtra(SelectDrawActivity.PARAM_DRAWS, provider.getAvailableDraws());
		intent.putExtra(SelectDrawActivity.PARAM_COLOUR, CaLotteryUtil.getColorForFragment(currentFragment));
		// The result arrives in onActivityResult under the same request code 101.
		startActivityForResult(intent, 101);
	}

	public final void refreshFragment() {
		if (currentFragment instanceof Refreshable) {
			((Refreshable) currentFragment).refresh();
		}
	}

	public final void initConsent() {
		ConsentHelperUmp consentHelperUmp = ConsentHelperUmp.getInstance(this);
		// The callback's boolean arrives in onConsentResolved as isConsentRevisited, which later
		// decides whether the consent menu item is shown.
		consentHelperUmp.onCreate(this, canRequestAds -> {
			this.onConsentResolved(consentHelperUmp, canRequestAds);
		});
	}

	public final void setupLotterySpinner() {
		lotterySpinner = AppHelper.<Spinner>findById(this, R.id.lottery_spinner);
		// Position i in the spinner is passed unchanged to fragmentHelper.getFragment(i), so the
		// order of names must match the helper's fragment ids.
		final String[] lotteryNames = LottoFragmentHelper.getLotteryNames(this, true);
		final ArrayList<String> spinnerDataList = new ArrayList<String>();
		spinnerDataList.addAll(Arrays.asList(lotteryNames));
		spinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_2, spinnerDataList);
		spinnerAdapter.setDropDownViewResource(R.layout.simple_list_item);
		lotterySpinner.setAdapter(spinnerAdapter);
		lotterySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// fragmentHelper must exist before any selection is delivered, because
				// selectLottery goes through showLottery to fragmentHelper.getFragment.
				selectLottery(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
                    /* do nothing */
			}
		});
	}

	/**
	 * Runs from the MobileAds initialisation callback, so interstitial, exitDialog and adsHelper
	 * are assigned only once consent allows ads.
	 */
	public final void initAds(boolean isConsentRevisited, InitializationStatus initializationStatus) {
		AdsHelper.initAppUnit();
		AppOpenManager.create(this.getApplication(), "YOUR_APP_OPEN_AD_UNIT_ID", CaLottoPreferences.get());

		interstitial = new IntervalInterstitial(this, CaLottoPreferences.get(), true);

		exitDialog = AlternatingExitDialog.usingSharedAdsId(this, true);

		adsHelper = AdsHelper.create(this, CaLottoPreferences.get(), true, true, exitDialog);
		adsHelper.init2((BannerAdsContainer) findViewById(R.id.ads_container), getAdPublisherId());

		// The menu may not be built yet. In that case the item keeps its default visibility.
		if (consentMenuItem != null) {
			consentMenuItem.setVisible(isConsentRevisited);
		}
	}

	public final void onConsentResolved(ConsentHelperUmp consentHelperUmp, boolean isConsentRevisited) {

		// Rebuilds the options menu so that onCreateOptionsMenu runs again and consentMenuItem is
		// recreated.
		invalidateOptionsMenu();

		// Check whether app can request Ads.
		if (consentHelperUmp.canRequestAds()) {
			// Initialize the Mobile Ads SDK.
			MobileAds.initialize(this, initializationStatus -> {
				this.initAds(isConsentRevisited, initializationStatus);
			});
		}

	}

	public final void onRefreshClicked(View view) {
		refreshFragment();
	}

	public final void onChooseDrawClicked(View view) {
		openDrawPicker();
	}

	/**
	 * Crossfades the action bar from the last colour over 200 ms. The first call has nothing to
	 * fade from and sets the colour directly. For example, calls with red and then blue show red
	 * at once, then fade red into blue.
	 */
	public void changeColor(int newColor) {

		ColorDrawable[] color = { new ColorDrawable(newColor) };
		LayerDrawable newBackground = new LayerDrawable(color);
		if (actionBarBackground == null) {
			this.getSupportActionBar().setBackgroundDrawable(newBackground);
		} else {
			Drawable[] drawables = { actionBarBackground, newBackground };
			TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
			this.getSupportActionBar().setBackgroundDrawable(transitionDrawable);

			transitionDrawable.startTransition(200);
		}

		// This layer is kept so the next call can fade from it.
		actionBarBackground = newBackground;
		actionBarColour = newColor;
	}

	/**
	 * Check if there's a touch listener
	 * 
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		if (currentFragment instanceof MotionEventListener) {
			// The event has already been dispatched to the views, but a MotionEventListener
			// fragment's answer replaces the views' handled result.
			return ((MotionEventListener) currentFragment).onMotion(event);
		}
		return handled;
	}

	/**
	 * Called once a fragment's draws are loaded, since showFragment hides this button on every
	 * fragment change.
	 */
	public void drawListAvailable() {
		chooseDrawButton.setVisibility(View.VISIBLE);
	}

	public DatabaseHelper getHelper() {
		return this.databaseHelper;
	}

	public CaLottoPreferences getPreferences() {
		return this.preferences;
	}

	/**
	 * The back callback is always enabled, so the default back handling never runs. Leaving is
	 * done by adsHelper; while adsHelper is null, back finishes the activity itself.
	 */
	public void handleBackPressed() {
		if (!this.isFinishing() && adsHelper != null) {
			adsHelper.showAdsBeforeExit();
		} else if (adsHelper == null) {
			finish();
		}
	}

	public void hideProgressBar() {
		setRefreshing(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			if (resultCode == Activity.RESULT_OK
					&& currentFragment instanceof LotteryDrawProvider) {
				// SelectDrawActivity sets these extras. Missing extras give draw -1 and a date of
				// epoch 0.
				int drawNum = data.getIntExtra(CaLotteryUtil.RESULT_DRAW_NUM, -1);
				Date drawDate = new Date(data.getLongExtra(CaLotteryUtil.RESULT_DRAW_DATE, 0));
				((LotteryDrawProvider) currentFragment).selectDraw(drawNum,
						drawDate);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences are read and the theme is set before super.onCreate, so the theme applies
		// when the layout is inflated.
		this.preferences = CaLottoPreferences.get();
		this.setTheme(R.style.Theme_Light);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.calottery);
		CaLotteryUtil.setSupportToolbar(this);

		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setBackgroundDrawable(new ColorDrawable(0xff004a7a));
		supportActionBar.setDisplayShowTitleEnabled(false);
		supportActionBar.setDisplayShowHomeEnabled(true);

		setupLotterySpinner();
		fragmentHelper = new LottoFragmentHelper(this);
		// Shows the lottery-selection fragment first. The spinner's selection listener then swaps
		// in lottery fragments.
		showFragment(fragmentHelper.getSelectLottoFragment());
		databaseHelper = new DatabaseHelper(this);
		progressWheel = AppHelper.<ProgressWheel> findById(this,
				R.id.progress_wheel);

		refreshButton = AppHelper.<ImageView> findById(this, R.id.refresh);
		refreshButton.setOnClickListener(view -> CaLottoActivity.this.onRefreshClicked(view));

		chooseDrawButton = AppHelper.<ImageView> findById(this,
				R.id.choose_draw);
		chooseDrawButton.setOnClickListener(view -> CaLottoActivity.this.onChooseDrawClicked(view));

		// Ads are not set up here. They start only through the consent callback chain.
		initConsent();

		// Always enabled and tied to this activity's lifecycle, so back presses go to
		// handleBackPressed.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				handleBackPressed();
			}
		});


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		// Ids 8, 9 and 10 are handled in onOptionsItemSelected, and ids 1, 2 and 4 are handled
		// there as well.
		optionsMenu.add(0, 9, 9, getString(R.string.menu_apps_link))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		optionsMenu.add(0, 8, 8, getString(R.string.privacy_statement))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		consentMenuItem = optionsMenu.add(0, 10, 10,
				getString(R.string.change_privacy_consent));
		consentMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		if (adsHelper != null) {
			adsHelper.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			if (currentFragment instanceof LottoFavSupported) {
				((LottoFavSupported) currentFragment).manageFav();
			}
			return true;
		case 1:
			openDrawPicker();
			return true;
		case 4:
			refreshFragment();
			return true;
		case 9:
			AppHelper.gotoMyApps(this);
			return true;
		case 8:
			AppHelper.showPrivacyStatement(this);
			return true;
		case 10:
			ConsentHelperUmp.getInstance(this).changeConsent(this);
			return true;
		// Consumed with no action, so the home icon does not navigate.
		case android.R.id.home:
			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adsHelper != null) {
			adsHelper.onPause();
		}
		super.onPause();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore the selected navigation item

		if (savedInstanceState
				.containsKey("selected_navigation_item")) {
			// setSelection can trigger the spinner listener, which shows the saved lottery again.
			setNavigationSelectedItem(savedInstanceState
					.getInt("selected_navigation_item"));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adsHelper != null) {
			adsHelper.onResume();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The spinner position is the only screen state saved. onRestoreInstanceState reads it
		// back under the same key.
		outState.putInt("selected_navigation_item",
				lotterySpinner.getSelectedItemPosition());
		super.onSaveInstanceState(outState);
	}

	public final void showFragment(Fragment fragment) {
		// Assigned before the commit, so the capability checks below and later calls see the new
		// fragment even if the commit throws.
		currentFragment = fragment;
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		// A failed commit is only logged. The menu items and buttons are still updated.
		try {
			transaction.commit();
		} catch (Throwable e) {
			Log.i(logTag, "error", e);
		}

		if (drawsMenuItem != null) {
			drawsMenuItem.setVisible(fragment instanceof LotteryDrawProvider);
		}

		if (favMenuItem != null) {
			favMenuItem.setVisible(fragment instanceof LottoFavSupported);
		}
		if (chooseDrawButton != null) {
			// Hidden on every switch until drawListAvailable shows it again.
			chooseDrawButton.setVisibility(View.INVISIBLE);
		}
		if (refreshButton != null) {
			// GONE rather than INVISIBLE, so the refresh button takes no space for fragments that
			// cannot refresh.
			refreshButton.setVisibility(fragment instanceof Refreshable ? View.VISIBLE : View.GONE);
		}

	}

	public final void showLottery(int id) {
		Fragment lotFrag = fragmentHelper.getFragment(id);
		this.showFragment(lotFrag);
	}

	public void setNavigationSelectedItem(int indx) {
		if (lotterySpinner != null) {
			lotterySpinner.setSelection(indx);
		}
	}

	/**
	 * Keeps the progress wheel and the refresh button mutually exclusive: while a refresh runs,
	 * the button is gone.
	 */
	public void setRefreshing(final boolean show) {
		if (progressWheel != null) {
			progressWheel.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		if (refreshButton != null) {
			refreshButton.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Does nothing until initAds has created the interstitial, so afterClose then never runs.
	 */
	public void showInterstitial(Runnable afterClose) {
		if (interstitial != null) {
			interstitial.show(afterClose);
		}
	}

	public void showProgressBar(String msg) {
		setRefreshing(true);
	}
}
