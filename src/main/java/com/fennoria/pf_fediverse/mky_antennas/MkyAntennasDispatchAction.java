/*
 * Packs one of two callbacks into a single no-argument function. Kind 0 forwards the flag and its
 * two objects to notifyPinnedChanged, and any other kind forwards them to toggleImeAction. The
 * casts in invoke depend on kind, so the constructor's first and second arguments must match the
 * branch the caller selects.
 */
package com.fennoria.pf_fediverse.mky_antennas;

import com.fennoria.core.util.MyImeHandler;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;

import publishstate.PublishState;

import antenna.AntennaEvent;

import functions.NoArgFunction;
import functions.OneArgFunction;

public final class MkyAntennasDispatchAction implements NoArgFunction {
    // Selects which call invoke() makes
    public final int kind;

    /**
     * These are untyped holders, so a mismatch with kind only shows up when invoke runs, as a
     * ClassCastException.
     */
    public final Object second;
    public final Object first;

    public final boolean enabled;

    public MkyAntennasDispatchAction(int kind, Object first, Object second, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: {
            OneArgFunction notifyPinnedChanged = (OneArgFunction) first;
            AntennaEvent antenna = (AntennaEvent) second;
            return MkyAntennasScreenKt.notifyPinnedChanged(enabled,notifyPinnedChanged,antenna);
        }
        default: {
            MyImeHandler imeHandler = (MyImeHandler) first;
            PublishState state = (PublishState) second;
            return BlueskyPublishScreenKt.toggleImeAction(enabled, imeHandler, state);
        }
        }
    }
}
