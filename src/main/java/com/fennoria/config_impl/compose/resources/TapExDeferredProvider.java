/*
 * Wraps a one-argument function so it can be used where a no-argument callback is expected; invoke
 * hands the stored function to one of two helpers.
 */
package com.fennoria.config_impl.compose.resources;

import com.fennoria.publish_bsky.compose.PostgateSelectDialogPresenterKt;

import kq.NoArgFunction;
import kq.OneArgFunction;

// Runs one of two no-argument lambdas on the captured function, chosen by kind.
public final class TapExDeferredProvider implements NoArgFunction {
    public final int kind;
    public final OneArgFunction source;

    public TapExDeferredProvider(OneArgFunction source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects onRightLongTapExAction; every other value selects selectTrue.
        return switch (kind) {
            case 0 -> TLTapExScreenKt.onRightLongTapExAction(source);
            default -> PostgateSelectDialogPresenterKt.selectTrue(source);
        };
    }
}
