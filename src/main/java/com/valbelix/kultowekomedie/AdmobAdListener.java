package com.valbelix.kultowekomedie;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Ad callbacks only log; the dismiss, leave and present events are left as no-ops.
 */
public class AdmobAdListener implements AdListener {

	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		Log.d("ad failed",arg0.toString()+" "+arg1.toString());
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {
		Log.d("ad recieved",arg0.toString());
		
	}

}
