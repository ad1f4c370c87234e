/*
 * Serves as either an activity-result callback or a ListenerSet event, and each role reads target
 * differently. As a result callback, index 0 sends the ActivityResult to MkyProfileEditActivity.v,
 * any other index to FileAttachUIDelegate.h. As an event, target is the holder whose outer
 * instance's U value reaches each Player.Listener.
 */
package com.fennoria.profile_edit_mky;

import androidx.activity.result.ActivityResult;

import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import androidx.media3.common.Player;

import androidx.activity.result.ActivityResultCallback;

import h6.ListenerSet;

public final class MkyActivityResultHandler implements ActivityResultCallback, ListenerSet.Event {
    public final int index;
    public final Object target;

    public MkyActivityResultHandler(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.index) {
            case 0:
                MkyProfileEditActivity.v((MkyProfileEditActivity) this.target, (ActivityResult) obj);
                return;
            default:
                FileAttachUIDelegate.h((FileAttachUIDelegate) this.target, (ActivityResult) obj);
                return;
        }
    }

    @Override // h6.ListenerSet.Event
    public void invoke(Object listener) {
        // invoke ignores index and casts target to the holder type unconditionally, so only
        // instances built with such a holder can be used as events.
        androidx.media3.exoplayer.d_2.b_2 holder = (androidx.media3.exoplayer.d_2.b_2) this.target;
        ((Player.Listener) listener).onMediaMetadataChanged(holder.this$0.U);
    }
}
