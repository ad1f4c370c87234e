/*
 * Keeps the deprecated name ComposeViewModel as an alias of AndroidX ViewModel.
 */
package com.fennoria.core_compose

import androidx.lifecycle.ViewModel

@Deprecated("")
typealias ComposeViewModel = ViewModel
