/*
 * Drives MisRejsPlayerActivity under Robolectric, with a freshly set-up activity and its grid for
 * each test. Each test checks one feature: grid contents, tap playback, saving a clip from the
 * long-press menu, the error dialog, the About dialog, and sharing. Files the save code writes
 * under /sdcard are deleted after every test. The private helpers at the end pick long-press menu
 * entries and check the media-scanner broadcast, the MediaStore delete and insert, and the system
 * sound setting.
 */
package com.valbelix.kultowekomedie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MisRejsPlayerActivityTest {
	/**
	 * Path the ringtone entry is expected to write to; removeSavedSounds deletes it and its
	 * folders.
	 */
	private static final File RINGTONE = new File(
			"/sdcard/media/audio/ringtones/kultowe_komedie_ringtone.ogg");
	private static final File NOTIFICATION = new File(
			"/sdcard/media/audio/notifications/kultowe_komedie_notification.ogg");

	private MisRejsPlayerActivity activity;
	private GridView grid;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MisRejsPlayerActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.gridview);
	}

	/**
	 * Order matters: File.delete only removes empty directories, so files go first, then each
	 * folder up to /sdcard. Paths that do not exist just return false.
	 */
	@After
	public void removeSavedSounds() {
		for (File f : new File[] { RINGTONE, NOTIFICATION, RINGTONE.getParentFile(),
				NOTIFICATION.getParentFile(), new File("/sdcard/media/audio"),
				new File("/sdcard/media"), new File("/sdcard") })
			f.delete();
	}

	@Test
	public void launchShowsTheGridOfClipsAndAsksForAnAd() {
		// The adapter holds 65 clips, and the cell at position 3 carries id 103.
		assertEquals(65, grid.getAdapter().getCount());
		View cell = grid.getChildAt(3);
		assertEquals(103, cell.getId());
		assertEquals("Nieźleście nas urządziły",
				((TextView) cell.findViewById(R.id.icon_text)).getText().toString());
		ImageView icon = (ImageView) cell.findViewById(R.id.icon_image);
		assertEquals(R.drawable.seksmisja_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The ad request fails with NO_FILL, and the activity logs the failure under the tag "ad
		// failed".
		assertTrue(ShadowLog.getLogsForTag("ad failed").get(0).msg.endsWith("NO_FILL"));
	}

	@Test
	public void tapPlaysTheCellsClipOneAtATime() {
		ImageAdapter adapter = (ImageAdapter) grid.getAdapter();
		View cell = grid.getChildAt(3);
		// No MediaInfo is registered for the clip's URI yet, so player creation fails, the last
		// log line reports it, and adapter.mp stays null.
		cell.performClick();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		assertEquals("Create() on MediaPlayer failed.", logs.get(logs.size() - 1).msg);
		assertNull(adapter.mp);

		// Registers a 300 ms clip with no preparation delay under the same android.resource URI
		// the adapter builds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ activity.getPackageName() + "/" + R.raw.niezlescienasurzadzily), new MediaInfo(300, 0));
		cell.performClick();
		MediaPlayer first = adapter.mp;
		assertTrue(first.isPlaying());
		// A second tap while the clip plays keeps the same player instead of starting another.
		cell.performClick();
		assertSame(first, adapter.mp);

		// Idling 400 ms runs past the 300 ms clip, so completion ends the player and the next tap
		// creates a new one.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		cell.performClick();
		assertNotSame(first, adapter.mp);
		assertTrue(adapter.mp.isPlaying());

		// playMP3File keeps its player where the test cannot read it, so a create listener records
		// every player made afterwards.
		final List<MediaPlayer> created = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				created.add(player);
			}
		});
		RingtoneController.playMP3File(R.raw.niezlescienasurzadzily);
		assertTrue(created.get(0).isPlaying());
	}

	@Test
	public void ringtoneEntryCopiesTheClipAndMakesItTheDefaultRingtone() throws Exception {
		// Position 5, entry 0 is the ringtone choice; the written file must match the raw clip
		// byte for byte.
		chooseFromContextMenu(5, 0);
		assertArrayEquals(rawBytes(R.raw.jadwiniu), Files.readAllBytes(RINGTONE.toPath()));
		assertSavedAs(RINGTONE, "kultowe_komedie_ringtone", true, Settings.System.RINGTONE);
	}

	@Test
	public void notificationEntryCopiesTheClipAndMakesItTheDefaultNotification() throws Exception {
		// Entry 1 of the long-press menu saves as a notification sound.
		chooseFromContextMenu(11, 1);
		assertArrayEquals(rawBytes(R.raw.jutrotezwamuciekniemy),
				Files.readAllBytes(NOTIFICATION.toPath()));
		assertSavedAs(NOTIFICATION, "kultowe_komedie_notification", false,
				Settings.System.NOTIFICATION_SOUND);
	}

	@Test
	public void unwritableFileOrUnknownEntryShowsTheSdCardError() {
		// Making the target path a directory makes writing the file fail, so the error dialog
		// shows and nothing is inserted into MediaStore.
		assertTrue(RINGTONE.mkdirs());
		chooseFromContextMenu(0, 0);
		assertErrorDialog();
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

		ShadowDialog.reset();
		// An item id the handler does not know returns false and still shows the error dialog.
		assertFalse(activity.onContextItemSelected(new RoboMenuItem(100).setTitle("inne")));
		assertErrorDialog();
	}

	@Test
	public void aboutDialogLinksTheWebAndMarketAddresses() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals("About", menu.getItem(0).getTitle());
		activity.onOptionsItemSelected(menu.getItem(0));

		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("About", shadowOf(about).getTitle());
		// The message sits in a TextView inside a ScrollView, and its links are URLSpans within
		// the Spanned text.
		TextView text = (TextView) ((ScrollView) shadowOf(about).getView()).getChildAt(0);
		Spanned message = (Spanned) text.getText();
		assertTrue(message.toString().startsWith("Kultowe Komedie Player v. 1.22"));
		List<String> links = new ArrayList<String>();
		for (URLSpan span : message.getSpans(0, message.length(), URLSpan.class))
			links.add(span.getURL());
		assertTrue(links.toString(), links.contains("http://author.example"));
		assertTrue(links.toString(), links.contains("market://search?q=pname:com.valbelix.forfiter"));
		// Idling the looper lets the dismissal run before isShowing is checked.
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(about.isShowing());
	}

	@Test
	public void splashTapSharesTheAppThroughAChooser() {
		// Tapping the splash image starts a chooser that wraps a plain-text ACTION_SEND intent.
		activity.findViewById(R.id.test_image).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Kultowe Komedie Player na Androida", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Łubu-dubu, Łubu-dubu, niech żyje nam prezes naszego klubu, czyli 'Kultowe "
				+ "Komedie Player': http://market.android.com/details?id=com.valbelix.kultowekomedie",
				send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
	}

	/**
	 * The long click must be consumed, and entry is the row index in the "Ustaw jako:" list.
	 */
	private void chooseFromContextMenu(int position, int entry) {
		assertTrue(grid.getChildAt(position).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ustaw jako:", shadowOf(menu).getTitle());
		shadowOf(menu.getListView()).performItemClick(entry);
	}

	private byte[] rawBytes(int id) throws Exception {
		return activity.getResources().openRawResource(id).readAllBytes();
	}

	/**
	 * Expects the first broadcast to ask the media scanner to scan the file. The first delete
	 * removes any row with the same DATA path, and the insert targets the same URI. The setting
	 * must be the inserted row's URI, for example the insert URI plus "/" and the row id.
	 */
	private void assertSavedAs(File file, String title, boolean ringtone, String setting) {
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + file, scan.getDataString());
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		assertEquals(MediaStore.MediaColumns.DATA + "=\"" + file + "\"",
				resolver.getDeleteStatements().get(0).getWhere());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(resolver.getDeleteStatements().get(0).getUri(), insert.getUri());
		ContentValues values = insert.getContentValues();
		assertEquals(file.getPath(), values.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals(title, values.getAsString(MediaStore.MediaColumns.TITLE));
		assertEquals("audio/ogg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
		assertEquals(ringtone, values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertEquals(!ringtone, values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		assertTrue(Settings.System.getString(activity.getContentResolver(), setting).startsWith(
				insert.getUri() + "/"));
	}

	/**
	 * Checks the latest dialog is titled "Error" and is still showing.
	 */
	private void assertErrorDialog() {
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Error", shadowOf(error).getTitle());
		assertTrue(error.isShowing());
	}
}
