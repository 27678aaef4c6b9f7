// Plain stand-in for the ads part of the maker's shared library: no ad is shown or fetched.
package com.evtaren.app.commons.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that the layouts hold for a banner; it stays empty.
 */
public class BannerAdsContainer extends FrameLayout {

	public BannerAdsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
