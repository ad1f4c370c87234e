/*
 * Maps one value by discriminator. Selector 0 derives a key from an external embed through
 * BsPostItemKt.embedExternalKey, and any other value wraps the float held by a FloatVector1 in a
 * DpValue.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function1;

import widget.FloatVector1;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal;

import y3.DpValue;

public final class SwitchedMapper implements Function1 {
    public SwitchedMapper(int discriminator) {
        this.discriminator = discriminator;
    }

    @Override
    public final Object invoke(Object result) {
        switch (discriminator) {
            case 0:
                return BsPostItemKt.embedExternalKey((EmbedExternalViewExternal)result);
            default: {
                // Reading the field means a null argument fails here with NullPointerException.
                float value = ((FloatVector1)result).value;
                return new DpValue(value);
            }
        }
    }

    public final int discriminator;
}
