/*
 * Sets up the launcher screen: the drum view becomes the content, the ad layout is stacked over it
 * at full size, and then both banners from that layout are shown.
 */
package com.elvavel.drummermt;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Launcher activity: the drum pad view fills the screen and the ad banners lie over it.
 */
public class DrummermtActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new DrummermtView(this));
		// Added after setContentView, so the drum view stays the first child of the content frame.
		addContentView(getLayoutInflater().inflate(R.layout.ad, null), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		AdManager.show(this, R.id.ad_area, true);
		AdCompoundManager adCompoundManager = new AdCompoundManager(this, true);
		adCompoundManager.initAdViewFromXml(R.id.admob_ad);
		adCompoundManager.showAd();
	}
}
