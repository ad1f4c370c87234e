/*
 * Reacts to a loaded partial cache according to the owning audio cache's current state.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.handler.AudioResultCallback;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;

public class AudioCacheResultHandler implements AudioResultCallback {
    @NonNull
    public final AudioCache owner;

    public AudioCacheResultHandler(@NonNull AudioCache owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object obj) {
        PartialCache rawAudio = (PartialCache) obj;
        // Both handled states move the cache to PLAYING_ENABLED and clear the player's audio
        // enabled flag. Only PLAYING_DISABLED goes on to tell the player that audio is ready;
        // STOPPING finishes without notifying. Every other state leaves everything unchanged.
        switch (owner.state) {
            case STOPPING:
                owner.state = AudioCache.State.PLAYING_ENABLED;
                owner.player.audioState.enabled = false;
                return;
            case PLAYING_DISABLED:
                owner.state = AudioCache.State.PLAYING_ENABLED;
                owner.player.audioState.enabled = false;
                owner.player.onAudioReady();
                return;
            default:
        }
    }
}
