package com.fennoria.pf_bsky.timeline.compose;

import functions.OneArgFunction;

/**
 * Routes a link annotation string to the stored link-click callback.
 */
public final class BodyAreaStringFunction implements OneArgFunction {
    public final OneArgFunction onLinkClick;

    public BodyAreaStringFunction(OneArgFunction onLinkClick) {
        this.onLinkClick = onLinkClick;
    }

    @Override
    public final Object invoke(Object argument) {
        return BsBodyAreaKt.onLinkAnnotation((String) argument, onLinkClick);
    }
}
