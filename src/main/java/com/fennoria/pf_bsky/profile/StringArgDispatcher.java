/*
 * Captures one object and a selector and takes one argument per call. Cases 0 and 1 cast that
 * argument to String and pass it with the captured callback to a static function. The default case
 * writes the argument, as a Boolean, into state held by the captured object.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * キャプチャした値をフィールドに保持し、caseIndex で処理を選ぶ kotlin lambda。
 */
public final class StringArgDispatcher implements Function1 {
    public final int caseIndex;
    public final Object captured;

    public StringArgDispatcher(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value0) {
        switch (caseIndex) {
            case 0: { Function1 callback0 = (Function1) captured; return BsProfileScreenKt.onUrlClick((String) value0, callback0); }
            case 1: { Function1 callback1 = (Function1) captured; return MkyQuoteAreaKt.dispatchStringCallback((String) value0, callback1); }
            // Reads field k on every call, casts it to Compose MutableState, sets it to the
            // Boolean argument and returns Unit. A null argument passes the cast and is stored as
            // null.
            default: { xa.d_2 scrollController2 = (xa.d_2) captured; { Boolean newValue = (Boolean) value0; ((MutableState) scrollController2.k).setValue(newValue); return Unit.INSTANCE; } }
        }
    }
}
