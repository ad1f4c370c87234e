/*
 * Defers one of three static message builders behind Function0, each fed the same stored text.
 */
package com.fennoria.core_fediverse;

import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import kotlin.jvm.functions.Function0;

public final class DeferredStringCall implements Function0 {
    public final int kind;
    public final String text;

    public DeferredStringCall(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the pageable-result message and kind 1 the video-copied message. Any other
        // kind, such as 2 or -1, gives the in-reply-to-not-found message.
        switch (this.kind) {
            case 0: {
                return LastMastodonRequestDelegate.pageableResultMessage(text);
            }
            case 1: {
                return MediaPicker.videoCopiedMessage(text);
            }
            default: {
                return LegacyMastodonPublishActivity.inReplyToNotFoundMessage(text);
            }
        }
    }
}
