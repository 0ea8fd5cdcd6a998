// Stand-in for the ad service's SDK, which no registry serves: a plain view that loads and shows
// no ads.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefreshSeconds(int seconds) {
	}

	/**
	 * No-op here; the SDK's showAds requests ads.
	 */
	public void showAds(AdSenseSpec spec) {
	}
}
