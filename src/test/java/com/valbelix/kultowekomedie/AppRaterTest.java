/*
 * Exercises the rate prompt by building MisRejsPlayerActivity repeatedly; each build counts as one
 * launch. The stored counter carries over between launches within one test. The assertions show
 * the prompt appearing on the fifth launch and show what each button leaves behind.
 */
package com.valbelix.kultowekomedie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * Resets the recorded dialogs first, so getLatestDialog only reports dialogs from these
	 * launches. Returns the last activity built, or null when count is 0.
	 */
	private MisRejsPlayerActivity launches(int count) {
		ShadowDialog.reset();
		MisRejsPlayerActivity activity = null;
		for (int i = 0; i < count; i++)
			activity = Robolectric.buildActivity(MisRejsPlayerActivity.class).setup().get();
		return activity;
	}

	/**
	 * Idling the main looper lets the work posted by the click run before the test checks its
	 * effects.
	 */
	private void choose(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Oceń Kultowe Komedie Player", shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void fifthLaunchAsksToRateAndRateOpensTheMarketPage() {
		// Four launches leave the counter at 4, below the threshold.
		launches(4);
		assertNull(ShadowDialog.getLatestDialog());
		MisRejsPlayerActivity activity = launches(1);
		choose(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.valbelix.kultowekomedie", market.getDataString());
		// Rating set the flag, so a sixth launch shows nothing.
		launches(1);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void laterCountsAgainAndNoThanksStopsAsking() {
		launches(5);
		// "Later" resets the counter, so four more launches stay quiet and the fifth prompts
		// again.
		choose(AlertDialog.BUTTON_NEUTRAL);
		launches(4);
		assertNull(ShadowDialog.getLatestDialog());
		launches(1);
		// After "no thanks" the flag is set and no further launch prompts.
		choose(AlertDialog.BUTTON_NEGATIVE);
		launches(1);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
