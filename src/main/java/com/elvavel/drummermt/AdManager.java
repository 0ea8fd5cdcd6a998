/*
 * Loads an AdSense ad into a GoogleAdView looked up by resource id, using the fixed client,
 * channel and app constants plus one keyword chosen at random on each call.
 */
package com.elvavel.drummermt;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.util.Random;

public class AdManager {

	public final static String CLIENT_ID = "ca-mb-app-pub-XXXXXXXXXXXXXXXX";
	public final static String CHANNEL_ID = "YOUR_CHANNEL_ID";
	public final static String COMPANY_NAME = "Example Studio";
	public final static String APP_NAME = "Drummer Multi touch";
	public final static String [] KEYWORDS = {"bass", "drums", "dj", "hip hop", "music", "records", "rhythmic", "street", "digital instruments"};
	
	/**
	 * Shared by all calls to show, so each call draws a fresh keyword index.
	 */
	private static Random _randomSrc = new Random();
	
	public static void show(Activity activity, int resourceId, boolean expandUpside)
	{		
		GoogleAdView ad = activity.findViewById(resourceId);
		// If the layout has no view with this id, nothing is changed.
		if(ad == null)return;
		
		ad.setVisibility(View.VISIBLE);
		
		// nextInt(9) yields 0 to 8, so exactly one of the nine keywords is sent; index 4, for
		// example, gives "music".
		String keywords = KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)];
		
		// expandUpside true expands the ad toward the top, false toward the bottom.
		AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
                .setCompanyName(COMPANY_NAME)
                .setAppName(APP_NAME)
                .setKeywords(keywords)
                .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
                .setChannel(CHANNEL_ID)
                .setExpandDirection(expandUpside ? AdSenseSpec.ExpandDirection.TOP : AdSenseSpec.ExpandDirection.BOTTOM);
		
		adSenseSpec.setAdTestEnabled(false);  
		
		// 3 * 60 sets a refresh every 180 seconds.
		ad.setAutoRefreshSeconds(3 * 60);
		
		ad.showAds(adSenseSpec);
	}
}
