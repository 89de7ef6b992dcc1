/*
 * Keeps the shadow of each media player Robolectric creates, so tests can count how many were
 * loaded with a given raw clip. The constructor installs static shadow hooks, so build it before
 * the code under test creates any player.
 */
package com.lordalio.android.shapepuzzlelite;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** Records the raw clips that the app hands its media players. */
final class Clips {

	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	Clips() {
		// Reports every source as 100 ms long with no preparation delay, so a player can be
		// created for any clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Turns a file descriptor into a data source keyed by its offset, which played() rebuilds
		// from the clip's own descriptor to match.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
	}

	/** How many players have been given the clip, by resource or by file descriptor. */
	int played(int rawId) {
		Context context = RuntimeEnvironment.getApplication();
		// A clip can reach a player either as a resource URI or as a descriptor, so both forms are
		// built and either match counts.
		DataSource byResource = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + rawId);
		DataSource byDescriptor;
		try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId)) {
			byDescriptor = DataSource.toDataSource("offset " + afd.getStartOffset());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		int count = 0;
		for (ShadowMediaPlayer player : players) {
			if (byResource.equals(player.getDataSource()) || byDescriptor.equals(player.getDataSource())) {
				count++;
			}
		}
		return count;
	}
}
