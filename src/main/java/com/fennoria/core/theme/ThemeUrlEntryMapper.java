package com.fennoria.core.theme;

import kq.l_2;

public final class ThemeUrlEntryMapper implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so passing anything other than a ThemeUrlEntry
        // fails with ClassCastException.
        return ThemePreferenceRepository.themeNameTextOrNull((ThemeUrlEntry) obj);
    }
}
