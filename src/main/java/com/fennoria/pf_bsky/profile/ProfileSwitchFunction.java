package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import kq.l_2;

/**
 * Pairs a string argument with a stored callback and forwards both to one of two targets chosen by
 * index.
 */
public final class ProfileSwitchFunction implements l_2 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final l_2 function;

    public ProfileSwitchFunction(l_2 oneArgFunction, int i) {
        this.index = i;
        this.function = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 goes to the hashtag handler; every other value goes to the link callback, with
        // the argument cast to String in both.
        switch (this.index) {
            case 0:
                {
                    l_2 function = this.function;
                    return BsProfileScreenKt.onHashtagClick((String) obj, function);
                }
            default:
                {
                    l_2 function = this.function;
                    return MkyQuoteAreaKt.invokeLinkCallback((String) obj, function);
                }
        }
    }
}
