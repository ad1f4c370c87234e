/*
 * Function0 that captures a String and an int and, when invoked, passes them int first to
 * TabContentViewModel.tryToSaveScrollInfo$lambda$5.
 */
package com.fennoria.pf_core;

import kotlin.jvm.functions.Function0;

public final class TabContentTask implements Function0 {
    public final int value;
    public final String text;

    public TabContentTask(String text, int value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return TabContentViewModel.tryToSaveScrollInfo$lambda$5(this.value, this.text);
    }
}
