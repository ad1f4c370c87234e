package com.fennoria.core.util

import a3.j2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quasatro.util.MyLogger

@Composable
fun rememberMyImeHandler(logger: MyLogger): MyImeHandler {
    val focusManager = j2_2.i_3.current
    val keyboardController = j2_2.q_4.current
    // The handler is rebuilt only when the focus manager or keyboard controller changes; a new
    // logger alone keeps the old instance.
    return remember(focusManager, keyboardController) {
        MyImeHandler(
            logger,
            focusManager,
            keyboardController,
        )
    }
}
