/*
 * Captures one object and a selector and takes one argument per call. The two callback-forwarding
 * cases cast the argument to String. The default case casts it to Float and passes it with the
 * captured listener to zoomingHandler.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import kotlin.jvm.functions.Function1;

/**
 * キャプチャした値をフィールドに保持し、caseIndex で処理を選ぶ kotlin lambda。
 */
public final class StringFloatDispatcher implements Function1 {
    public final int caseIndex;
    public final Object captured;

    public StringFloatDispatcher(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value0) {
        switch (caseIndex) {
            case 0: { Function1 callback0 = (Function1) captured; return BsProfileScreenKt.onLinkClick((String) value0, callback0); }
            case 1: { Function1 callback1 = (Function1) captured; return MkyQuoteAreaKt.invokeStringCallback((String) value0, callback1); }
            // A boxed Float is required: passing a Double such as 1.0 throws ClassCastException
            // even though the value is numeric.
            default: return MkyTimelineScreenKt.zoomingHandler((MkyTimelineScreenListener) captured, (Float) value0);
        }
    }
}
