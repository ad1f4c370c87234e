/*
 * A Function2 that dispatches on kind. Kind 0 treats first as a Function0 and passes it, with a
 * Composer and an Integer, to MstTrendTapMenuKt.TrendTapMenuFooter. Any other kind treats first as
 * a BlueskyPublishViewModel and passes both arguments as Integers to
 * BlueskyPublishScreenKt.MoveImage$lambda$1.
 */
package com.fennoria.pf_fediverse.mst_trend.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kq.Function0;
import kq.Function2;

public final class TapMenuLambda implements Function2 {
    public final int kind;
    public final Object first;

    /**
     * kind follows first in the constructor, and what the two invoke arguments mean depends on
     * kind.
     */
    public TapMenuLambda(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public Object invoke(Object param1, Object param2) {
        switch (kind) {
            case 0:
                return MstTrendTapMenuKt.TrendTapMenuFooter(
                        (Function0) first, (Composer) param1, (Integer) param2
                );
            default:
                return BlueskyPublishScreenKt.MoveImage$lambda$1(
                        (BlueskyPublishViewModel) first, (Integer) param1,
                        (Integer) param2
                );
        }
    }
}
