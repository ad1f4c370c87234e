/*
 * Wraps a string callback so that a clicked hashtag string and the wrapped callback go to the
 * hashtag click handler, whose result is returned.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import functions.OneArgFunction;

public final class MstUserItemWrapLambda implements OneArgFunction {
    public final OneArgFunction callback;

    /**
     * The callback is stored once and reused for every click.
     */
    public MstUserItemWrapLambda(OneArgFunction oneArgFunction) {
        this.callback = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        OneArgFunction oneArgFunction = this.callback;
        return MstUserItemKt.onHashtagClick(str, oneArgFunction);
    }
}
