/*
 * Turns a one-argument callback into another Function1 that takes a String and forwards it,
 * together with the stored callback, to a static link handler. Index 0 uses onHashtagClick and
 * other indexes use invokeLinkCallback.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import kotlin.jvm.functions.Function1;

public final class ProfileSwitchFunction implements Function1 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Function1 function;

    /**
     * The callback comes first and the index second, the reverse of the order used by the
     * Function0 action classes in this package.
     */
    public ProfileSwitchFunction(Function1 oneArgFunction, int i) {
        this.index = i;
        this.function = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to String, so callers must pass text or null, whichever index is
        // set.
        switch (this.index) {
            case 0:
                {
                    Function1 function = this.function;
                    return BsProfileScreenKt.onHashtagClick((String) obj, function);
                }
            default:
                {
                    Function1 function = this.function;
                    return MkyQuoteAreaKt.invokeLinkCallback((String) obj, function);
                }
        }
    }
}
