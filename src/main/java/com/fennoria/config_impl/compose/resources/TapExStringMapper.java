/*
 * Maps a string through one of two helpers chosen by the kind fixed at construction; nothing else
 * is captured, so instances with the same kind behave alike.
 */
package com.fennoria.config_impl.compose.resources;

import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstInstanceInfoPresenter2Kt;

import kq.OneArgFunction;

// Runs one of two string lambdas, chosen by kind.
public final class TapExStringMapper implements OneArgFunction {
    public final int kind;

    public TapExStringMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        String it = (String) p;
        return switch (kind) {
            case 0 -> TLTapExScreenKt.ignoreTapExText(it);
            default -> ShowMstInstanceInfoPresenter2Kt.indentLine(it);
        };
    }
}
