/*
 * Feeds one argument to a body chosen by the handler index, with the captured object as the other
 * operand: handler 0 pairs a captured string with an output stream, handler 1 pairs a listener
 * with a string, and any other handler writes into a captured state.
 */
package com.fennoria.core.repository;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenListener;

import androidx.compose.runtime.MutableState;

import java.io.DataOutputStream;

import kotlin.Unit;

/**
 * One-argument callback; the handler index selects which body runs.
 */
public final class DispatchingConsumer implements kq.l_2 {
    public final int $handler;
    public final Object $tmp0;

    public DispatchingConsumer(Object target, int handler) {
        this.$handler = handler;
        this.$tmp0 = target;
    }

    @Override
    public final Object invoke(Object p1) {
        switch ($handler) {
            case 0:
                return AccountCacheFileDataStoreWrapper.writeStringToStream$lambda$0((String) this.$tmp0, (DataOutputStream) p1);
            case 1:
                return MkyProfileScreenKt.MkyProfileScreen$lambda$3((MkyProfileScreenListener) this.$tmp0, (String) p1);
            default:
                // the upper 32 bits of the packed value hold the first component
                ((MutableState) this.$tmp0).setValue((float) (int) (((y3.l_2) p1).a >> 32));
                return Unit.INSTANCE;
        }
    }
}
