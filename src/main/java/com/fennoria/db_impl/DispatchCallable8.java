/*
 * Captures one string and a selector as a no-argument Kotlin function that passes the string to
 * one of two static text functions.
 */
package com.fennoria.db_impl;

import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2$Screen$1;

import kotlin.jvm.functions.Function0;

public final class DispatchCallable8 implements Function0 {
    public final int id;
    public final String text;

    public DispatchCallable8(final String text, final int id) {
        this.id = id;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // Only 0 reaches identityText; every other selector yields the hashtag label.
        switch (this.id) {
            case 0:
                return VacuumDBUseCase.identityText(this.text);
            default:
                return MstProfileFragment2$Screen$1.hashtagLabel(this.text);
        }
    }
}
