/*
 * A one-argument function whose behaviour is picked by kind: kind 0 hands a feed generator to a
 * captured callback, kind 1 hands a Misskey user to a captured screen listener, and any other kind
 * percent-encodes one byte into a captured StringBuilder. The type of target therefore depends on
 * kind, and a mismatch fails with ClassCastException when invoke runs.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import encoding.UrlEncoding;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import misskey.MisskeyUser;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView;

public final class MultiTransformFunction implements Function1 {
    public final Object target;
    public final int kind;

    public MultiTransformFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                FeedDefsGeneratorView generatorView = (FeedDefsGeneratorView) obj;
                Function1 function = (Function1) this.target;
                return NotificationItemKt.selectFeedGenerator(function, generatorView);
            case 1:
                MisskeyUser it = (MisskeyUser) obj;
                MkyTimelineScreenListener target = (MkyTimelineScreenListener) this.target;
                return MkyTimelineScreenKt.userIconClickHandler(target, it);
            // Each call appends to the same builder, so calling this once per byte builds the
            // encoded string across calls; the caller reads the builder afterwards.
            default:
                StringBuilder result = (StringBuilder) this.target;
                byte byteValue = ((Byte) obj).byteValue();
                // a space is written as %20; bytes outside both sets are percent-encoded
                if (byteValue == 32) {
                    result.append("%20");
                } else if (!UrlEncoding.safeBytes.contains(Byte.valueOf(byteValue)) && !UrlEncoding.extraSafeBytes.contains(Byte.valueOf(byteValue))) {
                    result.append(UrlEncoding.percentEncode(byteValue));
                } else {
                    // Bytes found in either set are written as the character with the same code,
                    // e.g. byte 97 appends "a".
                    result.append((char) byteValue);
                }
                return Unit.INSTANCE;
        }
    }
}
