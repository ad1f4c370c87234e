/*
 * Binds a link-click callback, so that a link annotation string received as the only argument is
 * forwarded with it to the body area's link handler.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function1;

public final class BodyAreaStringFunction implements Function1 {
    public final Function1 onLinkClick;

    public BodyAreaStringFunction(Function1 onLinkClick) {
        this.onLinkClick = onLinkClick;
    }

    @Override
    public final Object invoke(Object argument) {
        return BsBodyAreaKt.onLinkAnnotation((String) argument, onLinkClick);
    }
}
