/*
 * Tears down a sink's AudioTrack and playback thread and moves the sink to its released state.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.support.annotation.NonNull;

public class AudioTrackReleaseTask implements Runnable {
    public final AudioSink owner;

    public AudioTrackReleaseTask(@NonNull AudioSink owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // PLAYING returns to INIT and ERROR becomes ERROR_RELEASED. INIT and ERROR_RELEASED return
        // at once, so running this task a second time does nothing.
        switch (owner.state) {
            case INIT:
                return;
            case ERROR_RELEASED:
                return;
            case PLAYING:
                owner.state = AudioSink.State.INIT;
                break;
            case ERROR:
                owner.state = AudioSink.State.ERROR_RELEASED;
                break;
        }
        AudioSink.clearDialogFlag(owner);
        if(owner.audioTrack != null) {
            owner.audioTrack.release();
            owner.audioTrack = null;
        }
        // The handler is cleared together with the thread, so both read as gone afterwards.
        if(owner.thread != null) {
            owner.thread.quit();
            owner.thread = null;
            owner.handler = null;
        }
    }
}
