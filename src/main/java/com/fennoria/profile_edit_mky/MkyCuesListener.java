/*
 * One field serves two roles: as an activity-result callback it must hold the
 * MkyProfileEditActivity passed to z. As a ListenerSet event it must hold the cue List sent to
 * onCues.
 */
package com.fennoria.profile_edit_mky;

import androidx.activity.result.ActivityResult;

import e6.Player;

import androidx.activity.result.ActivityResultCallback;

import h6.ListenerSet;

import java.util.List;

public final class MkyCuesListener implements ActivityResultCallback, ListenerSet.Event {
    public final Object cues;

    public MkyCuesListener(Object obj) {
        this.cues = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        MkyProfileEditActivity.z((MkyProfileEditActivity) this.cues, (ActivityResult) obj);
    }

    @Override
    public void invoke(Object listener) {
        List list = (List) this.cues;
        ((Player.Listener) listener).onCues(list);
    }
}
