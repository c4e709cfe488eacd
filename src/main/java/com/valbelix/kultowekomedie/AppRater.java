/*
 * Counts launches in a private preferences file and prompts for a rating once the count reaches
 * five. app_launched returns early once the don't-ask flag is set; otherwise it increments and
 * commits the counter before deciding whether to show the dialog. The three buttons are the only
 * writers besides app_launched: rating and declining both set the flag, while "later" resets the
 * counter to zero.
 */
package com.valbelix.kultowekomedie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, after LAUNCHES_UNTIL_PROMPT of them, asks the user to rate the
 * app until the user rates it or declines.
 */
public class AppRater {
	private final static int LAUNCHES_UNTIL_PROMPT = 5;
	private final static String PREFS_NAME = "apprater";
	private final static String LAUNCH_COUNT = "launch_count";
	private final static String DONT_ASK_AGAIN = "dont_ask_again";

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Once the flag is set the counter is no longer touched, so it keeps its last value.
		if (prefs.getBoolean(DONT_ASK_AGAIN, false))
			return;

		// A missing key reads as 0, so the first launch stores 1 and the fifth stores 5 and
		// prompts.
		int launches = prefs.getInt(LAUNCH_COUNT, 0) + 1;
		prefs.edit().putInt(LAUNCH_COUNT, launches).commit();
		// Using >= keeps prompting on every later launch until a button writes something. If the
		// dialog is closed without a button, the sixth launch stores 6 and prompts again.
		if (launches >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(context, prefs);
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
				.setTitle("Oceń Kultowe Komedie Player")
				.setMessage("Jeśli podoba Ci się aplikacja, oceń ją w Markecie.\n"
						+ "If you enjoy the app, please rate it on the Market.")
				.setPositiveButton("Oceń (rate)", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The flag is committed before the market page is opened, so later
						// launches return at the flag check.
						prefs.edit().putBoolean(DONT_ASK_AGAIN, true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=com.valbelix.kultowekomedie")));
					}
				})
				.setNeutralButton("Później (later)", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The flag stays unset, so the counter climbs again from 1 and the prompt
						// returns on the fifth launch after this.
						prefs.edit().putInt(LAUNCH_COUNT, 0).commit();
					}
				})
				.setNegativeButton("Nie, dziękuję (no thanks)", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Uses the same flag as rating, so afterwards declining and rating cannot
						// be told apart.
						prefs.edit().putBoolean(DONT_ASK_AGAIN, true).commit();
					}
				}).show();
	}
}
