/*
 * Function0 that captures a String and a long and, on invoke, passes them to
 * AndroidPagerFragmentViewModel.addDelayEndInfo$lambda$11 in reverse order, long first.
 */
package com.fennoria.pf_core;

import kotlin.jvm.functions.Function0;

public final class PagerViewModelTimedTask implements Function0 {
    public final String text;
    public final long value;

    public PagerViewModelTimedTask(String text, long value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return AndroidPagerFragmentViewModel.addDelayEndInfo$lambda$11(this.value, this.text);
    }
}
