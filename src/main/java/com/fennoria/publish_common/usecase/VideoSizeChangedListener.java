/*
 * The one held object plays a different role per callback: as a player event it is a VideoSize
 * delivered to the listener passed in through onVideoSizeChanged, and as an activity result
 * callback it is the FileAttachUIDelegate that onPickerResult gives the result to.
 */
package com.fennoria.publish_common.usecase;

import androidx.activity.result.ActivityResult;

import media.Player;
import media.VideoSize;

import androidx.activity.result.ActivityResultCallback;

import mediaevents.ExoPlayerEvents;

public final class VideoSizeChangedListener implements ActivityResultCallback, ExoPlayerEvents.ExoPlayerEventListener {
    public final Object value;

    public VideoSizeChangedListener(Object obj) {
        this.value = obj;
    }

    @Override // mediaevents.ExoPlayerEvents.ExoPlayerEventListener
    public final void invoke(Object obj) {
        Object value = this.value;
        ((Player.PlayerListener) obj).onVideoSizeChanged((VideoSize) value);
    }

    @Override // activityresult.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        FileAttachUIDelegate.onPickerResult((FileAttachUIDelegate) this.value, (ActivityResult) obj);
    }
}
