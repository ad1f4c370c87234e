/*
 * One-argument callback routed by kind. Kind 0 passes a hashtag string to the timeline screen's
 * clickHashtag with the stored listener. Any other kind passes a Status.Visibility to the publish
 * view model's selectVisibility2.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kq.Function1;

import torvanix.api.entity.Status;

public final class MstTimelineCallbackAdapter implements Function1 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;

@Override
public final Object invoke(final Object value) {
      switch (kind) {
        case 0: {
          final String hashtag = (String) value;
          return MstTimelineScreenKt.clickHashtag((MstTimelineScreenListener) target, hashtag);
        }
        // Every non-zero kind lands here, so target must be a MastodonPublishViewModel and the
        // argument a Status.Visibility.
        case 1: default: {
          final var visibility = (Status.Visibility) value;
          return MastodonPublishViewModel.selectVisibility2((MastodonPublishViewModel) target, visibility);
        }
      }
}

public MstTimelineCallbackAdapter(final Object target, final int kind) {

    this.kind = kind;
    this.target = target;
}
}
