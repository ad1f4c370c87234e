package com.fennoria.custom_emoji_picker;

import com.fennoria.domain.TPEmoji;

import kq.l_2;

import widget.p_2;

import vp.c0_2;

/**
 * One-argument callback whose body is picked by kind; kind 0 and 1 are fixed bodies and every
 * other value unpacks a packed pair.
 */
public final class EmojiFunction implements l_2 {
    // Selects which lambda body invoke() runs
    public final int kind;

    public EmojiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onEmojiListItemClick((TPEmoji) obj);
            case 1:
                k3.r1_2 argument = (k3.r1_2) obj;
                // The argument is cast but not used, so this body always returns the same shared
                // value; a wrong argument type still throws on the cast.
                return c0_2.a;
            default:
                long packed = ((f2.d_2) obj).a;
                // Unpack the two float halves unless the value is the unspecified marker
                return (0x7fffffff7fffffffL & packed) != 9205357640488583168L ? new p_2(Float.intBitsToFloat((int) (packed >> 32)), Float.intBitsToFloat((int) (packed & 4294967295L))) : w0.v1_2.a;
        }
    }
}
