/*
 * Stateless adapter that casts its argument to ThemeUrlEntry and forwards it to
 * ThemePreferenceRepository.themeNameTextOrNull.
 */
package com.fennoria.core.theme;

import kotlin.jvm.functions.Function1;

public final class ThemeUrlEntryMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ThemePreferenceRepository.themeNameTextOrNull((ThemeUrlEntry) obj);
    }
}
