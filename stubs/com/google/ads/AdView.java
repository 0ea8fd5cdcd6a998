// Stand-in for the ad service's SDK, which no registry serves: a plain view that loads and shows
// no ads.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * No-op here; the SDK's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
