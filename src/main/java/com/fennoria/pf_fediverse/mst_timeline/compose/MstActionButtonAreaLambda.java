/*
 * Packs three no-argument callbacks into one class. The mode fixed at construction picks which
 * static handler invoke calls, and target and arg are cast to that handler's parameter types only
 * at call time. A mode paired with objects of the wrong types therefore builds without error and
 * throws ClassCastException when invoked.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowHashtagPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.model.AttachedMedia;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

public final class MstActionButtonAreaLambda implements NoArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstActionButtonAreaLambda(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Any mode other than 0 or 1, including negative values, falls through to the
        // image-description update, with target as the media and arg as the text.
        switch (this.mode) {
            case 0:
                return MstActionButtonAreaKt.onLongClickReplyButtonAction((MstTimelineScreenListener) this.target, (Status) this.arg);
            case 1:
                return MstFollowHashtagPresenter.unfollowFromDialog((MstFollowHashtagPresenter) this.target, (String) this.arg);
            default:
                return BlueskyPublishViewModel.describeImageDescriptionUpdate((AttachedMedia) this.target, (String) this.arg);
        }
    }
}
