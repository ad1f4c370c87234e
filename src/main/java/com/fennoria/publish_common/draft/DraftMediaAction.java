/*
 * No-argument action whose constructor fixes its kind. The AttachedMedia constructor sets kind 0,
 * which describes an image save at the stored position. The MkyNotificationTargetChecker
 * constructor sets kind 1, which describes a channel note.
 */
package com.fennoria.publish_common.draft;

import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.timeline_repository_fediverse.repository.MkyNotificationTargetChecker;

import kq.NoArgFunction;

public final class DraftMediaAction implements NoArgFunction {
    public final int kind;
    public final int position;
    public final Object media;

    public DraftMediaAction(int position, AttachedMedia media) {
        this.kind = 0;
        this.position = position;
        this.media = media;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // The media field holds either an AttachedMedia or a checker, so each branch's cast
        // depends on the kind set by the matching constructor.
        switch (this.kind) {
            case 0: {
                Object value = this.media;
                return DraftsDelegate.describeImageSave$lambda$6(this.position, (AttachedMedia) value);
            }
            default:
                return MkyNotificationTargetChecker.describeChannelNote((MkyNotificationTargetChecker) this.media, this.position);
        }
    }

    public DraftMediaAction(MkyNotificationTargetChecker checker, int position) {
        this.kind = 1;
        this.media = checker;
        this.position = position;
    }
}
