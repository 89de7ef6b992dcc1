package com.telrelor.tools;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays one raw clip at a time: a new clip stops the one that is playing. */
public class SoundEffect {

	private final Context context;
	private MediaPlayer player;

	public SoundEffect(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so two calls can't both release or replace the same player.
	 */
	public synchronized void playSound(int rawId) {
		// Releasing first keeps at most one player alive.
		resetThread();
		player = MediaPlayer.create(context, rawId);
		// create returns null when the clip can't be prepared; then nothing plays.
		if (player != null) {
			player.start();
		}
	}

	/** Stops and frees the clip that plays. */
	public synchronized void resetThread() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
