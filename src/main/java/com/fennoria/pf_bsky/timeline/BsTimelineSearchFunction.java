/*
 * Dispatches a one-argument call by kind. Kind 0 sends a clicked link string to onLinkClick along
 * with the captured view model. Any other kind ignores target and wraps the SecretKey argument in
 * a new KeyItem.
 */
package com.fennoria.pf_bsky.timeline;

import javax.crypto.SecretKey;

import crypto.KeyItem;

import kotlin.jvm.functions.Function1;

public final class BsTimelineSearchFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BsTimelineSearchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineScreenKt.onLinkClick((BsTimelineViewModel) target, (String) obj);
            default:
                SecretKey secretKey = (SecretKey) obj;
                return new KeyItem(secretKey);
        }
    }
}
