/*
 * Copies a raw sound resource, picked by a numeric button ID, to a fixed file on external storage.
 * It then registers that file with the media store and makes it the default ringtone or
 * notification sound. It can also play a raw resource once. Both public methods use the static
 * context, so initialize must be called before either of them.
 */
package com.valbelix.kultowekomedie;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RingtoneController {
	/**
	 * These type codes choose the target folder, file name, title, media flags and which system
	 * default is replaced.
	 */
	public final static int RINGTONE = 1;
	public final static int NOTIFICATION = 2;
	
	/**
	 * This is set only by initialize and is shared by every call.
	 */
	private static Context context;
	
	public static void initialize(Context inContext) {
		context = inContext;
	}
	
	/**
	 * Returns false only when reading the resource or writing the file throws. Once the file is
	 * written, the result is true whatever the media store calls do.
	 */
	public static boolean saveSoundAs(int itemID, int type) {
		
		int ressound = buttonIDToResourceIDMap(itemID);
		
		InputStream fIn = context.getResources().openRawResource(ressound);
		
		byte[] buffer = null;
		try {
			// The whole resource is read by a single read call into a buffer sized by available().
			buffer = new byte[fIn.available()];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			return false;
		}

		String path = "";
		String filename = "";
		// Each type has one fixed file name, so a new save overwrites the previous one. For
		// example, saving button 105 and then button 120 as a ringtone leaves only the clip for
		// 120 on disk.
		if(type == RINGTONE) {
			path = "/sdcard/media/audio/ringtones/";
			filename = "kultowe_komedie_ringtone.ogg";
		}
		if(type == NOTIFICATION) {
			path = "/sdcard/media/audio/notifications/";
			filename = "kultowe_komedie_notification.ogg";
		}

		// The result of mkdirs is not checked. If the folder still cannot be created, the
		// FileOutputStream constructor throws FileNotFoundException and the method returns false.
		if(!(new File(path).exists())) {
			new File(path).mkdirs();
		}
		FileOutputStream save = null;
		try {
			save = new FileOutputStream(path+filename);
			save.write(buffer);
			save.flush();
			save.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			// Only write, flush or close can reach this handler, because a failing constructor is
			// caught by the FileNotFoundException handler above. So save is always non-null here.
			try {
				save.close();
			} catch (IOException e2) {
			}
			return false;
		}

		// The broadcast asks the media scanner to index the new file. The explicit insert below
		// registers it directly as well.
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + filename)));
		
		File file = new File(path, filename);
		ContentValues values = new ContentValues();
		// The absolute path stored in DATA is also the key used by the delete below.
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		if(type == RINGTONE)
			values.put(MediaStore.MediaColumns.TITLE, "kultowe_komedie_ringtone");
		else if(type == NOTIFICATION)
			values.put(MediaStore.MediaColumns.TITLE, "kultowe_komedie_notification");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		values.put(MediaStore.MediaColumns.ARTIST, "kultowe_komedie");
		if(type == RINGTONE) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		} else if(type == NOTIFICATION) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		}
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// The content URI is derived from the path, so it points at the storage volume that holds
		// the file.
		Uri pURI = 
			MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

		// Any earlier row for the same path is removed before inserting. Without this, repeated
		// saves of the same fixed file name would each add another media entry.
		context.getContentResolver().delete(pURI,
				MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

			// The URI of the freshly inserted row is what becomes the system default for the
			// chosen type.
			Uri newUri = context.getContentResolver().insert(
				MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()),
				values);
			if(type == RINGTONE) {
				RingtoneManager.setActualDefaultRingtoneUri(
					context,
					RingtoneManager.TYPE_RINGTONE,
					newUri);
			} else if(type == NOTIFICATION) {
				RingtoneManager.setActualDefaultRingtoneUri(
						context,
						RingtoneManager.TYPE_NOTIFICATION,
						newUri);
			}
		return true;
	}
	
	/**
	 * The id is a raw resource ID used directly, not a button ID run through the map below. Each
	 * call creates a separate player, so overlapping calls play at the same time.
	 */
	public static void playMP3File(int id) {		   
	    MediaPlayer mp = MediaPlayer.create(context, id);	   
	    // The player releases itself once playback completes, so nothing outside has to track or
	    // free it.
	    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				mp.release();
			}
		});
	    mp.start();
	}
	
	// Unknown button IDs map to 0.
	private static int buttonIDToResourceIDMap(int buttonID) {
		// Button IDs 100 through 164 map one-to-one onto resources in order, grouped under the
		// headings below. Every test is evaluated, but the IDs are distinct, so at most one
		// assignment runs.
		int resourceID = 0;
		
		if(buttonID == 100)
			resourceID = R.raw.kobietamniebije;
		if(buttonID == 101)
			resourceID = R.raw.niewstane;
		if(buttonID == 102)
			resourceID = R.raw.ciemnoscwidze;
		if(buttonID == 103)
			resourceID = R.raw.niezlescienasurzadzily;
		if(buttonID == 104)
			resourceID = R.raw.samiectwojwrog;
		if(buttonID == 105)
			resourceID = R.raw.jadwiniu;
		if(buttonID == 106)
			resourceID = R.raw.permamentnainwigilacja;
		if(buttonID == 107)
			resourceID = R.raw.liga;
		if(buttonID == 108)
			resourceID = R.raw.zastalemjolke;
		if(buttonID == 109)
			resourceID = R.raw.chlopaniemialy;
		if(buttonID == 110)
			resourceID = R.raw.jatuwidzeniezlyburdel;
		if(buttonID == 111)
			resourceID = R.raw.jutrotezwamuciekniemy;
		//Miś
		if(buttonID == 112)
			resourceID = R.raw.mis_coslychac;
		if(buttonID == 113)
			resourceID = R.raw.mis_jaszczupak;
		if(buttonID == 114)
			resourceID = R.raw.mis_lekarzodoczu;
		if(buttonID == 115)
			resourceID = R.raw.mis_misnamiaremozliwosci;
		if(buttonID == 116)
			resourceID = R.raw.mis_numerek;
		if(buttonID == 117)
			resourceID = R.raw.mis_lubudubu;
		if(buttonID == 118)
			resourceID = R.raw.mis_staruszka;
		if(buttonID == 119)
			resourceID = R.raw.mis_wszystkieryski;
		if(buttonID == 120)
			resourceID = R.raw.mis_wzajemnaprzyjazn;
		if(buttonID == 121)
			resourceID = R.raw.mis_oczko;
		if(buttonID == 122)
			resourceID = R.raw.mis_wesolyromek;
		if(buttonID == 123)
			resourceID = R.raw.mis_zprzyjemnoscia;
		//Rejs
		if(buttonID == 124)
			resourceID = R.raw.rejs_konkurakaczka;
		if(buttonID == 125)
			resourceID = R.raw.rejs_ktosmusizaczac;
		if(buttonID == 126)
			resourceID = R.raw.rejs_metoda;
		if(buttonID == 127)
			resourceID = R.raw.rejs_okolicznosciprzyrody;
		if(buttonID == 128)
			resourceID = R.raw.rejs_pytaniatendencyjne;
		if(buttonID == 129)
			resourceID = R.raw.rejs_slyszy;
		if(buttonID == 130)
			resourceID = R.raw.rejs_zgadzam;
		if(buttonID == 131)
			resourceID = R.raw.rejs_zorka5;
		if(buttonID == 132)
			resourceID = R.raw.rejs_sluzbowo;
		//Chłopaki Nie Płaczą
		if(buttonID == 133)
			resourceID = R.raw.chlopaki_bolecjestem;
		if(buttonID == 134)
			resourceID = R.raw.chlopaki_cocojumbo;
		if(buttonID == 135)
			resourceID = R.raw.chlopaki_sweter;
		if(buttonID == 136)
			resourceID = R.raw.chlopaki_psikutas;
		if(buttonID == 137)
			resourceID = R.raw.chlopaki_whiscas;
		if(buttonID == 138)
			resourceID = R.raw.chlopaki_robocop;
		if(buttonID == 139)
			resourceID = R.raw.chlopaki_chlopakinieplacza;
		if(buttonID == 140)
			resourceID = R.raw.chlopaki_paszportpolsatu;
		if(buttonID == 141)
			resourceID = R.raw.chlopaki_dowesela;
		if(buttonID == 142)
			resourceID = R.raw.chlopaki_coslychac;
		if(buttonID == 143)
			resourceID = R.raw.chlopaki_przydalobysie;
		if(buttonID == 144)
			resourceID = R.raw.chlopaki_bunkry;
		//Kingsajz
		if(buttonID == 145)
			resourceID = R.raw.kingsajz_jajco;
		if(buttonID == 146)
			resourceID = R.raw.kingsajz_kobiety;
		if(buttonID == 147)
			resourceID = R.raw.kingsajz_misja;
		if(buttonID == 148)
			resourceID = R.raw.kingsajz_dziabnal_mnie;
		if(buttonID == 149)
			resourceID = R.raw.kingsajz_braciagrimm;
		if(buttonID == 150)
			resourceID = R.raw.kingsajz_po_karasnoludzku;
		if(buttonID == 151)
			resourceID = R.raw.kingsajz_mydlem_go;
		if(buttonID == 152)
			resourceID = R.raw.kingsajz_skoczcie_mnie;
		if(buttonID == 153)
			resourceID = R.raw.kingsajz_swieze_muchy;
		if(buttonID == 154)
			resourceID = R.raw.kingsajz_nakarmic_ptaszyska;
		if(buttonID == 155)
			resourceID = R.raw.kingsajz_w_dupach;
		//Vabank
		if(buttonID == 156)
			resourceID = R.raw.vabank_alpy;
		if(buttonID == 157)
			resourceID = R.raw.vabank_obcieli;
		if(buttonID == 158)
			resourceID = R.raw.vabank_numer;
		if(buttonID == 159)
			resourceID = R.raw.vabank_pieszmurzynem;
		if(buttonID == 160)
			resourceID = R.raw.vabank_barany;
		if(buttonID == 161)
			resourceID = R.raw.vabank_rozmawiaszzemerytem;
		if(buttonID == 162)
			resourceID = R.raw.vabank_zlesiedzieje;
		if(buttonID == 163)
			resourceID = R.raw.vabank_polskapilka;
		if(buttonID == 164)
			resourceID = R.raw.vabank_jaciezabijekwinto;
		// A result of 0 means the ID matched none of the cases above.
		return resourceID;
	}

}
