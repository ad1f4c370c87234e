/*
 * Wraps a TPIcons2 as a resource icon using its own color.
 */
@file:JvmName("IconResOrUrlKt")

package com.fennoria.core.universal_post

import com.fennoria.domain.TPIcons2

fun getIconRes(icons: TPIcons2): IconResOrUrl {
    return IconResOrUrl.IconRes.from(icons)
}
