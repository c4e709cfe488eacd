/*
 * Main screen of the soundboard. onCreate sets up the banner ad, the sound grid backed by
 * ImageAdapter, and a splash image whose tap opens a share chooser. Long-pressing a tile opens a
 * context menu whose two entries carry the tile's view id. The chosen entry is passed to
 * RingtoneController to save that sound as a ringtone or notification, and an error dialog appears
 * when saving fails. The options menu holds a single About entry showing a scrollable dialog with
 * clickable links.
 */
package com.valbelix.kultowekomedie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.regex.Pattern;

public class MisRejsPlayerActivity extends Activity {
	/**
	 * Menu.NONE is 0; this is the only options item, so onOptionsItemSelected opens About without
	 * checking the id.
	 */
	private static final int MENU_ABOUT = Menu.NONE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Loads a banner with a default request; the listener only logs whether an ad arrived.
		AdRequest adRequest = new AdRequest();

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdmobAdListener());
		adView.loadAd(adRequest);

		// Runs before the grid is attached, so RingtoneController is initialized before any tile's
		// context menu can trigger a save.
		setSoundboardSetup();
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));
		AppRater.app_launched(this);
		ImageView splash = (ImageView) findViewById(R.id.test_image);
		splash.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				share("Łubu-dubu, Łubu-dubu, niech żyje nam prezes naszego klubu, czyli 'Kultowe Komedie Player' na Androida",
						"market://details?id=com.valbelix.kultowekomedie");
				
			}});

	}

	public void setSoundboardSetup() {

		// Let the hardware volume keys control the media stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		RingtoneController.initialize(this);

	}

	/*
	 * Creates the options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, "About");

		// Return true so that the menu will be displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		createOptionsAboutDialog();
		// Go to About dialog.
		return true;
	}

	// Creates the About for this app.
	private void createOptionsAboutDialog() {
		// Plain text whose addresses are turned into clickable spans below rather than written as
		// HTML.
		SpannableString message = new SpannableString(
				"Kultowe Komedie Player v. 1.22\n© 2011-2012 Jan Kowalski\nhttp://author.example\n\n"
						+ "To set sound as ringtone/notification, make a long press on selected button.\n\n"
						+ "Aby ustawić dźwięk jako dzwonek/sygnał notyfikacji, przytrzymaj palec na danym przycisku.\n\n"
						+ "Zobacz też 'Forfiter Player':\n"
						+ "market://search?q=pname:com.valbelix.forfiter");

		// WEB_URLS links only the http address, so the market search text needs its own pattern.
		// LinkMovementMethod below is what makes the spans respond to taps.
		Linkify.addLinks(message, Linkify.WEB_URLS);
		Pattern marketSearchMatcher = Pattern
				.compile("market:\\/\\/search\\?q=pname:com\\.valbelix\\.forfiter");
		String marketSearchURL = "market://search?q=pname:com.valbelix.forfiter";
		Linkify.addLinks(message, marketSearchMatcher, marketSearchURL);

		TextView tv = new TextView(this);
		tv.setText(message);

		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setTextSize(15);
		tv.setPadding(10, 10, 10, 10);
		// Wrapped in a ScrollView so the long text stays readable on small screens.
		ScrollView scr = new ScrollView(this);
		scr.addView(tv);
		new AlertDialog.Builder(this).setTitle("About")
				.setView(scr)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	/**
	 * Shown both for an unknown context item and whenever RingtoneController.saveSoundAs reports
	 * failure.
	 */
	private void createSDCardNotAvailableDialog() {
		SpannableString message = new SpannableString(
				"SD Card not accessible. Check your SD card for availability.\n"
						+ "To set a ringtone/notification your SD card can't be mounted as a disk drive.");

		TextView tv = new TextView(this);
		tv.setText(message);

		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setTextSize(20);
		tv.setPadding(10, 10, 10, 10);

		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setView(tv)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	/**
	 * Both entries use the long-pressed tile's id (position + 100) as the item id, so only the
	 * title tells them apart.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("Ustaw jako:");
		menu.add(0, v.getId(), 0, "dzwonek (ringtone)");
		menu.add(0, v.getId(), 0, "notyfikacja (notification)");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		boolean result = true;
		// The sound type is chosen by matching the title against the same literals added in
		// onCreateContextMenu; the forwarded item id is the tile's id, for example 112 for
		// position 12.
		if ((String) item.getTitle() == "dzwonek (ringtone)")
			result = RingtoneController
					.saveSoundAs(item.getItemId(), RingtoneController.RINGTONE);
		else if ((String) item.getTitle() == "notyfikacja (notification)")
			result = RingtoneController.saveSoundAs(item.getItemId(),
					RingtoneController.NOTIFICATION);
		else {
			// Any other title is treated as a failure: the error dialog is shown and false reports
			// the item as not handled.
			createSDCardNotAvailableDialog();
			return false;
		}
		// A save that returns false shows the same error dialog, but the item still counts as
		// handled.
		if (!result)
			createSDCardNotAvailableDialog();
		return true;
	}

	/**
	 * Sends a fixed subject and an HTML-formatted store link as plain text through ACTION_SEND;
	 * createChooser makes the user pick the target app each time instead of using a remembered
	 * default.
	 */
	public void share(final String subject, final String text) {

		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Kultowe Komedie Player na Androida");
		sharingIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						Html.fromHtml("<p>Łubu-dubu, Łubu-dubu, niech żyje nam prezes naszego klubu, czyli 'Kultowe Komedie Player': <a href=http://market.android.com/details?id=com.valbelix.kultowekomedie>http://market.android.com/details?id=com.valbelix.kultowekomedie</a></p>"));
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}


	public void shareUsingSociallib() {
	}



}
