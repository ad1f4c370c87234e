/*
 * Unboxes a Float argument, forwards it to a no-op float action and returns that result. A null
 * argument throws.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import functions.OneArgFunction;

public final class MstPostItemFloatLambda implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return MstPostItemKt.noOpFloatAction(((Float) obj).floatValue());
    }
}
