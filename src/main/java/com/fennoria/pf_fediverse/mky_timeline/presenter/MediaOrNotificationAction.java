/*
 * Packs a target, an index and a kind code into a no-argument callback; invoking it casts the
 * target by kind and passes it, with the index, to either a notification-target call or a media
 * sub-menu call.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.timeline_repository_bsky.repository.BsNotificationTargetChecker;

import notes.MkyNote;

import functions.NoArgFunction;

public final class MediaOrNotificationAction implements NoArgFunction {
    // Selects which call this instance runs.
    public final int kind;
    public final Object target;
    public final int index;

    public MediaOrNotificationAction(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Any nonzero kind requires a BsNotificationTargetChecker target, and kind 0 requires an
        // MkyNote.
        if (this.kind != 0) {
            return BsNotificationTargetChecker.notificationTargetAction((BsNotificationTargetChecker) this.target, this.index);
        }
        return MkyMediaSubMenuPresenter.mediaSubMenuAction((MkyNote) this.target, this.index);
    }
}
