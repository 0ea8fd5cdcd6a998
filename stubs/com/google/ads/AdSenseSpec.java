// Stand-in for the ad service's SDK, which no registry serves: it loads and shows no ads.
package com.google.ads;

public class AdSenseSpec {
	public enum AdType {
		TEXT_IMAGE
	}

	public enum ExpandDirection {
		TOP, BOTTOM
	}

	public AdSenseSpec(String clientId) {
	}

	/**
	 * Setters here drop their value; the SDK's spec keeps it.
	 */
	public AdSenseSpec setCompanyName(String companyName) {
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setExpandDirection(ExpandDirection direction) {
		return this;
	}

	public void setAdTestEnabled(boolean enabled) {
	}
}
