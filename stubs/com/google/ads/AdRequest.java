// Stand-in for the ad SDK's com.google.ads.AdRequest: only what this app calls. Not the real SDK.
package com.google.ads;

public class AdRequest {
	/**
	 * This stub has only NO_FILL; the SDK's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR and
	 * INTERNAL_ERROR.
	 */
	public enum ErrorCode {
		NO_FILL
	}
}
