/*
 * Lets TPColor values run the luminance test; Java callers see it in SharedResourceUtilKt.
 */
@file:JvmName("SharedResourceUtilKt")

package com.fennoria.shared_core.util

import com.fennoria.domain.TPColor

@Suppress("unused")
fun TPColor.isDarkColor(): Boolean = SharedResourceUtil.isDarkColor(value)
