/*
 * Captures four float values and a clip flag. Its single-argument invoke then passes them,
 * together with the g1_2 argument, to MkyAvatarDecorationKt.avatarLayerBlock.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import g2.g1_2;

import kq.l_2;

public final class AvatarDecorationLambda implements l_2 {
    public final boolean clip;
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    /**
     * The parameters arrive as the four floats followed by clip, but clip is forwarded first on
     * each invoke.
     */
    public AvatarDecorationLambda(
        final float n,
        final float n2,
        final float n3,
        final float n4,
        final boolean clip
    ) {
        this.clip = clip;
        this.start = n;
        this.top = n2;
        this.end = n3;
        this.bottom = n4;
    }

    @Override
    public final Object invoke(final Object o) {
        return MkyAvatarDecorationKt.avatarLayerBlock(this.clip, this.start, this.top, this.end, this.bottom, (g1_2)o);
    }
}
