/*
 * The same owner backs both an activity-result callback and a release listener. The owner must be
 * a BsChatListFragment when a result arrives and a LaunchOwner when release runs, or the cast
 * throws ClassCastException.
 */
package com.fennoria.pf_bsky.chat;

import androidx.activity.result.ActivityResult;

import launch.LaunchOwner;

import results.ActivityResultCallback;

public final class BsChatListResultHandler implements ActivityResultCallback, lifecycle.Releasable.Listener {
    public final Object owner;

    public BsChatListResultHandler(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object p0) {
        BsChatListFragment.logReLoginResult((BsChatListFragment) owner, (ActivityResult) p0);
    }

    @Override
    public Object release() {
        LaunchOwner launcher = (LaunchOwner) owner;
        launcher.launcher.unregister();
        return null;
    }
}
