/*
 * Captures no objects, only a selector, so each invoke works on its argument alone. It either
 * passes it to MkyQuoteAreaKt.onUrlClick or IntentToDeckParamConverter.convertTabId, or calls M1
 * on it.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.domain.TabId;
import com.fennoria.ui_core.IntentToDeckParamConverter;

import i2.b_2;

import vp.c0_2;

import kq.l_2;

public final class QuoteTextLambda implements l_2 {
    // selects which wrapped call invoke runs
    public final int kind;

    public QuoteTextLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MkyQuoteAreaKt.onUrlClick((String) obj);
            case 1:
                return IntentToDeckParamConverter.convertTabId((TabId) obj);
            default:
                ((b_2) obj).M1();
                return c0_2.a;
        }
    }
}
