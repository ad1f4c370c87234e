/*
 * Lets a Theme fill itself in by passing itself to a new ThemeConfig's load.
 */
@file:JvmName("ThemeConfigKt")

package com.fennoria.shared_core.theme

import com.fennoria.domain.Theme

fun Theme.load() {
    ThemeConfig().load(this)
}
