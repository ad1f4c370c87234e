/*
 * Returns a composable that keeps a nullable content slot in remembered state and draws that
 * content centered in a Box.
 */
package com.fennoria.profile_edit_bsky

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import t.g0_2

/**
 * 中央寄せの Box に、保持している内容があれば表示する
 */
fun slotContent(): @Composable g0_2.() -> Unit = {
    val content = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
    Box(contentAlignment = Alignment.Center) {
        // While the state holds null, nothing is invoked and the Box stays empty.
        content.value?.invoke()
    }
}
