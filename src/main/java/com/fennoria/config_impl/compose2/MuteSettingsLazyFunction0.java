package com.fennoria.config_impl.compose2;

import androidx.compose.foundation.lazy.layout.b_2;

/**
 * A no-argument callback bound to a single state holder, with its behaviour chosen by kind.
 */
public final class MuteSettingsLazyFunction0 implements kq.a_2 {
    // selects which lambda body invoke() runs
    public final int kind;
    public final i1.r1_2 stateHolder;

    public MuteSettingsLazyFunction0(final int kind, final i1.r1_2 d) {
        this.kind = kind;
        this.stateHolder = d;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MuteSettingsScreenKt.onMuteItemAction(this.stateHolder);
            default:
                // the state holds a factory lambda; run it to get the current value
                return (b_2) ((kq.a_2) this.stateHolder.getValue()).invoke();
        }
    }
}
