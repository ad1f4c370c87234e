/*
 * Defers one of two static string helpers on a captured text: invoke returns
 * MoveTabPresenterImpl.wrapInBrackets(text) for any nonzero kind and
 * TapMenuButtonConfigRepository.describeKey(text) for kind 0.
 */
package com.fennoria.core;

import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;

import kotlin.jvm.functions.Function0;

public final class StringArgDispatcher implements Function0 {
    public final int kind;
    public final String text;

    public StringArgDispatcher(String str, int kind) {
        this.kind = kind;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        if (kind != 0) {
            return MoveTabPresenterImpl.wrapInBrackets(this.text);
        }
        String str = this.text;
        return TapMenuButtonConfigRepository.describeKey(str);
    }
}
