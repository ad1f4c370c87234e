package com.fennoria.core

/**
 * True when the screens run in the Compose Multiplatform host. This Android build runs them in its
 * own activities and fragments, so it is false here.
 */
val cmpMode: Boolean = false
