/*
 * Opens and closes the software keyboard for Compose UI by pairing focus changes with
 * keyboard-controller calls, and logs each request. The keyboard is shown or hidden only on
 * Android, while focus changes on every platform. hideImeAndRun can delay an action until after
 * hiding. isImeVisible reads the IME insets on Android and otherwise returns the caller's default.
 */
package com.fennoria.core.util

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.fennoria.core.PlatformUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyImeHandler(
    private val logger: MyLogger,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
) {
    fun hideIme() {
        logger.i { "MyImeHandler: IMEを閉じる" }

        if (PlatformUtil.isAndroid) {
            keyboardController?.hide()
        }
        // force = true clears focus even if the focused element would otherwise keep it.
        focusManager.clearFocus(true)
    }

    fun showIme(focusRequester: FocusRequester) {
        logger.i { "MyImeHandler: IMEを表示" }

        focusRequester.requestFocus()

        if (PlatformUtil.isAndroid) {
            // キーボードが表示されるようにする
            keyboardController?.show()
        }
    }

    fun hideImeAndRun(hide: Boolean, coroutineScope: CoroutineScope, action: () -> Unit) {
        if (hide) {
            hideIme()

            // IMEを閉じてから少し待って実行する
            coroutineScope.launch {
                // The action runs 200 ms later inside coroutineScope, so it never runs if that
                // scope is cancelled first.
                delay(200)
                action()
            }
        } else {
            action()
        }
    }

    @Composable
    fun isImeVisible(
        default: Boolean,
    ): Boolean {
        val resources = LocalDensity.current
        return if (PlatformUtil.isAndroid) {
            // IMEが表示されている場合は bottom > 0 になる
            WindowInsets.ime.getBottom(resources) > 0
        } else {
            default
        }
    }
}
