/*
 * Defers building one of two messages until invoked: mode picks the builder, and the stored int is
 * passed to it unchanged.
 */
package com.fennoria.publish_common.usecase;

import jp.quasatro.util.AndroidImageShrinker;

import functions.NoArgFunction;

public final class AttachmentOrShrinkInvoker implements NoArgFunction {
    public final int arg;
    public final int mode;

    public AttachmentOrShrinkInvoker(int arg, int mode) {
        this.mode = mode;
        this.arg = arg;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return FileAttachUIDelegate.buildQualityRequestMessage(this.arg);
            // Any mode other than 0 lands here, so both 1 and -1 call buildSkipQualityMessage.
            default:
                return AndroidImageShrinker.buildSkipQualityMessage(this.arg);
        }
    }
}
