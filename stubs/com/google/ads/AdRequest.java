// Stand-in for the ad service's SDK, which no registry serves: it loads and shows no ads.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}

	/**
	 * Ignored here, unlike the SDK.
	 */
	public void setTesting(boolean testing) {
	}

	public void addKeyword(String keyword) {
	}
}
