package com.fennoria.core.util

import a3.d4_2
import a3.j2_2
import androidx.compose.runtime.Composable
import app.ui.lambda.j4_2
import com.fennoria.core.PlatformUtil
import e2.a0_2
import e2.o_2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * keyboardController may be null and is only used on Android; focus handling runs on every
 * platform.
 */
class MyImeHandler(
    private val logger: MyLogger,
    private val focusManager: o_2,
    private val keyboardController: d4_2?,
) {
    fun hideIme() {
        logger.i { "MyImeHandler: IMEを閉じる" }

        if (PlatformUtil.isAndroid) {
            keyboardController?.a()
        }
        focusManager.x(true)
    }

    fun showIme(focusRequester: a0_2) {
        logger.i { "MyImeHandler: IMEを表示" }

        a0_2.a(focusRequester)

        // Focus is requested first, then the keyboard is asked to show on Android.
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
                // The action runs 200 ms later on the given scope, so it is skipped if the scope
                // is cancelled first. Without hide it runs at once on the caller's thread.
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
        val resources = j2_2.h_4.current
        // Outside Android no inset is checked, so the caller's default is returned.
        return if (PlatformUtil.isAndroid) {
            // IMEが表示されている場合は bottom > 0 になる
            j4_2.c().c.e().d > 0
        } else {
            default
        }
    }
}
