package com.fennoria.android_core

/**
 * The icon catalogue under the name that the Android-side files import; the one catalogue is
 * com.fennoria.domain.TPIcons, and TPIconsExKt adds its Android-only members here.
 */
typealias TPIcons = com.fennoria.domain.TPIcons
