/*
 * Wraps one AdMob banner for an activity, either built in code inside a RelativeLayout holder and
 * added to a caller's layout, or found by id in the activity's inflated layout. One of the create
 * or init methods must run before showAd or hideAd, which act on that banner.
 */
package com.elvavel.drummermt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdCompoundManager {
	// Ad Listener
	private AdListener _admobListener = new AdListener() {
		public void onReceiveAd(Ad ad) {
		}

		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		}

		public void onDismissScreen(Ad ad) {
		}

		public void onLeaveApplication(Ad ad) {
		}

		public void onPresentScreen(Ad ad) {
		}
	};

	private Activity _activity;
	private AdView _admobView;
	private RelativeLayout _adHolder;
	/**
	 * Built on the first showAd and reused for every later load.
	 */
	AdRequest adRequest;
	public AdCompoundManager(Activity activity ,boolean playAble) {
		_activity = activity;
	}

	/**
	 * index is the child position in lines where the holder is inserted.
	 */
	public void createAdView(LinearLayout lines, int index) {
		initAdViewByCode(_activity);
		lines.addView(_adHolder, index);
	}

	public void createAdView(RelativeLayout layout, RelativeLayout.LayoutParams params) {
		initAdViewByCode(_activity);
		layout.addView(_adHolder, params);
	}

	public void initAdViewFromXml(int adViewId) {
		_admobView = _activity.findViewById(adViewId);
		_admobView.setAdListener(_admobListener);
	}

	/**
	 * Each call replaces the previous banner and holder.
	 */
	private void initAdViewByCode(Activity activity) {
		_admobView = new AdView(activity, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		_adHolder = new RelativeLayout(activity);
		ViewGroup.LayoutParams vgp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		_adHolder.addView(_admobView, vgp);
		_admobView.setAdListener(_admobListener);
	}

	public void showAd() {
		_admobView.setVisibility(View.VISIBLE);
		if (adRequest==null) {
			adRequest = new AdRequest();
			adRequest.setTesting(false);
			adRequest.addKeyword("");
		}
		_admobView.loadAd(adRequest);
	}

	public void hideAd() {
		// GONE also frees the layout space the banner held, and showAd restores it with VISIBLE.
		_admobView.setVisibility(View.GONE);
	}
}
