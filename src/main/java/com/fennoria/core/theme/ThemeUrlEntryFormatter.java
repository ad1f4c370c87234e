/*
 * Handles one argument according to caseId: 0 forwards a ThemeUrlEntry to
 * ThemePreferenceRepository.updatedThemeNameText, and any other id formats an i_2.
 */
package com.fennoria.core.theme;

import ai.f_2;

import kotlin.jvm.functions.Function1;

import mr.i_2;

// One shared one-arg function class; caseId picks which body invoke() runs.
public final class ThemeUrlEntryFormatter implements Function1 {
    public final int caseId;

    public ThemeUrlEntryFormatter(int id) {
        this.caseId = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ThemePreferenceRepository.updatedThemeNameText((ThemeUrlEntry) obj);
            default:
                i_2 positionedValue = (i_2) obj;
                // The prefix reads "position ", then field a, then ": '". Field b is invoked only
                // now, and its result and a closing quote go to f_2.c together with that builder.
                return f_2.c(new StringBuilder("position ").append(positionedValue.a).append(": '"), positionedValue.b.invoke(), '\'');
        }
    }
}
