/*
 * Supplies the soundboard grid: each position gets a captioned icon tile that plays its sound clip
 * when tapped. The sample, icon and caption arrays are parallel and indexed by grid position, so a
 * new clip must be added at the same index in all three. Click handlers share the mp and completed
 * fields so only one clip plays at a time. Each tile is registered for the activity's context menu
 * with an id derived from its position.
 */
package com.valbelix.kultowekomedie;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
	/**
	 * Slot i holds the view id getView gave tile i; there is one slot per tile, and each stays 0
	 * until that tile is built.
	 */
	public static Integer[] viewIds = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };
	MediaPlayer mp;
	/**
	 * True when no clip is playing; taps are ignored while it is false, so clips never overlap.
	 */
	boolean completed = true;
	/**
	 * Filled only by createMediaPlayers, with the first 33 samples.
	 */
	private MediaPlayer[] mediaPlayers = new MediaPlayer[33];
	/**
	 * Entry i is the clip played by tile i, grouped by film in the same order as mThumbIds and
	 * mCaptionTexts.
	 */
	public static Integer[] mSampleIDs = {

	R.raw.kobietamniebije, R.raw.niewstane, R.raw.ciemnoscwidze,
			R.raw.niezlescienasurzadzily, R.raw.samiectwojwrog, R.raw.jadwiniu,
			R.raw.permamentnainwigilacja, R.raw.liga, R.raw.zastalemjolke,
			R.raw.chlopaniemialy, R.raw.jatuwidzeniezlyburdel,
			R.raw.jutrotezwamuciekniemy,
			R.raw.mis_coslychac, R.raw.mis_jaszczupak, R.raw.mis_lekarzodoczu,
			R.raw.mis_misnamiaremozliwosci, R.raw.mis_numerek,
			R.raw.mis_lubudubu, R.raw.mis_staruszka, R.raw.mis_wszystkieryski,
			R.raw.mis_wzajemnaprzyjazn, R.raw.mis_oczko, R.raw.mis_wesolyromek,
			R.raw.mis_zprzyjemnoscia, R.raw.rejs_konkurakaczka,
			R.raw.rejs_ktosmusizaczac, R.raw.rejs_metoda,
			R.raw.rejs_okolicznosciprzyrody, R.raw.rejs_pytaniatendencyjne,
			R.raw.rejs_slyszy, R.raw.rejs_zgadzam, R.raw.rejs_zorka5,
			R.raw.rejs_sluzbowo, R.raw.chlopaki_bolecjestem,
			R.raw.chlopaki_cocojumbo, R.raw.chlopaki_sweter,
			R.raw.chlopaki_psikutas, R.raw.chlopaki_whiscas,
			R.raw.chlopaki_robocop, R.raw.chlopaki_chlopakinieplacza,
			R.raw.chlopaki_paszportpolsatu, R.raw.chlopaki_dowesela,
			R.raw.chlopaki_coslychac, R.raw.chlopaki_przydalobysie,
			R.raw.chlopaki_bunkry, R.raw.kingsajz_jajco,
			R.raw.kingsajz_kobiety, R.raw.kingsajz_misja,
			R.raw.kingsajz_dziabnal_mnie, R.raw.kingsajz_braciagrimm,
			R.raw.kingsajz_po_karasnoludzku, R.raw.kingsajz_mydlem_go,
			R.raw.kingsajz_skoczcie_mnie, R.raw.kingsajz_swieze_muchy,
			R.raw.kingsajz_nakarmic_ptaszyska, R.raw.kingsajz_w_dupach,
			R.raw.vabank_alpy, R.raw.vabank_obcieli, R.raw.vabank_numer,
			R.raw.vabank_pieszmurzynem, R.raw.vabank_barany,
			R.raw.vabank_rozmawiaszzemerytem, R.raw.vabank_zlesiedzieje,
			R.raw.vabank_polskapilka, R.raw.vabank_jaciezabijekwinto };

	/**
	 * Its length drives getCount, so the sample and caption arrays must hold at least as many
	 * entries for getView and the click handler to index them.
	 */
	private Integer[] mThumbIds = {
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.seksmisja_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.mis_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.rejs_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon,
			R.drawable.chlopaki_icon, R.drawable.kingsajz_icon,
			R.drawable.kingsajz_icon, R.drawable.kingsajz_icon,
			R.drawable.kingsajz_icon, R.drawable.kingsajz_icon,
			R.drawable.kingsajz_icon, R.drawable.kingsajz_icon,
			R.drawable.kingsajz_icon, R.drawable.kingsajz_icon,
			R.drawable.kingsajz_icon, R.drawable.kingsajz_icon,
			R.drawable.vabank_icon, R.drawable.vabank_icon,
			R.drawable.vabank_icon, R.drawable.vabank_icon,
			R.drawable.vabank_icon, R.drawable.vabank_icon,
			R.drawable.vabank_icon, R.drawable.vabank_icon, R.drawable.vabank_icon };

	private String[] mCaptionTexts = { "Kobieta mnie bije!", "Nie wstanę!",
			"Ciemność widzę!", "Nieźleście nas urządziły", "Samiec twój wróg!",
			"Jadwiniu...", "Permamentna inwigilacja!",
			"Liga broni, liga radzi..", "Zastałem Jolkę?",
			"Sfiksowałyście..", "Ja tu widzę niezły burdel!",
			"Jutro też wam uciekniemy!", "Co słychać?", "Ja szczupak",
			"Lekarz od oczu", "Miś na skalę...", "Numerek", "Łubu-dubu",
			"Staruszka", "Wszystkie Ryśki", "Wzajemna przyjaźń", "Oczko",
			"Wesoły Romek", "Z przyjemnością", "Koń kura kaczka",
			"Ktoś musi zacząć", "Metoda", "Okoliczności przyrody",
			"Pytania tendencyjne", "Czy pan mnie słyszy?", "Zgadzam się",
			"Zorka 5", "Służbowo", "Bolec jestem", "Coco Jumbo", "Sweter",
			"Psikutas", "Whiskas", "Robocop", "Chłopaki nie płaczą",
			"Paszport polsatu", "Do wesela się zagoi", "Co słychać?",
			"Przydało by się...", "Bunkry", "Jajco", "Kobiety", "Misja",
			"Dziabnął mnie!", "Bracia Grimm", "Po krasnoludzku", "Mydłem go",
			"Skocz", "Swieże muchy", "Nakarmić ptaszyska", "W dupach...",
			"Alpy", "Obcięli ci...", "Numer", "Pies z murzynem", "Barany",
			"Emeryt", "Źle się dzieje", "Polska piłka", "Ja cię zabiję"

	};
	private Context mContext;

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	/**
	 * No item objects or stable ids are provided; everything a tile needs is bound in getView.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a new tile on every call and ignores convertView, so a recycled view can never
	 * carry another position's caption, icon or click handler.
	 */
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.captionicon, null);
		TextView tv = (TextView) v.findViewById(R.id.icon_text);
		tv.setText(mCaptionTexts[position]);
		ImageView iv = (ImageView) v.findViewById(R.id.icon_image);
		iv.setImageResource(mThumbIds[position]);
		iv.setPadding(3, 3, 3, 3);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// completed only turns true again in the completion listener, so a tap during
				// playback does nothing.
				if (completed) {
					// create returns null when the clip cannot be loaded; that is only logged and
					// completed stays true, so the next tap can retry.
					mp = MediaPlayer.create(mContext, mSampleIDs[position]);

					if (mp == null) {
						Log.v(this.toString(), "Create() on MediaPlayer failed.");
					} else {
						// Unlocks taps, then stops and releases the finished player passed to the
						// callback, whose parameter shadows the field.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								completed = true;
								mp.stop();
								mp.release();
							}
						});

						// completed is cleared only after start succeeds; if start throws, the
						// flag stays true and the tap is dropped.
						try {
							mp.start();
							completed = false;
						} catch (IllegalStateException ex) {
						}
					}
				}
			}
		});
		((Activity) mContext).registerForContextMenu(v);
		// Ids start at 100: position 0 gets 100 and position 12 gets 112; the activity passes this
		// id on as the context-menu item id when saving a sound.
		v.setId(position + 100);
		viewIds[position] = v.getId();
		return v;

	}

	/**
	 * Creates a player for each of the 33 slots from the matching sample; if prepareAsync throws
	 * IllegalStateException the player is reset, the trace is printed and the loop moves on.
	 */
	void createMediaPlayers() {
		for (int i = 0; i < mediaPlayers.length; i++) {
			mediaPlayers[i] = MediaPlayer.create(mContext, mSampleIDs[i]);
			try {
				mediaPlayers[i].prepareAsync();
			} catch (IllegalStateException e) {
				mediaPlayers[i].reset();
				e.printStackTrace();
			}
		}
	}

	public void exitApp() {

	}
}
