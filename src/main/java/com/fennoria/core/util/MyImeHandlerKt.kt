/*
 * Creates a MyImeHandler from the composition's current focus manager and keyboard controller, and
 * reuses the same instance across recompositions until either of them changes.
 */
package com.fennoria.core.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import jp.quasatro.util.MyLogger

@Composable
fun rememberMyImeHandler(logger: MyLogger): MyImeHandler {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    return remember(focusManager, keyboardController) {
        MyImeHandler(
            logger,
            focusManager,
            keyboardController,
        )
    }
}
