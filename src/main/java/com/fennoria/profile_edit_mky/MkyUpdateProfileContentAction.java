/*
 * Adapts MkyProfileEditViewModel$updateProfileContent$1.formatField to Function1; the argument
 * must be an fw.m_2.
 */
package com.fennoria.profile_edit_mky;

import kotlin.jvm.functions.Function1;

public final class MkyUpdateProfileContentAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MkyProfileEditViewModel$updateProfileContent$1.formatField((fw.m_2) obj);
    }
}
