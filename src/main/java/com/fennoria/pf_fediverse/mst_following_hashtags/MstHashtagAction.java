/*
 * Packs one of two tap actions into a no-argument callback: the constructor used fixes kind, and
 * invoke routes the stored position, owner and payload either to the followed-hashtag click
 * handler or to the attached-media click handler.
 */
package com.fennoria.pf_fediverse.mst_following_hashtags;

import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import kq.a_2;

import torvanix.api.entity.Tag;

// Several no-argument lambda bodies in one class; kind selects which one runs.
public final class MstHashtagAction implements a_2 {
    public final int kind;
    public final int position;
    public final Object owner;
    /**
     * owner and payload are untyped; only kind records what they hold, and the casts in invoke
     * match because each constructor sets kind together with them.
     */
    public final Object payload;

    public MstHashtagAction(int position, MstFollowingHashtagsViewModel viewModel, Tag tag) {
        this.kind = 0;
        this.position = position;
        this.owner = viewModel;
        this.payload = tag;
    }

    public MstHashtagAction(FileAttachUIDelegate delegate, int position, AttachedMedia attachedMedia) {
        this.kind = 1;
        this.owner = delegate;
        this.payload = attachedMedia;
        // position keeps the caller's index as given; nothing here checks its range.
        this.position = position;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return MstFollowingHashtagsScreenKt.onHashtagClicked(
                        position,
                        (MstFollowingHashtagsViewModel) owner,
                        (Tag) payload);
            default:
                return FileAttachUIDelegate.onAttachedMediaClicked(
                        (FileAttachUIDelegate) owner,
                        position,
                        (AttachedMedia) payload);
        }
    }
}
