/*
 * A one-argument mapper with five behaviours keyed by discriminator. They are: a float no-op,
 * unpacking an offset into a two-float vector, building a JSON setup from a fetch request, scaling
 * a float, and discarding a long.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.core.domain.RemoteMessage;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import wr.FriendFetchRequest;

public final class SwitchedLongMapper implements Function1 {
    public SwitchedLongMapper(int discriminator) {
        this.discriminator = discriminator;
    }

    @Override
    public final Object invoke(Object result) {
        switch (discriminator) {
            case 0:
                return BsPostItemKt.noOpFloat((Float)result);
            case 1: {
                f2.OffsetValue packed = (f2.OffsetValue)result;
                // As an example, the bits 0x3F80000040000000 unpack to the pair 1.0f and 2.0f.
                long bits = packed.packedValue;
                // high and low 32 bits each hold a float
                return new widget.FloatVector2(Float.intBitsToFloat((int)(bits >> 32)), Float.intBitsToFloat((int)(bits & 4294967295L)));
            }
            case 2:
                return ((RemoteMessage.Companion) null).configureJsonBuilder((FriendFetchRequest)result);
            case 3:
                // Scales by 0.7, so 10f maps to 7f; the product is autoboxed back to Float.
                return ((Float)result).floatValue() * 0.7f;
            default:
                ((Long)result).longValue();
                return Unit.INSTANCE;
        }
    }

    public final int discriminator;
}
