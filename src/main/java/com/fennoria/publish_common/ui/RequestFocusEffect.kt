/*
 * Requests focus on a FocusRequester shortly after the composable first appears.
 */
package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

@Composable
fun RequestFocusEffect(
    focusRequester: FocusRequester,
) {
    // The Unit key runs this once per entry into composition.
    LaunchedEffect(Unit) {
        // 少し遅延させてからフォーカスを要求
        delay(100)
        focusRequester.requestFocus()
    }
}
