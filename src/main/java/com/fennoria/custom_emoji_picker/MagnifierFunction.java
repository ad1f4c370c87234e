/*
 * One-argument callback whose selector chooses between two jobs: forwarding a long-pressed emoji
 * to the picker, or building an object from a no-argument function. Kind 0 passes the captured
 * scope, the view model and the argument to the long-press handler. Every other kind wraps the
 * argument in one function object and the captured target and context in another. It then hands
 * both to j1_2.b, which only runs when j1_2.a() is true.
 */
package com.fennoria.custom_emoji_picker;

import android.os.Build;

import com.fennoria.db_impl.EditDispatchFunction;
import com.fennoria.domain.NotSupportedKt;
import com.fennoria.domain.TPEmoji;

import i1.r1_2;

import kq.a_2;
import kq.l_2;

import w.j1_2;

import wq.e0_2;

import y1.j_2;

public final class MagnifierFunction implements l_2 {
    // Selects which lambda body invoke() runs
    public final int kind;
    public final Object first;
    public final Object second;

    public MagnifierFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                CustomEmojiPickerViewModel customEmojiPickerViewModel = (CustomEmojiPickerViewModel) this.second;
                TPEmoji tPEmoji = (TPEmoji) obj;
                return CustomEmojiPickerScreenKt.onEmojiLongPressed((e0_2) this.first, customEmojiPickerViewModel, tPEmoji);
            default:
                y3.c_2 target = (y3.c_2) this.first;
                r1_2 actionContext = (r1_2) this.second;
                a_2 noArgFunction = (a_2) obj;
                FunctionWrapper sourceFunction = new FunctionWrapper(noArgFunction, 2);
                EditDispatchFunction editDispatchFunction = new EditDispatchFunction(3, target, actionContext);
                // Stays null when j1_2.a() is false, so this branch returns null unless
                // notSupported throws.
                j_2 composeHost = null;
                if (j1_2.a()) {
                    // Only an SDK_INT of exactly 28 picks w.y1_2.a; every other level, higher or
                    // lower, picks w.z1_2.a.
                    composeHost = j1_2.b(sourceFunction, editDispatchFunction, Build.VERSION.SDK_INT == 28 ? w.y1_2.a : w.z1_2.a);
                } else {
                    NotSupportedKt.notSupported("Magnifier is only supported on API level 28 and higher.");
                }
                return composeHost;
        }
    }
}
