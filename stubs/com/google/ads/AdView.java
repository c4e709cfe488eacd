// Stand-in for the ad SDK's com.google.ads.AdView: only what this app calls. Not the real SDK.
// It has no ad service behind it, so every request ends with NO_FILL.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * This stub ignores the request and fails at once on the caller's thread with NO_FILL. The SDK
	 * fetches the ad over the network and reports later.
	 */
	public void loadAd(AdRequest request) {
		if (adListener != null)
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
	}
}
