/*
 * Logs AdMob banner results for debugging: received and failed ads go to the debug log with the ad
 * and error code, and the other callbacks do nothing.
 */
package com.valbelix.kultowekomedie;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class AdmobAdListener implements AdListener {

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Log.d("ad failed",ad.toString()+" "+errorCode.toString());
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("ad recieved",ad.toString());
		
	}

}
