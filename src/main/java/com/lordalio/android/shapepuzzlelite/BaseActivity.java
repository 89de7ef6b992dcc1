/*
 * Base screen for the app's activities that supplies two MediaPlayers, a list of praise clips and
 * an options menu with an About entry. The one-argument play methods use the first player and the
 * "2" variants use the second. The two-id form plays one clip and, when it finishes, starts the
 * next on the second player. Any player error resets both players, and both are released when the
 * activity is destroyed.
 */
package com.lordalio.android.shapepuzzlelite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.io.IOException;

public class BaseActivity extends Activity {
	
	/**
	 * Each player is reused for every clip by resetting it before the next data source is loaded.
	 */
	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();
	
	/**
	 * Praise clips that subclasses pick by random index, as GameViewActivity does when a puzzle is
	 * finished.
	 */
	protected final int soundPositive[] = {
			
			R.raw.good_job,
			R.raw.great,
			R.raw.excellent,
			R.raw.fantastic,
			R.raw.good_work,
			R.raw.great_job,
			R.raw.great2,
			R.raw.outstanding,
			R.raw.thats_correct,
			R.raw.thats_right2,
			R.raw.thats_right3,
			R.raw.way_to_go,
			
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// The hardware volume keys change the media volume these clips use, even while nothing is
		// playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    initPlayers();
	}

	/** The players are released with the screen; reset alone keeps their native resources. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.release();
		mp2.release();
	}

	/** Opens a store link; where no app on the device opens it, the screen stays as it is. */
	protected void openStore(String link) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (ActivityNotFoundException e) {
		}
	}
	
	public synchronized void playSound(int id) {
		playSound(id, null);
	}
	
	public synchronized void playSound2(int id) {
		playSound2(id, null);
	}
	
	public synchronized void playSound(int id1, int id2) {
		playSound(id1, id2, null);
	}
	
	public void playSound(int id, OnCompletionListener listener) {
		playSound(mp, id, listener);
	}	
	
	protected void playSound2(int id, OnCompletionListener listener) {
		playSound(mp2, id, listener);
	}
	
	private void playSound(MediaPlayer mPlayer, int id, OnCompletionListener listener) {
		final AssetFileDescriptor afd = getResources().openRawResourceFd(id);
		try {
			// Reset returns the player to its idle state, so it can take a new data source
			// whatever it was doing before.
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// prepare() blocks until the clip is loaded, so start() runs on a ready player.
			mPlayer.prepare();
			mPlayer.start();
			// The listener replaces any earlier one, so the one-argument forms pass null and clear
			// a chain left by a previous two-clip call.
			mPlayer.setOnCompletionListener(listener);
		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		} 		
	}
	
	/**
	 * Example: playSound(a, b, l) plays a on mp. When a ends, its completion listener plays b on
	 * mp2 with l, so l fires after b, not after a.
	 */
	public void playSound(final int id1, final int id2, final OnCompletionListener listener) {
		playSound(id1, new OnCompletionListener() {
			public void onCompletion(MediaPlayer mpArgs) {
				playSound2(id2, listener);
			}});
		
	}	
	
	private void initPlayers() {
		mp.reset();
		mp2.reset();
	}
	
	/**
	 * Resets both players, not only the one that failed, and does not rethrow, so the caller
	 * simply hears nothing.
	 */
	private void onPlayerException(Throwable t) {
		releasePlayers();
	}
	
	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);		
	}
	
	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
		}		
	}

	
	// Menu processing

	// Called first time user clicks on the menu button
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Vibrate for 30 milliseconds
		Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(30);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

	// Called when the user selects a menu item
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items this class does not handle fall through to the platform default.
		if (applyMenuChoice(item))
			return true;

		return super.onOptionsItemSelected(item);
	}

	// Apply the user's menu option selection
	private boolean applyMenuChoice(MenuItem item) {
		boolean retval = false;
		switch (item.getItemId()) {
		// Only the About item is handled here; it opens AboutActivity and reports the event as
		// consumed.
		case R.id.about_menu_item: startActivity(new Intent(this, AboutActivity.class)); retval = true; break;
		default: break;
		}
		return retval;
	}
	
}
