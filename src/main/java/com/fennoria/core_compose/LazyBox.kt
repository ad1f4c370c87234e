package com.fennoria.core_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/**
 * A Box that shows the placeholder first and the content once delayMillis have passed, so a row lays out at
 * once and draws its heavier parts (icons) a moment later.
 */
@Composable
fun LazyBox(
    delayMillis: Long,
    placeholder: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    var ready by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(delayMillis)
        ready = true
    }
    Box {
        if (ready) {
            content()
        } else {
            placeholder()
        }
    }
}
