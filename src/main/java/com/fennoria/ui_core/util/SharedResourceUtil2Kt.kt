/*
 * Exposes SharedResourceUtil2's luminance-below-160 test on a TPColor's value.
 */
package com.fennoria.ui_core.util

import com.fennoria.domain.TPColor

val TPColor.isDarkColor: Boolean
    get() {
        return SharedResourceUtil2.isDarkColor(value)
    }
